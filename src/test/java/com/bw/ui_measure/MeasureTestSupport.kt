package com.bw.ui_measure

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin

/** Shared steps of the measure-area tests: host a tab/fragment, follow started screens, touch, tilt the phone. */
object MeasureTestSupport {

    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper (and what background work posts back to it) for a few seconds of fake time. */
    fun settle(rounds: Int = 5) {
        repeat(rounds) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }

    /** Settles until [condition] holds (background work in real time), at most 100 rounds. */
    fun waitFor(condition: () -> Boolean) {
        for (i in 1..100) { settle(1); if (condition()) return }
    }

    /** Puts [fragment] into a plain activity with the app's theme, as a tab host would. */
    fun host(fragment: Fragment): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(neo.android.ctscroge.tjb.R.style.AppTheme)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        settle()
        return activity
    }

    /** The next screen [from] (or the app) started. */
    fun nextStarted(from: Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /** Starts the screen [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(intent: Intent): A {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()
        settle()
        return activity
    }

    fun touch(view: View, action: Int, x: Float, y: Float) {
        val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Clicks the list row at [position] (lays the list out first). */
    fun clickRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.let { row ->
            (if (row.hasOnClickListeners()) row else (row as? android.view.ViewGroup)?.getChildAt(0) ?: row).performClick()
        }
        settle()
    }

    /** The phone's accelerometer and compass as the sensor manager of [context] reports them. */
    class Tilt(context: android.content.Context) {
        private val manager = context.getSystemService(SensorManager::class.java)
        private val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        private val compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)

        init {
            shadowOf(manager).addSensor(accelerometer)
            shadowOf(manager).addSensor(compass)
        }

        /** Holds the phone upright-ish with its back camera [degrees] from straight down (90 = level, >90 = above the horizon). */
        fun aim(degrees: Double) {
            val r = Math.toRadians(degrees)
            val g = floatArrayOf(0f, (9.81 * sin(r)).toFloat(), (9.81 * cos(r)).toFloat())
            shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(g).build())
            shadowOf(manager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(floatArrayOf(30f, 0f, 0f)).build()
            )
        }
    }
}
