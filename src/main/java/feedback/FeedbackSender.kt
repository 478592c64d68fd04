package feedback

import android.content.Context
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.FragmentContainerActivity
import com.b.w.mobile.ui.core.feedback.FeedbackFragment

/** Opens the feedback page ([FeedbackFragment], a web page) in [FragmentContainerActivity]. */
object FeedbackSender {
    @JvmStatic
    fun sendFeedback(context: Context) {
        FragmentContainerActivity.start(context, FeedbackFragment::class.java, StringDecoder.decode("", ""))
    }
}
