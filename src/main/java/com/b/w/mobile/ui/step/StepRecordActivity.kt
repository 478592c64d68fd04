package com.b.w.mobile.ui.step

import androidx.activity.viewModels
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.step.databinding.ActivityStepRecordBinding

class StepRecordActivity : BaseActivity() {
    override val pageName: String
        get() = StringDecoder.decode("", "")
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityStepRecordBinding.inflate(layoutInflater) }
    override val viewBinding: ActivityStepRecordBinding
        get() = binding
    private val viewModel by viewModels<BaseViewModel>()
    override val vm: BaseViewModel
        get() = viewModel
    private val pagerAdapter by lazy { StepRecordViewPagerAdapter(this) }

    override fun setupViews() {
        val fragments = listOf(
                StepRecordFragment.factory.newInstance(7),
                StepRecordFragment.factory.newInstance(30)
        )
        viewBinding.viewPager.adapter = pagerAdapter
        viewBinding.viewPager.isUserInputEnabled = true
        viewBinding.viewPager.apply {
            viewBinding.viewPager.offscreenPageLimit = 2
            pagerAdapter.setFragments(fragments)
        }
    }
}
