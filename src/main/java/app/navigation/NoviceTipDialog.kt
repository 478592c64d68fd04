/*
 * Shows a top-centred, undimmed, non-focusable tip dialog that the user cannot cancel and that
 * closes itself after 3.5 seconds. onCreate sets up the window and starts the timer, while onStart
 * sizes and places the window from dimension resources each time the dialog starts.
 */
package app.navigation

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogNoviceInternalTipBinding

class NoviceTipDialog(private val activity: Activity) : Dialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.apply {
            windowAnimations = R.style.A1512jjjjjA
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        window?.setDimAmount(0f)
        window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        // Must come before setContentView, since window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        // With back presses and outside touches both disabled, the delayed dismiss below is the
        // only way this dialog closes.
        setCancelable(false)
        setContentView(
            DialogNoviceInternalTipBinding.inflate(LayoutInflater.from(context)).root
        )
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // The timer runs in the process-wide scope, so it is not cancelled along with the
        // activity; the state check skips dismiss once the activity is finishing or destroyed.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            delay(3500L)
            if (!activity.isFinishing && !activity.isDestroyed) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        window?.attributes?.apply {
            width = context.resources.getDimension(R.dimen.Immm116I422m).toInt()
            height = context.resources.getDimension(com.b.w.mobile.ui.core.R.dimen.Immmm522I2m).toInt()
            // Because gravity includes TOP, y moves the window down from the top edge.
            y = context.resources.getDimension(R.dimen.Immm922I335m).toInt()
        }
    }
}
