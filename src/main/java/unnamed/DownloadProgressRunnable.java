/*
 * Polls DownloadManager for the download whose id TimedTask holds and mirrors its bytes so far
 * onto the content's seek bar and time text. Each run first resets the bar to zero and clears the
 * text. When the query finds a row, it reposts IMContent.getDownloadProgress(content) one second
 * later; when no row is found, the polling chain ends.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.database.Cursor;

import com.blogspot.renrelio.imtodayword.IMContent;

public class DownloadProgressRunnable extends TimedTask {

	final IMContent content;


	public DownloadProgressRunnable (IMContent content) {
		super(content);
		this.content = content;
	}

	@SuppressLint("NewApi")
	@Override
	public void run () {
		IMContent.getSeekBar(content).setProgress(0);
		IMContent.getTimeText(content).setText("");

		DownloadManager.Query query = new DownloadManager.Query();
		// The download id is inherited from TimedTask.
		query.setFilterById(downloadId);

		Cursor cursor = IMContent.getDownloadManager(content).query(query);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int written = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				int total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

				// A total of zero or less leaves the bar and text as just reset, but the next poll
				// is still scheduled.
				if (total > 0) {
					IMContent.getSeekBar(content).setMax(total);
					IMContent.getSeekBar(content).setProgress(written);
					IMContent.getTimeText(content).setText(AppUtil.formatSize(written));
				}

				IMContent.getHandler(content).postDelayed(IMContent.getDownloadProgress(content), 1000L);
			}
			cursor.close();
		}
	}
}
