package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.blogspot.renrelio.imtodayword.IMApp;

import java.io.File;

/**
 * Paths, dialogs, toasts and sizes shared by the screens.
 */
public class AppUtil {

	/** The system property that points every fetch at another web server, e.g. http://127.0.0.1:8765. */
	public static final String WEB_PROPERTY = "imtodayword.web";

	private static TransparentProgressDialog progress;

	/**
	 * The "extpath" setting names the repository folder on external storage.
	 */
	public static void applyPreferences(SharedPreferences prefs) {
		String path = prefs.getString("extpath", null);
		if (path != null && path.trim().length() > 0) {
			IMApp.repoPath = path.trim();
		}
	}

	public static String getRepositoryDir(String repoPath) {
		return new File(Environment.getExternalStorageDirectory(), repoPath).getPath();
	}

	/**
	 * Where a word's file is kept: its url's last path segment in the repository folder.
	 */
	public static String getLocalPath(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		return new File(getRepositoryDir(IMApp.repoPath), name == null ? "" : name).getPath();
	}

	public static String getAppDir(Context context) {
		return context.getFilesDir().getPath();
	}

	public static String getBackupPath(String dataName) {
		return new File(getAppDir(IMApp.appContext), dataName).getPath();
	}

	/**
	 * With the WEB_PROPERTY setting, the url's scheme and host are replaced by it; the path and
	 * query stay. Without it the url is returned as it is.
	 */
	public static String webUrl(String url) {
		String base = System.getProperty(WEB_PROPERTY);
		if (base == null || base.length() == 0) {
			return url;
		}
		Uri uri = Uri.parse(url);
		String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
		if (uri.getEncodedQuery() != null) {
			rest += "?" + uri.getEncodedQuery();
		}
		return base + rest;
	}

	public static Toast showToast(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public static void showMessage(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showConfirmDialog(Context context, String title, String message,
			DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.dialog_yes, yes)
				.setNegativeButton(R.string.dialog_no, no).show();
	}

	public static void showProgress(Context context, String message) {
		hideProgress();
		progress = TransparentProgressDialog.show(context, message);
	}

	public static void hideProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}

	public static void deleteTempFile(String path) {
		new File(path).delete();
	}

	/**
	 * For example 1536 gives "1.5 KB".
	 */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + " B";
		} else if (size < 1024 * 1024) {
			return String.format("%.1f KB", size / 1024.0);
		}
		return String.format("%.1f MB", size / (1024.0 * 1024.0));
	}
}
