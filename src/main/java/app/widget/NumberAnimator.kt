package app.widget

import android.animation.ValueAnimator
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import app.strings.StringDecoder

/**
 * Helper function to animate a number shown in a TextView.
 * @param startNumber: start number which animation will animate.
 * @param endNumber: end number of animation.
 * @param duration: duration of the animation in millis.
 *
 * Animation is 'accelerated'
 * */
fun TextView.animateNumber(startNumber:Number = 0f, endNumber:Number, duration:Long){
    val anim =  ValueAnimator
        .ofFloat(startNumber.toFloat(),endNumber.toFloat())
        .setDuration(duration)
    val format = "${StringDecoder.decode("", "")}${StringDecoder.decode(if(endNumber is Float) "" else "", "")}f"
    anim.interpolator = AccelerateInterpolator()
    anim.addUpdateListener { animation ->
        this.text = String.format(format,animation.animatedValue)
    }
    anim.start()
}
