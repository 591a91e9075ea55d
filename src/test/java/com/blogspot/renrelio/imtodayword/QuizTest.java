/*
 * Covers the quiz built from favourites: the Quiz menu's minimum and one whole run through IMQuiz.
 * favourites(n) stores the first n of WORDS as favourites. The full run starts WebStandIn, waits
 * out the progress dialog while the choices are fetched, and answers each question. It then checks
 * the counters and the shared score text. close() stops WebStandIn after each test.
 */
package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.WebStandIn;
import unnamed.FavoritesDb;
import unnamed.QuizQuestion;
import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
	/**
	 * Parallel lists: DEFS.get(i) is the definition expected for WORDS.get(i).
	 */
	private static final List<String> WORDS = Arrays.asList("abate", "candor", "laconic");
	private static final List<String> DEFS = Arrays.asList("to reduce in degree or intensity",
			"unreserved, honest or sincere expression", "using few words");

	@After
	public void close() {
		WebStandIn.stop();
	}

	private static void favourites(int n) {
		FavoritesDb db = new FavoritesDb(RuntimeEnvironment.getApplication());
		for (String w : WORDS.subList(0, n)) {
			WordItem item = new WordItem();
			item.title = w;
			item.url = "https://media.merriam-webster.com/audio/wotd/" + w + ".wav";
			db.addFavorite(item);
		}
		db.close();
	}

	/** Two favourites are too few: the Quiz menu toasts and starts no quiz. */
	@Test
	public void quizMenuNeedsThreeFavourites() {
		// Prepares the host but starts no WebStandIn; the menu refuses before anything is fetched.
		Host.prepare();
		favourites(2);
		IMMain main = Robolectric.buildActivity(IMMain.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		IMMain.getViewPager(main).setCurrentItem(1);
		assertTrue(shadowOf(main).clickMenuItem(R.id.quiz));
		assertEquals(main.getString(R.string.lists_quiz_too_few), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** A whole quiz: the first answer right, the others wrong, then the score shared. */
	@Test
	public void quizAsksEachFavouriteCountsAnswersAndSharesTheScore() throws Exception {
		WebStandIn.start();
		favourites(3);
		IMQuiz quiz = Robolectric.buildActivity(IMQuiz.class).setup().get();
		TextView progress = (TextView) quiz.findViewById(R.id.progress);
		TextView question = (TextView) quiz.findViewById(R.id.question);
		Button[] options = {(Button) quiz.findViewById(R.id.optionA),
				(Button) quiz.findViewById(R.id.optionB), (Button) quiz.findViewById(R.id.optionC)};
		// Behind the progress dialog until every choice is fetched and the timer runs.
		for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			// Up to 1500 rounds of 10 ms, about 15 s.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("1/3", progress.getText().toString());
		for (int i = 0; i < 3; i++) {
			// Questions are read in the order the quiz asks them.
			QuizQuestion q = IMApp.quizQuestions.get(i);
			assertEquals(q.word, question.getText().toString());
			// The right choice is the word's definition, cut out of its dictionary page.
			assertEquals(DEFS.get(WORDS.indexOf(q.word)), options[q.answerIndex].getText().toString());
			// The first answer is right; later ones choose the next option, for example
			// answerIndex 2 → option 0.
			options[i == 0 ? q.answerIndex : (q.answerIndex + 1) % 3].performClick();
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, quiz.findViewById(R.id.correct_mark).getVisibility());
			assertEquals(i == 0 ? View.GONE : View.VISIBLE, quiz.findViewById(R.id.wrong_mark).getVisibility());
			// The correct count stays at 1 while the wrong count equals i, the number of wrong
			// answers so far.
			assertEquals("1", ((TextView) quiz.findViewById(R.id.correct)).getText().toString());
			assertEquals(String.valueOf(i), ((TextView) quiz.findViewById(R.id.wrong)).getText().toString());
			assertTrue(!options[0].isEnabled() && !options[2].isEnabled());
			// Three seconds after an answer the next question shows; the progress text reads 2/3,
			// then 3/3.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			if (i < 2) assertEquals((i + 2) + "/3", progress.getText().toString());
		}
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to share your score ?", shadowOf(share).getMessage().toString());
		share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent send = shadowOf(quiz).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		List<QuizQuestion> q = IMApp.quizQuestions;
		// Score, duration, then each word marked (O) or (X), separated by CRLF and ending with an
		// empty line. Three 3 s waits on the looper clock make the duration 9 s plus a fraction.
		assertTrue(text, text.matches("Score : 1/3\r\nDuration : 9\\.\\d+ seconds\r\nWords : " + q.get(0).word
				+ "\\(O\\)\r\n" + q.get(1).word + "\\(X\\)\r\n" + q.get(2).word + "\\(X\\)\r\n\r\n"));
	}
}
