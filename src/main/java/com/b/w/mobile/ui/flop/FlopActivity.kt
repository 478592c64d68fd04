/*
 * Sets up a full-screen page that places its top bar below the status bar and shows a FlopFragment
 * in the fragment container. The view binding is inflated lazily on first use. The base activity
 * reaches the binding and a plain BaseViewModel through the overridden getters.
 */
package com.b.w.mobile.ui.flop

import android.widget.FrameLayout
import androidx.activity.viewModels
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.flop.databinding.ActiivtyFlopBinding

class FlopActivity : BaseActivity() {
    override fun initViews() {
        // The top margin is set to the status bar height so the top bar sits just below it.
        WindowHelper.setFullscreen(this, false)
        (binding.topBar.layoutParams as FrameLayout.LayoutParams).setMargins(
            0, WindowHelper.getStatusBarHeight(this), 0, 0
        )
        binding.topBar.refresh()

        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return // recreated: the page came back itself
        val fragment = FlopFragment()
        // commitAllowingStateLoss avoids the exception that a plain commit throws after the state
        // has been saved.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    override fun getViewModel() = activityViewModel
    private val activityViewModel: BaseViewModel by viewModels()

    override fun getViewBinding() = binding
    private val binding: ActiivtyFlopBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActiivtyFlopBinding.inflate(layoutInflater)
    }
}
