/*
 * Bound service that plays a queue of PlaylistEntry items. onBind returns a PlaybackController2
 * binder only for intents whose action is the IIMPlayer interface name. Clients register
 * IIMPlayerCallback objects in callbacks, and the private notify methods broadcast stop, track,
 * duration, progress and error events to every live client. The queue, current index, speed,
 * status and seek position are exposed through static accessors to the helpers built with this
 * service, the binder and PlayerHandler2. onDestroy removes pending handler messages, cancels the
 * notification, kills the callback list and releases the media player.
 */
package com.blogspot.renrelio.imtodayword;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import unnamed.AudioPlayer;
import unnamed.CallStateListener;
import unnamed.IIMPlayerStub;
import unnamed.PlaybackController2;
import unnamed.PlayerHandler2;
import unnamed.PlaylistEntry;

public class IMPlayer extends Service {

	
	private IIMPlayerStub binder = new PlaybackController2(this);
	/**
	 * RemoteCallbackList holds the remote client callbacks and drops any whose process has died.
	 * The field is public, so code outside this class can register and unregister clients.
	 */
	public final RemoteCallbackList<IIMPlayerCallback> callbacks = new RemoteCallbackList<IIMPlayerCallback>();
	private ArrayList<PlaylistEntry> queue = new ArrayList<PlaylistEntry>();
	private int currentIndex = 0;
	private float speed = 1.0f;
	private TelephonyManager telephonyManager;
	private CallStateListener phoneListener;
	private AudioPlayer mediaPlayer;
	private int status;
	private int seekPosition;
	private NotificationManager notificationManager;
	private Handler handler = new PlayerHandler2(this);
	private ExecutorService executor;
	
	/**
	 * Any other action gets null, and a null binder means the client's onServiceConnected is not
	 * called for that bind.
	 */
	public IBinder onBind(Intent intent) {
		if (IIMPlayer.class.getName().equals(intent.getAction())) {
			return binder;
		}
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	@Override
	public void onDestroy() {
		// Messages with what 3 are removed so that no scheduled handler work runs after teardown.
		// The notification id is the same one that notifyStopped cancels.
		handler.removeMessages(3);
		notificationManager.cancel(7105231);
		// kill unregisters every callback and disables the list, so any later register call fails.
		callbacks.kill();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_NOT_STICKY means the system does not recreate the service after its process is
		// killed unless it is started or bound again.
		return Service.START_NOT_STICKY;
	}
	
	/**
	 * Stopping cancels the notification and stops listening to call state before clients are told.
	 * While telephonyManager has not been set, the unlisten step is skipped.
	 */
	private void notifyStopped() {
		notificationManager.cancel(7105231);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		// Broadcast to all clients.
		final int N = callbacks.beginBroadcast();
		for (int i=0; i<N; i++) {
			try {
				callbacks.getBroadcastItem(i).onCompletion();
			} catch (RemoteException e) {
				// The RemoteCallbackList will take care of removing
				// the dead object for us.
			}
		}
		callbacks.finishBroadcast();
	}
	
	private void notifyTrackChanged(int index) {
		// Same broadcast pattern as notifyStopped, carrying the new track index.
		final int N = callbacks.beginBroadcast();
		for (int i=0; i<N; i++) {
			try {
				callbacks.getBroadcastItem(i).onTrackChanged(index);
			} catch (RemoteException e) {
				// The RemoteCallbackList will take care of removing
				// the dead object for us.
			}
		}
		callbacks.finishBroadcast();
	}

	private void notifyDurationChanged(int duration) {
		// Same broadcast pattern, carrying the new duration.
		final int N = callbacks.beginBroadcast();
		for (int i=0; i<N; i++) {
			try {
				callbacks.getBroadcastItem(i).onDurationChanged(duration);
			} catch (RemoteException e) {
				// The RemoteCallbackList will take care of removing
				// the dead object for us.
			}
		}
		callbacks.finishBroadcast();
	}
	
	private void notifyProgress(int position) {
		// Same broadcast pattern, carrying the playback position.
		final int N = callbacks.beginBroadcast();
		for (int i=0; i<N; i++) {
			try {
				callbacks.getBroadcastItem(i).onProgressChanged(position);
			} catch (RemoteException e) {
				// The RemoteCallbackList will take care of removing
				// the dead object for us.
			}
		}
		callbacks.finishBroadcast();
	}
	
	private void notifyError(int index) {
		// Same broadcast pattern, carrying the index passed in for the failed entry.
		final int N = callbacks.beginBroadcast();
		for (int i=0; i<N; i++) {
			try {
				callbacks.getBroadcastItem(i).onError(index);
			} catch (RemoteException e) {
				// The RemoteCallbackList will take care of removing
				// the dead object for us.
			}
		}
		callbacks.finishBroadcast();
	}

	/**
	 * Static accessors for the collaborating classes; each setter returns the value it stored.
	 */
	public static float setSpeed(IMPlayer player, float speed) { player.speed = speed; return speed;}
	public static int setStatus(IMPlayer player, int status) { player.status = status; return status;}
	public static TelephonyManager setTelephonyManager(IMPlayer player, TelephonyManager telephonyManager) { player.telephonyManager = telephonyManager; return telephonyManager;}
	public static AudioPlayer setMediaPlayer(IMPlayer player, AudioPlayer mediaPlayer) { player.mediaPlayer = mediaPlayer; return mediaPlayer;}
	/**
	 * Returns the live list rather than a copy, so callers change the queue directly.
	 */
	public static ArrayList<PlaylistEntry> getQueue(IMPlayer player) { return player.queue;}
	public static ExecutorService setExecutor(IMPlayer player, ExecutorService executor) { player.executor = executor; return executor;}
	public static CallStateListener setPhoneListener(IMPlayer player, CallStateListener phoneListener) { player.phoneListener = phoneListener; return phoneListener;}
	public static int setCurrentIndex(IMPlayer player, int currentIndex) { player.currentIndex = currentIndex; return currentIndex;}
	public static AudioPlayer getMediaPlayer(IMPlayer player) { return player.mediaPlayer;}
	public static int getStatus(IMPlayer player) { return player.status;}
	public static void notifyError(IMPlayer player, int index) { player.notifyError(index);}
	public static NotificationManager getNotificationManager(IMPlayer player) { return player.notificationManager;}
	public static void notifyProgress(IMPlayer player, int position) { player.notifyProgress(position);}
	public static Handler getHandler(IMPlayer player) { return player.handler;}
	public static void notifyTrackChanged(IMPlayer player, int index) { player.notifyTrackChanged(index);}
	public static void notifyStopped(IMPlayer player) { player.notifyStopped();}
	public static void notifyDurationChanged(IMPlayer player, int duration) { player.notifyDurationChanged(duration);}
	public static ExecutorService getExecutor(IMPlayer player) { return player.executor;}
	public static TelephonyManager getTelephonyManager(IMPlayer player) { return player.telephonyManager;}
	public static CallStateListener getPhoneListener(IMPlayer player) { return player.phoneListener;}
	public static int getCurrentIndex(IMPlayer player) { return player.currentIndex;}
	public static float getSpeed(IMPlayer player) { return player.speed;}
	/**
	 * Post-increment: returns the status from before one is added.
	 */
	public static int incrementStatus(IMPlayer player) { return player.status++;}
	/** Moves to the next queue entry. */
	public static int nextIndex(IMPlayer player) { return player.currentIndex++;}
	public static int setSeekPosition(IMPlayer player, int seekPosition) { player.seekPosition = seekPosition; return seekPosition;}
	public static int getSeekPosition(IMPlayer player) { return player.seekPosition;}

}
