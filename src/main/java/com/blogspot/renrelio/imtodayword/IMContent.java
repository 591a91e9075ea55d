/*
 * Shows one WordItem and ties its playback controls to the player service. onCreate binds to the
 * service through PlayerConnection and posts a billing check, and onCreateView wires the web view
 * and control buttons to listener objects built with this fragment. showItem stores the word,
 * rebuilds the menu and sends handler message 7 when the player is joined, or 105 otherwise. Menu
 * actions run here, with slow work handed to a thread, TextToSpeech or DownloadManager, and the
 * static accessors expose this fragment's private state to classes in another package. onDestroy
 * undoes the binding, the callback and the speech engine.
 */
package com.blogspot.renrelio.imtodayword;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import kr.imapp.BillingUtil.IMBilling;
import kr.imapp.Translate;
import kr.imapp.Translate.Language;
import unnamed.AppUtil;
import unnamed.BillingCallback;
import unnamed.BillingCheckRunnable;
import unnamed.CopyDictionaryListener;
import unnamed.DismissDialogListener;
import unnamed.DownloadProgressRunnable;
import unnamed.FavoritesDb;
import unnamed.IconResetListener;
import unnamed.NoOpDialogListener;
import unnamed.PercentClickListener;
import unnamed.PlayButtonListener;
import unnamed.PlaybackController;
import unnamed.PlaybackSpeedListener;
import unnamed.PlayerConnection;
import unnamed.PlayerHandler;
import unnamed.RetryBillingClickListener;
import unnamed.SeekBackListener;
import unnamed.SeekForwardListener;
import unnamed.TtsInitListener;
import unnamed.WordItem;

/**
 * Word screen: the description in a WebView, the player controls joined to IMPlayer, and the
 * favourite, speak, translate, download and remove-ads actions.
 */
public class IMContent extends Fragment {

	/**
	 * Messages and runnables for this fragment go through this one handler, so onDestroy can drop
	 * them all in a single call.
	 */
	private Handler handler = new PlayerHandler(this);
	private PlaybackController playerCallback = new PlaybackController(this);
	private PlayerConnection connection = new PlayerConnection(this);
	private DownloadProgressRunnable progress = new DownloadProgressRunnable(this);
	/**
	 * Stays null until setPlayer is called; showItem and onDestroy check it before using the
	 * service.
	 */
	private IIMPlayer player;
	/**
	 * Holds what bindService returned, so onDestroy unbinds only a connection that was bound;
	 * unbinding one that was not throws IllegalArgumentException.
	 */
	private boolean bound = false;
	private WordItem item;
	private String translation;
	/**
	 * Cleared on every showItem, so a new word starts untranslated.
	 */
	private boolean translated = false;
	private WebView webView;
	private View controls;
	private ImageView playButton;
	private SeekBar seekBar;
	private TextView timeText;
	private Toast toast;
	private MenuItem actionItem;
	/**
	 * Set when the user picks remove ads; while it is false, updateBilling shows no dialog, so an
	 * unpaid result shows nothing and a paid one only hides the banner.
	 */
	private boolean action = false;
	private DownloadManager downloadManager;
	private TextToSpeech tts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		// The action is the interface's class name, and setPackage keeps the match inside this
		// app, as newer Android versions require for service intents.
		Intent intent = new Intent(IIMPlayer.class.getName()).setPackage(getActivity().getPackageName());
		// BIND_AUTO_CREATE starts the service if it is not running; bound stays false when nothing
		// matches the intent.
		bound = getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		// A purchase made earlier removes the ads.
		handler.post(new BillingCheckRunnable(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.word_content, container, false);
		webView = (WebView) v.findViewById(R.id.word_web);
		webView.setOnLongClickListener(new CopyDictionaryListener(this));
		controls = v.findViewById(R.id.word_controls);
		playButton = (ImageView) v.findViewById(R.id.word_play);
		playButton.setOnClickListener(new PlayButtonListener(this));
		seekBar = (SeekBar) v.findViewById(R.id.word_seek);
		timeText = (TextView) v.findViewById(R.id.word_time);
		v.findViewById(R.id.word_rew).setOnClickListener(new SeekBackListener(this));
		v.findViewById(R.id.word_ff).setOnClickListener(new SeekForwardListener(this));
		v.findViewById(R.id.word_slower).setOnClickListener(new PlaybackSpeedListener(this));
		v.findViewById(R.id.word_faster).setOnClickListener(new PercentClickListener(this));
		return v;
	}

