/*
 * Walks a parsed HTML page with HtmlCleaner and pulls out the text of one answer choice for a quiz
 * question. Waiting starts until an <em> tag appears; the next <br> begins collection; text from
 * tags and content nodes is then appended to the question's options slot for the given index. At
 * the following <br> it sends the question to the quiz handler as message 100 and ends the walk.
 */
package unnamed;

import android.os.Message;
import android.text.Html;

import com.blogspot.renrelio.imtodayword.IMQuiz;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlNode;
import org.htmlcleaner.TagNode;
import org.htmlcleaner.TagNodeVisitor;

public class QuestionHtmlHandler
	implements TagNodeVisitor {

	/**
	 * Which of the question's option buffers, 0 to 2, receives the text.
	 */
	final int index;
	final IMQuiz quiz;
	QuizQuestion currentQuestion;
	/**
	 * 0 waits for <em>, 1 waits for the first <br>, 2 collects text until the next <br>.
	 */
	int parseState;
	final QuizQuestion originalQuestion;

	// Collects the option text after an <em> and a <br>, until the next <br>
	public boolean visit(TagNode element, HtmlNode node) {
		if (node instanceof TagNode) {
			TagNode htmlElementNode = (TagNode)node;
			if (parseState == 0 && "em".equalsIgnoreCase(htmlElementNode.getName())) {
				parseState = 1;
			}
			else if (parseState == 1
					&& "br".equalsIgnoreCase(htmlElementNode.getName())) {
				parseState = 2;
			}
			else if (parseState == 2
					&& "br".equalsIgnoreCase(htmlElementNode.getName())) {
				// QuizHandler counts each message 100; once three per question have arrived, it
				// shows the first question.
				Message m = IMQuiz.getHandler(quiz).obtainMessage(100, currentQuestion);
				IMQuiz.getHandler(quiz).sendMessage(m);
				// Returning false ends the traversal, so the option stops growing and the message
				// goes out once for this visitor.
				return false;
			}
			else if (parseState == 2)
				currentQuestion.options[index].append(Html.fromHtml(htmlElementNode.getText().toString()).toString());
		}
		else if (parseState == 2
				&& (node instanceof ContentNode))
			currentQuestion.options[index].append(Html.fromHtml(((ContentNode) node).getContent()).toString());
		// True keeps the traversal going for every node before the closing <br>.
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
