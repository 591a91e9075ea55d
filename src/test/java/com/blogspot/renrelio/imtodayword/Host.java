package com.blogspot.renrelio.imtodayword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.WebStandIn;

/**
 * The host's part that Android does and Robolectric does not: external storage mounted, and the
 * player service created when it is bound. The web stand-in serves every fetch.
 */
public class Host {

	public static IMPlayer prepare() {
		WebStandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		IMPlayer service = Robolectric.setupService(IMPlayer.class);
		Intent bind = new Intent(IIMPlayer.class.getName()).setPackage(app.getPackageName());
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, IMPlayer.class), service.onBind(bind));
		return service;
	}
}
