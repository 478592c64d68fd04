/*
 * Shows a full-screen font magnifier page. initViews switches the window to fullscreen and pushes
 * the magnifier icon below the status bar. It makes that icon close the page, then attaches a
 * FontMagnifierFragment to the fragment container unless one is already there.
 */
package com.bw.ui_measure

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.databinding.ActivityFontMagnifierBinding
import com.bw.ui_measure.font.FontMagnifierFragment
import app.strings.StringDecoder
import app.view.WindowHelper

class FontMagnifierActivity : BaseActivity() {
    private val binding: ActivityFontMagnifierBinding by lazy {
        ActivityFontMagnifierBinding.inflate(layoutInflater)
    }
    override fun getViewBinding(): ActivityFontMagnifierBinding =
        binding

    private val baseViewModel by viewModels<BaseViewModel>()
    
    override fun getPageName(): String = StringDecoder.decode("", "")
    
    override fun getViewModel(): BaseViewModel = baseViewModel
    
    override fun initViews() {
        // 设置全屏
        WindowHelper.setFullscreen(this, true)
        
        // 调整magnifier_image的位置，加上状态栏高度
        val layoutParams = binding.magnifierImage.layoutParams as ConstraintLayout.LayoutParams
        val statusBarHeight = WindowHelper.getStatusBarHeight(this)
        // Top margin is the content_margin_top dimension plus the status bar height, e.g. 16px +
        // 24px gives 40px. The other margins are set to zero.
        layoutParams.setMargins(0, (resources.getDimension(com.b.w.mobile.ui.core.R.dimen.content_margin_top) + statusBarHeight).toInt(), 0, 0)
        
        // 为放大图标添加点击事件，点击关闭界面
        binding.magnifierImage.setOnClickListener {
            finish()
        }
        
        // 添加FontMagnifierFragment
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) return // recreated: the page came back itself
        // commitAllowingStateLoss lets the add proceed even after state has been saved, at the
        // risk of this transaction being lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container, FontMagnifierFragment(), StringDecoder.decode("", "")).commitAllowingStateLoss()
    }
}
