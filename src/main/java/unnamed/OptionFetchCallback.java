package unnamed;

import com.blogspot.renrelio.imtodayword.IMQuiz;

import org.htmlcleaner.HtmlCleaner;

/**
 * Cuts one choice text out of a fetched dictionary page into options[index] of its question.
 */
public class OptionFetchCallback extends EmptyCallback {
	final QuizQuestion question;
	final int index;

	public OptionFetchCallback(IMQuiz quiz, QuizQuestion question, int index) {
		super(quiz);
		this.question = question;
		this.index = index;
	}

	@Override
	public void onContent(String content) {
		new HtmlCleaner().clean(content).traverse(new QuestionHtmlHandler(quiz, question, index));
	}
}
