/*
 * Main screen of the app. onCreate loads shared preferences into IMApp, checks that external
 * storage is mounted, creates the repository directory and posts MainInitRunnable with the saved
 * state to the handler, then starts loading a web page into the today view. While the screen is
 * resumed it listens for clipboard changes and sends the copied text to a dictionary search. As an
 * Observer of IMApp's current-word, content and favorites subjects, it turns each notification
 * into a WordItem and shows it in the IMContent pane or in IMContentView. Static accessors let the
 * helpers built with this activity read and set its private fields.
 */
package com.blogspot.renrelio.imtodayword;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import unnamed.AdViewHelper;
import unnamed.AppUtil;
import unnamed.ColorDictLauncher;
import unnamed.FragmentTabAdapter;
import unnamed.ItemListAdapter;
import unnamed.MainConnection;
import unnamed.MainHandler;
import unnamed.MainInitRunnable;
import unnamed.WebPageLoader;
import unnamed.WordItem;

public class IMMain extends ActionBarActivity implements ClipboardManager.OnPrimaryClipChangedListener, Observer {

	/**
	 * The handler, the service connection and the init runnable are each built with this activity,
	 * so they can reach its private state through the static accessors at the end of the class.
	 */
	private Handler handler = new MainHandler(this);
	private ServiceConnection serviceConnection = new MainConnection(this);
	private IIMPlayer player;
	/**
	 * Set through setBound. onDestroy unbinds the service only while this is true, because
	 * unbinding a connection that was never bound throws.
	 */
	private boolean bound = false;
	private ActionBar actionBar;
	private ViewPager viewPager;
	private FragmentTabAdapter pagerAdapter;
	private ItemListAdapter menuAdapter;
	/**
	 * Stays null below Honeycomb. onPause and onResume use it only after the same SDK check, and
	 * onPrimaryClipChanged runs only once the listener has been registered.
	 */
	private ClipboardManager clipboard = null;
	private MainInitRunnable initRunnable = new MainInitRunnable(this);
	private WebPageLoader pageLoader;
	private AdViewHelper adView;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return handleOptionSelected(item.getItemId());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first means the menu holds only what the superclass adds.
		menu.clear();
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The preferences are kept in the IMApp static so other classes share one instance, and
		// they are applied before IMApp.repoPath is read below.
		IMApp.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		AppUtil.applyPreferences(IMApp.preferences);
		
