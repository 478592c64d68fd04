/*
 * Shows one tip popup over an activity's window, filled with a logo, picture, title and
 * description taken from resource ids, and closes it five seconds later. The companion keeps the
 * latest instance in `current`: each show call dismisses the old one, builds a new one, runs the
 * setters, then calls show. If the window is not attached yet, show retries once after 200 ms. It
 * also queues the timed dismiss on a main-thread handler.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.lifecycle2.ActivityTracker
import app.lifecycle2.PopupContainer
import com.b.w.mobile.ui.core.R

/**
 * 钱包气泡提示，显示后5秒自动关闭
 */
class WalletTipPopup(context: Context) {
    companion object {
        /**
         * The instance the companion last built; dismiss and clear set it back to null.
         */
        private var current: WalletTipPopup? = null

        fun showTip(
            activity: Activity,
            logoId: Int,
            picId: Int,
            titleId: Int,
            descriptionId: Int,
            listener: View.OnClickListener?
        ) {
            if (activity.isFinishing) {
                return
            }

            // The old popup's dismiss also runs clear, so `current` is briefly null before it is
            // reassigned.
            current?.dismiss()
            current = WalletTipPopup(activity)

            current?.let {
                if (it.popup == null) {
                    it.dismiss()
                    return
                }
            }

            current?.setClickListener(listener)
            current?.setLogo(logoId)
            current?.setPic(picId)
            current?.setTitle(titleId)
            current?.setDescription(descriptionId)
            current?.show(activity)
        }

        /** The name MainActivity and WechatRewardActivity call [showTipForTopActivity] by. */
        fun showPopup(logoId: Int, picId: Int, titleId: Int, descriptionId: Int, listener: View.OnClickListener?) =
            showTipForTopActivity(logoId, picId, titleId, descriptionId, listener)

        /**
         * Same steps as showTip, but the activity comes from ActivityTracker, and nothing is shown
         * when there is none or it is finishing.
         */
        fun showTipForTopActivity(
            logoId: Int,
            picId: Int,
            titleId: Int,
            descriptionId: Int,
            listener: View.OnClickListener?
        ) {
            val activity = ActivityTracker.instance.currentActivity
            if (activity == null || activity.isFinishing) {
                return
            }
            current?.dismiss()
            current = WalletTipPopup(activity)

            current?.let {
                if (it.popup == null) {
                    it.dismiss()
                    return
                }
            }

            current?.setClickListener(listener)
            current?.setLogo(logoId)
            current?.setPic(picId)
            current?.setTitle(titleId)
            current?.setDescription(descriptionId)
            current?.show(activity)
        }

        fun showCurrent(activity: Activity) {
            current?.show(activity)
        }

        fun clear() {
            current = null
        }

    }

    private val popup: PopupContainer
    private val container: View
    private val logoView: ImageView
    private val picView: ImageView
    private val titleView: TextView
    private val descView: TextView
    private val handler: Handler

    init {
        // Bound to the main looper so the retry and timeout callbacks run on the UI thread.
        handler = Handler(Looper.getMainLooper())
        this.popup =
            PopupContainer(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, R.layout.B1bbBbbb198)
        // Not focusable and not outside-touchable, so a tap outside the content does not dismiss
        // the tip.
        popup.popupWindow?.isFocusable = false
        popup.popupWindow?.isOutsideTouchable = false
        popup.popupWindow?.animationStyle = R.style.A2ff346ffAf
        // The `as` casts throw during construction if the layout lacks any of these ids.
        container = popup.contentView?.findViewById<View>(R.id.GssGs9ss226) as View
        logoView = popup.contentView?.findViewById<ImageView>(R.id.DfDff2871ff) as ImageView
        picView = popup.contentView?.findViewById<ImageView>(R.id.Dqq377qq2qD) as ImageView
        titleView = popup.contentView?.findViewById<TextView>(R.id.Kr6309Krrrr) as TextView
        descView = popup.contentView?.findViewById<TextView>(R.id.I4986hhhhIh) as TextView
    }

    fun dismiss() {
        popup.dismiss()
        // Passing null removes every pending callback, both the 200 ms retry and the 5-second
        // timeout.
        handler?.removeCallbacksAndMessages(null)
        clear()
    }

    fun setClickListener(listener: View.OnClickListener?) {
        container.setOnClickListener(listener)
    }

    fun setLogo(resId: Int) {
        // Zero keeps whatever image the layout already sets.
        resId.takeIf { it != 0 }?.let {
            logoView.setImageResource(it)
        }
    }

    fun setPic(resId: Int) {
        // Zero hides the picture view entirely instead of leaving an empty slot.
        if (resId == 0) {
            picView.visibility = View.GONE
        } else {
            picView.setImageResource(resId)
        }
    }

    fun setTitle(resId: Int) {
        // getString throws if the id is not a string resource, zero included.
        titleView.text = container.context.getString(resId)
    }

    fun setDescription(descId: Int) {
        descView.text = container.context.getString(descId)
    }

    fun show(activity: Activity) {
        val rootView = activity.window.decorView
        // No window token means the decor view is not attached, and showAtLocation needs a token.
        if (rootView.windowToken == null) {
            // 窗口尚未附加，稍后重试
            handler?.postDelayed( {
                showAtWindow(rootView, activity)
            }, 200)
        } else {
            popup.showAtLocation(rootView, 0, 0)
        }

        // The timer starts at this call, so after a retry the tip stays visible about 4.8 seconds.
        handler?.postDelayed({
            dismiss()
        }, 5000)
    }

    fun showIfAttached(rootView: View, activity: Activity) {
        if (rootView.windowToken == null || activity.isFinishing) {
            return
        }
        popup.showAtLocation(rootView, 0, 0)
    }

    fun showAtWindow(rootView: View, activity: Activity) {
        // Checked again because the activity may have finished or detached during the 200 ms wait.
        if (rootView.windowToken == null || activity.isFinishing) {
            return
        }
        popup.showAtLocation(rootView, 0, 0)
    }


}
