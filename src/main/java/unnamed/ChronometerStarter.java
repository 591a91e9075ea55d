/*
 * Resets the quiz chronometer to the current time and starts it, so it counts from zero;
 * QuizAdvancer later reads this base to compute the elapsed quiz time.
 */
package unnamed;

import android.os.SystemClock;

import com.blogspot.renrelio.imtodayword.IMQuiz;

public class ChronometerStarter implements Runnable{

	final IMQuiz quiz;
	public void run () {
		IMQuiz.getTimer(quiz).setBase(SystemClock.elapsedRealtime());
		IMQuiz.getTimer(quiz).start();
	}

    public ChronometerStarter (IMQuiz quiz) {
        this.quiz = quiz;
    }
}
