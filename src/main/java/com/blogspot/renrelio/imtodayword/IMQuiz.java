/*
 * Three-choice vocabulary quiz over IMApp.quizQuestions. onCreate binds the views, hands
 * QuizLoader and ChronometerStarter to a progress task, attaches an ad and loads three sounds.
 * shuffleChoices picks a random answer slot for each question, fills the other two slots with
 * words from other questions and fetches each option's text from the dictionary. onClick marks the
 * correct option, scores the pick, plays a quiet sound, disables the buttons and schedules hiding
 * and advancing. The helper classes reach this state through static accessors, and shareResults
 * sends the score as plain text.
 */
package com.blogspot.renrelio.imtodayword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import unnamed.AdViewHelper;
import unnamed.ChronometerStarter;
import unnamed.DictionaryFetcher;
import unnamed.EmptyCallback;
import unnamed.FetchCallback;
import unnamed.HideViewsTask;
import unnamed.OptionFetchCallback;
import unnamed.ProgressTask;
import unnamed.QuizAdvancer;
import unnamed.QuizHandler;
import unnamed.QuizLoader;
import unnamed.QuizQuestion;

public class IMQuiz extends Activity implements View.OnClickListener {
	
	/**
	 * fillOption sends msgShowWord to the handler with the question as its payload.
	 */
	private final int msgShowWord = 100;
	private final int msgNextWord = 102;
	private Button optionA, optionB, optionC;
	private TextView questionView;
	private TextView correctView, wrongView;
	private TextView progressView;
	private Chronometer timer;
	/**
	 * Quiz time as set through setDuration. shareResults prints it as seconds.
	 */
	private float duration;
	private long elapsedMillis;
	private View correctMark, wrongMark;
	private AdViewHelper adView;
	private int soundCorrect, soundWrong, soundOther;
	private SoundPool soundPool;
	private AudioManager audioManager;

	private Handler handler = new QuizHandler(this);
	private DictionaryFetcher dictionaryFetcher = new DictionaryFetcher();
	private int correctCount, wrongCount;
	private int currentIndex = 0;
	private int pendingCount = 0;
	private FetchCallback loadCallback;
	
	public IMQuiz() {
		loadCallback = new EmptyCallback(this);
	}
	
	/**
	 * Needs at least three questions, because each question takes two distractors from the others.
	 * With two questions, items holds one index and the second items.get(cursor++) fails. With
	 * five questions, question 2 draws from a shuffled [0,1,3,4]; if answerIndex is 1, slots 0 and
	 * 2 take the first two shuffled indices.
	 */
	private void shuffleChoices(Random r) {
		//for each question, fill its three choices with the correct word and two other words.
		for (int i=0; i<IMApp.quizQuestions.size(); i++) {
			QuizQuestion question = IMApp.quizQuestions.get(i);
			// answerIndex is 0, 1 or 2, the slot that holds the question's own word.
			question.answerIndex = r.nextInt(3);
			ArrayList<Integer> items = new ArrayList<Integer>();
			for (int j=0; j<IMApp.quizQuestions.size(); j++) {
				if (j != i) items.add(j);
			}
			// Shuffling with the caller's Random makes the distractors repeat for a given seed.
			Collections.shuffle(items, r);
			int cursor = 0;
			for (int j=0; j<3; j++) {
				// Each option gets a fresh empty buffer, so from here fillOption always starts a
				// dictionary fetch.
				question.options[j] = new StringBuffer();
				if (question.answerIndex == j) {
					fillOption(question.word, question, j);
				} else {
					QuizQuestion other = IMApp.quizQuestions.get(items.get(cursor++));
					fillOption(other.word, question, j);
				}
			}
		}
	}
	
