package com.bw.ui_measure.font

import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.databinding.GuideLayoutBinding

class GuideActivity : BaseActivity() {


    /**
     * ViewModel 实例，通过 viewModels 扩展函数获取
     */
    @get:JvmName("getViewModelBacking") private val viewModel: BaseViewModel by viewModels()

    /**
     * ViewBinding 实例，首次使用时创建
     */
    private val binding: GuideLayoutBinding by lazy {
        GuideLayoutBinding.inflate(layoutInflater)
    }

    /**
     * 返回页面名称
     */
    override fun getPageName(): String {
        return StringDecoder.decode(
            "",
            ""
        )
    }

    /**
     * 返回 ViewModel 实例
     * @return BaseViewModel 实例
     */
    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * 返回 ViewBinding 实例
     */
    override fun getViewBinding(): GuideLayoutBinding {
        return binding
    }

    /**
     * 设置窗口：全屏显示、透明背景与关闭按钮
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun initViews() {

        // 设置全屏显示
        WindowHelper.setFullscreen(this, true)
        window.setBackgroundDrawable(ColorDrawable(0))
        // 关闭按钮
        binding.closeButton.setOnClickListener {
            finish()
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
        }
    }

    override fun isImmersive(): Boolean {
        return true
    }
}
