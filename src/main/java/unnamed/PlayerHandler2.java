/*
 * Runs the player service's playback steps as handler messages. Code 1 builds an AudioPlayer for
 * the current queue entry, runs it on a one-task executor and starts it, and on failure skips
 * ahead. Code 4 then hooks up call-state listening, reports the duration and starts code 3, which
 * reports the position once a second while the track is active. Codes 5 and 6 step the speed up or
 * down. All state lives on the IMPlayer service and is read and written through its static
 * accessors.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blogspot.renrelio.imtodayword.IMPlayer;

import java.util.concurrent.Executors;

public class PlayerHandler2
    extends Handler
{
    final IMPlayer player;

    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            // Requires the current index to lie inside the queue.
            PlaylistEntry entry = IMPlayer.getQueue(player).get(IMPlayer.getCurrentIndex(player));
            try {
                // Each track starts with the stored speed, so a speed chosen earlier carries over
                // to the next entry.
                IMPlayer.setMediaPlayer(player, new AudioPlayer(0, entry.path, IMPlayer.getSpeed(player), 0.0F));
                // On completion, PlayerCallbackImpl moves to the next entry and posts message 1
                // again, or reports a stop after the last one.
                IMPlayer.getMediaPlayer(player).setListener(new PlayerCallbackImpl(this));
                IMPlayer.setExecutor(player, Executors.newSingleThreadExecutor());
                IMPlayer.getExecutor(player).submit(IMPlayer.getMediaPlayer(player));
                // Shutdown right after submit lets the executor terminate once the player task
                // ends, which isReady checks through isTerminated.
                IMPlayer.getExecutor(player).shutdown();
                IMPlayer.getMediaPlayer(player).start();
                // Message 4 is queued after start, so its active-player check sees the new player.
                IMPlayer.getHandler(player).sendEmptyMessage(4);
            }
            catch(Exception e) {
                // If another entry follows, the failed one is skipped by advancing the index and
                // retrying with message 1; after the last entry, an error and a stop are reported
                // instead.
                if (IMPlayer.getCurrentIndex(player) + 1 < IMPlayer.getQueue(player).size()) {
                    IMPlayer.nextIndex(player);
                    IMPlayer.notifyTrackChanged(player, IMPlayer.getCurrentIndex(player));
                    IMPlayer.notifyError(player, IMPlayer.getCurrentIndex(player));
                    IMPlayer.getHandler(player).sendEmptyMessage(1);
                    break;
                }

                IMPlayer.notifyError(player, IMPlayer.getCurrentIndex(player));
                IMPlayer.notifyStopped(player);
            }
            break;

        case 3:
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished()) {
                IMPlayer.notifyProgress(player, IMPlayer.getMediaPlayer(player).getPosition());
                // Reschedules itself every 1000 ms; the ticks end once the player is gone or
                // finished.
                IMPlayer.getHandler(player).sendEmptyMessageDelayed(3, 1000L);
            }
            break;

        case 4:
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished()) {
                // A new CallStateListener is made for each started track and registered for
                // call-state events.
                IMPlayer.setPhoneListener(player, new CallStateListener(player));
                IMPlayer.setTelephonyManager(player, (TelephonyManager)player.getSystemService(Context.TELEPHONY_SERVICE));
                IMPlayer.getTelephonyManager(player).listen(IMPlayer.getPhoneListener(player), PhoneStateListener.LISTEN_CALL_STATE);
                IMPlayer.notifyDurationChanged(player, IMPlayer.getMediaPlayer(player).getDuration());
                IMPlayer.getHandler(player).sendEmptyMessageDelayed(3, 1000L);
            }
            break;

        case 5:
            if (IMPlayer.getMediaPlayer(player) != null) {
                // A speed below 2.0 grows by 0.1, so 1.0 becomes 1.1; the stored speed is
                // reapplied to the player either way.
                if (IMPlayer.getSpeed(player) < 2.0)
                    IMPlayer.setSpeed(player, (float)(IMPlayer.getSpeed(player) + 0.1));
                IMPlayer.getMediaPlayer(player).setSpeed(IMPlayer.getSpeed(player));
            }
            break;

        case 6:
            if (IMPlayer.getMediaPlayer(player) != null) {
                // A speed above 0.5 shrinks by 0.1, so 1.0 becomes 0.9.
                if (IMPlayer.getSpeed(player) > 0.5D)
                    IMPlayer.setSpeed(player, (float)(IMPlayer.getSpeed(player) - 0.1));
                IMPlayer.getMediaPlayer(player).setSpeed(IMPlayer.getSpeed(player));
            }
            break;
        }
    }

    public PlayerHandler2 (IMPlayer player) {
        this.player = player;
    }
}
