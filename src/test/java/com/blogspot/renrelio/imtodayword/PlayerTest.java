/*
 * Exercises the player service through IMContentView and its IMContent fragment. open() binds
 * IMPlayer for the bind intent and builds the content view showing a downloaded word. word()
 * registers a 20 s media length for each word's local path with ShadowMediaPlayer. Moving the
 * looper clock with seconds() then advances playback, the seek bar and the time text. Tests check
 * the notification, seeking, speed, call handling, the queue and files that are not downloaded or
 * not audio.
 */
package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import unnamed.AppUtil;
import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private Application app;
	private IMPlayer service;
	private IMContentView activity;
	private IMContent content;
	private WordItem item;

	@Before
	public void open() {
		app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(IIMPlayer.class.getName()).setPackage(app.getPackageName());
		service = Robolectric.setupService(IMPlayer.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, IMPlayer.class), service.onBind(bind));
		item = word("abandon.mp3", 2);
		activity = Robolectric.buildActivity(IMContentView.class, new Intent(app, IMContentView.class)
				.putExtra("current", IMApp.jsonConverter.toJson(item))).setup().get();
		content = (IMContent) activity.getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
		idle();
	}

	/** A word whose file, when downloaded (state 2), plays for 20 s. */
	private static WordItem word(String name, int state) {
		WordItem w = new WordItem();
		w.url = "http://blog.example/audio/" + name;
		w.title = name;
		w.state = state;
		// Keyed by the local path the player opens. MediaInfo gives a 20000 ms duration and no
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppUtil.getLocalPath(w.url)),
				new ShadowMediaPlayer.MediaInfo(20000, 0));
		return w;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Advances the looper clock by s seconds and runs the tasks due, which moves the shadow
	 * player's position and the UI timer.
	 */
	private static void seconds(int s) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
	}

	/**
	 * Up to 300 polls of 10 ms, about 3 s in all.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private String time() {
		return IMContent.getTimeText(content).getText().toString();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void playShowsTheNotificationAndTheTimeAndPlayAgainPauses() {
		click(R.id.word_play);
		Notification shown = notifications().get(0);
		// The notification's content intent carries the same word JSON, so it reopens this word.
		assertEquals(IMApp.jsonConverter.toJson(item),
				shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("current"));
		assertEquals(20000, IMContent.getSeekBar(content).getMax());
		seconds(5);
		assertEquals(5000, IMContent.getSeekBar(content).getProgress());
		// Time shows as mm:ss: 5000 ms reads "00:05".
		assertEquals("00:05", time());
		// The word opened again mid-track gets the track's length as its seek bar's max.
		IMContentView again = Robolectric.buildActivity(IMContentView.class, activity.getIntent()).setup().get();
		idle();
		assertEquals(20000, IMContent.getSeekBar((IMContent) again.getSupportFragmentManager().findFragmentById(R.id.exhibition_contents)).getMax());
		// click() uses the first activity. This click pauses, so 3 s later the time still reads
		// 00:05, and the next click resumes: 1 s more gives 00:06.
		click(R.id.word_play);
		seconds(3);
		assertEquals("00:05", time());
		click(R.id.word_play);
		seconds(1);
		assertEquals("00:06", time());
	}

	@Test
	public void seeksMoveFiveSecondsAndStopAtZero() throws Exception {
		click(R.id.word_play);
		seconds(3);
		// Three seconds in, rewinding 5 s would reach -2000, which stops at 0. Fast-forward then
		// adds 5000.
		click(R.id.word_rew);
		assertEquals(0, IMContent.getPlayer(content).getPosition());
		click(R.id.word_ff);
		assertEquals(5000, IMContent.getPlayer(content).getPosition());
	}

	@Test
	public void speedStepsByTenPercentBetweenHalfAndDouble() {
		click(R.id.word_play);
		// Each step is 10 %: 100 becomes 110. Twelve more steps would reach 230, but speed stops
		// at 200. Twenty steps down from 200 would pass 0, but speed stops at 50.
		click(R.id.word_faster);
		assertEquals("110%", ShadowToast.getTextOfLatestToast());
		assertEquals(1.1f, IMPlayer.getSpeed(service), 0.001f);
		for (int i = 0; i < 12; i++) {
			click(R.id.word_faster);
		}
		assertEquals("200%", ShadowToast.getTextOfLatestToast());
		assertEquals(2f, IMPlayer.getSpeed(service), 0.001f);
		for (int i = 0; i < 20; i++) {
			click(R.id.word_slower);
		}
		assertEquals("50%", ShadowToast.getTextOfLatestToast());
		assertEquals(0.5f, IMPlayer.getSpeed(service), 0.001f);
	}

	@Test
	public void aCallPausesAndHangingUpResumes() {
		click(R.id.word_play);
		TelephonyManager phone = IMPlayer.getTelephonyManager(service);
		// Ringing pauses playback; idle resumes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(IMPlayer.getMediaPlayer(service).isPaused());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(IMPlayer.getMediaPlayer(service).isPaused());
	}

	@Test
	public void theQueueMovesOnAndItsEndResetsTheControls() throws Exception {
		IIMPlayer player = IMContent.getPlayer(content);
		// reset empties the queue, so play here has nothing to start.
		player.reset();
		// With nothing queued, play does nothing.
		player.play();
		// Each entry is a local path plus the word string that getCurrentWord returns while it
		// plays.
		player.addToQueue(AppUtil.getLocalPath(word("first.mp3", 2).url), "first");
		player.addToQueue(AppUtil.getLocalPath(item.url), IMApp.jsonConverter.toJson(item));
		player.play();
		idle();
		assertEquals("first", player.getCurrentWord());
		seconds(20);
		// The first 20 s track has ended, so playback moves to index 1, the opened word.
		waitFor(() -> IMPlayer.getCurrentIndex(service) == 1);
		assertEquals(IMApp.jsonConverter.toJson(item), player.getCurrentWord());
		seconds(5);
		assertEquals("00:05", time());
		// At 5 + 15 = 20 s the last track ends. The time clears, the seek bar returns to 0, the
		// play icon returns and the notification goes.
		seconds(15);
		waitFor(() -> time().isEmpty());
		assertEquals(0, IMContent.getSeekBar(content).getProgress());
		assertEquals(android.R.drawable.ic_media_play,
				shadowOf(IMContent.getPlayButton(content).getDrawable()).getCreatedFromResId());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void aWordNotDownloadedToastsAndAnotherFileOpensElsewhere() {
		// State 1 means not downloaded, so play toasts a message instead of starting.
		content.showItem(word("later.mp3", 1));
		idle();
		click(R.id.word_play);
		assertEquals(activity.getString(0x7f070051), ShadowToast.getTextOfLatestToast());
		WordItem page = word("page.html", 2);
		// A non-audio type is handed to another app via ACTION_VIEW with that MIME type.
		page.type = "text/html";
		content.showItem(page);
		idle();
		click(R.id.word_play);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("text/html", opened.getType());
	}
}
