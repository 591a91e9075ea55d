package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMChannelInfo;
import com.blogspot.renrelio.imtodayword.IMWidget;

/**
 * Runs on the widgets' feed thread: reads the feed, keeps its latest word as the widgets' cache
 * ("desc0" in "CurrentWordData") and hands the outcome to the widget's handler.
 */
public class FeedLoadTask implements Runnable {

    final IMWidget widget;
    final String url;
    final Bundle arg;

    public FeedLoadTask(IMWidget widget, String url, Bundle arg) {
        this.widget = widget;
        this.url = url;
        this.arg = arg;
    }

    @Override
    public void run() {
        // IMWidget's codes: 1 shows the cache, 3 the error text.
        int action = 3;
        try {
            IMChannelInfo info = new IMChannelInfo();
            info.load(url);
            if (!info.items.isEmpty()) {
                IMWidget.channelInfo = info;
                IMWidget.appContext.getSharedPreferences("CurrentWordData", Context.MODE_PRIVATE).edit()
                        .putString("desc0", IMApp.jsonConverter.toJson(info.items.get(0))).commit();
                action = 1;
            }
        } catch (Exception e) {
        }
        widget.handler.obtainMessage(action, arg).sendToTarget();
    }
}
