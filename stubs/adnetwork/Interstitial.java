/*
 * Stand-in for the ad network's full-screen interstitial (the ad SDK is not served here). It never
 * loads an ad, so show() shows nothing; requests are counted so that a caller can be checked.
 */
package adnetwork;

import android.content.Context;

public class Interstitial {
	public static int requests = 0;
	public final String adUnitId;

	public Interstitial(Context context, String adUnitId) {
		this.adUnitId = adUnitId;
		requests++;
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
