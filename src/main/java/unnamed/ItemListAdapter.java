/*
 * Renders ListItem rows for a list or spinner, showing each item's title in the label view and its
 * drawable in the icon view. The drop-down list uses exactly the same row as the closed view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blogspot.renrelio.imtodayword.IMMain;
import com.blogspot.renrelio.imtodayword.R;

public class ItemListAdapter extends ArrayAdapter<ListItem> {

    /**
     * Obtained from the context's layout inflater service in the constructor.
     */
    LayoutInflater inflater;
    final IMMain activity;

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows are built by getView, so both look alike.
        return getView(position, convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        // Each call inflates a row from R.layout.arrayadapter, which must contain the label and
        // icon views looked up below.
        View view = inflater.inflate(R.layout.arrayadapter, null);
        ((TextView)view.findViewById(R.id.label)).setText(item.title);
        ((ImageView)view.findViewById(R.id.icon)).setImageDrawable(item.icon);
        return view;
    }

    public ItemListAdapter(IMMain activity, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}
