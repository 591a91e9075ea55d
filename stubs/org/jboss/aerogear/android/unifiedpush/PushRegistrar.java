/*
 * Stand-in for the AeroGear push registrar (aerogear-android-push is not served here). There is
 * no push server: register() records the device as registered and reports success.
 */
package org.jboss.aerogear.android.unifiedpush;

import android.content.Context;

import org.jboss.aerogear.android.core.Callback;

public class PushRegistrar {
	public final String variantID;
	public boolean registered;

	PushRegistrar(String variantID) {
		this.variantID = variantID;
	}

	public void register(Context context, Callback<Void> callback) {
		registered = true;
		callback.onSuccess(null);
	}
}
