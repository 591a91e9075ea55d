package com.blogspot.renrelio.imtodayword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.WebStandIn;
import unnamed.ListItem;

/**
 * The start (README): launches the manifest's launcher activity as Android would, with the web
 * stand-in serving, prints the texts on the screen and saves it as target/start.png.
 * Not a test: surefire runs it only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("web stand-in: " + WebStandIn.start());
		Host.prepare();
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, in which case the next line throws
		// NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		// 50 rounds of 200 ms give 10 s of looper time, while the 20 ms real sleeps (1 s in all)
		// let background threads post their results.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
			Thread.sleep(20);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("screen: " + type.getSimpleName());
		print(root, "");
		// The qualifiers give 360x640 dp at mdpi, so the bitmap is 360x640 pixels; a zero size
		// here would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/start.png");
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("picture: " + out.getAbsolutePath());
		WebStandIn.stop();
	}

	/**
	 * Depth-first, with two more spaces of indent a level; a view that is not shown returns before
	 * its children, so a hidden subtree prints nothing.
	 */
	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		// Adapter entries are printed for other adapter views; a ListView is left to the recursion
		// below, which reaches the rows it has laid out as children.
		if (view instanceof AdapterView && !(view instanceof android.widget.ListView)) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				System.out.println(indent + "list entry: " + (item instanceof ListItem ? ((ListItem) item).title : item));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
