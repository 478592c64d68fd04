/*
 * Base class for foreground services. Its notification builder and its channel both read
 * channelId, so a subclass that overrides channelId, channelName or notificationId keeps the two
 * in step. On API 26 and above, a subclass must register the channel before it posts a
 * notification built from createNotificationBuilder.
 */
package com.b.w.mobile.ui.core.resident

import app.strings.StringDecoder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

/**
 * 常驻通知栏的Service 基类
 */
open class BaseResidentService() : LifecycleService() {

    /**
     * 构建NotificationBuilder.setPriority：设置消息优先级；setOngoing：设置为true表示它为一个正在进行的通知。它们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,,因此占用设备(如一个文件下载,同步操作,主动网络连接)；setGroupSummary：将notification进行分组collapses；
     * setAutoCancel：如果是false，代表点击消息后消息不会自动消失。如果为true，点击消息后消息消失；setVibrate：震动模式；setSound：设置通知音
     * @return NotificationCompat.Builder
     */
    fun createNotificationBuilder(): NotificationCompat.Builder {
        // Maximum priority, ongoing and no auto-cancel keep the notification pinned in the shade.
        // The zero vibration pattern and null sound keep it silent on devices below API 26, where
        // the channel settings do not apply.
        return NotificationCompat.Builder(this, channelId)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setOngoing(true)
            .setGroupSummary(false)
            .setAutoCancel(false)
            .setVibrate(longArrayOf(0x0L))
            .setSound(null)
    }

    /**
     * 8.0以上需要自定义NotificationChannel：importance：消息的重要程度；description 渠道描述；setVibrationPattern
     * 设置震动效果；setSound 设置声音
     * @return NotificationChannel
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(): NotificationChannel {
        // High importance lets the channel show prominently. It can only be called on API 26 and
        // above, so callers must check the SDK level first.
        return NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            description = ""
            vibrationPattern = longArrayOf(0x0L)

            // Null sound and null audio attributes mute the channel. The system fixes these
            // settings once the channel is created, so changing them later needs a different
            // channel id.
            setSound(null, null)
            enableVibration(true)
        }
    }

    /**
     * 获取通知渠道Id
     * @return String
     */
    open val channelId: String
        get() = StringDecoder.decode("", "")

    /**
     * 获取通知渠道名字
     * @return String
     */
    open val channelName: String
        get() = StringDecoder.decode("", "")

    /**
     * 获取Notify的Id
     * @return Int
     */
    open val notificationId: Int
        get() = 6111
}
