/*
 * Robolectric tests of the word screen: each starts IMContentView with one audio word passed as
 * JSON, binds the player service in-process, and drives the fragment through its menu items, web
 * view and play button. Posted work is settled by idling the main looper, and threaded work by
 * polling with waitFor.
 */
package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtil;
import unnamed.FavoritesDb;
import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	private WordItem item;
	private IMContentView activity;
	private IMContent content;

	@Before
	public void open() {
		Application app = RuntimeEnvironment.getApplication();
		// The host's part of the bind: the real service's binder answers the app's intent.
		Intent bind = new Intent(IIMPlayer.class.getName()).setPackage(app.getPackageName());
		IMPlayer service = Robolectric.setupService(IMPlayer.class);
		// Robolectric returns this binder for the matching bind intent, so the screen's player
		// connection succeeds without a real service process.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, IMPlayer.class), service.onBind(bind));
		item = new WordItem();
		item.url = "http://blog.example/audio/abandon.mp3";
		item.title = "abandon";
		item.desc = "<p>to leave behind</p>";
		item.type = "audio/mpeg";
		// The word is serialised with the app's JSON converter and passed under the extra
		// "current".
		Intent intent = new Intent(app, IMContentView.class).putExtra("current", IMApp.jsonConverter.toJson(item));
		activity = Robolectric.buildActivity(IMContentView.class, intent).setup().get();
		content = (IMContent) activity.getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
		// Runs the posted work so the page and the player are ready before each test.
		idle();
	}

	@After
	public void clear() {
		// The translate test sets this property; clearing it keeps its failure mode from leaking
		// into the next test.
		System.clearProperty("imtodayword.translate");
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 300 checks 10 ms apart, about 3 seconds, idling the looper each time so
		// main-thread posts from background threads run; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private String page() {
		// The HTML that the fragment last loaded into its web view with a base URL.
		return shadowOf(IMContent.getWebView(content)).getLastLoadDataWithBaseURL().data;
	}

	private void menu(int id) {
		// Fails unless the activity handles the item; the idle lets its posted work finish.
		assertTrue(shadowOf(activity).clickMenuItem(id));
		idle();
	}

	@Test
	public void showsTheWordJoinedToThePlayerAndHintsOnLongPress() {
		assertTrue(page().contains("abandon") && page().contains("to leave behind"));
		assertNotNull(IMContent.getPlayer(content));
		shadowOf(IMContent.getWebView(content)).getOnLongClickListener().onLongClick(IMContent.getWebView(content));
		assertEquals("Copy to search dictionary", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteAddsAndRemoves() {
		menu(R.id.menu_favorite);
		FavoritesDb db = new FavoritesDb(activity);
		assertTrue(db.isFavorite(item.url));
		menu(R.id.menu_favorite);
		assertFalse(db.isFavorite(item.url));
		db.close();
	}

	@Test
	public void speakSaysTheTitle() {
		menu(R.id.menu_speak);
		// The engine's part: it reports that it is ready.
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals("abandon", tts.getLastSpokenText());
	}

	@Test
	public void translateShowsTheResultAndAFailureToasts() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("language", "KOREAN").commit();
		menu(R.id.menu_translate);
		// The translated page is expected to carry the language tag and the original definition.
		waitFor(() -> page().contains("[ko]") && page().contains("to leave behind"));
		// With the property set to "fail" the second translation is expected to end in a failure
		// toast instead.
		System.setProperty("imtodayword.translate", "fail");
		menu(R.id.menu_translate);
		waitFor(() -> "Translation failed".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void downloadEnqueuesToTheLocalPathAndPollsUntilTheRowIsGone() {
		menu(R.id.menu_download);
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager shadow = shadowOf(dm);
		assertEquals(1, shadow.getRequestCount());
		DownloadManager.Request request = shadow.getRequest(IMContent.getDownloadProgress(content).downloadId);
		assertEquals(AppUtil.getLocalPath(item.url), shadowOf(request).getDestination().getPath());
		assertEquals(AppUtil.webUrl(item.url), shadowOf(request).getUri().toString());
		assertTrue(IMContent.getHandler(content).hasCallbacks(IMContent.getDownloadProgress(content)));
		// Removing the download's row and advancing the clock one second lets the next poll find
		// it gone, after which no poll stays queued.
		dm.remove(IMContent.getDownloadProgress(content).downloadId);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(IMContent.getHandler(content).hasCallbacks(IMContent.getDownloadProgress(content)));
	}

	@Test
	public void unpaidPurchaseKeepsTheAds() {
		menu(R.id.menu_remove_ads);
		AlertDialog retry = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the first dialog is pressed; a new dialog must then be showing
		// while the ad wrapper stays visible.
		retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AlertDialog answer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(answer != retry && answer.isShowing());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.adwrapper).getVisibility());
	}

	@Test
	public void playAskedForAWordNotDownloaded() {
		// The word was never downloaded, so pressing play is expected to ask for a download
		// instead.
		IMContent.getPlayButton(content).performClick();
		assertEquals(activity.getString(R.string.download_first), ShadowToast.getTextOfLatestToast());
	}
}
