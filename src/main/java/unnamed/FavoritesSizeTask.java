package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.blogspot.renrelio.imtodayword.IMFavoList;
import com.blogspot.renrelio.imtodayword.R;

import java.io.File;

/**
 * Counts favorites whose local file exists and sums their sizes in the background, then shows the
 * count and formatted size.
 */
public class FavoritesSizeTask extends AsyncTask<Object, Object, Object> {
    final IMFavoList favList;

    private int validCount = 0;
    private long totalSize = 0;

    public FavoritesSizeTask(IMFavoList favList) {
        this.favList = favList;
    }

    /**
     * Override this method to perform a computation on a background thread. The specified parameters are the
     * parameters passed to {@link #execute} by the caller of this task.
     * 
     * This will normally run on a background thread. But to better support testing frameworks, it is recommended
     * that this also tolerates direct execution on the foreground thread, as part of the {@link #execute} call.
     * 
     * This method can call {@link #publishProgress} to publish updates on the UI thread.
     * 
     * @param params The parameters of the task.
     * 
     * @return A result, defined by the subclass of this task.
     * 
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    protected Object doInBackground(Object... params) {
        // Reads the adapter from the background thread and checks cancellation before each row.
        // Any exception ends the loop early and keeps the partial totals.
        try {

            // 존재하는 파일인지를 확인한다.
            for(int i = 0; !this.isCancelled() && i < IMFavoList.getCursorAdapter(this.favList).getCount(); i++) {
                Cursor cursor = (Cursor) IMFavoList.getCursorAdapter(this.favList).getItem(i);
                // This row view doesn't own the adapter's cursor, so nothing is closed here.
                FavoritesDb fdb = new FavoritesDb(cursor);
                WordItem item = fdb.readItem();

                File file = new File(AppUtil.getLocalPath(item.url));
                if(file.exists()) {
                    validCount += 1;
                    totalSize += file.length();
                }
            }
        } catch(Exception e) {
        }
        return null;
    }

    /**
     * Runs on the UI thread after {@link #doInBackground}. The specified result is the value returned by
     * {@link #doInBackground}.
     * 
     * This method won't be invoked if the task was cancelled.
     * 
     * @param result The result of the operation computed by {@link #doInBackground}.
     * 
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        IMFavoList.getSizeText(this.favList).setVisibility(View.VISIBLE);
        IMFavoList.getCountText(this.favList).setVisibility(View.VISIBLE);
        IMFavoList.getCountText(this.favList).setText(this.favList.getString(R.string.file_count) + " " + validCount);
        IMFavoList.getLoadingView(this.favList).setVisibility(View.GONE);
        IMFavoList.getSizeText(this.favList).setText(
                this.favList.getString(R.string.file_size) + " " + AppUtil.formatSize(totalSize));
        IMFavoList.getProgressView(this.favList).setVisibility(View.GONE);
        super.onPostExecute(result);
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     * 
     * @see #onPostExecute
     * @see #doInBackground
     */
    @Override
    protected void onPreExecute() {
        // Hides the totals and shows the loading views; onPostExecute reverses this when the task
        // is not cancelled.
        IMFavoList.getSizeText(this.favList).setVisibility(View.GONE);
        IMFavoList.getCountText(this.favList).setVisibility(View.GONE);
        IMFavoList.getLoadingView(this.favList).setVisibility(View.VISIBLE);
        IMFavoList.getProgressView(this.favList).setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
