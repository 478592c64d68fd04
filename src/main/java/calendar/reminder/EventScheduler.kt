package calendar.reminder

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.storage.Storage
import app.strings.StringDecoder
import java.util.Calendar
import java.util.TimeZone

/** The withdraw-success dialogs' daily calendar reminder ("come back tomorrow"). */
object EventScheduler {
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    private const val REQUEST_CODE = 0x5ca1

    private val reminderKey: String = StringDecoder.decode("", "")

    fun hasCalendarPermission(context: Context?): Boolean =
        context != null && PERMISSIONS.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    fun hasCalendarPermissions(context: Context?): Boolean = hasCalendarPermission(context)

    fun requestCalendarPermissions(activity: Activity?) {
        activity ?: return
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
    }

    fun isReminderEnabled(): Boolean = Storage.getInstance().getBoolean(reminderKey, false)

    /** Turns the reminder on (adding a daily event tomorrow at this hour to the first calendar) or off. */
    fun setReminderEnabled(context: Context?, toggleState: Boolean) {
        Storage.getInstance().putBoolean(reminderKey, toggleState)
        if (!toggleState || context == null || !hasCalendarPermission(context)) return
        try {
            val resolver = context.contentResolver
            val calendarId = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null)
                ?.use { if (it.moveToFirst()) it.getLong(0) else null } ?: return
            val start = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.timeInMillis
            val event = ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendarId)
                put(CalendarContract.Events.TITLE, StringDecoder.decode("", ""))
                put(CalendarContract.Events.DESCRIPTION, StringDecoder.decode("", ""))
                put(CalendarContract.Events.DTSTART, start)
                put(CalendarContract.Events.DURATION, "PT10M")
                put(CalendarContract.Events.RRULE, "FREQ=DAILY")
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            }
            resolver.insert(CalendarContract.Events.CONTENT_URI, event)
        } catch (e: Exception) {
        }
    }

    fun scheduleReminder(context: Context?, enabled: Boolean) = setReminderEnabled(context, enabled)
}
