/*
 * Base for dialogs that inflate a subclass-supplied ViewBinding and size and style their window
 * from overridable hooks. They log show, enter and exit events under the subclass's tracking name,
 * and pass loading and panel requests to the host activity when it is a BaseActivity. A call to
 * show or showNow adds the fragment through a transaction, but only when it is not already added,
 * visible or being removed. onCreateView then builds the binding, and onViewCreated sets up the
 * window, logs the show event and runs initViews. On dismissal, the optional dismissListener is
 * handed the host activity.
 */
package com.b.w.mobile.ui.core

import android.animation.Animator
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewbinding.ViewBinding
import api.response.WalletListener
import app.flags.FeatureFlags
import app.lifecycle2.ActionCallback
import app.lifecycle2.ActivityHandler
import app.lifecycle2.TextSink
import app.strings.StringDecoder
import app.tracking.EventTracker

abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {
    /**
     * This is assigned in onCreateView, and reading it earlier throws, so code that may run
     * outside the view lifecycle should check isBindingInitialized first.
     */
    lateinit var binding: VB
    var dismissListener: ActivityHandler? = null
    var affirmListener: TextSink? = null
    var closeDismissListener: ActionCallback? = null
    var callback: WalletListener? = null

    /**
     * Each helper that calls the host does nothing when the fragment is detached or when the host
     * activity is not a BaseActivity.
     */
    fun notifyActivityDismiss() {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).dismissAdDialog()
        }
    }

    fun notifyActivityHide() {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).dismissLoadingDialog()
        }
    }

    abstract fun getTrackingName(): String

    abstract fun initViews()

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    /**
     * The window hooks are read once, in onViewCreated. The defaults give a full-width,
     * content-height dialog centred on screen with the background dimmed by half.
     */
    open fun getWidth(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * Zero means the window keeps its default animations, because onViewCreated applies only a
     * nonzero style.
     */
    open fun getWindowAnimations(): Int {
        return 0
    }

    open fun getHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    open fun getDimAmount(): Float {
        return 0.5f
    }

    fun isBindingInitialized(): Boolean {
        return this::binding.isInitialized
    }

    fun setDismissCallback(onDialogDismissListener: ActivityHandler?) {
        this.dismissListener = onDialogDismissListener
    }

    fun setAffirmCallback(onAffirmListener: TextSink?) {
        this.affirmListener = onAffirmListener
    }

    fun setCloseListener(onDialogCloseDismissListener: ActionCallback?) {
        this.closeDismissListener = onDialogCloseDismissListener
    }

    open fun setCanceledOnTouchOutside(value: Boolean) {
        dialog?.setCanceledOnTouchOutside(value)
    }

    fun dismissActivityDialog() {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).showAdDialog()
        }
    }

    fun showHintResource(hintTextRes: Int) {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).showLoadingResource(
                hintTextRes, requireActivity().supportFragmentManager
            )
        }
    }

    fun showHintText(hintText: String = "") {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).showLoading(
                hintText, requireActivity().supportFragmentManager
            )
        }
    }

    fun showActivityPanel() {
        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).showRemittingDialog()
        }
    }

    /** Cancels [animators] (endless ones, started with the view) when the dialog's view is destroyed. */
    protected fun cancelWithView(vararg animators: Animator) {
        // The observer is tied to the view lifecycle rather than the fragment's, so the animators
        // are cancelled whenever the view is destroyed. Call this only after onCreateView, because
        // viewLifecycleOwner is not available before then.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) animators.forEach { it.cancel() }
        })
    }

    open fun isTrackingEnabled(): Boolean {
        return true
    }

    /**
     * A dismiss call on a dialog that is not added, such as a repeat call, is ignored instead of
     * reaching the fragment manager.
     */
    override fun dismiss() {
        if (this.isAdded) super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        if (this.isAdded) super.dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding has to exist before onViewCreated, where initViews uses it.
        binding = createBinding(inflater, container)
        return binding.root
    }

    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Subclasses that override this must call super, or the dismiss listener will not be
        // notified.
        dismissListener?.show(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, so each time the dialog is in the foreground it logs one enter
        // and one exit under the same name.
        if (isTrackingEnabled()) {
            EventTracker.trackExit(getTrackingName() + StringDecoder.decode("", ""))
        }
    }

    override fun onResume() {
        super.onResume()
        if (isTrackingEnabled()) {
            EventTracker.trackEnter(getTrackingName() + StringDecoder.decode("", ""))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // All window settings are skipped when the dialog has no window.
        dialog?.window?.also { window ->
            window.setLayout(getWidth(), getHeight())
            window.setGravity(getGravity())
            window.setDimAmount(getDimAmount())
            // Blocks screenshots and screen recording while the gate is on
            if (FeatureFlags.enabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            if (getWindowAnimations() != 0) {
                window.setWindowAnimations(getWindowAnimations())
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setType(99)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        if (isTrackingEnabled()) {
            EventTracker.trackShow(getTrackingName() + StringDecoder.decode("", ""))
        }
        // initViews runs last, after the window is configured and the show event is logged.
        initViews()
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        try {
            // Committing with allowed state loss lets the dialog be shown after the state is saved
            // without throwing, and any exception from the transaction is swallowed.
            if (!isAdded && !isVisible && !isRemoving) {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            /* no-op */
        }
    }

    override fun showNow(
        manager: FragmentManager,
        tag: String?
    ) {
        // This uses the same guard as show but commits synchronously, so the dialog is added
        // before the method returns, and any exception is passed to the caller.
        if (!isAdded && !isVisible && !isRemoving) {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitNowAllowingStateLoss()
        }
    }
}
