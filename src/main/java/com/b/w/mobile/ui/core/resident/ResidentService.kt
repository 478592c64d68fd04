/*
 * Runs a foreground service that posts a custom-layout resident notification with two tap targets.
 * The content area opens an activity by action, and the close button sends an intent back to this
 * same service. onCreate builds and posts the notification and records a show event.
 * onStartCommand reads a type extra; when it matches the close value, it removes the foreground
 * notification and records a click event. The service is not stopped there, so it keeps running
 * after the notification is gone.
 */
package com.b.w.mobile.ui.core.resident

import app.strings.StringDecoder

import app.tracking.EventTracker

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews

import com.b.w.mobile.ui.core.R

/**
 * 常驻通知栏的Service
 */
class ResidentService() : BaseResidentService() {

    /**
     * 创建通知栏，并设置
     */
    override fun onCreate() {
        super.onCreate()

        val notificationManager = getSystemService(NotificationManager::class.java) as NotificationManager
        val builder = createNotificationBuilder()
        val apiVersion = Build.VERSION.SDK_INT
        if (apiVersion >= Build.VERSION_CODES.O) {
            // The channel must exist before startForeground posts on API 26 and above, otherwise
            // posting the notification fails.
            notificationManager.createNotificationChannel(createNotificationChannel())
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
        val remoteViews = RemoteViews(packageName, R.layout.layout_resident_notification)
        // Implicit intent whose action is the package name plus a suffix, so it resolves to an
        // activity that declares that action and the category added below.
        val intentOpen = Intent(packageName + StringDecoder.decode("", ""))
        intentOpen.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intentOpen.addCategory(StringDecoder.decode("", ""))
        // Needed because the activity is started from a notification, outside any existing
        // activity task.
        intentOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // API 31 and above require an explicit mutability flag. Below that, FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching existing PendingIntent.
        val flagCompat = if (apiVersion >= 31) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The request code comes from elapsed uptime truncated to Int, so each creation usually
        // gets its own PendingIntent instead of reusing a cached one.
        val contentIntent = PendingIntent.getActivity(
            this,
            SystemClock.elapsedRealtime().toInt(),
            intentOpen,
            flagCompat
        )
        // Explicit intent to this service, so tapping close calls onStartCommand with the extra
        // set below.
        val intentClose = Intent(this@ResidentService, ResidentService::class.java)
        intentClose.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        val mPendingCloseIntent = PendingIntent.getService(
            this,
            SystemClock.elapsedRealtime().toInt(),
            intentClose,
            flagCompat
        )
        remoteViews.setOnClickPendingIntent(R.id.notification_content, contentIntent)
        remoteViews.setOnClickPendingIntent(R.id.notification_close, mPendingCloseIntent)
        builder.setContent(remoteViews)
        // Promotes the service to foreground, which keeps the notification visible while the
        // service runs.
        startForeground(6111, builder.build())
        EventTracker.trackShow(StringDecoder.decode("", ""))
    }

    /**
     * 处理关闭通知栏的通知
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val type = intent?.getStringExtra(StringDecoder.decode("", ""))
        when (type) {
            StringDecoder.decode("", "") -> {
                // STOP_FOREGROUND_REMOVE exists from API 24. Older devices use the boolean
                // overload, where true also removes the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                } else {
                    stopForeground(true)
                }
                EventTracker.trackClick(StringDecoder.decode("", ""))
            }
        }
        // Returns the base result, so restart behaviour after the process is killed follows the
        // superclass default.
        return super.onStartCommand(intent, flags, startId)
    }
}
