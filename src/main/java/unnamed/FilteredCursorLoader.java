/*
 * Loads a cursor of favourite words from FavoritesDb, either every row or those matching a title
 * filter read from the loader's Bundle, and closes the database when the loader releases its
 * resources.
 */
package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;

public class FilteredCursorLoader extends AsyncCursorLoader{
	private String filter;
	private FavoritesDb query;

	public FilteredCursorLoader(Activity activity, Bundle args) {
		super(activity);
		if (args != null){
			filter = args.getString("filter");
		}
		query = new FavoritesDb(activity);
	}

	/**
	 * Uses the same key the constructor reads; passing null makes loadCursor query all rows.
	 */
	public static Bundle buildArgs(String filter) {
		Bundle bundle = new Bundle();
		bundle.putString("filter", filter);
		return bundle;
	}

	@Override
	public Object loadInBackground() {
		return loadCursor();
	}

	@Override
	public Cursor loadCursor() {
		return (query != null ?
			(filter == null ? query.queryAll() : query.queryByTitle(filter)) : null);
	}
	
	@Override
	protected void onReleaseResources() {
		query.close();
		super.onReleaseResources();
	}
}
