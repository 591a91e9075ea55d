/*
 * Binds favourite word rows read through FavoritesDb into a list with alternating even and odd
 * layouts, reusing one ItemViewHolder per row view. newView picks the layout from the position's
 * view type and stores the holder as the row tag; bindView fills the title, the date subtitle and
 * a state icon. swapCursor clears selectedPositions before installing the new cursor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ItemCursorAdapter extends CursorAdapterBase {
	Context context;
	private SparseArray<Boolean> selectedPositions = new SparseArray<Boolean>();
	
	public ItemCursorAdapter(Context context, Cursor c) {
		super(context, c, 0);
		this.context = context;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
	    // context must be an Activity, or this cast throws ClassCastException.
	    LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	    View row;
	    if (getItemViewType(cursor.getPosition()) == 0) {
	    	row = inflater.inflate(R.layout.row_item_even, null);
	    } else {
	    	row = inflater.inflate(R.layout.row_item_odd, null);
	    }
	    ItemViewHolder holder = new ItemViewHolder(this, row);
	    row.setTag(holder);
	    
	    return row;
	}
		
	@Override
	public void swapCursor(Cursor newCursor) {
		selectedPositions.clear();
		super.swapCursor(newCursor);
	}
		
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		WordItem item = new FavoritesDb(cursor).readItem();
		
		// Get references to the row's views
		ItemViewHolder holder = (ItemViewHolder) view.getTag();
		
		//Title       
		holder.getTitleView().setText(item.title);
		
		//SubTitle
		holder.getSubtitleView().setText(item.formatDateTime(this.context));
		
		//Icon
		ImageView icon = holder.getIcon();
		// State 7 has its own icon here; states 1 and 2 choose audio or text and their done
		// variants, and other states set no image.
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
		case 7:
			icon.setImageResource(R.drawable.ic_state_user);
			break;
		default:
			break;
		}
	}
	
	// Even and odd rows use different layouts.
	@Override
	public int getItemViewType(int position) {
	  // Alternates 0 and 1, e.g. position 4 gives type 0 and the even layout; getViewTypeCount
	  // must stay 2 to cover both.
	  return position % 2;
	}
    
	@Override
	public int getViewTypeCount() {
	  return 2;
	}
}
