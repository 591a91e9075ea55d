package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMFavoList;

/**
 * A tap on a favourite publishes it as the current word, which IMMain opens.
 */
public class FavoListListener implements AdapterView.OnItemClickListener {
	final IMFavoList favList;

	public FavoListListener(IMFavoList favList) {
		this.favList = favList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = (Cursor) IMFavoList.getCursorAdapter(this.favList).getItem(position);
		IMApp.currentWordSubject.postObjectChange(new FavoritesDb(cursor).readItem());
	}
}
