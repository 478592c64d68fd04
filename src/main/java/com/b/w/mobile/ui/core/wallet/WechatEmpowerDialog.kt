/*
 * Shows a bottom-anchored dialog that asks the user to authorize WeChat and passes the answer to a
 * host-supplied EmpowerListener. Each button first reports a tracking event prefixed with the
 * dialog's tracking name, then calls the listener if one is set. Every setter routes to
 * setEmpowerListener; the lambda setters wrap the callback in a listener whose cancel does
 * nothing.
 */
package com.b.w.mobile.ui.core.wallet

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.strings.StringDecoder
import app.tracking.EventTracker as AdReporter
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.databinding.DialogWechatEmpowerBinding

class WechatEmpowerDialog : BaseDialog<DialogWechatEmpowerBinding>(){
    val viewModel : BaseViewModel by viewModels()
    internal var empowerListener : EmpowerListener ?=null

    override fun getTrackingName(): String = StringDecoder.decode("", "")
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun initViews() {
       // Cancel closes the dialog even with no listener, and the state-loss-tolerant dismiss
       // avoids throwing after the host has saved its state.
       binding.cancelButton.setOnClickListener {
           AdReporter.trackEvent(getTrackingName() + StringDecoder.decode("", ""))
           empowerListener?.cancel()
           dismissAllowingStateLoss()
       }
        // Confirm leaves the dialog open, so the listener must close it, for example via
        // launchWechatAuth.
        binding.confirmButton.setOnClickListener {
            AdReporter.trackEvent(getTrackingName() + StringDecoder.decode("", ""))
            empowerListener?.onConfirm()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWechatEmpowerBinding {
        return DialogWechatEmpowerBinding.inflate(inflater, container, false)
    }

    /**
     * Replaces any earlier listener, so only the latest one receives clicks.
     */
    fun setEmpowerListener(onclickEmpowerListener: EmpowerListener){
        this.empowerListener = onclickEmpowerListener
    }

    interface EmpowerListener{
        fun onConfirm()
        fun cancel()
    }

    // The other names the wallet hosts set the listener by.
    fun setListener(listener: EmpowerListener) = setEmpowerListener(listener)

    /** [onConfirm] runs on confirm; cancel does nothing more. */
    fun setOnConfirmListener(onConfirm: () -> Unit) = setEmpowerListener(object : EmpowerListener {
        override fun onConfirm() = onConfirm()
        override fun cancel() {}
    })

    fun setOnEmpowerListener(onConfirm: () -> Unit) = setOnConfirmListener(onConfirm)

    /** Starts the WeChat login from this dialog and closes it. */
    fun launchWechatAuth() {
        (activity as? com.b.w.mobile.ui.core.BaseActivity)?.let { wechat.login.WechatLogin.login(it) }
        // The dialog closes even when the host is not a BaseActivity and no login starts.
        dismissAllowingStateLoss()
    }
}
