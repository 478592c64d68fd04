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
    }
}
