/*
 * Base widget provider whose subclasses draw the widget in refresh. onUpdate builds a bundle for
 * each widget id and asks refresh to fetch, while onReceive interrupts the running thread when a
 * widget is deleted and turns the custom RELOAD broadcast into a fetch. appContext and feedThread
 * are static, so they are shared by every subclass: all widget styles use a single worker thread
 * reference, and appContext is set at the start of each callback so that refresh can read it.
 */
package com.blogspot.renrelio.imtodayword;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;

import unnamed.WidgetHandler;

public abstract class IMWidget extends AppWidgetProvider
{
    public static IMChannelInfo channelInfo;
    /**
     * Set at the start of onReceive and onUpdate, before refresh runs, because the subclasses'
     * refresh uses it for preferences, strings and intents.
     */
    public static Context appContext;
    /**
     * A single reference shared across all widget styles; each new fetch interrupts whatever
     * thread it held before replacing it.
     */
    protected static Thread feedThread;
    /**
     * Action codes passed to refresh and compared with ==; each subclass branches on the first
     * three.
     */
    protected final int actionShowCached = 1;
    protected final int actionFetch = 2;
    protected final int actionError = 3;
    protected final int actionIdle = 4;

    public abstract void refresh(int action, Bundle arg);

    /* renders the HTML and drops its first line */
    protected String
    stripHeaderLine(String item)
    {
        String str = Html.fromHtml(item).toString();
        int headerlinePos = str.indexOf('\n');
        return str.substring(headerlinePos+1).trim();
    }

    @Override
    public void
    onReceive(Context context, Intent intent)
    {
        IMWidget.appContext = context;

        final String action = intent.getAction();
        // The intent must carry an action, since equals is called on it directly.
        if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
            if (feedThread != null) {
                feedThread.interrupt();
            }
        } else
        if (action.equals("com.blogspot.renrelio.imtodayword.RELOAD")) {
            // The refresh-button intent built in the subclasses carries no extras, so on that path
            // getBundleExtra returns null and refresh receives a null bundle.
            refresh(actionFetch, intent.getBundleExtra("info"));
        }
        // The superclass call still dispatches the standard widget broadcasts, such as update and
        // delete, to their callbacks.
        super.onReceive(context, intent);
    }

    @SuppressLint("NewApi")
    @Override
    public void
    onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        IMWidget.appContext = context;

        if (appWidgetIds == null) {
            return;
        }
        // refresh runs once per id, so with several widgets each call interrupts the thread
        // started by the previous one.
        for (int appWidgetId : appWidgetIds) {
            AppWidgetProviderInfo widgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);

            Bundle b = new Bundle();
            // Widget options exist only from API 17, so on older devices the bundle holds no
            // "option" entry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
                b.putBundle("option", options);
            }
            b.putParcelable("info", widgetInfo);
            refresh(actionFetch, b);
        }
    }

    /**
     * Each provider instance gets its own WidgetHandler bound to itself.
     */
    public Handler handler = new WidgetHandler(this);
}
