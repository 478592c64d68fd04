/*
 * Hosts a swipeable ViewPager2 of two step-record pages, built from StepRecordFragment.factory
 * with 7 and 30 and handed to a lazily created StepRecordViewPagerAdapter. The binding and view
 * model are lazy and returned through the BaseActivity overrides.
 */
package com.b.w.mobile.ui.step

import androidx.activity.viewModels
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.step.databinding.ActivityStepRecordBinding

class StepRecordActivity : BaseActivity() {
    override fun getPageName(): String =
        StringDecoder.decode("", "")
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ActivityStepRecordBinding.inflate(layoutInflater) }
    override fun getViewBinding(): ActivityStepRecordBinding =
        binding
    private val viewModelLazy = viewModels<BaseViewModel>()
    override fun getViewModel(): BaseViewModel =
        viewModelLazy.value
    private val pagerAdapter by lazy { StepRecordViewPagerAdapter(this) }

    override fun initViews() {
        val fragments = listOf(
                StepRecordFragment.factory.newInstance(7),
                StepRecordFragment.factory.newInstance(30)
        )
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.isUserInputEnabled = true
        binding.viewPager.apply {
            // A limit of 2 keeps pages on either side of the visible one created, so with only two
            // pages both stay alive while swiping.
            binding.viewPager.offscreenPageLimit = 2
            pagerAdapter.setFragments(fragments)
        }
    }
}
