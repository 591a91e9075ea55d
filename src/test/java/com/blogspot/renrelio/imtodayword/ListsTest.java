/*
 * Drives the main screen's word list and favourites list under Robolectric. Each test starts from
 * open(), which binds the player service, builds IMMain with the "refresh" extra and picks the
 * IMFileList and IMFavoList fragments out of the fragment manager. It then waits until the first
 * refresh has loaded 12 rows. Work finishes on background threads, so the helpers poll with
 * waitFor and idle the main looper between checks. The row helpers read words and views straight
 * from the list's cursor adapter.
 */
package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebStandIn;
import unnamed.AppUtil;
import unnamed.FavoritesDb;
import unnamed.TodayWordDb;
import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Set once in open(); files and favos stay null if no fragment of that type is found.
	 */
	private IMMain main;
	private IMFileList files;
	private IMFavoList favos;

	@Before
	public void open() throws InterruptedException {
		// Started before the activity is built, because the first refresh runs while it is
		// created; close() stops it after every test.
		WebStandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(IIMPlayer.class.getName()).setPackage(app.getPackageName());
		IMPlayer service = Robolectric.setupService(IMPlayer.class);
		// Registers this service's binder for the bind intent, so a matching bindService call
		// connects to the instance created here.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, IMPlayer.class), service.onBind(bind));
		// The "refresh" extra reaches the word list as its argument: the first refresh.
		Intent intent = new Intent(app, IMMain.class).putExtra("refresh", true);
		main = Robolectric.buildActivity(IMMain.class, intent).setup().get();
		// Runs the posted fragment transactions so getFragments() returns both lists.
		idle();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof IMFileList) files = (IMFileList) f;
			if (f instanceof IMFavoList) favos = (IMFavoList) f;
		}
		// A loaded list alone is not enough: the loading container must also be hidden before the
		// tests touch the rows.
		waitFor(() -> count() == 12 && !loading());
	}

	@After
	public void close() {
		WebStandIn.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 500 times with a 10 ms sleep, about 5 s in all, idling the main looper each time
	 * so results posted from background threads arrive. The final assert fails the test on
	 * timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private int count() {
		return IMFileList.getCursorAdapter(files).getCount();
	}

	private boolean loading() {
		return files.getView().findViewById(R.id.loading_container).getVisibility() == View.VISIBLE;
	}

	/**
	 * getItem moves the adapter's cursor to row i and returns it, so TodayWordDb reads the word at
	 * that position.
	 */
	private WordItem row(int i) {
		return new TodayWordDb((Cursor) IMFileList.getCursorAdapter(files).getItem(i)).readItem();
	}

	/**
	 * Binds a fresh view for row i (null convertView). Its checkbox and icon reflect, and change,
	 * that row's state.
	 */
	private View rowView(int i) {
		ListView list = (ListView) files.getView().findViewById(android.R.id.list);
		return IMFileList.getCursorAdapter(files).getView(i, null, list);
	}

	/**
	 * clickMenuItem reports whether the menu handled the item, so a missing or ignored id fails
	 * here.
	 */
	private void menu(int id) {
		assertTrue(shadowOf(main).clickMenuItem(id));
		idle();
	}

	@Test
	public void refreshAddsNewWordsOnceAndAFailedFetchKeepsTheList() throws InterruptedException {
		assertEquals("zealous", row(0).title);
		assertEquals("abate", row(11).title);
		// A finished reload swaps the adapter's cursor, so a new cursor object signals completion.
		// The count staying at 12 shows that no duplicate rows were added.
		Cursor before = IMFileList.getCursorAdapter(files).getCursor();
		menu(R.id.refresh);
		waitFor(() -> IMFileList.getCursorAdapter(files).getCursor() != before);
		assertEquals(12, count());
		Cursor second = IMFileList.getCursorAdapter(files).getCursor();
		// A repository change notification alone also reloads the list.
		IMApp.wordRepository.notifyChanged();
		waitFor(() -> IMFileList.getCursorAdapter(files).getCursor() != second);
		assertEquals(12, count());

		// With WebStandIn stopped the fetch fails, and the error dialog shows. After OK, the old
		// 12 rows remain and loading is hidden.
		WebStandIn.stop();
		menu(R.id.refresh);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.can_not_open_internet_connection), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !loading() && count() == 12);
	}

	@Test
	public void searchNarrowsByPrefixAndATapOpensTheWord() throws InterruptedException {
		SearchView search = (SearchView) MenuItemCompat.getActionView(IMFileList.getSearchItem(files));
		// false filters without submitting. Three of the 12 words start with "ab".
		search.setQuery("ab", false);
		waitFor(() -> count() == 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(row(i).title.startsWith("ab"));
		}
		ListView list = (ListView) files.getView().findViewById(android.R.id.list);
		// Position 1 of the filtered list is "aberration". The tap opens IMContentView with that
		// word as JSON in "current".
		list.performItemClick(rowView(1), 1, 0);
		idle();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(IMContentView.class.getName(), open.getComponent().getClassName());
		assertEquals("aberration", IMApp.jsonConverter.fromJson(open.getStringExtra("current"), WordItem.class).title);
	}

	@Test
	public void downloadFetchesTheCheckedAudioAndShowsCountAndSize() throws InterruptedException {
		((CheckBox) rowView(0).findViewById(R.id.item_checkbox)).setChecked(true);
		((CheckBox) rowView(1).findViewById(R.id.item_checkbox)).setChecked(true);
		WordItem a = row(0), b = row(1);
		menu(R.id.download);
		// The toast is the count followed directly by the completion string, here "2" for the two
		// checked rows.
		waitFor(() -> ("2" + main.getString(R.string.download_complete)).equals(ShadowToast.getTextOfLatestToast()));
		File fa = new File(AppUtil.getLocalPath(a.url)), fb = new File(AppUtil.getLocalPath(b.url));
		assertEquals(a.length, fa.length());
		// No temp file is left once the download completes.
		assertFalse(new File(AppUtil.getLocalPath(a.getTempPath())).exists());
		// Label, a space, then the formatted sum of both files' lengths.
		String size = main.getString(R.string.file_size) + " " + AppUtil.formatSize(fa.length() + fb.length());
		waitFor(() -> size.equals(IMFileList.getSizeText(files).getText().toString()));
		assertEquals(main.getString(R.string.file_count) + " 2", IMFileList.getCountText(files).getText());
		ImageView icon = (ImageView) rowView(1).findViewById(R.id.item_icon);
		assertEquals(R.drawable.ic_state_audio_done, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void deleteRemovesTheCheckedFilesAndRows() throws Exception {
		// A row checked and unchecked again leaves nothing to delete: no confirmation.
		CheckBox unchecked = (CheckBox) rowView(1).findViewById(R.id.item_checkbox);
		// Checking and then unchecking leaves the selection empty.
		unchecked.setChecked(true);
		unchecked.setChecked(false);
		menu(R.id.delete_selected);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		WordItem a = row(0);
		File file = new File(AppUtil.getLocalPath(a.url));
		// An empty file at the word's local path, so the delete has a file to remove.
		new FileOutputStream(file).close();
		((CheckBox) rowView(0).findViewById(R.id.item_checkbox)).setChecked(true);
		menu(R.id.delete_selected);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// One word, with its file, counted once.
		assertEquals("1" + main.getString(R.string.delete_files), ShadowToast.getTextOfLatestToast());
		waitFor(() -> count() == 11);
		assertFalse(file.exists());
		// Row 0 now holds a different word.
		assertFalse(row(0).url.equals(a.url));
	}

	@Test
	public void favouritesListCountsSizeOpensAWordAndStartsTheQuiz() throws Exception {
		FavoritesDb db = new FavoritesDb(main);
		for (int i = 0; i < 3; i++) {
			db.addFavorite(row(i));
		}
		WordItem user = row(5);
		// A favourite of type "user" gets its own icon, checked below on row 3.
		user.type = "user";
		db.addFavorite(user);
		db.close();
		// Only row 0 gets a file, so the favourites count text reads 1.
		new FileOutputStream(AppUtil.getLocalPath(row(0).url)).write(new byte[100]);
		// Shows the favourites tab, then reloads the list to pick up the rows written above.
		IMMain.getViewPager(main).setCurrentItem(1);
		favos.refreshList();
		waitFor(() -> IMFavoList.getCursorAdapter(favos).getCount() == 4
				&& (main.getString(R.string.file_count) + " 1").equals(IMFavoList.getCountText(favos).getText().toString()));
		ListView list = (ListView) favos.getView().findViewById(android.R.id.list);
		View userRow = IMFavoList.getCursorAdapter(favos).getView(3, null, list);
		ImageView icon = (ImageView) userRow.findViewById(R.id.item_icon);
		assertEquals(R.drawable.ic_state_user, shadowOf(icon.getDrawable()).getCreatedFromResId());

		list.performItemClick(userRow, 3, 0);
		idle();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(user.url, IMApp.jsonConverter.fromJson(open.getStringExtra("current"), WordItem.class).url);
		// With four favourites the Quiz menu starts IMQuiz; QuizTest shows that two are too few.
		menu(R.id.quiz);
		assertEquals(IMQuiz.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
