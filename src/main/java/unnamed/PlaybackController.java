/*
 * Player callback that turns each playback event into a message for IMContent's handler, so the
 * events are handled on that handler's thread. Completion becomes what 100, and a track change
 * becomes 101 with the index in arg1. Progress becomes 102 and a duration change becomes 104, each
 * with the value in arg1. onError posts nothing.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMContent;

public class PlaybackController extends IIMPlayerCallbackStub {
    final IMContent content;

    public PlaybackController(IMContent content) {
        super();
        this.content = content;
    }

    @Override
    public void onCompletion() {
        IMContent.getHandler(this.content).sendMessage(
                IMContent.getHandler(this.content).obtainMessage(100));
    }

    @Override
    public void onProgressChanged(int progress) {
        IMContent.getHandler(this.content).sendMessage(
                IMContent.getHandler(this.content).obtainMessage(102, progress, 0));
    }

    @Override
    public void onDurationChanged(int duration) {
        IMContent.getHandler(this.content).sendMessage(
                IMContent.getHandler(this.content).obtainMessage(104, duration, 0));
    }

    @Override
    public void onTrackChanged(int index) {
        IMContent.getHandler(this.content).sendMessage(
                IMContent.getHandler(this.content).obtainMessage(101, index, 0));
    }

    @Override
    public void onError(int index) {
    }
}
