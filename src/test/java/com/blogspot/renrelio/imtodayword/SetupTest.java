/*
 * Tests the settings screen IMSetup. open() points the "imtodayword.cloud" property at a temporary
 * folder and builds the activity, with one sample word. addData() stores that word, a favourite of
 * it and its downloaded file. data() reports their presence as three booleans, so "true true
 * false" means the file alone is missing. click() and answer() drive preferences and their
 * confirmation dialogs.
 */
package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.File;

import kr.imapp.Translate.Language;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppUtil;
import unnamed.FavoritesDb;
import unnamed.TodayWordDb;
import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class SetupTest {
	@Rule
	public TemporaryFolder cloud = new TemporaryFolder();
	private IMSetup activity;
	private WordItem item;

	@Before
	public void open() throws Exception {
		// Set before the activity is built.
		System.setProperty("imtodayword.cloud", cloud.getRoot().getPath());
		activity = Robolectric.buildActivity(IMSetup.class).setup().get();
		item = new WordItem();
		item.url = "http://blog.example/audio/abate.mp3";
		item.title = "abate";
		item.desc = "<p>to reduce</p>";
	}

	private void click(String key) {
		// Sends the click as the preference screen would deliver it.
		activity.onPreferenceTreeClick(activity.getPreferenceScreen(), activity.findPreference(key));
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A word, a favourite and the word's downloaded file. */
	private void addData() throws Exception {
		TodayWordDb words = new TodayWordDb(activity);
		words.insertWord(item);
		words.close();
		FavoritesDb favorites = new FavoritesDb(activity);
		favorites.addFavorite(item);
		favorites.close();
		File file = new File(AppUtil.getLocalPath(item.url));
		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
	}

	/** Whether the word, the favourite and the file are there. */
	private String data() {
		TodayWordDb words = new TodayWordDb(activity);
		FavoritesDb favorites = new FavoritesDb(activity);
		String state = words.containsUrl(item) + " " + favorites.isFavorite(item.url) + " "
				+ new File(AppUtil.getLocalPath(item.url)).exists();
		words.close();
		favorites.close();
		return state;
	}

	@Test
	public void languageChoiceIsStoredAndShownInTheTitle() {
		String title = activity.getString(R.string.preference_select_your_language);
		// The title starts with NONE. The dialog lists every Language value but one, and item 0
		// picks values()[1].
		assertEquals(title + " : NONE", activity.findPreference("language").getTitle().toString());
		click("language");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Language.values().length - 1, dialog.getListView().getAdapter().getCount());
		shadowOf(dialog).clickOnItem(0);
		String chosen = title + " : " + Language.values()[1].name();
		assertEquals(chosen, activity.findPreference("language").getTitle().toString());
		// A new activity shows the same choice, so it was stored, not just set on the title.
		IMSetup again = Robolectric.buildActivity(IMSetup.class).setup().get();
		assertEquals(chosen, again.findPreference("language").getTitle().toString());
	}

	@Test
	public void eachLinkEntryStartsItsIntent() {
		for (String key : new String[] {"smalltalk", "comment", "rateit", "feedback", "other_app",
				"disclaimer_screen", "website"}) {
			click(key);
			// Each entry starts an intent that carries a data URI.
			assertNotNull(key, shadowOf(activity).getNextStartedActivity().getData());
		}
	}

	@Test
	public void cleanDeletesEverythingOnYesOnly() throws Exception {
		addData();
		click("clean");
		// No keeps all three items; yes removes all three.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("true true true", data());
		click("clean");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("false false false", data());
	}

	@Test
	public void restoreBringsTheBackupBackAndClosesSettings() throws Exception {
		addData();
		// Restore before any backup leaves the data unchanged and the screen open.
		click("restore");
		assertFalse(activity.isFinishing());
		assertEquals("true true true", data());

		click("backup");
		click("clean");
		answer(DialogInterface.BUTTON_POSITIVE);
		click("restore");
		// Backup, clean, restore brings the word and the favourite back but not the downloaded
		// file. Settings then close with result 1, which MainTest shows restarts the main screen.
		assertEquals("true true false", data());
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());
	}
}
