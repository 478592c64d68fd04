/*
 * Base dialog that keeps an optional RewardListener supplied by callers; the public property and
 * setOnRewardListener write the same field, and passing null clears it.
 */
package com.b.w.mobile.ui.core.dialog

import androidx.viewbinding.ViewBinding
import com.b.w.mobile.ui.core.BaseDialog
import app.reward.RewardListener

/**
 * 持有奖励回调的对话框基类。
 */
abstract class BaseRPDialog<VB : ViewBinding> : BaseDialog<VB>() {

    var rewardListener: RewardListener? = null

    /** 外部注册奖励回调 */
    fun setOnRewardListener(onRewardListener: RewardListener?) {
        rewardListener = onRewardListener
    }
}
