/*
 * Binds word rows from a TodayWordDb cursor into a list with a checkbox per row, using alternating
 * even and odd layouts. Checked state lives in checkedItems, keyed by cursor position: bindView
 * restores each checkbox from it, CheckChangeListener updates it on taps, setAllChecked fills or
 * empties it, and swapCursor clears it because positions from the old cursor no longer match.
 * getCheckedItem reads back the word at a checked position.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckableCursorAdapter extends CursorAdapterBase{
	Context context;
	/**
	 * Holds only true entries, because unchecking removes the key, so size() equals the number of
	 * checked rows.
	 */
	SparseArray<Boolean> checkedItems = new SparseArray<Boolean>();
	
	public CheckableCursorAdapter(Context context, Cursor c) {
		super(context, c, 0);
		this.context = context;
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
	    // The context passed in must be an Activity, or this cast throws ClassCastException.
	    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	    View row;
	    // The view type picks the layout, e.g. position 3 gives type 1 and the odd layout.
	    if (getItemViewType(cursor.getPosition()) == 0) {
	    	row = inflater.inflate(R.layout.row_check_even, null);
	    } else {
	    	row = inflater.inflate(R.layout.row_check_odd, null);
	    }
	    CheckableViewHolder holder = new CheckableViewHolder(this, row);
	    row.setTag(holder);
	    
	    return row;
	}
	
	public WordItem getCheckedItem(int position){
		Boolean value = checkedItems.get(position);
		// Returns null for positions that were never checked or have been unchecked.
		if (value == null || !value) {
			return null;
		}
		return new TodayWordDb((Cursor)getItem(position)).readItem();
	}
	
	@Override
	public void swapCursor(Cursor newCursor) {
		checkedItems.clear();
		super.swapCursor(newCursor);
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		WordItem item = new TodayWordDb(cursor).readItem();
		
		// Get references to the row's views
		CheckableViewHolder holder = (CheckableViewHolder) view.getTag();
		
		//Title       
		holder.getTitleView().setText(item.title);
		
		//SubTitle
		TextView detail = holder.getSubtitleView();
		detail.setText(item.formatDateTime(this.context));
		
		//Icon
		ImageView icon = holder.getIcon();
		// States 1 and 2 pick an audio or text icon, with a done variant for state 2; any other
		// state sets no image.
		switch (item.state) {
		case 1:
			if (item.isAudio()) {
				icon.setImageResource(R.drawable.ic_state_audio);
			} else {
				icon.setImageResource(R.drawable.ic_state_text);
			}
			break;
		case 2:
			if (item.isAudio()){
				icon.setImageResource(R.drawable.ic_state_audio_done);
			} else {
				icon.setImageResource(R.drawable.ic_state_text_done);
			}
			break;
		default:
			break;
		}
		
		//Checkbox
		CheckBox check = holder.getCheckBox();
		// The tag is set before setChecked, so a listener left from an earlier binding of this
		// reused row writes the restored value under the new position, not the old one.
		check.setTag(cursor.getPosition());
		Boolean value =  checkedItems.get(cursor.getPosition());
		check.setChecked(value == null ? false: value);
		check.setOnCheckedChangeListener(new CheckChangeListener(this));
	}
	
	public void setAllChecked(boolean checked){
		// Keys run from 0 to getCount()-1, the same positions bindView uses; e.g. 5 rows give keys
		// 0 to 4.
		for(int i=0, l=getCount();i<l;i++) {
			if (checked){
				checkedItems.put(i,checked);
			} else {
				checkedItems.remove(i);
			}
        }
	}
	
	public boolean hasCheckedItems(){
		return checkedItems.size() > 0;
	}
	
	// Even and odd rows use different layouts.
	@Override
	public int getItemViewType(int position) {
	  return position % 2;
	}
    
	@Override
	public int getViewTypeCount() {
	  return 2;
	}
}
