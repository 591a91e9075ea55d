package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows a web page in a WebView of the activity.
 */
public class WebPageLoader {
	final Activity activity;
	final WebView webView;

	public WebPageLoader(Activity activity, View webView) {
		this.activity = activity;
		this.webView = (WebView) webView;
	}

	public void load(Context context, String url) {
		webView.loadUrl(url);
	}
}
