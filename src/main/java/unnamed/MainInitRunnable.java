/*
 * Sets up the main activity: it subscribes the activity to the app's content, current-word and
 * favorites subjects, then stores the pager, action bar and an attached ad view in IMMain. When no
 * extras were supplied it configures and registers push notifications. Last, it starts the player
 * service and binds to it, recording whether binding succeeded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.blogspot.renrelio.imtodayword.IIMPlayer;
import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMMain;

import java.net.URI;
import java.net.URISyntaxException;

import org.jboss.aerogear.android.core.Callback;
import org.jboss.aerogear.android.unifiedpush.RegistrarManager;
import org.jboss.aerogear.android.unifiedpush.gcm.AeroGearGCMPushConfiguration;

public class MainInitRunnable implements Runnable {

    /**
     * Set by the caller before run; null is what lets push registration run.
     */
    public Bundle extras;
    final IMMain activity;

    public void run() {
        IMApp.contentSubject.addObserver(activity);
        IMApp.currentWordSubject.addObserver(activity);
        IMApp.favoritesSubject.addObserver(activity);
        IMMain.setViewPager(activity, (ViewPager)activity.findViewById(R.id.pager));
        // Keeps one page on each side of the current one alive in the pager.
        IMMain.getViewPager(activity).setOffscreenPageLimit(1);
        IMMain.setActionBar(activity, activity.getSupportActionBar());
        IMMain.setAdView(activity, new AdViewHelper().attach(activity, R.id.adwrapper, "YOUR_MAIN_AD_UNIT_ID"));

        if (extras == null) {
		    try {
			    // Registers the push configuration under the name "aeropush", which getRegistrar
			    // below looks up, so this must run first.
			    RegistrarManager.config("aeropush", AeroGearGCMPushConfiguration.class).setPushServerURI(
				    new URI("https://push-server.example/ag-push/")).setSenderIds(
				    new String[] {
					    "YOUR_GCM_SENDER_ID"
				    }).setVariantID("YOUR_VARIANT_ID").setSecret("YOUR_VARIANT_SECRET").asRegistrar();
		    } catch (URISyntaxException e) {
		    }
		    RegistrarManager.getRegistrar("aeropush").register(activity.getApplicationContext(), new Callback<Void>() {
			    // Both outcomes are ignored.
			    @Override
			    public void onFailure(Exception e) {
			    }

			    @Override
			    public void onSuccess(Void data) {
			    }
		    });
	    }

        // Starting the service as well as binding keeps it alive after the activity unbinds, which
        // a bind-only service would not survive.
        Intent serviceIntent = new Intent(IIMPlayer.class.getName()).setPackage(activity.getPackageName());
        activity.startService(serviceIntent);
        // BIND_AUTO_CREATE creates the service if needed; bindService's boolean result is stored
        // as the activity's bound flag.
        IMMain.setBound(activity, activity.bindService(new Intent(IIMPlayer.class.getName()).setPackage(activity.getPackageName()), IMMain.getServiceConnection(activity), Context.BIND_AUTO_CREATE));
    }

    public MainInitRunnable(IMMain activity) {
        this.activity = activity;
    }
}
