/*
 * Checks how IMMain starts and reacts to intents, storage state, the clipboard and menu keys.
 * start() prepares the host with Host.prepare, builds and sets up the activity, then idles the
 * main looper. word() supplies a WordItem as JSON, the form the "current" extra carries. Each test
 * then reads what the activity started through its Robolectric shadow.
 */
package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static ActivityController<IMMain> start(Intent intent) {
		Host.prepare();
		ActivityController<IMMain> controller = Robolectric.buildActivity(IMMain.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/**
	 * Title, audio url and HTML description, serialised with the app's own converter so IMMain can
	 * parse it back.
	 */
	private static String word(String title) {
		WordItem item = new WordItem();
		item.title = title;
		item.url = "http://media.example/" + title + ".mp3";
		item.desc = "<p>" + title + " means something</p>";
		return IMApp.jsonConverter.toJson(item);
	}

	@Test
	public void startsWithTwoTabsAndListNavigationThatMovesThePager() {
		IMMain main = start(new Intent()).get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		ActionBar bar = main.getSupportActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(2, bar.getNavigationItemCount());
		assertNotNull(IMMain.getPlayer(main));

		// Choosing navigation item 1 moves the pager to 1. Moving the pager back to 0 selects
		// navigation index 0 once the looper runs.
		IMMain.getPagerAdapter(main).onNavigationItemSelected(1, 1);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void unmountedStorageShowsTheMessageAndCloses() {
		Host.prepare();
		// Overrides the mounted state set by Host.prepare before the activity is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		IMMain main = Robolectric.buildActivity(IMMain.class).setup().get();
		// The activity finishes during setup and leaves the not-mounted message in a dialog.
		assertTrue(main.isFinishing());
		assertEquals(main.getString(R.string.dialog_repository_not_mounted_content),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void currentExtraOpensTheWordOnceAtStartAndOnNewIntent() {
		ActivityController<IMMain> controller = start(new Intent().putExtra("current", word("abate")));
		IMMain main = controller.get();
		ShadowActivity shadow = shadowOf(main);
		Intent opened = shadow.getNextStartedActivity();
		assertEquals(IMContentView.class.getName(), opened.getComponent().getClassName());
		assertEquals("abate", IMApp.jsonConverter.fromJson(opened.getStringExtra("current"), WordItem.class).title);
		// The extra is cleared from the activity's own intent once it has been used.
		assertNull(main.getIntent().getStringExtra("current"));

		Intent again = new Intent(main, IMMain.class).putExtra("current", word("laconic"));
		// A new intent with another word opens that word only. No second activity follows.
		controller.newIntent(again);
		shadowOf(Looper.getMainLooper()).idle();
		opened = shadow.getNextStartedActivity();
		assertEquals("laconic", IMApp.jsonConverter.fromJson(opened.getStringExtra("current"), WordItem.class).title);
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "large")
	public void largeLayoutShowsTheWordInThePane() {
		IMMain main = start(new Intent().putExtra("current", word("abate"))).get();
		IMContent pane = (IMContent) main.getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
		assertTrue(pane.isInLayout());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("abate", IMContent.getItem(pane).title);
	}

	@Test
	public void copiedTextStartsTheDictionaryOrItsStorePage() {
		IMMain main = start(new Intent()).get();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying text with nothing resolving the search action leads to a view intent for the
		// store page.
		clipboard.setPrimaryClip(ClipData.newPlainText("word", "abate"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.socialnmobile.colordict", store.getDataString());

		Intent search = new Intent("colordict.intent.action.SEARCH");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "dictionary.app";
		info.activityInfo.name = "Search";
		// Once an activity resolves the search action, the next copied text starts that search,
		// with the word in EXTRA_QUERY.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(search, info);
		clipboard.setPrimaryClip(ClipData.newPlainText("word", "laconic"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lookup = shadowOf(main).getNextStartedActivity();
		assertEquals("colordict.intent.action.SEARCH", lookup.getAction());
		assertEquals("laconic", lookup.getStringExtra("EXTRA_QUERY"));
	}

	@Test
	public void homeOpensSettingsWhoseResultOneRestartsAndBackCloses() {
		IMMain main = start(new Intent()).get();
		assertTrue(main.handleOptionSelected(android.R.id.home));
		ShadowActivity.IntentForResult setup = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(IMSetup.class.getName(), setup.intent.getComponent().getClassName());
		assertEquals(100, setup.requestCode);
		// Result code 1 from the settings screen (request 100) finishes this activity and starts
		// it again.
		shadowOf(main).receiveResult(setup.intent, 1, null);
		assertTrue(main.isFinishing());
		Intent restart = shadowOf(main).getNextStartedActivity();
		// The restart intent counts if it is either a launcher-category intent or an explicit
		// IMMain component.
		assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER) || IMMain.class.getName().equals(restart.getComponent().getClassName()));

		IMMain other = start(new Intent()).get();
		int before = adnetwork.Interstitial.requests;
		// Back raises Interstitial.requests by exactly one and finishes the activity.
		other.onBackPressed();
		assertEquals(before + 1, adnetwork.Interstitial.requests);
		assertTrue(other.isFinishing());
	}
}
