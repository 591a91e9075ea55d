package unnamed;

import android.telephony.PhoneStateListener;

import com.blogspot.renrelio.imtodayword.IMPlayer;

public class CallStateListener
	extends PhoneStateListener {

	final IMPlayer player;

	public void onCallStateChanged(int state, String incomingNumber) {
		// Values 0, 1 and 2 are TelephonyManager's idle, ringing and off-hook states. Idle calls
		// m(); ringing and off-hook both call n().
		if (state == 0) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).j())
                IMPlayer.getMediaPlayer(player).m();
		}
		else if (state == 1) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).j())
                IMPlayer.getMediaPlayer(player).n();
		}
		else if (state == 2) {
            if (IMPlayer.getMediaPlayer(player) != null && !IMPlayer.getMediaPlayer(player).j())
                IMPlayer.getMediaPlayer(player).n();
		}
	}

	public CallStateListener(IMPlayer player) {
        this.player = player;
	}
}
