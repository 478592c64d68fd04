/*
 * Shows the BMI result screen. It reads the BMI float and a string extra from the launching
 * intent, copies both into a new BMIResultFragment's arguments, and adds that fragment to the
 * container only on a fresh start.
 */
package com.b.w.mob.ui.bmi

import android.os.Bundle
import androidx.activity.viewModels
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mob.ui.bmi.databinding.ActivityBmiResultBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel

class BMIResultActivity : BaseActivity() {

    @get:JvmName("getViewModelBacking") private val viewModel by viewModels<BaseViewModel>()

    override fun getPageName(): String
        = StringDecoder.decode("", "")

    override fun getViewModel(): BaseViewModel = viewModel

    @get:JvmName("getViewBindingBacking") private val viewBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityBmiResultBinding.inflate(layoutInflater)
    }

    override fun getViewBinding(): ActivityBmiResultBinding =
        viewBinding

    override fun initViews() {
        WindowHelper.setFullscreen(this, false)
        // A missing extra yields 0f, which the fragment then shows as 0.0.
        val bmi = intent.getFloatExtra(StringDecoder.decode("", ""), 0f)
        val gender = intent.getStringExtra(ageKey)

        val fragment = BMIResultFragment().apply {
            arguments = Bundle().apply {
                putFloat(StringDecoder.decode("", ""), bmi)
                putString(ageKey, gender)
            }
        }

        // After recreation the fragment manager restores the earlier fragment into the container,
        // so the freshly built one is dropped rather than stacked on top of it.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return // recreated: the page came back itself
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commitAllowingStateLoss()
    }
}
