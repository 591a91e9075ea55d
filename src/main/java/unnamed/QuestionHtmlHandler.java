package unnamed;

import android.os.Message;
import android.text.Html;

import com.blogspot.renrelio.imtodayword.IMQuiz;

/**
 * Fills options[index] of one question. parseState 0 waits for em, 1 waits for br, and 2 collects
 * text.
 */
public class QuestionHtmlHandler
	implements csl {

	final int index;
	final IMQuiz quiz;
	QuizQuestion currentQuestion;
	/**
	 * parseState never returns to 0, so each option needs its own instance.
	 */
	int parseState;
	final QuizQuestion originalQuestion;

	// Collects the option text after an <em> and a <br>, until the next <br>
	public boolean a(csk element, csb node) {
		if ((node instanceof csk)) {
			csk htmlElementNode = (csk)node;
			if (parseState == 0 && "em".equalsIgnoreCase(htmlElementNode.f())) {
				parseState = 1;
			}
			else if (parseState == 1
					&& "br".equalsIgnoreCase(htmlElementNode.f())) {
				parseState = 2;
			}
			else if (parseState == 2
					&& "br".equalsIgnoreCase(htmlElementNode.f())) {
				// Sends the filled question to the quiz handler as message 100. Returning false
				// stops the walk.
				Message m = IMQuiz.getHandler(quiz).obtainMessage(100, currentQuestion);
				IMQuiz.getHandler(quiz).sendMessage(m);
				return false;
			}
			else if (parseState == 2)
				currentQuestion.options[index].append(Html.fromHtml(htmlElementNode.j().toString()).toString());
		}
		else if (parseState == 2
				&& (node instanceof crr))
			currentQuestion.options[index].append(Html.fromHtml(((crr) node).d()).toString());
		return true;
	}

    public QuestionHtmlHandler(IMQuiz quiz, QuizQuestion question, int index) {
        this.quiz = quiz;
        originalQuestion = question;
        this.index = index;
        currentQuestion = question;
        parseState = 0;
    }
}