	@Override
	public void onDestroy() {
		// Dropped first so no pending message or download poll touches views after the fragment is
		// gone.
		handler.removeCallbacksAndMessages(null);
		if (player != null) {
			try {
				// A RemoteException here means the service process is already gone, so there is
				// nothing left to unregister and it is ignored.
				player.unregisterCallback(playerCallback);
			} catch (RemoteException e) {
			}
		}
		if (bound) {
			getActivity().unbindService(connection);
		}
		if (tts != null) {
			// Frees the speech engine created on the first speak action.
			tts.shutdown();
		}
		super.onDestroy();
	}

	/** Shows the word; with the player joined, message 7 first matches the controls to it. */
	public void showItem(WordItem item) {
		this.item = item;
		translated = false;
		// Rebuilding the menu runs onPrepareOptionsMenu, which sets the favourite star for the new
		// word.
		getActivity().supportInvalidateOptionsMenu();
		handler.sendEmptyMessage(player != null ? 7 : 105);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.word_content, menu);
		actionItem = menu.findItem(R.id.menu_remove_ads);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem fav = menu.findItem(R.id.menu_favorite);
		if (item != null && fav != null) {
			FavoritesDb db = new FavoritesDb(getActivity());
			// Favourites are matched by url, and the database is opened and closed on each check.
			boolean on = db.isFavorite(item.url);
			db.close();
			fav.setTitle(on ? R.string.content_favorite_remove : R.string.content_favorite_add);
			fav.setIcon(on ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		// Remove ads is handled before the item check, so it works with no word shown.
		if (id == R.id.menu_remove_ads) {
			action = true;
			IMBilling.purchase(getActivity(), new BillingCallback(this));
			return true;
		}
		if (item == null) {
			return super.onOptionsItemSelected(menuItem);
		}
		if (id == R.id.menu_favorite) {
			FavoritesDb db = new FavoritesDb(getActivity());
			// Toggles by url: a stored word is removed, any other is added, and the menu is
			// rebuilt so the star follows.
			if (db.isFavorite(item.url)) {
				db.removeFavorite(item);
			} else {
				db.addFavorite(item);
			}
			db.close();
			getActivity().supportInvalidateOptionsMenu();
		} else if (id == R.id.menu_speak) {
			// The engine initialises asynchronously and calls TtsInitListener when ready, with a
			// progress shown meanwhile; later presses reuse the engine and call the listener
			// directly as if init had just succeeded.
			if (tts == null) {
				AppUtil.showProgress(getActivity(), getString(R.string.processing));
				tts = new TextToSpeech(getActivity(), new TtsInitListener(this));
			} else {
				new TtsInitListener(this).onInit(TextToSpeech.SUCCESS);
			}
		} else if (id == R.id.menu_translate) {
			// Copied into finals before the thread starts, so a word shown meanwhile does not
			// change what gets translated.
			final String text = item.desc;
			// The saved language name falls back to the first Language constant; a stored name
			// that matches no constant makes valueOf throw IllegalArgumentException.
			final Language to = Language.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity())
					.getString("language", Language.values()[0].name()));
			AppUtil.showProgress(getActivity(), getString(R.string.processing));
			// The service is reached off the main thread; message 9 shows the result.
			new Thread() {
				@Override
				public void run() {
					handler.obtainMessage(9, Translate.execute(text, to)).sendToTarget();
				}
			}.start();
		} else if (id == R.id.menu_download) {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(AppUtil.webUrl(item.url)));
			request.setDestinationUri(Uri.fromFile(new File(AppUtil.getLocalPath(item.url))));
			request.setTitle(item.title);
			// The id from enqueue is kept in the runnable, which is then posted to the handler to
			// follow that one download.
			progress.downloadId = downloadManager.enqueue(request);
			handler.post(progress);
		} else {
			return super.onOptionsItemSelected(menuItem);
		}
		return true;
	}

	/**
	 * Paid removes the banner (and, after a purchase, thanks and closes the screen). Unpaid keeps
	 * it: after a purchase (code 4) a retry is offered, and a retried check (code 5) says so.
	 */
	public static void updateBilling(IMContent content, Activity activity, int state, int code) {
		// A paid state hides the banner wrapper when this activity's layout has one.
		if (state == IMBilling.PAID) {
			View ad = activity.findViewById(R.id.adwrapper);
			if (ad != null) {
				ad.setVisibility(View.GONE);
			}
			if (content.action) {
				new AlertDialog.Builder(activity).setMessage(R.string.content_paid)
						.setPositiveButton(R.string.ok, new IconResetListener(content)).show();
			}
		} else if (content.action && code == 4) {
			// For example, a purchase attempt that ends unpaid with code 4 offers a retry and
			// leaves action set, so the retried result can still show a dialog; any other code
			// falls to the next branch, which clears action before reporting.
			new AlertDialog.Builder(activity).setMessage(R.string.content_unpaid_retry)
					.setPositiveButton(R.string.yes, new RetryBillingClickListener(content))
					.setNegativeButton(R.string.no, new DismissDialogListener(content)).show();
		} else if (content.action) {
			content.action = false;
			new AlertDialog.Builder(activity).setMessage(R.string.content_unpaid)
					.setPositiveButton(R.string.ok, new NoOpDialogListener(content)).show();
		}
	}

	public static String getTranslation(IMContent c) { return c.translation; }
	/**
	 * The setters here return the value they store, as a Java assignment does.
	 */
	public static String setTranslation(IMContent c, String text) { return c.translation = text; }
	public static boolean setTranslated(IMContent c, boolean translated) { return c.translated = translated; }
	/**
	 * Needs the view created, since seekBar is set only in onCreateView.
	 */
	public static void setSeekProgress(IMContent c, int position) { c.seekBar.setProgress(position); }
	public static WordItem setItem(IMContent c, WordItem item) { return c.item = item; }
	public static WebView getWebView(IMContent c) { return c.webView; }
	public static boolean setBound(IMContent c, boolean bound) { return c.bound = bound; }
	public static ImageView getPlayButton(IMContent c) { return c.playButton; }
	public static SeekBar getSeekBar(IMContent c) { return c.seekBar; }
	public static TextView getTimeText(IMContent c) { return c.timeText; }
	public static View getControls(IMContent c) { return c.controls; }
	public static WordItem getItem(IMContent c) { return c.item; }
	public static boolean isTranslated(IMContent c) { return c.translated; }
	public static DownloadManager getDownloadManager(IMContent c) { return c.downloadManager; }
	public static DownloadProgressRunnable getDownloadProgress(IMContent c) { return c.progress; }
	public static TextToSpeech getTts(IMContent c) { return c.tts; }

	/** The page shown in the WebView: the word's title over the given body. */
	public static String pageHtml(IMContent c, String body) {
		// Needs item to be set; the charset meta tag makes the WebView read the page as UTF-8.
		return "<html><head><meta charset=\"utf-8\"></head><body><h2>" + c.item.title + "</h2>" + body + "</body></html>";
	}

	public static IIMPlayer getPlayer(IMContent c) { return c.player; }
	public static IIMPlayer setPlayer(IMContent c, IIMPlayer player) { return c.player = player; }
	public static Handler getHandler(IMContent c) { return c.handler; }
	public static PlaybackController getPlayerCallback(IMContent c) { return c.playerCallback; }
	public static Toast getToast(IMContent c) { return c.toast; }
	public static Toast setToast(IMContent c, Toast toast) { return c.toast = toast; }
	public static MenuItem getActionItem(IMContent c) { return c.actionItem; }
	/**
	 * Always returns false, the value just stored.
	 */
	public static boolean resetAction(IMContent c) { return c.action = false; }
}
