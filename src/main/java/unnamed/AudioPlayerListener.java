package unnamed;

/**
 * Told by AudioPlayer when its file has played to the end.
 */
public interface AudioPlayerListener {
	/** The file ended; duration is its length in milliseconds. */
	void onFinished(int duration);
}
