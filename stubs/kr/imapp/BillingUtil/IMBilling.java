/* Stand-in for the billing library: always unpaid. See the class comment. */
package kr.imapp.BillingUtil;

import android.app.Activity;
import android.content.Context;

import unnamed.ResultCallback;

/**
 * Stand-in for the in-app billing library (the remove-ads purchase). It always answers unpaid: no
 * code, start or setting here makes it paid; only a test may change the field below.
 */
public class IMBilling {
	public static final int UNPAID = 0;
	public static final int PAID = 1;

	private static int state = UNPAID;

	public static int getBillingState(Context context) {
		return state;
	}

	/** The purchase is answered at once with the current state. */
	public static void purchase(Activity activity, ResultCallback callback) {
		callback.onResult(state == PAID ? "paid" : "unpaid");
	}
}
