package com.b.w.mobile.ui.core.novice

import androidx.viewbinding.ViewBinding
import app.ads3.FirstTaskManager
import com.b.w.mobile.ui.core.BaseDialog

/**
 * 新手奖励弹窗基类
 */
abstract class BaseNoviceRewardDialog<VB : ViewBinding> : BaseDialog<VB>() {
    
    /**
     * 设置奖励内容，由子类实现
     */
    abstract fun setupRewardContent()
    
    /**
     * 设置奖励状态
     */
    fun markNoviceRewardSeen() {
        // Shared flag, set but never cleared here; calling again changes nothing.
        FirstTaskManager.noviceRewardSeen = true
        rewardAdSeen = true
    }

    private var rewardAdSeen = false
    private var rewardContentDelivered = false

    /** Runs [setupRewardContent] once per dialog: on the paid impression, or when the host comes back after the ad. */
    fun deliverRewardContent() {
        if (rewardContentDelivered) return
        rewardContentDelivered = true
        setupRewardContent()
    }

    /** The home screen is resumed with this dialog up: if its reward ad was clicked or paid, hand out the reward. */
    open fun onHostResume() {
        if (rewardAdSeen) {
            deliverRewardContent()
        }
    }
}
