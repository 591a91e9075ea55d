package unnamed;

import com.blogspot.renrelio.imtodayword.IMQuiz;

import java.net.HttpURLConnection;

/**
 * Ignores every call, and a() always returns false.
 */
public class EmptyCallback implements coc {

    final IMQuiz quiz;
    public void a(HttpURLConnection connection, Object postData) {
    }

    public void a(String content) {
    }

    public boolean a() {
        return false;
    }

    public void a(cnz response) {
    }

    public EmptyCallback (IMQuiz quiz) {
        this.quiz = quiz;
    }
}
