package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter over a cursor that a loader owns: swapping never closes the old cursor. Subclasses make
 * and bind the rows, and choose the row type (even or odd).
 */
public abstract class CursorAdapterBase extends BaseAdapter {
	private final Context context;
	private Cursor cursor;

	public CursorAdapterBase(Context context, Cursor c, int flags) {
		this.context = context;
		this.cursor = c;
	}

	public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

	public abstract void bindView(View view, Context context, Cursor cursor);

	public void swapCursor(Cursor newCursor) {
		cursor = newCursor;
		if (newCursor != null) {
			notifyDataSetChanged();
		} else {
			notifyDataSetInvalidated();
		}
	}

	public Cursor getCursor() {
		return cursor;
	}

	@Override
	public int getCount() {
		return (cursor == null || cursor.isClosed()) ? 0 : cursor.getCount();
	}

	/**
	 * Moves the cursor to the row and returns it, or null when there is no such row.
	 */
	@Override
	public Object getItem(int position) {
		return (getCount() > position && cursor.moveToPosition(position)) ? cursor : null;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position) != null ? cursor.getLong(0) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		cursor.moveToPosition(position);
		View view = convertView != null ? convertView : newView(context, cursor, parent);
		bindView(view, context, cursor);
		return view;
	}
}
