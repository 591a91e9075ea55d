/*
 * Keeps the list of stored words and fills it from the feed. refresh reads the feed in a
 * background task through IMChannelInfo, inserts each word whose url is not yet in TodayWordDb and
 * then reloads the cursor loader; it also runs when the fragment is created with a "refresh"
 * argument and whenever IMApp.wordRepository notifies. The search box restarts the loader with a
 * filter, item clicks publish the word through IMApp.currentWordSubject, and download copies each
 * checked word's file to local storage. Results for the screen go through FileListHandler
 * messages.
 */
package com.blogspot.renrelio.imtodayword;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.AbstractListFragment;
import unnamed.AppUtil;
import unnamed.CheckableCursorAdapter;
import unnamed.CollapseActionRunnable;
import unnamed.DeleteFilesListener;
import unnamed.FileListCancelListener;
import unnamed.FileListExitListener;
import unnamed.FileListHandler;
import unnamed.FileListSizeTask;
import unnamed.SelectableCursorLoader;
import unnamed.TodayWordDb;
import unnamed.WordItem;

/**
 * The word list: the stored words newest first. Refresh reads the feed and stores the words not
 * stored yet; checked words can be downloaded or deleted.
 */
public class IMFileList extends AbstractListFragment implements LoaderManager.LoaderCallbacks<Object>,
		Observer, AdapterView.OnItemClickListener, SearchView.OnQueryTextListener {

	/**
	 * Read on every refresh through IMChannelInfo.load.
	 */
	static final String FEED_URL = "https://www.merriam-webster.com/wotd/feed/rss2";

	/**
	 * Static so the scroll position survives the fragment being recreated; onPause saves it and
	 * onLoadFinished restores it.
	 */
	private static int listPosition = 0;
	private CheckableCursorAdapter cursorAdapter;
	private MenuItem searchItem;
	private String filter;
	/**
	 * True from a submit until the search view is next expanded; while true, text changes leave
	 * the filter alone.
	 */
	private boolean submitted;
	/**
	 * Blocks a second refresh while one runs, and keeps onLoadFinished from swapping out the
	 * loading view early.
	 */
	private boolean refreshing;
	private FileListSizeTask sizeTask;
	private Handler handler = new FileListHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cursorAdapter = new CheckableCursorAdapter(getActivity(), null);
		listView.setAdapter(cursorAdapter);
		listView.setOnItemClickListener(this);
		getLoaderManager().initLoader(0, SelectableCursorLoader.buildArgs(filter), this);
		// Added here and removed in onDestroyView, so a fragment without views is not asked to
		// refresh.
		IMApp.wordRepository.addObserver(this);
		// The argument is used once, so a recreated fragment does not refresh again.
		if (getArguments() != null && getArguments().getBoolean("refresh", false)) {
			getArguments().remove("refresh");
			refresh();
		}
	}

	@Override
	public void onPause() {
		listPosition = listView.getFirstVisiblePosition();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		IMApp.wordRepository.deleteObserver(this);
		if (sizeTask != null) {
			sizeTask.cancel(true);
		}
		super.onDestroyView();
	}

	/**
	 * Any notification, whatever its data, starts a refresh; refresh ignores it while one is
	 * already running.
	 */
	@Override
	public void update(Observable observable, Object data) {
		refresh();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.file_list, menu);
		searchItem = menu.findItem(R.id.search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
		searchView.setOnQueryTextListener(this);
		MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
			public boolean onMenuItemActionExpand(MenuItem item) {
				// Each new search starts live again, so typing narrows the list until the next
				// submit.
				submitted = false;
				return true;
			}

			public boolean onMenuItemActionCollapse(MenuItem item) {
				return true;
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.refresh:
				refresh();
				return true;
			case R.id.select_all:
			case R.id.deselect_all:
				cursorAdapter.setAllChecked(item.getItemId() == R.id.select_all);
				cursorAdapter.notifyDataSetChanged();
				return true;
			case R.id.download:
				download();
				return true;
			case R.id.delete_selected:
				if (cursorAdapter.hasCheckedItems()) {
					AppUtil.showConfirmDialog(getActivity(), getString(R.string.delete_selected),
							getString(R.string.confirm_delete_msg), new DeleteFilesListener(this), null);
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Narrows the list while typing; clearing the text shows every word again. */
	@Override
	public boolean onQueryTextChange(String text) {
		// Collapsing after a submit clears the text; the submitted filter stays.
		if (!submitted) {
			setFilter(text);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String text) {
		setFilter(text);
		submitted = true;
		// Posted rather than run now, so the collapse happens after this callback returns.
		handler.post(new CollapseActionRunnable(this));
		return true;
	}

	private void setFilter(String text) {
		filter = (text == null || text.length() == 0) ? null : text;
		refreshList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item at a position is the cursor moved to that row, which TodayWordDb
		// reads into a WordItem.
		WordItem item = new TodayWordDb((Cursor) cursorAdapter.getItem(position)).readItem();
		IMApp.currentWordSubject.postObjectChange(item);
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		return new SelectableCursorLoader(getActivity(), args);
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		cursorAdapter.swapCursor((Cursor) data);
		// A saved position past the end of a shorter list, say 30 with 20 rows, is not applied.
		if (listPosition < cursorAdapter.getCount()) {
			listView.setSelection(listPosition);
		}
		// While a refresh runs the loading view stays up; onDialogCancel takes it down.
		if (!refreshing) {
			setContentShown(cursorAdapter.getCount() > 0);
		}
		if (sizeTask != null) {
			// Only the size task for the latest cursor is kept.
			sizeTask.cancel(true);
		}
		sizeTask = new FileListSizeTask(this);
		sizeTask.execute();
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
		cursorAdapter.swapCursor(null);
	}

	/** Reloads the stored words under the current filter. */
	public void refreshList() {
		getLoaderManager().restartLoader(0, SelectableCursorLoader.buildArgs(filter), this);
	}

	/**
	 * Reads the feed and stores the words not stored yet (by url), then reloads. A failed fetch
	 * leaves the stored words and asks whether to go on or leave.
	 */
	public void refresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		// Hides the list so the loading view can show while the feed is read.
		setContentShownAnimated(true, false);
		setLoadingShown(true);
		new AsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean doInBackground(Object... params) {
				try {
					IMChannelInfo info = new IMChannelInfo();
					info.load(FEED_URL);
					TodayWordDb db = new TodayWordDb(IMApp.appContext);
					for (WordItem item : info.items) {
						// Words are matched by url, so running refresh twice stores each word
						// once.
						if (!db.containsUrl(item)) {
							db.insertWord(item);
						}
					}
					db.close();
					return true;
				} catch (Exception e) {
					// Any failure in the fetch, the parse or the database returns false; words
					// inserted before it stay stored.
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean ok) {
				// Cleared even when the fragment is detached, so a later refresh can start.
				refreshing = false;
				// A detached fragment has no activity for a dialog or a loader.
				if (!isAdded()) {
					return;
				}
				if (ok) {
					onDialogCancel();
				} else {
					// Not cancelable, so the user must pick one of the two buttons.
					new AlertDialog.Builder(getActivity()).setCancelable(false)
							.setMessage(R.string.can_not_open_internet_connection)
							.setPositiveButton(R.string.ok, new FileListCancelListener(IMFileList.this))
							.setNegativeButton(R.string.close, new FileListExitListener(IMFileList.this))
							.show();
				}
			}
		}.execute();
	}

	/** Leaves the loading view for the list as stored. */
	public void onDialogCancel() {
		setLoadingShown(false);
		refreshList();
	}

	/** Fetches the checked words' audio, each through a temp file. */
	private void download() {
		if (!cursorAdapter.hasCheckedItems()) {
			return;
		}
		final ArrayList<WordItem> items = new ArrayList<WordItem>();
		// getCheckedItem gives null for unchecked rows, so only checked words are collected, in
		// list order.
		for (int i = 0; i < cursorAdapter.getCount(); i++) {
			WordItem item = cursorAdapter.getCheckedItem(i);
			if (item != null) {
				items.add(item);
			}
		}
		new AsyncTask<Object, Object, Integer>() {
			@Override
			protected Integer doInBackground(Object... params) {
				int count = 0;
				for (WordItem item : items) {
					// Written under a temp path first, so a half-copied file never appears under
					// the final name.
					String temp = AppUtil.getLocalPath(item.getTempPath());
					try (InputStream in = new URL(AppUtil.webUrl(item.url)).openStream();
							OutputStream out = new FileOutputStream(temp)) {
						byte[] buffer = new byte[8192];
						// read returns -1 at the end of the stream and, with a non-empty buffer,
						// never returns 0, so the loop stops only there.
						for (int n; (n = in.read(buffer)) > 0; ) {
							out.write(buffer, 0, n);
						}
					} catch (Exception e) {
						// A failed copy reports its temp path through message 24 and moves on to
						// the next word.
						handler.obtainMessage(24, temp).sendToTarget();
						continue;
					}
					// Only a successful rename counts: for example, three checked words with one
					// failed fetch and one failed rename give a count of 1.
					if (new File(temp).renameTo(new File(AppUtil.getLocalPath(item.url)))) {
						count++;
					}
				}
				return count;
			}

			@Override
			protected void onPostExecute(Integer count) {
				// Sent even when the fragment is detached; only the reload depends on isAdded.
				handler.obtainMessage(2, 1, count).sendToTarget();
				if (isAdded()) {
					refreshList();
				}
			}
		}.execute();
	}

	public static CheckableCursorAdapter getCursorAdapter(IMFileList list) { return list.cursorAdapter; }
	public static TextView getCountText(IMFileList list) { return list.countText; }
	public static TextView getSizeText(IMFileList list) { return list.sizeText; }
	public static View getLoadingView(IMFileList list) { return list.loadingView; }
	public static View getProgressView(IMFileList list) { return list.progressView; }
	public static MenuItem getSearchItem(IMFileList list) { return list.searchItem; }
	/**
	 * Lets other classes set where the list opens next time.
	 */
	public static void setListPosition(int position) { listPosition = position; }
}
