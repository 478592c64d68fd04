package testsupport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A user's eye and finger on a screen: what each shown view's size and place are, a picture of it, a tap on a view. */
object Screens {

    /** Each shown view under [root]: class, id, place and size on the screen, text. */
    fun dump(root: View): String = buildString { dump(root, 0, this) }

    private fun dump(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val id = idName(view).orEmpty()
        val text = (view as? TextView)?.text?.toString()?.take(30).orEmpty()
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(' ').append(id)
            .append(" @${at[0]},${at[1]} ${view.width}x${view.height}").append(if (text.isEmpty()) "" else " \"$text\"").append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, out)
    }

    fun save(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Taps the middle of [view] as a finger does: the touch goes to its window's root at that place, so a view that
     * covers it takes the touch instead. Fails when the view is 0 px or its middle is off the screen.
     */
    fun tap(view: View) {
        val (x, y) = assertOnScreen(view)
        val root = view.rootView
        val rootAt = IntArray(2).also { root.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, (x - rootAt[0]).toFloat(), (y - rootAt[1]).toFloat(), 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Fails when [view] is not shown, 0 px, or its middle is off the screen; gives that middle. */
    fun assertOnScreen(view: View): Pair<Int, Int> {
        assertTrue("${name(view)} is ${view.width}x${view.height} px", view.width > 0 && view.height > 0 && view.isShown)
        val screen = view.resources.displayMetrics.let { Rect(0, 0, it.widthPixels, it.heightPixels) }
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = at[0] + view.width / 2
        val y = at[1] + view.height / 2
        assertTrue("${name(view)}'s middle $x,$y is off the screen $screen", screen.contains(x, y))
        return x to y
    }

    private fun name(view: View) = idName(view) ?: "$view"

    private fun idName(view: View): String? =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
}
