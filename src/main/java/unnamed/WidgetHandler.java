package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blogspot.renrelio.imtodayword.IMWidget;

/**
 * Brings FeedLoadTask's outcome back to the main thread: what is the refresh code, obj its bundle.
 */
public class WidgetHandler extends Handler {

    final IMWidget widget;

    public WidgetHandler(IMWidget widget) {
        super(Looper.getMainLooper());
        this.widget = widget;
    }

    @Override
    public void handleMessage(Message msg) {
        widget.refresh(msg.what, (Bundle) msg.obj);
    }
}
