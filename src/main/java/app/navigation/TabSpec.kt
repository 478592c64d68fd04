/*
 * Bundles a tab's function name, text resource, normal and selected icon resources, fragment and
 * replaceable adorn, with toString writing each field in declaration order.
 */
package app.navigation

import textutil.BuilderAppends
import app.strings.StringDecoder
import tabs.TabAdorn
import com.b.w.mobile.ui.core.BaseFragment

data class TabSpec(
    val functionName: String,
    val textRes: Int,
    val normalIconResId: Int,
    val selectedIconResId: Int,
    val tabFragment: BaseFragment<*>,
    var adorn: TabAdorn
) {
    override fun toString(): String {
        // The prefix is decoded once, before the builder starts.
        val tmpSString = StringDecoder.decode("", "")
        return buildString {
            append(tmpSString)
            BuilderAppends.append(this, functionName, "", "")
            BuilderAppends.append(this, textRes, "", "")
            BuilderAppends.append(this, normalIconResId, "", "")
            BuilderAppends.append(this, selectedIconResId, "", "")
            // The fragment and the adorn value are written through their own toString.
            append(tabFragment)
            append(StringDecoder.decode("", ""))
            append(adorn)
            append(')')
        }
    }
}
