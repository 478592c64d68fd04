/*
 * Posts a high-priority recall notification for one RecallContent. Tapping it opens the activity
 * named in LAUNCHER_CLASS, with the scene and content id as extras. The constructor is private, so
 * callers share the lazy instance.
 */
package com.b.w.mobile.ui.recall

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.lifecycle2.RecallContent
import neo.android.ctscroge.tjb.R

/**
 * 召回通知：展示配置中的一条内容，点击打开启动页。
 */
class RecallNotifier private constructor() {

    fun showRecallNotification(context: Context, content: RecallContent, scene: String) {
        val manager = NotificationManagerCompat.from(context)
        // If the user has turned notifications off, nothing is built or posted.
        if (!manager.areNotificationsEnabled()) return
        // Channels exist only from Android O; creating the same channel id again does not add a
        // second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.recall_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        val intent = Intent().apply {
            component = ComponentName(context, LAUNCHER_CLASS)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra(EXTRA_SCENE, scene)
            putExtra(EXTRA_CONTENT_ID, content.id)
        }
        // FLAG_IMMUTABLE exists from API 23. UPDATE_CURRENT swaps in the new extras when a pending
        // intent with the same request code already exists.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else PendingIntent.FLAG_UPDATE_CURRENT
        // The content id's hash is both the notification id and the request code, so showing the
        // same content again replaces its earlier notification instead of adding another.
        val notificationId = content.id.hashCode()
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(content.title)
            .setContentText(content.desc)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, flags))
            .build()
        manager.notify(notificationId, notification)
    }

    companion object {
        const val CHANNEL_ID = "recall"
        const val LAUNCHER_CLASS = "neo.android.ctscroge.tjb.launch.RecallLauncherActivity"
        const val EXTRA_SCENE = "recall_scene"
        const val EXTRA_CONTENT_ID = "recall_content_id"

        val instance: RecallNotifier by lazy { RecallNotifier() }
    }
}
