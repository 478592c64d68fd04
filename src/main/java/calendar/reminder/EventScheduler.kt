/*
 * Writes daily check-in reminders into a local calendar of the app's own, through the
 * CalendarContract provider. Callers check hasCalendarPermission and ask with
 * requestCalendarPermissions, whose result returns with REQUEST_CODE. Then they call
 * scheduleReminders off the main thread. That call finds or creates the calendar by account name,
 * deletes the earlier events with the reminder title in it, and, when enabling, inserts one event
 * a day for DAYS days with an alert reminder. Exceptions are logged, not thrown.
 */
package calendar.reminder

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.context.AppLogger
import app.strings.StringDecoder
import java.util.Calendar
import java.util.TimeZone

/**
 * Daily check-in reminders in the system calendar (through the CalendarContract provider).
 * Permission results come back to the activity with [REQUEST_CODE].
 */
object EventScheduler {
    /**
     * The activity's permission-result handler must compare against this same code.
     */
    const val REQUEST_CODE = 12345

    /** Days ahead a reminder event is written for. */
    private const val DAYS = 7
    /**
     * Events start at 09:00 local time.
     */
    private const val HOUR = 9
    /**
     * Zero minutes means the alert fires at the event's start.
     */
    private const val REMINDER_MINUTES = 0

    /**
     * Reading is needed to find the calendar and writing to change it, so both must be granted.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * The calendar is looked up by this account name, so it must give the same value on every
     * call.
     */
    private val accountName get() = StringDecoder.decode("", "")
    private val calendarName get() = StringDecoder.decode("", "")
    private val eventTitle get() = StringDecoder.decode("", "")
    private val eventDescription get() = StringDecoder.decode("", "")

    fun hasCalendarPermission(context: Context): Boolean = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun hasCalendarPermissions(context: Context): Boolean = hasCalendarPermission(context)

    fun requestCalendarPermissions(activity: Activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
    }

    /** [enable] true writes the reminders for the coming days (once per day); false deletes them. Call off the main thread. */
    fun scheduleReminders(context: Context, enable: Boolean) {
        // Without permission the call returns with nothing deleted or written.
        if (!hasCalendarPermission(context)) return
        try {
            val calendarId = findOrCreateCalendar(context) ?: return
            // Deleting first means repeated calls replace the reminders instead of doubling them.
            // Disabling stops right after this step.
            deleteReminders(context, calendarId)
            if (!enable) return
            val start = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, HOUR); set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                // At 10:30 today's 09:00 has passed, so the first event is tomorrow at 09:00. At
                // 08:00 it is today.
                if (timeInMillis < System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
            }
            for (day in 0 until DAYS) {
                val begin = start.timeInMillis
                val event = ContentValues().apply {
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.TITLE, eventTitle)
                    put(CalendarContract.Events.DESCRIPTION, eventDescription)
                    put(CalendarContract.Events.DTSTART, begin)
                    // Each event lasts ten minutes.
                    put(CalendarContract.Events.DTEND, begin + 10 * 60 * 1000L)
                    put(CalendarContract.Events.HAS_ALARM, 1)
                    // The provider needs a time zone for events that are not all-day.
                    put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
                }
                val uri = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, event) ?: continue
                val reminder = ContentValues().apply {
                    // The new event's id is the numeric last segment of the returned Uri.
                    put(CalendarContract.Reminders.EVENT_ID, uri.lastPathSegment?.toLongOrNull() ?: continue)
                    put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }
                context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
                // Adding a calendar day instead of 24 hours of milliseconds keeps 09:00 across
                // daylight-saving changes.
                start.add(Calendar.DAY_OF_MONTH, 1)
            }
        } catch (e: Exception) {
            AppLogger.instance.errorWithThrowable(StringDecoder.decode("", ""), e)
        }
    }

    fun scheduleReminder(context: Context, enable: Boolean) = scheduleReminders(context, enable)

    fun setReminderEnabled(context: Context, toggleState: Boolean) = scheduleReminders(context, toggleState)

    /** Deletes the reminder events written before (only in the app's own calendar). */
    private fun deleteReminders(context: Context, calendarId: Long) {
        // Matching both the calendar id and the title leaves events in other calendars or with
        // other titles alone.
        context.contentResolver.delete(
            CalendarContract.Events.CONTENT_URI,
            CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.TITLE + "=?",
            arrayOf(calendarId.toString(), eventTitle)
        )
    }

    /** The app's local calendar, created on first use. */
    private fun findOrCreateCalendar(context: Context): Long? {
        val resolver = context.contentResolver
        // use closes the cursor. The first match's id is returned at once.
        resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            CalendarContract.Calendars.ACCOUNT_NAME + "=?",
            arrayOf(accountName), null
        )?.use { if (it.moveToFirst()) return it.getLong(0) }
        val values = ContentValues().apply {
            put(CalendarContract.Calendars.NAME, calendarName)
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            // A local account type keeps the calendar on the device, with no server sync.
            put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName)
            put(CalendarContract.Calendars.VISIBLE, 1)
            // Owner access lets the app write and delete events in this calendar.
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().id)
        }
        // The provider inserts calendars only for sync-adapter callers that name the account and
        // its type in the Uri.
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
            .build()
        // A failed insert gives null, and scheduleReminders then returns without writing.
        return resolver.insert(uri, values)?.lastPathSegment?.toLongOrNull()
    }
}
