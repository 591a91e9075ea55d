package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Loads one cursor in the background and keeps it for redelivery. The subclass owns the cursor's
 * database and releases it in onReleaseResources when the loader is reset.
 */
public abstract class AsyncCursorLoader extends AsyncTaskLoader<Object> {
	private Object result;

	public AsyncCursorLoader(Context context) {
		super(context);
	}

	public abstract Cursor loadCursor();

	@Override
	public void deliverResult(Object data) {
		if (isReset()) {
			return;
		}
		result = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (result != null) {
			deliverResult(result);
		}
		if (takeContentChanged() || result == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		result = null;
		onReleaseResources();
	}

	protected void onReleaseResources() {
	}
}