		//Repository 확인.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Without mounted external storage the repository cannot be created, so a message is
			// shown and the activity finishes.
			AppUtil.showMessage(IMMain.this, getString(R.string.dialog_repository_not_mounted_content));
			IMMain.this.finish();
		} else {
			// mkdirs also creates missing parent directories, and it returns false without error
			// when the directory already exists.
			File root = new File(AppUtil.getRepositoryDir(IMApp.repoPath));
			root.mkdirs();
			// The runnable receives the saved state, and posting it defers the rest of the setup
			// until onCreate has returned to the message loop.
			initRunnable.extras = savedInstanceState;
			handler.post(initRunnable);
		}
		
		//clipboard 모니터링 준비.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		
		pageLoader = new WebPageLoader(this, findViewById(R.id.today_web_contents));
		pageLoader.load(IMApp.appContext, "http://blog.example/2014/07/a-word-day-55.html");
	}

	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Removing this observer from all three subjects stops them from calling update on a
		// destroyed activity.
		IMApp.currentWordSubject.deleteObserver(this);
		IMApp.contentSubject.deleteObserver(this);
		IMApp.favoritesSubject.deleteObserver(this);
		if (bound) {
			unbindService(serviceConnection);
		}
		super.onDestroy();
	}
	
	/**
	 * The setup item and the home button both open IMSetup for a result with request code 100. Any
	 * other id returns false so that other handlers can process it.
	 */
	public boolean handleOptionSelected(int itemId) {
		switch (itemId) {
			case R.id.setup_mode:
			case android.R.id.home:
				Intent setupIntent = new Intent(this, IMSetup.class);
				startActivityForResult(setupIntent, 100);
				break;
			default:
				return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 1 from the setup screen restarts the app: this activity finishes and the
		// package's launch intent is started with FLAG_ACTIVITY_CLEAR_TOP. RESULT_OK (-1) does not
		// trigger this.
		if (100 == requestCode) {
			if (resultCode == 1) {
				finish();
				Intent listActivityIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
				listActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(listActivityIntent);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		if (intent != null) {
			// A refresh runs if either the IMApp flag or the intent's refresh extra is set. Both
			// are cleared first so that the same intent cannot trigger it again.
			if (IMApp.pendingRefresh || intent.getBooleanExtra("refresh", false)) {
				IMApp.pendingRefresh = false;
				intent.removeExtra("refresh");
				IMApp.wordRepository.notifyChanged();
			}
			// Each extra is posted to its subject and then removed, so it is handled only once.
			// update turns a String payload back into a WordItem with the JSON converter.
			String currentWord = intent.getStringExtra("current");
			if (currentWord != null) {
				IMApp.currentWordSubject.postStringChange(currentWord);
				intent.removeExtra("current");
			}
			String content = intent.getStringExtra("content");
			if (content != null) {
				IMApp.contentSubject.postStringChange(content);
				intent.removeExtra("content");
			}
		}
	    super.onNewIntent(intent);
	}
	
	protected void onPause() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	// This pairs with the registration in onResume, so copies trigger searches only while
	    	// this screen is in the foreground.
	    	clipboard.removePrimaryClipChangedListener(this);
	    }
		super.onPause();
	}
	
	@Override
	public void onPrimaryClipChanged() {
		// The clip must be non-null and hold at least one item. Only the first item's text is
		// used, and an item without text is ignored.
		if (clipboard.getPrimaryClip() != null && clipboard.getPrimaryClip().getItemCount() > 0) {
			CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
			if (text != null) {
				ColorDictLauncher.launchSearch(this, text.toString());
			}
		}
	}
	
	@Override
	protected void onResume() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	clipboard.addPrimaryClipChangedListener(this);
	    }
		super.onResume();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// On a configuration change the ad view is detached, its wrapper's height is reset to
		// WRAP_CONTENT and a new helper is attached to the same wrapper. Nothing happens when no
		// ad view was set.
		if (adView != null) {
			LinearLayout placeholder = (LinearLayout)findViewById(R.id.adwrapper);
			adView.detach(placeholder);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) placeholder.getLayoutParams();
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			placeholder.setLayoutParams(lp);
			adView = new AdViewHelper().attach(IMMain.this, R.id.adwrapper, "ca-app-pub-0000000000000000/0000000000");
		}
	}
	
	public void onBackPressed() {
		adView.showInterstitial(this, "ca-app-pub-0000000000000000/0000000000");
		super.onBackPressed();
	}

	@Override
	public void update(Observable observable, Object data) {
		// All three subjects share this callback and are told apart by identity. A payload arrives
		// either as a WordItem or as its JSON String; any other type fails the String cast.
		if (observable == IMApp.currentWordSubject) {
			WordItem item;
			if (data instanceof WordItem) {
				item = (WordItem) data;
			} else {
				item = IMApp.jsonConverter.fromJson((String) data, WordItem.class);
			}
			final IMContent content = (IMContent) getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
			// Without the pane, or when it is not in the layout, the word opens in IMContentView, serialized
			// under "current".
			if (content == null || !content.isInLayout()) {
				Intent intent = new Intent(this, IMContentView.class);
				intent.putExtra("current", IMApp.jsonConverter.toJson(item));
				startActivity(intent);
			} else {
				content.showItem(item);
			}
		} else if (observable == IMApp.contentSubject) {
			// Content changes are shown only while navigation index 0 is selected and the pane is
			// in the layout. Otherwise they are dropped, whereas current-word changes fall back to
			// a new activity.
			if (getSupportActionBar().getSelectedNavigationIndex() == 0) {
				WordItem item;
				if (data instanceof WordItem) {
					item = (WordItem) data;
				} else {
					item = IMApp.jsonConverter.fromJson((String) data, WordItem.class);
				}
				final IMContent content = (IMContent) getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
				if (content != null && content.isInLayout()) {
					content.showItem(item);
				}
			}
		} else if (observable == IMApp.favoritesSubject) {
			// Favorites follow the same rule for navigation index 1.
			if (getSupportActionBar().getSelectedNavigationIndex() == 1) {
				WordItem item;
				if (data instanceof WordItem) {
					item = (WordItem) data;
				} else {
					item = IMApp.jsonConverter.fromJson((String) data, WordItem.class);
				}
				final IMContent content = (IMContent) getSupportFragmentManager().findFragmentById(R.id.exhibition_contents);
				if (content != null && content.isInLayout()) {
					content.showItem(item);
				}
			}
		}
	}

	/**
	 * Static accessors for the helper classes; each setter returns the value it stored.
	 */
	public static ViewPager getViewPager(IMMain act) { return act.viewPager;}
	public static ViewPager setViewPager(IMMain act, ViewPager viewPager) { act.viewPager = viewPager; return viewPager;}
	public static ActionBar setActionBar(IMMain act, ActionBar actionBar) {act.actionBar = actionBar; return actionBar;}
	public static IIMPlayer setPlayer(IMMain act, IIMPlayer player) { act.player = player; return player;}
	public static AdViewHelper setAdView(IMMain act, AdViewHelper adView) { act.adView = adView; return adView;}
	public static ItemListAdapter setMenuAdapter(IMMain act, ItemListAdapter adapter) {act.menuAdapter = adapter; return adapter;}
	public static FragmentTabAdapter setPagerAdapter(IMMain act, FragmentTabAdapter adapter) { act.pagerAdapter = adapter; return adapter;}
	public static boolean setBound(IMMain act, boolean bound) { act.bound = bound; return bound;}
	
	public static IIMPlayer getPlayer(IMMain act) { return act.player;}
	public static FragmentTabAdapter getPagerAdapter(IMMain act) { return act.pagerAdapter;}
	public static ItemListAdapter getMenuAdapter(IMMain act) { return act.menuAdapter;}
	public static ActionBar getActionBar(IMMain act) { return act.actionBar;}
	public static Handler getHandler(IMMain act) {
		return act.handler;
	}

	public static ServiceConnection getServiceConnection(IMMain act) { return act.serviceConnection;}

	enum Tags {
		translate,
		refresh,
		settings
	}
}
