package app.navigation

import textutil.BuilderAppends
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
            BuilderAppends.append(this, tabTextResId, "", "")
            BuilderAppends.append(this, tabNormalIconResId, "", "")
            BuilderAppends.append(this, tabSelectedIconResId, "", "")
            append(tabFragment)
            append(StringDecoder.decode("", ""))
            append(tabAdorn)
            append(')')
        }
    }
}
