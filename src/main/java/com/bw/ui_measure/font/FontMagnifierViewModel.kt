package com.bw.ui_measure.font

import android.app.Application
import com.b.w.mobile.ui.core.BaseViewModel

class FontMagnifierViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 构建字体选项列表
     * @param fontScale 当前字体大小
     * @return 字体选项列表
     */
    fun buildFontScaleOptions(fontScale: Float): List<FontScaleOption> {
        return arrayListOf(
            FontScaleOption(0.9f, fontScale <= 0.9f),
            FontScaleOption(1.0f, fontScale > 0.9f && fontScale <= 1.0f),
            FontScaleOption(1.2f, fontScale > 1.0f && fontScale <= 1.2f),
            FontScaleOption(1.4f, fontScale > 1.2f && fontScale <= 1.4f),
            FontScaleOption(1.6f, fontScale > 1.4f && fontScale <= 1.6f)
        )
    }

    /**
     * 字体大小选项数据类
     * @param mCurrentFont 字体缩放比例值
     * @param useFont 是否选中
     */
    data class FontScaleOption(
        val mCurrentFont: Float,
        val useFont: Boolean = false
    ) {
        /** The scale this option applies. */
        val fontScale: Float get() = mCurrentFont

        /** Whether this option is the current one. */
        val isEnabled: Boolean get() = useFont
    }

    /** Name FontMagnifierFragment uses for [buildFontScaleOptions]. */
    fun getFontScaleOptions(fontScale: Float): List<FontScaleOption> = buildFontScaleOptions(fontScale)

    /** Name SFontMagnifierFragment uses for [buildFontScaleOptions]. */
    fun buildItems(fontScale: Float): List<FontScaleOption> = buildFontScaleOptions(fontScale)
}
