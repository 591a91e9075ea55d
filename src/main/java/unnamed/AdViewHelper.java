package unnamed;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.BannerView;
import adnetwork.Interstitial;

/**
 * Puts the ad network's banner into a wrapper view, and asks for its interstitial.
 */
public class AdViewHelper {
	private BannerView banner;

	/**
	 * The banner is added to the LinearLayout with the given id.
	 */
	public AdViewHelper attach(Activity activity, int wrapperId, String adUnitId) {
		banner = new BannerView(activity, adUnitId);
		((LinearLayout) activity.findViewById(wrapperId)).addView(banner);
		return this;
	}

	public void detach(LinearLayout wrapper) {
		wrapper.removeView(banner);
	}

	public void destroy() {
		if (banner != null) {
			banner.destroy();
		}
	}

	/**
	 * Shows the interstitial once it has loaded.
	 */
	public void showInterstitial(Activity activity, String adUnitId) {
		Interstitial interstitial = new Interstitial(activity, adUnitId);
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
}
