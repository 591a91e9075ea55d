package unnamed;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

/**
 * Plays one audio file through MediaPlayer at a given speed. The file is opened on construction
 * and start() starts it; the end is reported to the listener, a stop is not. run() keeps the executor
 * busy until then.
 */
public class AudioPlayer implements Runnable, MediaPlayer.OnCompletionListener {
	private final MediaPlayer player = new MediaPlayer();
	private final float pitch;
	private float speed;
	private AudioPlayerListener listener;
	private boolean paused = true;
	private boolean finished;

	/**
	 * start: where to begin, in ms; pitch: the change from the normal pitch (0 keeps it).
	 */
	public AudioPlayer(int start, String path, float speed, float pitch) throws IOException {
		this.speed = speed;
		this.pitch = pitch;
		player.setDataSource(path);
		player.setOnCompletionListener(this);
		player.prepare();
		player.seekTo(start);
	}

	public void setListener(AudioPlayerListener listener) {
		this.listener = listener;
	}

	/** Holds the executor until the file ends or is stopped. */
	public synchronized void run() {
		while (!finished) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Runs on the thread that made the player, like every other report of the service. */
	public void onCompletion(MediaPlayer mp) {
		synchronized (this) {
			paused = finished = true;
			notifyAll();
		}
		if (listener != null) {
			listener.onFinished(getDuration());
		}
	}

	/** Ended or stopped. */
	public synchronized boolean isFinished() {
		return finished;
	}

	public synchronized boolean isPaused() {
		return paused;
	}

	/** Starts or resumes. */
	public synchronized void start() {
		if (!finished) {
			player.start();
			paused = false;
			applySpeed();
		}
	}

	public synchronized void pause() {
		if (!finished) {
			player.pause();
			paused = true;
		}
	}

	public synchronized void stop() {
		if (!finished) {
			player.stop();
		}
		release();
	}

	public synchronized void release() {
		finished = true;
		notifyAll();
		player.release();
	}

	public int getDuration() {
		return player.getDuration();
	}

	public int getPosition() {
		return player.getCurrentPosition();
	}

	public void seekTo(int position) {
		player.seekTo(position);
	}

	/** Takes effect at once while playing, else at the next start. */
	public synchronized void setSpeed(float speed) {
		this.speed = speed;
		if (!paused) {
			applySpeed();
		}
	}

	private void applySpeed() {
		// Setting the speed on a paused player would start it, so it is only set while playing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(1 + pitch));
		}
	}
}
