package app.navigation

import ads.feed.BuilderAppends
import ads.feed.IntTextAppender
import app.strings.StringDecoder
import tabs.TabAdorn
import com.b.w.mobile.ui.core.BaseFragment

data class TabSpec(
    val functionName: String,
    val tabTextResId: Int,
    val tabNormalIconResId: Int,
    val tabSelectedIconResId: Int,
    val tabFragment: BaseFragment<*>,
    var tabAdorn: TabAdorn
) {
    override fun toString(): String {
        val tmpSString = StringDecoder.decode("", "")
        return buildString {
            append(tmpSString)
            BuilderAppends.append(this, functionName, "", "")
            IntTextAppender.append(this, tabTextResId, "", "")
            IntTextAppender.append(this, tabNormalIconResId, "", "")
            IntTextAppender.append(this, tabSelectedIconResId, "", "")
            append(tabFragment)
            append(StringDecoder.decode("", ""))
            append(tabAdorn)
            append(')')
        }
    }
}
