package unnamed;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs its first task in the background behind a progress dialog, then dismisses the dialog and
 * runs the second task on the main thread.
 */
public class ProgressTask extends AsyncTask<Runnable, Void, Runnable> {
	private final Context context;
	private final String message;
	private TransparentProgressDialog dialog;

	public ProgressTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		dialog = TransparentProgressDialog.show(context, message);
	}

	@Override
	protected Runnable doInBackground(Runnable... tasks) {
		tasks[0].run();
		return tasks[1];
	}

	@Override
	protected void onPostExecute(Runnable then) {
		dialog.dismiss();
		then.run();
	}
}
