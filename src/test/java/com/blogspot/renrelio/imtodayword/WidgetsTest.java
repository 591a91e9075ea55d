package com.blogspot.renrelio.imtodayword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.WebStandIn;
import unnamed.WordItem;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	private static final String LATEST = "zealous means filled with eager and ardent interest.";
	private Application app;
	private AppWidgetManager manager;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		// The host's part: the widget service hands a provider's update (by ComponentName) to that
		// provider's widgets. Robolectric's AppWidgetManager has no service and drops it.
		Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
		// Any method other than updateAppWidgetProvider gets null back, which is only valid for
		// void or object results; a primitive result would throw NullPointerException.
		ReflectionHelpers.setField(manager, "mService", Proxy.newProxyInstance(service.getClassLoader(),
				new Class<?>[] {service}, (proxy, method, args) -> {
					if (method.getName().equals("updateAppWidgetProvider")) {
						// All ids of that provider class receive the views, so each theme updates
						// only its own widgets.
						manager.updateAppWidget(manager.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
					}
					return null;
				}));
	}

	@After
	public void stopWeb() {
		WebStandIn.stop();
	}

	private View view(int id, int viewId) {
		return shadowOf(manager).getViewFor(id).findViewById(viewId);
	}

	private String text(int id) {
		return ((TextView) view(id, R.id.breaking_news)).getText().toString();
	}

	/**
	 * Up to 1000 rounds of a 10 ms sleep plus a looper idle, about 10 s, ending early once done
	 * holds; the final assert fails the test on timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void eachThemeFetchesAndShowsTheLatestWordAndItsTapOpensIt() throws Exception {
		WebStandIn.start();
		Class<?>[] themes = {IMWidgetBlue.class, IMWidgetGray.class, IMWidgetLight.class, IMWidgetTrans.class};
		int[] layouts = {R.layout.imtoday_widget_news_blue, R.layout.imtoday_widget_news_gray,
				R.layout.imtoday_widget_news_light, R.layout.imtoday_widget_news_trans};
		int[] ids = new int[4];
		for (int i = 0; i < 4; i++) {
			@SuppressWarnings("unchecked")
			Class<? extends AppWidgetProvider> theme = (Class<? extends AppWidgetProvider>) themes[i];
			ids[i] = shadowOf(manager).createWidget(theme, layouts[i]);
			// Checked before the looper is idled, so this is the placeholder shown while the fetch
			// is still running.
			assertEquals(app.getString(R.string.caching_now), text(ids[i]));
			assertEquals(View.VISIBLE, view(ids[i], R.id.loading).getVisibility());
		}
		waitFor(() -> LATEST.equals(text(ids[0])) && LATEST.equals(text(ids[1]))
				&& LATEST.equals(text(ids[2])) && LATEST.equals(text(ids[3])));
		assertEquals(View.GONE, view(ids[0], R.id.loading).getVisibility());

		view(ids[0], R.id.breaking_news).performClick();
		// Null if the click started no activity, which would fail the next line with
		// NullPointerException.
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(IMMain.class.getName(), tap.getComponent().getClassName());
		assertEquals("zealous", IMApp.jsonConverter.fromJson(tap.getStringExtra("current"), WordItem.class).title);

		// With the server gone, the refresh button's fetch fails.
		WebStandIn.stop();
		view(ids[1], R.id.refresh).performClick();
		String error = app.getString(R.string.can_not_open_internet_connection);
		waitFor(() -> error.equals(text(ids[1])));
	}

	@Test
	public void aCachedWordShowsWithoutFetching() throws Exception {
		WordItem cached = new WordItem();
		cached.title = "abate";
		cached.desc = "<p>abate</p><p>abate means to reduce.</p>";
		WebStandIn.start();
		int id = shadowOf(manager).createWidget(IMWidgetLight.class, R.layout.imtoday_widget_news_light);
		// Waiting for the creation fetch and delivering its posts keeps its result from
		// overwriting the cached text later.
		IMWidget.feedThread.join();
		shadowOf(Looper.getMainLooper()).idle();
		Thread fetch = IMWidget.feedThread;

		IMWidget widget = (IMWidget) shadowOf(manager).getAppWidgetProviderFor(id);
		// Shown as it is kept, without a fetch.
		app.getSharedPreferences("CurrentWordData", Activity.MODE_PRIVATE).edit()
				.putString("desc0", IMApp.jsonConverter.toJson(cached)).commit();
		widget.refresh(widget.actionShowCached, null);
		assertEquals("abate means to reduce.", text(id));
		// The same thread object means refresh started no new fetch.
		assertSame(fetch, IMWidget.feedThread);
	}
}
