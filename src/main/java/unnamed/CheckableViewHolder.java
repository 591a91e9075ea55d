/*
 * Caches a checkable row's child views: newView creates one holder per row and stores it as the
 * row's tag, and each getter looks its view up by id on first use and returns the cached reference
 * after that, so rebinding a reused row avoids repeated findViewById searches.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CheckableViewHolder {
	View itemView;
	ImageView icon;
	TextView titleView;
	TextView subtitleView;
	CheckBox checkBox;
	TextView detailView;
	final CheckableCursorAdapter adapter;
	
	CheckableViewHolder(CheckableCursorAdapter adapter, View item){
		this.adapter = adapter;
		this.icon = null;
		this.titleView = null;
		this.subtitleView = null;
		this.checkBox = null;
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
	
	CheckBox getCheckBox(){
		if(checkBox == null) {
			checkBox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
		}
		return checkBox;
	}
	
	ImageView getIcon(){
			if(icon == null) {
				icon = (ImageView) itemView.findViewById(R.id.item_icon);
			}
			return icon;
	}		
}
