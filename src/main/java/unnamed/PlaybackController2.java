/*
 * Implements the player service's remote interface on top of the state IMPlayer exposes: a queue
 * of PlaylistEntry items, a current index, one media player, a speed and a notification manager.
 * Calls that change playback either act on the media player directly or post message codes to the
 * player's handler, which PlayerHandler2 interprets: 1 starts the current entry, and 5 and 6 step
 * the speed. Many checks treat the player as active only when it exists and has not finished.
 * Callbacks are registered on the service's callback list.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.telephony.PhoneStateListener;

import com.blogspot.renrelio.imtodayword.IIMPlayerCallback;
import com.blogspot.renrelio.imtodayword.IMMain;
import com.blogspot.renrelio.imtodayword.IMPlayer;

import java.util.Iterator;

public class PlaybackController2
    extends IIMPlayerStub {

    final IMPlayer player;

	public boolean isStarted() {
        // Counts as started only when a media player exists and has not finished.
        return IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished();
	}

	public void play() {
        // Starts only when there is no media player or the player has finished, and the queue is
        // non-empty. The current index must lie inside the queue.
        if ((IMPlayer.getMediaPlayer(player) == null || IMPlayer.getMediaPlayer(player).isFinished()) && IMPlayer.getQueue(player).size() > 0) {
			IMPlayer.setStatus(player, 0);
			// The current index must already point into the queue; its entry's word travels in the
			// notification.
			PlaylistEntry entry = IMPlayer.getQueue(player).get(IMPlayer.getCurrentIndex(player));

			Intent notificationIntent = new Intent(player, IMMain.class);
			notificationIntent.putExtra("current", entry.word);
			notificationIntent.putExtra("dummy", Math.random());
			// Request code 0 with FLAG_UPDATE_CURRENT means every play reuses one pending intent
			// and replaces its extras, so tapping opens IMMain with the latest word.
			PendingIntent contentIntent = PendingIntent.getActivity(player, 0, notificationIntent,	PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Notification.Builder builder = new Notification.Builder(player).setSmallIcon(android.R.drawable.ic_media_play)
					.setWhen(System.currentTimeMillis()).setContentTitle(player.getString(R.string.app_name))
					.setContentText(player.getString(R.string.notification_playing)).setContentIntent(contentIntent);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// From Android 8 a notification is shown only in a channel.
				IMPlayer.getNotificationManager(player).createNotificationChannel(new NotificationChannel("player", player.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
				builder.setChannelId("player");
			}
			Notification notification = builder.build();
			// stop cancels this same notification id.
			IMPlayer.getNotificationManager(player).notify(7105231, notification);
			// The notification appears before playback starts; message 1 makes PlayerHandler2
			// build and start the audio player for the current entry.
			IMPlayer.getHandler(player).sendEmptyMessage(1);
		}
	}

	public float increaseSpeed() {
        IMPlayer.getHandler(player).sendEmptyMessage(5);
		// Returns the stored speed at return time; the change itself happens when message 5 is
		// handled.
		return IMPlayer.getSpeed(player);
	}

	public boolean isReady() {
        // True when no executor has been created yet, while a player is active, or once the
        // shut-down executor has finished running the player task.
        return IMPlayer.getExecutor(player) == null || (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished()) || IMPlayer.getExecutor(player).isTerminated();
	}

	public void unregisterCallback(IIMPlayerCallback pcb) {
		if (pcb != null)
            player.callbacks.unregister(pcb);
	}

	public int getDuration() {
        // In milliseconds. Returns 0 when there is no active player.
        return IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished() ? IMPlayer.getMediaPlayer(player).getDuration() : 0;
	}

	public String getCurrentWord() {
        // Returns null on an empty queue or an index past the end; for example, two entries with
        // index 2 gives null.
        return IMPlayer.getCurrentIndex(player) < IMPlayer.getQueue(player).size() ? IMPlayer.getQueue(player).get(IMPlayer.getCurrentIndex(player)).word : null;
	}

	public float decreaseSpeed() {
        // As with increaseSpeed, message 6 does the change and the returned value is what is
        // stored now.
        IMPlayer.getHandler(player).sendEmptyMessage(6);
		return IMPlayer.getSpeed(player);
	}

	public void seekTo(int position) {
		if (IMPlayer.getMediaPlayer(player) != null) {
            // In milliseconds, like getPosition.
            IMPlayer.setSeekPosition(player, position);
            IMPlayer.getMediaPlayer(player).seekTo(IMPlayer.getSeekPosition(player));
		}
	}

	public void reset() {
        // Unlike stop, this also stops a finished player, and it leaves the notification, queued
        // handler messages and the current index as they are.
        IMPlayer.getQueue(player).clear();
        if (IMPlayer.getMediaPlayer(player) != null) {
            IMPlayer.getMediaPlayer(player).stop();
            IMPlayer.setMediaPlayer(player, null);
        }
		try {
			// Blocks the calling thread for 2000 ms before returning.
			Thread.sleep(2000);
		}
		catch(InterruptedException ie) {}
	}

    public void registerCallback(IIMPlayerCallback pcb) {
        if (pcb != null)
            player.callbacks.register(pcb);
    }

	public boolean isPaused() {
        return IMPlayer.getMediaPlayer(player) != null && IMPlayer.getMediaPlayer(player).isPaused();
	}

	/**
	 * Returns true whenever a media player exists. Call listening is turned on when the player was
	 * paused and turned off otherwise.
	 */
	public boolean togglePause() {
		// Resuming turns call listening back on; pausing turns it off first, because
		// CallStateListener would otherwise restart a player the user paused once a call ends.
		if (IMPlayer.getMediaPlayer(player) != null) {
			if (IMPlayer.getMediaPlayer(player).isPaused()) {
				IMPlayer.getMediaPlayer(player).start();
				if (IMPlayer.getTelephonyManager(player) != null)
					IMPlayer.getTelephonyManager(player).listen(IMPlayer.getPhoneListener(player), PhoneStateListener.LISTEN_CALL_STATE);
				return true;
			}
			else if (!IMPlayer.getMediaPlayer(player).isPaused()) {
				if (IMPlayer.getTelephonyManager(player) != null)
					IMPlayer.getTelephonyManager(player).listen(IMPlayer.getPhoneListener(player), PhoneStateListener.LISTEN_NONE);
				IMPlayer.getMediaPlayer(player).pause();
				return true;
			}
		}
		return false;
	}

	/**
	 * No duplicate check is made, so the same word can be queued twice.
	 */
	public void addToQueue(String path, String word) {
		PlaylistEntry playlistentry = new PlaylistEntry(player);
		playlistentry.path = path;
		playlistentry.word = word;
        // Appended at the end, so the current index and earlier entries are unaffected.
        IMPlayer.getQueue(player).add(playlistentry);
	}

	public void stop() {
        if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished()) {
            IMPlayer.getMediaPlayer(player).stop();
            IMPlayer.setMediaPlayer(player, null);
			// Removes the notification posted by play.
			IMPlayer.getNotificationManager(player).cancel(7105231);
            // Drops a queued message 1 so a pending start does not create a new player after
            // stopping.
            IMPlayer.getHandler(player).removeMessages(1);
            IMPlayer.notifyStopped(player);
		}
	}

	public int getCurrentIndex() {
        return IMPlayer.getCurrentIndex(player);
	}

	public int getPosition() {
        // In milliseconds, like getDuration.
        return IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished() ? IMPlayer.getMediaPlayer(player).getPosition() : 0;
	}

	public void removeFromQueue(String word) {
		PlaylistEntry entry;
        Iterator<PlaylistEntry> iter;
        // Only the first entry whose word matches is removed, and the loop ends right after. Later
        // entries shift down while the current index stays, so with queue a, b, c at index 1,
        // removing a leaves index 1 on c.
        for (iter = IMPlayer.getQueue(player).iterator(); iter.hasNext(); ) {
			entry = iter.next();
			if (entry.word.equals(word)) {
                IMPlayer.getQueue(player).remove(entry);
				break;
			}
		}
	}

    public PlaybackController2 (IMPlayer player) {
        this.player = player;
    }
}
