/*
 * Hides both the correct and the wrong answer marks on the quiz screen; GONE also removes them
 * from the layout.
 */
package unnamed;

import android.view.View;

import com.blogspot.renrelio.imtodayword.IMQuiz;

public class HideViewsTask implements Runnable {
    final IMQuiz quiz;

    public HideViewsTask (IMQuiz quiz) {
        this.quiz = quiz;
    }

    public void run() {
        IMQuiz.getCorrectMark(quiz).setVisibility(View.GONE);
        IMQuiz.getWrongMark(quiz).setVisibility(View.GONE);
    }
}
