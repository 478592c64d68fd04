/*
 * Holds one function entry (alias, icon and adornment resources, title, description, background
 * color), checks its text fields when built, and renders them as text through shared appender
 * helpers.
 */
package app.ads2

import ad.core.AdParamChecks
import ads.feed.IntTextAppender
import ads.feed.TextAppender
import app.strings.StringDecoder
import textutil.BuilderAppends

/**
 * 功能项数据类
 *
 * 表示单个功能，包含别名、图标、装饰图、标题、描述与背景色。
 */
data class FunctionItem(
    val funcAlias: String,
    val funcIconRes: Int,
    val funcAdornRes: Int,
    val funcTitle: String,
    val funcDesc: String,
    val bgColor: Int
) {
    /**
     * Runs on every construction, copy() included, handing alias, title and description to
     * checkAdParams.
     */
    init {
        AdParamChecks.checkAdParams("", "", (funcAlias), "", "", (funcTitle), "", "", (funcDesc))
    }

    /**
     * Appends a decoded prefix, then each field in declaration order, and closes with bgColor and
     * ')'.
     */
    override fun toString(): String  {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("", ""))
        TextAppender.appendTwoText(builder, funcAlias, "", "")
        IntTextAppender.appendIntAndText(builder, funcIconRes, "", "")
        IntTextAppender.appendIntAndText(builder, funcAdornRes, "", "")
        TextAppender.appendTwoText(builder, funcTitle, "", "")
        TextAppender.appendTwoText(builder, funcDesc, "", "")
        return BuilderAppends.appendAndBuild(builder, bgColor, ')')
    }
}
