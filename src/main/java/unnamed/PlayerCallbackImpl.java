package unnamed;

import com.blogspot.renrelio.imtodayword.IMPlayer;

/**
 * When the file ends, moves to the next queue entry, or reports a stop after the last one.
 */
class PlayerCallbackImpl implements AudioPlayerListener {
    final PlayerHandler2 handler;

    PlayerCallbackImpl(PlayerHandler2 handler) {
        this.handler = handler;
    }

	public void onFinished(int duration) {
        // With 3 entries, indices 0 and 1 advance to the next entry. At index 2 playback stops.
        if (IMPlayer.getCurrentIndex(handler.player) + 1 < IMPlayer.getQueue(handler.player).size()) {
            IMPlayer.nextIndex(handler.player);
            IMPlayer.notifyTrackChanged(handler.player, IMPlayer.getCurrentIndex(handler.player));
			IMPlayer.getHandler(handler.player).sendEmptyMessage(1);
		}
		else {
			IMPlayer.notifyStopped(handler.player);
		}
	}

	public void a(int i, double d, long l) {
	}

	public void a(String url) {
	}
}
