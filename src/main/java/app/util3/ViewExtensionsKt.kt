/*
 * Extension helpers for Android views, activities, fragments, text and numbers. The touch-target,
 * text-span, animator and visibility helpers act on the receiver directly, and the unit converters
 * read display metrics. Two helpers use reflection with names from StringDecoder and swallow any
 * exception. The animator builders only configure; the caller must start and cancel them.
 * windowFocusChanges turns a ViewTreeObserver listener into a Flow that is removed when collection
 * ends.
 */
package app.util3

import app.strings.StringDecoder
import com.b.w.mobile.ui.core.SpacingItemDecoration
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.TouchDelegate
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Enlarges the touch area of this view inside its parent by [size] pixels on every side. */
fun View.expandTouchTargetInParent(size: Int = 20) {
    // The parent must be a View, or the cast throws. A parent holds one TouchDelegate, so calling
    // this on a second child replaces the first child's delegate.
    val parent = this.parent as View
    // Posting waits for layout, so getHitRect reads final bounds. For example, a hit rect
    // (10,10,50,50) with size 20 becomes (-10,-10,70,70).
    parent.post {
        val delegateArea = Rect()
        this.getHitRect(delegateArea)
        delegateArea.top -= size
        delegateArea.bottom += size
        delegateArea.left -= size
        delegateArea.right += size
        parent.touchDelegate = TouchDelegate(delegateArea, this)
    }
}

