/*
 * Hosts BMICalculatorFragment in fragment_container and gives BaseActivity its page name, a
 * BaseViewModel obtained through viewModels and a lazily inflated view binding.
 */
package com.b.w.mob.ui.bmi

import androidx.activity.viewModels
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel

class  BMICalculatorActivity : BaseActivity() {
    override fun getPageName(): String = StringDecoder.decode("", "")
    override fun initViews() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return // recreated: the page came back itself
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, BMICalculatorFragment())
            .commitAllowingStateLoss()
    }
    private val viewModelLazy = viewModels<BaseViewModel>()
    override fun getViewModel() = viewModelLazy.value
    /**
     * The binding is inflated on first access through getViewBinding, and that same instance is
     * returned after that.
     */
    private val viewBindingLazy = lazy { com.b.w.mob.ui.bmi.databinding.ActivityBmiCalculatorBinding.inflate(layoutInflater) }
    override fun getViewBinding() = viewBindingLazy.value
}
