package unnamed;

import android.os.Handler;
import android.os.Message;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMQuiz;

public class QuizHandler
	extends Handler {

	final IMQuiz quiz;

	public void handleMessage(Message msg) {
		QuizQuestion question;
		switch(msg.what) {
		// Counts the filled choices, three a question. Once all are in the first question is
		// shown, and QuizLoader waits for that same count.
		case 100:
			IMQuiz.incrementPending(quiz);
			if (IMQuiz.getPendingCount(quiz) >= 3 * IMApp.quizQuestions.size()) {
				question = IMApp.quizQuestions.get(0);
				IMQuiz.getQuestionView(quiz).setText(question.word);
				IMQuiz.getOptionA(quiz).setText(question.options[0].toString().trim());
				IMQuiz.getOptionB(quiz).setText(question.options[1].toString().trim());
				IMQuiz.getOptionC(quiz).setText(question.options[2].toString().trim());
			}
			break;
		case 102:
			// Offers to share the score. Yes goes to ShareYesListener and the other button goes to
			// AdClickListener.
			AppUtil.showConfirmDialog(quiz, quiz.getString(R.string.app_name), "Would you like to share your score ?", new ShareYesListener(this), new AdClickListener(this));
			break;

		default:
			break;
		}
	}

	public QuizHandler (IMQuiz quiz) {
        this.quiz = quiz;
	}
}
