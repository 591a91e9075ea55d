/*
 * Holds one row's title and icon for ItemListAdapter to display; both fields are public and can be
 * changed after construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.blogspot.renrelio.imtodayword.IMMain;

public class ListItem {
    public Drawable icon;
    public String title;
    final IMMain activity;

    public ListItem(IMMain activity, String title, Drawable icon) {
        this.activity = activity;
        this.title = title;
        this.icon = icon;
    }
}