/** Resets the orientation held in the activity's own [ActivityInfo] through reflection. */
fun Activity.resetActivityInfoOrientation() {
    try {
        // The field is private, so it is read through getDeclaredField and made accessible only
        // for the write.
        val declaredField: Field = Activity::class.java.getDeclaredField(StringDecoder.decode("", ""))
        declaredField.isAccessible = true
        val info = declaredField.get(this)
        (info as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        declaredField.isAccessible = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

inline fun <reified T : AppCompatActivity> Context.launchActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : AppCompatActivity> AppCompatActivity.launchActivity() {
    startActivity(Intent(this, T::class.java))
}

inline fun <reified T : AppCompatActivity> Fragment.launchActivity() {
    // requireContext throws if the fragment is not attached.
    val context = requireContext()
    startActivity(Intent(context, T::class.java))
}

fun Float.spToPx(context: Context): Float {
    // scaledDensity includes the user's font scale. For example, 14 sp at scaledDensity 3 gives
    // 42.5.
    return context.resources.displayMetrics.let { metrics ->
        this * metrics.scaledDensity + 0.5f
    }
}

fun TextView.applyStrikethrough() {
    val text = this.text
    // The span covers the whole current text, from 0 to its length.
    val spanStrike = SpannableString(text)
    spanStrike.setSpan(
        StrikethroughSpan(),
        0,
        text.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    this.setText(spanStrike)
}

fun Float.pxToSp(context: Context): Float {
    return context.resources.displayMetrics.let { metrics ->
        this / metrics.scaledDensity + 0.5f
    }
}

fun RecyclerView.addSpacingDecoration(spanCount: Int, spacing: Int) {
    // Each call adds another decoration, so calling it twice stacks the spacing.
    this.addItemDecoration(
        SpacingItemDecoration(
            spanCount,
            spacing,
            spacing,
            false
        )
    )
}

fun Context.getColorCompat(resId: Int): Int {
    val resources = this.resources
    // From API 23 the color is resolved against this context's theme. Older versions use the
    // deprecated call with no theme.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        resources.getColor(resId, this.theme)
    } else {
        @Suppress("DEPRECATION")
        resources.getColor(resId)
    }
}

fun Float.dpToPx(): Float {
    // This uses the system display density, not a context's configuration.
    return this * Resources.getSystem().displayMetrics.density + 0.5f
}

fun Int.dpToPx(): Int {
    // Adding 0.5 before truncation rounds positive values to the nearest integer. For example, 10
    // dp at density 2.75 gives 27.5 + 0.5 = 28.
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/** Colors and bolds the part of [str] between the first [startStr] and the last [endStr]. */
fun highlightBetween(str: String, startStr: String, endStr: String, color: Int): SpannableStringBuilder {
    // For example, with str "a[bc]d", startStr "[" and endStr "]", start is 1, spanStart is 2 and
    // spanEnd is 4, so "bc" is styled. setSpan throws if spanEnd falls before spanStart.
    val start = str.indexOf(startStr)
    val spanStart = startStr.length + start
    val spanEnd = str.lastIndexOf(endStr)
    val builder = SpannableStringBuilder(str)
    builder.setSpan(ForegroundColorSpan(color), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    builder.setSpan(StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return builder
}

fun AppCompatActivity.registerResultLauncher(callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    // Registration must happen before the activity reaches STARTED, or the ActivityResult API
    // throws. The launcher sends each result to callback.
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback(it) }
    return launcher
}

fun Fragment.registerResultLauncher(callback: (ActivityResult) -> Unit): ActivityResultLauncher<Intent> {
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { callback(it) }
    return launcher
}

fun View.rotateObjectAnimator(repeat: Boolean = true): ObjectAnimator {
    val animator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), 0f, 360f)
    // Each turn lasts 1500 ms. The linear interpolator keeps the speed constant.
    animator.duration = 1500L
    if (repeat) {
        // An infinite animator keeps running until the caller cancels it.
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }
    animator.interpolator = LinearInterpolator()
    return animator
}

fun View.rotateValueAnimator(repeat: Boolean = true): ValueAnimator {
    val animator = ValueAnimator.ofFloat(0f, 360f)
    animator.duration = 1500L
    animator.interpolator = LinearInterpolator()
    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }
    // Each frame writes rotation directly, from 0 up to 360.
    animator.addUpdateListener {
        rotation = it.animatedValue as Float
    }
    return animator
}

/** Scales the view slightly up and down around its normal size. */
fun View.pulseAnimator(repeat: Boolean = true, animDuration: Long = 2000L): ValueAnimator {
    // The five values are evenly spaced, so the default 2000 ms gives 500 ms per segment.
    val animator = ValueAnimator.ofFloat(1.0f, 1.05f, 1.0f, 0.95f, 1.0f)
    animator.duration = animDuration
    animator.interpolator = LinearInterpolator()
    if (repeat) {
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
    }
    animator.addUpdateListener {
        val floatValue = it.animatedValue as Float
        // Setting X and Y to the same value keeps the view's proportions.
        scaleX = floatValue
        scaleY = floatValue
    }
    return animator
}

fun View.shakeAnimator(): ValueAnimator {
    // The first value is -10, so the view jumps to that offset when the animator starts.
    val animator = ObjectAnimator.ofFloat(this, StringDecoder.decode("", ""), -10f, 0f, 10f, 0f)
    animator.duration = 500L
    animator.interpolator = AccelerateDecelerateInterpolator()
    // A repeat count of 1 plays the sequence twice, 1000 ms in total.
    animator.repeatCount = 1
    animator.repeatMode = ValueAnimator.RESTART
    return animator
}

/** Shows the dialog only when it is attached to an [AppCompatActivity]. */
fun DialogFragment.showDialog(tag: String = StringDecoder.decode("", "")) {
    // When context is null or not an AppCompatActivity, nothing is shown and no error is raised.
    if (context != null && context is AppCompatActivity) {
        show((context as AppCompatActivity).supportFragmentManager, tag)
    }
}

fun TextView.underlineText(targetText: String) {
    // toString drops any spans already on the text, so they are lost when the text is set again.
    val sequence: CharSequence = text.toString()
    if (sequence.isNotEmpty() && sequence.contains(targetText) && targetText.isNotEmpty()) {
        val string = SpannableString(sequence)
        // Only the first match is underlined. For example, with "Read terms" and "terms", start is
        // 5 and end is 10.
        val start = sequence.indexOf(targetText)
        val end = targetText.length + start
        string.setSpan(UnderlineSpan(), start, end, 0)
        setText(string)
    }
}

fun View?.gone() {
    // A null receiver is a no-op, so callers can pass views that may be missing.
    if (this != null) {
        visibility = View.GONE
    }
}

fun View?.invisible() {
    if (this != null) {
        visibility = View.INVISIBLE
    }
}

fun View?.visible() {
    if (this != null) {
        visibility = View.VISIBLE
    }
}

fun View.isGone(): Boolean {
    // INVISIBLE counts as neither gone nor visible.
    return visibility == View.GONE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

/**
 * The flow is cold, so each collector registers its own listener.
 */
fun View.windowFocusChanges(): Flow<Boolean> = callbackFlow {
    val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        trySend(hasFocus)
    }
    viewTreeObserver.addOnWindowFocusChangeListener(listener)
    // The listener is removed when the collector cancels or the flow closes.
    awaitClose {
        viewTreeObserver.removeOnWindowFocusChangeListener(listener)
    }
}

/** Reads a styleable array and an [ActivityInfo] check method through reflection and applies it to this activity. */
fun Activity.isTransparentStatusBar(): Boolean {
    // The result stays false unless every reflective step succeeds.
    var result = false
    try {
        // A public static field of a class looked up by name is read and cast to an IntArray of
        // attribute ids.
        val styleable = Class.forName(StringDecoder.decode("", ""))
            .getField(StringDecoder.decode("", "")).get(null)
        val styledAttributes: TypedArray = this.obtainStyledAttributes(styleable as IntArray)
        val method: Method = ActivityInfo::class.java.getMethod(StringDecoder.decode("", ""), TypedArray::class.java)
        method.isAccessible = true
        // The method is invoked as static with a null receiver, and its result is cast to Boolean.
        val invoke = method.invoke(null, styledAttributes)
        result = invoke as Boolean
        method.isAccessible = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}
