package com.b.w.mobile.ui.flop

import android.widget.FrameLayout
import androidx.activity.viewModels
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.flop.databinding.ActiivtyFlopBinding

class FlopActivity : BaseActivity() {
    override fun initView() {
        WindowHelper.setFullscreen(this, false)
        (viewBinding.topBar.layoutParams as FrameLayout.LayoutParams).setMargins(
            0, WindowHelper.getStatusBarHeight(this), 0, 0
        )
        viewBinding.topBar.refresh()

        val fragment = FlopFragment()
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    override val pageName: String
        get() = StringDecoder.decode("", "")

    override val viewModel: BaseViewModel by viewModels()

    override val viewBinding: ActiivtyFlopBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActiivtyFlopBinding.inflate(layoutInflater)
    }
}
