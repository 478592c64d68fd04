/*
 * Base fragment that inflates its view binding through the subclass's createBinding in
 * onCreateView, then in onViewCreated logs a create event, may mark the host window secure, and
 * calls initViews. Resume and pause events go to PageTracker under getPageName unless
 * isTrackingEnabled returns false. The helper methods pass loading and ad dialog requests to the
 * host only when it is a BaseActivity, and hide the soft keyboard.
 */
package com.b.w.mobile.ui.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.flags.FeatureFlags
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.PageTracker

abstract class BaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException. That is why hideKeyboard checks isInitialized first.
     */
    lateinit var binding: VB

    abstract fun getPageName(): String

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    abstract fun initViews()

    open fun isTrackingEnabled(): Boolean {
        return true
    }

    fun popActivityBack() {
        // Uses the nullable activity, so a detached fragment does nothing here, while the
        // requireActivity helpers throw IllegalStateException instead.
        val activity = activity
        if (activity is BaseActivity) {
            activity.dismissAdDialog()
        }
    }

    fun callActivityAction() {
        val activity = this.requireActivity()
        if (activity is BaseActivity) {
            activity.dismissLoadingDialog()
        }
    }

    fun hideKeyboard() {
        if (::binding.isInitialized) {
            val context = this.context
            if (context != null) {
                val imm = context.getSystemService(InputMethodManager::class.java) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    fun callActivityAnnounce() {
        val activity = activity
        if (activity is BaseActivity) {
            activity.showAdDialog()
        }
    }

    fun showHintResDialog(hintTextRes: Int) {
        val activity = this.requireActivity()
        if (activity is BaseActivity) {
            activity.showLoadingResource(hintTextRes, this.requireActivity().supportFragmentManager)
        }
    }

    fun showHintDialog(hintText: String = "") {
        val activity = this.requireActivity()
        if (activity is BaseActivity) {
            activity.showLoading(hintText, this.requireActivity().supportFragmentManager)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The event name is the page name with StringDecoder output appended, the same form used
        // for resume and create.
        if (isTrackingEnabled()) PageTracker.trackPause(getPageName() + StringDecoder.decode("", ""))
    }

    override fun onResume() {
        super.onResume()
        if (isTrackingEnabled()) PageTracker.trackResume("${getPageName()}${StringDecoder.decode("", "")}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isTrackingEnabled()) PageTracker.trackCreate("${getPageName()}${StringDecoder.decode("", "")}")
        if (FeatureFlags.enabled) {
            val window = this.requireActivity().window
            // FLAG_SECURE blocks screenshots and screen recording for the whole host activity
            // window, not just this fragment.
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Runs last, so subclasses see an assigned binding and the window flag already applied.
        initViews()
    }
}
