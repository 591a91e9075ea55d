/*
 * Blue-styled widget that draws into imtoday_widget_news_blue. refresh picks the text by action:
 * cached JSON from "CurrentWordData" under "desc0", a loading message while a FeedLoadTask runs on
 * the shared feedThread, or a connection error. It then wires the text to open IMMain and the
 * refresh button to a RELOAD broadcast aimed back at this class, and pushes the views to every
 * instance of this provider.
 */
package com.blogspot.renrelio.imtodayword;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import unnamed.FeedLoadTask;
import unnamed.WordItem;

public class IMWidgetBlue extends IMWidget {

    public IMWidgetBlue()
    {
    }

    @SuppressLint("NewApi")
    @Override
    public void
    refresh(final int action, final Bundle arg)
    {
        RemoteViews views;
        String content = "";
        // The loading view stays hidden unless this call starts a new thread.
        int flag = View.GONE;

        WordItem res = null;

        if (action == actionShowCached) {
            SharedPreferences prefs = appContext.getSharedPreferences("CurrentWordData",
                    Activity.MODE_PRIVATE);

            String json = prefs.getString("desc0", "");
            // res may be null when nothing parsable is stored, which the next check treats the
            // same as an empty description.
            res = IMApp.jsonConverter.fromJson(json, WordItem.class);

            if (res == null || res.desc.equals("")) {
                content = appContext.getString(R.string.caching_now);
                if (feedThread != null) {
                    feedThread.interrupt();
                }

                // The previous thread is interrupted before the static reference is replaced, so
                // every style points at the newest one.
                IMWidget.feedThread =
                    new Thread(new FeedLoadTask(this, "https://www.merriam-webster.com/wotd/feed/rss2", arg));
                    feedThread.start();
                    flag = View.VISIBLE;
                }
            else {
                /* show cached contents at first time */
                content = this.stripHeaderLine(res.desc);
            }
        } else
        if (action == actionFetch) {
            content = appContext.getString(R.string.caching_now);
            if (feedThread != null) {
                feedThread.interrupt();
            }

            feedThread = new Thread(new FeedLoadTask(this, "https://www.merriam-webster.com/wotd/feed/rss2", arg));
            feedThread.start();
            flag = View.VISIBLE;
        } else
        if (action == actionError){
            content = appContext.getString(R.string.can_not_open_internet_connection);
        }

        PendingIntent pending = null;
        // res is non-null only on the cached path; fetch and error clicks open IMMain without a
        // "current" extra.
        if (res != null) {
            Intent intent = new Intent(appContext, IMMain.class);
            intent.putExtra("current", IMApp.jsonConverter.toJson(res));
            intent.putExtra("dummy", Math.random());
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so a click opens whatever the latest refresh stored.
            pending = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent intent = new Intent(appContext, IMMain.class);
            pending = PendingIntent.getActivity(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        views = new RemoteViews(appContext.getPackageName(), R.layout.imtoday_widget_news_blue);
        views.setOnClickPendingIntent(R.id.breaking_news, pending);
        views.setTextViewText(R.id.breaking_news, content);
        views.setViewVisibility(R.id.loading, flag);
        if (content.equals("") == false) {
            views.setTextViewText(R.id.breaking_news, content);
        }
        /* refresh widget button */
        {
            // The explicit target sends the broadcast to this provider's onReceive, which calls
            // refresh with actionFetch.
            Intent active = new Intent(appContext, IMWidgetBlue.class);
            active.setAction("com.blogspot.renrelio.imtodayword.RELOAD");
            PendingIntent intent
                    = PendingIntent.getBroadcast(appContext, 0, active, 0);
            views.setOnClickPendingIntent(R.id.refresh, intent);
        }

        ComponentName thisWidget = new ComponentName(appContext, IMWidgetBlue.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        // Updating by ComponentName applies these views to every placed widget of this class.
        manager.updateAppWidget(thisWidget, views);
    }
}
