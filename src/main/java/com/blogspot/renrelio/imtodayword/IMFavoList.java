/*
 * Lists favourite words from a cursor loader, narrowed by the search text. Each search change
 * restarts loader 0 with the new filter; each finished load swaps the cursor in, shows or hides
 * the list by its row count and starts a new FavoritesSizeTask, cancelling any one still running.
 * The quiz menu opens IMQuiz only when at least three favourites exist. The static getters give
 * helper classes in another package the adapter and the base class's views.
 */
package com.blogspot.renrelio.imtodayword;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import unnamed.AbstractListFragment;
import unnamed.AppUtil;
import unnamed.FavoListListener;
import unnamed.FavoritesDb;
import unnamed.FavoritesSizeTask;
import unnamed.FilteredCursorLoader;
import unnamed.ItemCursorAdapter;

/**
 * The favourites, newest first, with the count and size of their downloaded files. The quiz
 * starts from here.
 */
public class IMFavoList extends AbstractListFragment implements LoaderManager.LoaderCallbacks<Object>,
		SearchView.OnQueryTextListener {

	private ItemCursorAdapter cursorAdapter;
	/**
	 * Null means no filter; an empty search text is stored as null.
	 */
	private String filter;
	private FavoritesSizeTask sizeTask;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cursorAdapter = new ItemCursorAdapter(getActivity(), null);
		listView.setAdapter(cursorAdapter);
		listView.setOnItemClickListener(new FavoListListener(this));
		// initLoader reuses an existing loader 0 after recreation; refreshList replaces it with
		// one for the current filter.
		getLoaderManager().initLoader(0, FilteredCursorLoader.buildArgs(filter), this);
	}

	@Override
	public void onDestroyView() {
		if (sizeTask != null) {
			// Cancelled along with the views so the task does not write into views that no longer
			// exist.
			sizeTask.cancel(true);
		}
		super.onDestroyView();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.favo_list, menu);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.search));
		searchView.setOnQueryTextListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.quiz) {
			// Each question takes its two wrong choices from two other favourites.
			FavoritesDb db = new FavoritesDb(getActivity());
			// loadAll must succeed before count is read; with fewer than three, say two
			// favourites, a toast is shown instead.
			boolean enough = db.loadAll() && db.count() >= 3;
			db.close();
			if (enough) {
				startActivity(new Intent(getActivity(), IMQuiz.class));
			} else {
				AppUtil.showToast(getActivity(), getString(R.string.lists_quiz_too_few));
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextChange(String text) {
		filter = (text == null || text.length() == 0) ? null : text;
		refreshList();
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String text) {
		// Submitting narrows the list exactly as typing does.
		return onQueryTextChange(text);
	}

	public void refreshList() {
		getLoaderManager().restartLoader(0, FilteredCursorLoader.buildArgs(filter), this);
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		return new FilteredCursorLoader(getActivity(), args);
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		// The loader owns the cursor, so the old one is not closed here.
		cursorAdapter.swapCursor((Cursor) data);
		setContentShown(cursorAdapter.getCount() > 0);
		if (sizeTask != null) {
			// A task from an earlier load is cancelled so its result cannot overwrite the newer
			// one.
			sizeTask.cancel(true);
		}
		sizeTask = new FavoritesSizeTask(this);
		sizeTask.execute();
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
		// Drops the adapter's hold on a cursor the loader is about to close.
		cursorAdapter.swapCursor(null);
	}

	public static ItemCursorAdapter getCursorAdapter(IMFavoList list) { return list.cursorAdapter; }
	public static TextView getCountText(IMFavoList list) { return list.countText; }
	public static TextView getSizeText(IMFavoList list) { return list.sizeText; }
	public static View getLoadingView(IMFavoList list) { return list.loadingView; }
	public static View getProgressView(IMFavoList list) { return list.progressView; }
}
