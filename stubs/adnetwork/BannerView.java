/*
 * Stand-in for the ad network's banner view (the ad SDK is not served here). It shows a plain
 * visible box with the word "Ad" in place of an ad, and loads nothing.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerView extends TextView {
	public final String adUnitId;

	public BannerView(Context context, String adUnitId) {
		super(context);
		this.adUnitId = adUnitId;
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x60, 0x7d, 0x8b));
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	/** Releases the banner; the stand-in holds nothing. */
	public void destroy() {
	}
}
