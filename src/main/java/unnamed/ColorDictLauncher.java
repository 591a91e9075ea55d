/*
 * Opens a ColorDict lookup for a query as a non-fullscreen panel anchored at the bottom with 100
 * margins on three sides. If no activity can handle that search intent, it opens the app's market
 * page instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;

public class ColorDictLauncher {

	public static void launchSearch (Context context, String query) {

		Intent intent = new Intent("colordict.intent.action.SEARCH");
		intent.putExtra("EXTRA_QUERY", query);
		intent.putExtra("EXTRA_FULLSCREEN", false);
		intent.putExtra("EXTRA_GRAVITY", Gravity.BOTTOM);
		intent.putExtra("EXTRA_MARGIN_LEFT", 100);
		intent.putExtra("EXTRA_MARGIN_TOP", 100);
		intent.putExtra("EXTRA_MARGIN_RIGHT", 100);

		if (canResolve(context, intent)) {
			context.startActivity(intent);
		} else {
			Uri uri = Uri.parse("market://details?id=com.socialnmobile.colordict");
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	/**
	 * True when at least one activity matches under MATCH_DEFAULT_ONLY, so the search intent is
	 * started only when something can receive it.
	 */
	private static boolean canResolve (Context context, Intent intent) {
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}
}
