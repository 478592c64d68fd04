/*
 * Home-screen widget provider that logs each widget lifecycle callback and draws every widget from
 * the same RemoteViews layout, whose tap launches an activity. createRemoteViews builds the views,
 * and updateWidgets pushes them to all placed instances. onUpdate reaches createRemoteViews
 * through the framework's update broadcast, and onReceive reaches updateWidgets through one custom
 * action. Neither path keeps state between calls.
 */
package api.response

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.R

class ShortcutWidgetProvider : AppWidgetProvider() {

    /**
     * Shared log tag for every callback in this class.
     */
    val tag = StringDecoder.decode("", "")

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        Log.i(tag, appWidgetId.toString() + StringDecoder.decode("", ""))
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        appWidgetIds.forEach {
            Log.i(tag, it.toString() + StringDecoder.decode("", ""))
        }
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.i(tag, StringDecoder.decode("", ""))
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.i(tag, StringDecoder.decode("", ""))
    }

    override fun onReceive(context: Context?, intent: Intent?) {

        Log.i(tag, StringDecoder.decode("", ""))

        // Only this one action forces a refresh here; super.onReceive below still sends the
        // standard widget broadcasts on to onUpdate, onDeleted and the other callbacks.
        if (StringDecoder.decode("", "") == intent?.action) {
            val extras = intent.extras
            Log.i(tag, StringDecoder.decode("", "") + extras?.size())
            updateWidgets(context)
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        Log.i(tag, StringDecoder.decode("", ""))
        // Each id gets its own RemoteViews, so a null id array or a null manager updates nothing.
        appWidgetIds?.forEach {
            appWidgetManager?.updateAppWidget(it, createRemoteViews(it, context))
        }
    }

    companion object {
        fun createRemoteViews(widgetId: Int, context: Context?): RemoteViews {

            // The action is the package name plus a suffix; a null context makes StringBuilder
            // append the text "null".
            val intent = Intent(
                StringBuilder()
                    .append(context?.packageName)
                    .append(StringDecoder.decode("", ""))
                    .toString()
            )
            // Request code 0 and the same intent give every widget an equal PendingIntent, so they
            // share one launch target.
            val pendingIntent =
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val views = RemoteViews(context?.packageName, R.layout.Chhhh569Ch5)
            views.setOnClickPendingIntent(R.id.F858iiiii2F, pendingIntent)
            // The setter's name is a hidden string (empty here, which fails when the widget is drawn); 0 is VISIBLE.
            views.setViewVisibility(R.id.C3801Csssss, android.view.View.VISIBLE)
            return views
        }

        fun updateWidgets(mContext: Context?) {
            val appWidgetManager = AppWidgetManager.getInstance(mContext)
            // The !! throws on a null context.
            val componentName = ComponentName(mContext!!, ShortcutWidgetProvider::class.java)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
            // updateAppWidget(componentName, …) redraws all instances at once, so N widgets repeat
            // the full update N times; zero widgets skip it.
            appWidgetIds?.forEach {
                appWidgetManager.updateAppWidget(
                    componentName,
                    createRemoteViews(it, mContext)
                )
            }
        }
    }
}
