package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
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

	public synchronized void swapCursor(Cursor newCursor) {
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
	 * A copy of the row, on its one row, or null when there is no such row. The size tasks read
	 * rows from a background thread while the list binds its rows, so neither moves the other's
	 * row.
	 */
	@Override
	public synchronized Object getItem(int position) {
		if (getCount() <= position || !cursor.moveToPosition(position)) {
			return null;
		}
		MatrixCursor row = new MatrixCursor(cursor.getColumnNames(), 1);
		Object[] values = new Object[cursor.getColumnCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = cursor.getType(i) == Cursor.FIELD_TYPE_BLOB ? cursor.getBlob(i) : cursor.getString(i);
		}
		row.addRow(values);
		row.moveToFirst();
		return row;
	}

	@Override
	public long getItemId(int position) {
		Cursor row = (Cursor) getItem(position);
		return row != null ? row.getLong(0) : 0;
	}

	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		cursor.moveToPosition(position);
		View view = convertView != null ? convertView : newView(context, cursor, parent);
		bindView(view, context, cursor);
		return view;
	}
}
