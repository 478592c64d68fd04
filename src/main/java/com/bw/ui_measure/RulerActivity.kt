/*
 * Shows a ruler screen locked to landscape and full screen, and closes it when the ruler view
 * calls back to withdraw all. initViews registers the activity as that callback. The ruler's two
 * offsets outlive activity recreation: they are written to the saved-state bundle and read back
 * under keys built from the class name.
 */
package com.bw.ui_measure

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.databinding.ActivityRulerBinding
import widget.RulerView
import app.strings.StringDecoder
import app.view.WindowHelper

@SuppressLint("SourceLockedOrientationActivity")
class RulerActivity : BaseActivity() ,RulerView.WithdrawAllCallback{
    // View Binding
    private val bindingLazy = lazy { ActivityRulerBinding.inflate(layoutInflater) }

    // ViewModel
    private val viewModelLazy = viewModels<BaseViewModel>()

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewModel(): BaseViewModel = viewModelLazy.value

    override fun initViews() {
        // This fixed-orientation request is why the class suppresses the orientation lint warning.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Without this registration, onWithdrawAll is never reached.
        getViewBinding().rulerView.setWithdrawAllCallback(this)
    }

    override fun getViewBinding() = bindingLazy.value

    /**
     * 恢复Activity状态
     * */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        getViewBinding().rulerView?.let {
            // Keys must match those written in onSaveInstanceState; Bundle.getFloat yields 0 for a
            // missing key.
            it.firstOffset = savedInstanceState.getFloat(RulerActivity::class.java.name + ".firstOffset")
            it.secondOffset = savedInstanceState.getFloat(RulerActivity::class.java.name + ".secondOffset")
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so full-screen mode returns when the activity comes back to
        // the foreground.
        WindowHelper.setFullscreen(this, true)
    }

    /**
     * 保存Activity状态
    */
    override fun onSaveInstanceState(outState: Bundle) {
        getViewBinding().rulerView?.let {
            outState.putFloat(RulerActivity::class.java.name + ".firstOffset", it.firstOffset)
            outState.putFloat(RulerActivity::class.java.name + ".secondOffset", it.secondOffset)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * 收回全部
     * */
    override fun onWithdrawAll() {
        // Closing the screen is the whole response to withdraw-all.
        finish()
    }
}
