package app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The banner slot of the hundred-cash dialogs: it is told its page [name] and [scene] (for the
 * reports) and paused with the page. It holds no ad of its own here; it stays an empty container.
 */
class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var name: String = ""
        private set
    var scene: String = ""
        private set
    var paused = false
        private set

    fun setName(value: String) {
        name = value
    }

    fun setScene(value: String) {
        scene = value
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
    }
}
