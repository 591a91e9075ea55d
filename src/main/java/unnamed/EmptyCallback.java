/*
 * Gives a FetchCallback whose methods neither touch the held quiz activity nor react to a request,
 * content or response.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMQuiz;

import java.net.HttpURLConnection;

/**
 * Ignores every call, and isCancelled() always returns false.
 */
public class EmptyCallback implements FetchCallback {

    final IMQuiz quiz;
    public void onRequest(HttpURLConnection connection, Object postData) {
    }

    public void onContent(String content) {
    }

    public boolean isCancelled() {
        return false;
    }

    public void onResponse(FetchResponse response) {
    }

    public EmptyCallback (IMQuiz quiz) {
        this.quiz = quiz;
    }
}
