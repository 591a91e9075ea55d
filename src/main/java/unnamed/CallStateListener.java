package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.blogspot.renrelio.imtodayword.IMPlayer;

public class CallStateListener
	extends PhoneStateListener {

	final IMPlayer player;

	public void onCallStateChanged(int state, String incomingNumber) {
		// Idle calls m(); ringing and off-hook both call n().
		if (state == TelephonyManager.CALL_STATE_IDLE) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).j())
                IMPlayer.getMediaPlayer(player).m();
		}
		else if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).j())
                IMPlayer.getMediaPlayer(player).n();
		}
		else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).j())
                IMPlayer.getMediaPlayer(player).n();
		}
	}

	public CallStateListener(IMPlayer player) {
        this.player = player;
	}
}
