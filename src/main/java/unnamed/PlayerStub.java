package unnamed;

/**
 * Maps IIMPlayer's calls onto the operations of the service side, PlaybackController2.
 */
public abstract class PlayerStub extends IIMPlayerStub {
	public abstract void addToQueue(String title, String url);
	public abstract void removeFromQueue(String url);
	public abstract void reset();
	public abstract void play();
	public abstract boolean togglePause();
	public abstract void seekTo(int position);
	public abstract boolean isStarted();
	public abstract boolean isPaused();
	public abstract int getCurrentIndex();
	public abstract String getCurrentUrl();

	// The entry's title is the path the player opens; its url is what getCurrentPath returns.
	public void play(String path, String json) { addToQueue(path, json); }
	public void open(String path) { removeFromQueue(path); }
	public void pause() { reset(); }
	public void resume() { play(); }
	public boolean isPlaying() { return togglePause(); }
	public void seek(int position) { seekTo(position); }
	public boolean isPrepared() { return isStarted(); }
	public boolean isBuffering() { return isPaused(); }
	public int getState() { return getCurrentIndex(); }
	public String getCurrentPath() { return getCurrentUrl(); }
}