	/**
	 * An empty buffer means the option's text has not been fetched yet, so a request is queued
	 * with an OptionFetchCallback for that slot. A non-empty buffer is ready, and the question is
	 * sent to the handler as msgShowWord.
	 */
	private void fillOption(final String word, final QuizQuestion question, final int sub) {
		if (question.options[sub].length() <= 0) {
			dictionaryFetcher.fetch(word).enqueue(new OptionFetchCallback(this, question, sub));
		} else {
			Message msg = handler.obtainMessage(msgShowWord, question);
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onClick(View v) {
		boolean correct = true;
		QuizQuestion question = IMApp.quizQuestions.get(currentIndex);

		//show correct answer.
		switch (question.answerIndex) {
			case 0:
				optionA.getBackground().setColorFilter(this.getResources().getColor(R.color.android_blue), PorterDuff.Mode.MULTIPLY);
				break;
			case 1:
				optionB.getBackground().setColorFilter(this.getResources().getColor(R.color.android_blue), PorterDuff.Mode.MULTIPLY);
				break;
			case 2:
				optionC.getBackground().setColorFilter(this.getResources().getColor(R.color.android_blue), PorterDuff.Mode.MULTIPLY);
				break;
		}
				
		//check is correct.
		if (v == optionA) {
			if (question.answerIndex != 0) {
				correct = false;
			}
		} else if (v == optionB) {
			if (question.answerIndex != 1) {
				correct = false;
			}
		} else if (v == optionC) {
			if (question.answerIndex != 2) {
				correct = false;
			}
		} else {
			correct = false;
		}
		
		//correct or not.
		if (correct) {
			question.answeredCorrectly = true;
			correctCount++;
			correctView.setText(String.valueOf(correctCount));
			correctMark.setVisibility(View.VISIBLE);
			// Volume is the music stream's current level as a fraction of its maximum, scaled to
			// 20%. For example, level 10 of 15 gives 0.667 × 0.2 ≈ 0.13 on both channels.
			float curVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			curVolume = curVolume * 0.2f;
			soundPool.play(soundCorrect, curVolume, curVolume, 0, 0, 1.0f);		
		} else {
			question.answeredCorrectly = false;
			wrongCount++;
			wrongView.setText(String.valueOf(wrongCount));
			wrongMark.setVisibility(View.VISIBLE);
			float curVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			curVolume = curVolume * 0.2f;
			soundPool.play(soundWrong, curVolume, curVolume, 0, 0, 1.0f);		
		}
		
		// The buttons stay disabled after the pick, so a second tap cannot score the same question
		// again.
		optionA.setEnabled(false);
		optionB.setEnabled(false);
		optionC.setEnabled(false);
		
		//next word.
		handler.postDelayed(new HideViewsTask(this), 1000);
		// Advancing comes 3 s after the click, 2 s after the hide task above. Both run on the
		// handler, and onDestroy clears it.
		handler.postDelayed(new QuizAdvancer(this), 3000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.quiz);
		optionA = (Button) findViewById(R.id.optionA);
		optionB = (Button) findViewById(R.id.optionB);
		optionC = (Button) findViewById(R.id.optionC);
		questionView = (TextView) findViewById(R.id.question);
		correctView = (TextView) findViewById(R.id.correct);
		wrongView = (TextView) findViewById(R.id.wrong);
		progressView = (TextView) findViewById(R.id.progress);
		correctMark = findViewById(R.id.correct_mark);
		wrongMark = findViewById(R.id.wrong_mark);
		timer = (Chronometer) findViewById(R.id.time);
		
		correctView.setText("0");
		wrongView.setText("0");
		optionA.setOnClickListener(this);
		optionB.setOnClickListener(this);
		optionC.setOnClickListener(this);
		
		ProgressTask dialog = new ProgressTask(this, "Making Quiz..");
		// Loading the quiz and starting the timer are handed to ProgressTask in that order, while
		// it shows the "Making Quiz.." text.
		dialog.execute(new QuizLoader(this), new ChronometerStarter(this));

		adView = new AdViewHelper().attach(this, R.id.adwrapper, "ca-app-pub-0000000000000000/0000000000");

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The pool plays up to three sounds at once on the music stream, the same stream whose
		// volume onClick reads. The load calls return the ids that are played later.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundCorrect = soundPool.load(this, R.raw.correct, 1);
        soundWrong = soundPool.load(this, R.raw.wrong, 1);
        soundOther = soundPool.load(this, R.raw.bell, 1);
	}
	
	@Override
	protected void onDestroy() {
		// Clearing all handler callbacks first stops pending hide and advance tasks from touching
		// views after destroy.
		handler.removeCallbacksAndMessages(null);
		if (adView != null) {
			adView.destroy();
		}
		// The question list is dropped from IMApp so that the shared list does not outlive this
		// screen.
		IMApp.quizQuestions = null;
		if (timer != null) {
			timer.stop();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public static float setDuration(IMQuiz act, float duration) { act.duration = duration; return duration; }
	public static int getCurrentIndex(IMQuiz act) { return act.currentIndex;}
	public static Chronometer getTimer(IMQuiz act) { return act.timer;}
	/**
	 * Post-increment: returns the old index and moves to the next question.
	 */
	public static int advanceQuestion(IMQuiz act) { return act.currentIndex++;}
	public static int incrementPending(IMQuiz act) { return act.pendingCount++;}
	
	public static TextView getQuestionView(IMQuiz act) {return act.questionView;}
	public static Button getOptionA(IMQuiz act) { return act.optionA;}
	public static Button getOptionB(IMQuiz act) { return act.optionB;}
	public static Button getOptionC(IMQuiz act) { return act.optionC;}
	public static View getCorrectMark(IMQuiz act) { return act.correctMark;}
	public static View getWrongMark(IMQuiz act) { return act.wrongMark;}
	public static Handler getHandler(IMQuiz act) { return act.handler;}
	public static TextView getProgressView(IMQuiz act) { return act.progressView;}
	public static AudioManager getAudioManager(IMQuiz act) {return act.audioManager;}
	public static SoundPool getSoundPool(IMQuiz act) { return act.soundPool;}
	public static int getSoundOther(IMQuiz act) { return act.soundOther;}
	public static float getDuration(IMQuiz act) { return act.duration;}
	public static long setElapsedMillis(IMQuiz act, long millis) { act.elapsedMillis = millis; return millis; }
	public static long getElapsedMillis(IMQuiz act) { return act.elapsedMillis;}
	public static int getCorrectCount(IMQuiz act) { return act.correctCount;}
	public static int getPendingCount(IMQuiz act) { return act.pendingCount;}
	
	public static void shuffleChoices(IMQuiz quiz, Random r) {quiz.shuffleChoices(r);}
	public static void shareResults(IMQuiz quiz) { quiz.shareResults();}
	
	/**
	 * Builds a plain-text report: the score as correct/total, the duration in seconds, then each
	 * word with (O) if it was answered correctly or (X) otherwise, with lines ending in CRLF. The
	 * report is sent through ACTION_SEND. For example, 3 right of 5 gives "Score : 3/5".
	 */
	private void shareResults() {
		StringBuffer sb = new StringBuffer();
		sb.append("Score : ").append(correctCount).append("/").append(IMApp.quizQuestions.size()).append("\r\n");
		sb.append("Duration : ").append(duration).append(" seconds\r\n");
		sb.append("Words : ");
		for (int i=0; i<IMApp.quizQuestions.size(); i++) {
			QuizQuestion q = IMApp.quizQuestions.get(i);
			sb.append(q.word);
			if (q.answeredCorrectly) {
				sb.append("(O)");
			} else {
				sb.append("(X)"); 
			}
			sb.append("\r\n");
		}
		sb.append("\r\n");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
		intent.setType("text/plain");
		startActivity(intent);					
	}
}
