/*
 * Sets the quiz progress text to the first position over the total, for example "1/10" for ten
 * loaded questions.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMQuiz;

/**
 * Built by QuizLoader and posted to the quiz handler, so the view is touched on that handler's
 * thread.
 */
class ProgressTextUpdater implements Runnable {
    final QuizLoader owner;

    ProgressTextUpdater(QuizLoader owner) {
        this.owner = owner;
    }

    public void run() {
        IMQuiz.getProgressView(owner.quiz).setText("1/" + IMApp.quizQuestions.size());
    }
}
