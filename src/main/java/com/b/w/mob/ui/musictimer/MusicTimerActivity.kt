/*
 * Inflates its binding once and exposes it with an activity-scoped BaseViewModel to BaseActivity.
 * It also hosts MusicTimerFragment in a single container.
 */
package com.b.w.mob.ui.musictimer

import android.annotation.SuppressLint
import androidx.activity.viewModels
import app.strings.StringDecoder
import com.b.w.mob.ui.musictimer.databinding.ActivityMusicTimerBinding
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel

class MusicTimerActivity : BaseActivity() {
    /**
     * The synchronized lazy makes getViewBinding return the same inflated instance on every call.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityMusicTimerBinding.inflate(layoutInflater)
    }
    private val activityViewModel: BaseViewModel by viewModels()

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewBinding(): ActivityMusicTimerBinding {
        return binding
    }

    override fun getViewModel(): BaseViewModel {
        return activityViewModel
    }

    @SuppressLint("")
    override fun initViews() {
        if (supportFragmentManager.findFragmentById(R.id.A190r9Arrrr) != null) return // recreated: the page came back itself
        // commitAllowingStateLoss lets the add go ahead after state was saved, at the cost that
        // the transaction can be lost.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.A190r9Arrrr,
                MusicTimerFragment(),
            )
            .commitAllowingStateLoss()
    }
}
