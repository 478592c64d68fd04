package com.bw.ui_measure.font

import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import launch.LaunchHelper
import app.strings.StringDecoder
import tracking.AdReporter
import app.util3.AppHolder
import com.b.w.mobile.ui.core.BaseDialog
import com.bw.ui_measure.databinding.DialogFontUpdateSuccessBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 字体更新成功提示对话框
 */
class FontUpdateSuccessDialog : BaseDialog<DialogFontUpdateSuccessBinding>() {

    /**
     * 新字体大小值
     */
    var fontScale = 1.0f

    /**
     * 标记是否需要在 onResume 时开始倒计时
     */
    var pendingShow = false


    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        // 禁用触摸外部关闭
        setCanceledOnTouchOutside(false)
        // 禁用返回键关闭
        setCancelable(false)

        // 延迟200ms后，若处于前台则开始倒计时
        lifecycleScope.launch {
            delay(200)
            if (isResumed) {
                startCountdown()
            } else {
                // 如果当前 Fragment 不在前台，标记待恢复时开始倒计时
                pendingShow = true
            }
        }

        // 设置确认按钮点击事件
        binding.confirmButton.setOnClickListener { view ->
            AdReporter.report(getTrackingName() + StringDecoder.decode("", ""))
            view.isClickable = false
            // 将新字体大小写入系统设置
            Settings.System.putFloat(
                requireActivity().contentResolver,
                StringDecoder.decode("", ""),
                fontScale
            )
            dismissAllowingStateLoss()
            LaunchHelper.launch(
                requireActivity(),
                StringDecoder.decode("", "")
            )
        }
    }

    /**
     * 开始倒计时，使用 AppHolder 的 launchCountdown 方法
     */
    fun startCountdown() {
        // 启动4秒倒计时
        AppHolder.launchCountdown(
            total = 4,
            scope = lifecycleScope,
            onTick = { count ->
                if (count == 0) {
                    binding.countdownText.text = StringDecoder.decode("", "")
                } else {
                    binding.countdownText.text = count.toString() +
                            StringDecoder.decode("", "")
                }
            },
            onFinish = {
                // 倒计时结束，模拟点击确认按钮
                if (isResumed) {
                    // 如果 Fragment 处于前台，直接执行
                    if (binding.confirmButton.isClickable) {
                        binding.confirmButton.performClick()
                    }
                } else {
                    // 如果 Fragment 不在前台，设置标志，恢复时重新倒计时
                    pendingShow = true
                }
            }
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogFontUpdateSuccessBinding {
        return DialogFontUpdateSuccessBinding.inflate(inflater, container, false)
    }

    override fun onResume() {
        super.onResume()
        // 如果有待处理的倒计时，重新开始倒计时
        if (pendingShow) {
            pendingShow = false
            startCountdown()
        }
    }
}
