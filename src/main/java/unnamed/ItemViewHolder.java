/*
 * Caches the title, subtitle and icon views of one favourites row; ItemCursorAdapter.newView
 * attaches it as the row's tag, and each getter finds its view by id once and reuses it on later
 * binds.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	View itemView;
	ImageView icon;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
	final ItemCursorAdapter adapter;
	
	ItemViewHolder(ItemCursorAdapter adapter, View item){
		this.adapter = adapter;
		this.icon = null;
		this.titleView = null;
		this.subtitleView = null;
		this.detailView = null;
		this.itemView = item;
	}
	
	TextView getTitleView(){
		if(titleView == null) {
			titleView = (TextView) itemView.findViewById(R.id.item_title);
		}
		return titleView;
	}
	
	TextView getSubtitleView(){
		if(subtitleView == null) {
			subtitleView = (TextView) itemView.findViewById(R.id.item_subtitle);
		}
		return subtitleView;
	}
	
	ImageView getIcon(){
			if(icon == null) {
				icon = (ImageView) itemView.findViewById(R.id.item_icon);
			}
			return icon;
	}		
}
