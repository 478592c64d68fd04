/*
 * Posts one custom-layout notification for selected reward stages and then vibrates the device.
 * showNotification reads the reward stage and stops early unless it is one of the listed keys. It
 * then logs tracking events, including whether notifications are enabled, and picks a RemoteViews
 * layout by stage. It attaches a click intent that carries the stage, registers a high-importance
 * channel on API 26+, posts under a fixed id and vibrates. setProgressText fills the progress
 * layouts with a current/total ratio.
 */
package app.ads3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.lifecycle2.AppConfig
import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.readRewardStage

object NotificationHelper {

    /**
     * Decoded once when the object is first used; the same value names the channel and is passed
     * to the builder, so the two always match.
     */
    @JvmField
    val CHANNEL_ID = StringDecoder.decode("", "")
    @JvmField
    val CHANNEL_NAME = StringDecoder.decode("", "")
    /**
     * Fixed id, so each new post replaces the previous notification instead of stacking.
     */
    const val NOTIFICATION_ID = 1

    fun showNotification(context: Context) {
        // Gate: a stage not in this list returns before any tracking event, layout or notification
        // is created.
        when(readRewardStage()) {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") -> {
            } else -> return
        }
        EventTracker.track(StringDecoder.decode("", ""))
        val notificationManager = context.getSystemService(NotificationManager::class.java) as NotificationManager
        // Only tracking differs here; the notification is still built and posted when
        // notifications are disabled.
        if (notificationManager.areNotificationsEnabled()) {
            EventTracker.track(StringDecoder.decode("", ""))
        } else {
            EventTracker.track(StringDecoder.decode("", ""))
        }
        val pack = context.packageName
        // Stages not matched below, and style values outside 1 to 3, give null; the click intent
        // is then skipped by the safe call and null is passed to setContent.
        val notificationLayout = when(readRewardStage()) {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") -> RemoteViews(pack, R.layout.C5233Cnnnnn)

            StringDecoder.decode("", "") -> RemoteViews(pack, R.layout.CddC5527ddd)

            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") -> {
                // Layout style depends on the configured variant
                when (AdPrefs.getStyle()) {
                    1 -> RemoteViews(pack, R.layout.Caa2467aCaa)
                    2 -> RemoteViews(pack, R.layout.Caa5a478aCa)
                    3 -> RemoteViews(pack, R.layout.CaaaaaC1144)
                    else -> null
                }
            }

            StringDecoder.decode("", "") -> RemoteViews(pack, R.layout.CffCff2f397)

            StringDecoder.decode("", "") -> RemoteViews(pack, R.layout.C351jjj6jCj)

            StringDecoder.decode("", "") -> RemoteViews(pack, R.layout.C9442xCxxxx).also { setProgressText(it) }

            StringDecoder.decode("", "") -> RemoteViews(pack, R.layout.CCf131fff9f).also { setProgressText(it) }
            else -> null
        }
        // The action is the package name plus a decoded suffix; the extra carries the current
        // stage behind a decoded prefix.
        val intent = Intent(context.packageName + StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "") + readRewardStage())
        val flagImmutable =  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else PendingIntent.FLAG_UPDATE_CURRENT
        // The request code comes from elapsedRealtime truncated to Int, so posts at different
        // times get distinct codes and do not reuse an existing PendingIntent.
        notificationLayout?.setOnClickPendingIntent(R.id.G520dddGdd5,
            PendingIntent.getActivity(context, SystemClock.elapsedRealtime().toInt(), intent, flagImmutable)
        )

        // Channels exist only from API 26; recreating one with the same id on later calls is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableVibration(true)
                vibrationPattern = longArrayOf()
            }
            notificationManager.createNotificationChannel(channel)
        }
        // The notification cancels itself after 5000 ms, and auto-cancel removes it when tapped.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.A1512jjjjjA)
            .setContent(notificationLayout)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVibrate(longArrayOf())
            .setDefaults(Notification.DEFAULT_SOUND)
            .setTimeoutAfter(5000)
            .setAutoCancel(true)
        val notificationManager1 = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager1.notify(NOTIFICATION_ID, builder.build())
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A repeat index of -1 plays the waveform once; the branch picks the waveform API on 26+
        // and the older overload below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(), -1))
        } else {
            vibrator.vibrate(longArrayOf(), -1)
        }
    }
    fun setProgressText(notificationLayout : RemoteViews) {
        // The ratio uses float division; for example, current 3 and total 4 give "0.75", total 0
        // with current 3 gives "Infinity", and 0 over 0 gives "NaN".
        val progressText = (AppConfig.getConfigOrDefault().current / AppConfig.getConfigOrDefault().total.toFloat()).toString()
        notificationLayout.setTextViewText(R.id.IllllI248l1, progressText)
    }
}
