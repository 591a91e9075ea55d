/*
 * Keeps the player's audio in step with phone calls: it pauses the shared media player when a call
 * rings or is answered, and resumes it when the line goes idle. PlayerHandler2 creates and
 * registers one of these for each started track, and PlaybackController2.togglePause turns the
 * listening on and off.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blogspot.renrelio.imtodayword.IMPlayer;

public class CallStateListener
	extends PhoneStateListener {

	/**
	 * Player service whose media player is read on each call-state change through IMPlayer's
	 * static accessors.
	 */
	final IMPlayer player;

	public void onCallStateChanged(int state, String incomingNumber) {
		// Idle resumes; ringing and off-hook both pause.
		if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Resumes only a player that exists and has not finished, so an idle event after the
            // track ended does not restart it.
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished())
                IMPlayer.getMediaPlayer(player).start();
		}
		else if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished())
                IMPlayer.getMediaPlayer(player).pause();
		}
		else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).isFinished())
                IMPlayer.getMediaPlayer(player).pause();
		}
	}

	public CallStateListener(IMPlayer player) {
        this.player = player;
	}
}
