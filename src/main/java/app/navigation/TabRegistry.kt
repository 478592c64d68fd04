/*
 * Maps function-code strings to what a navigation tab needs: a title string, normal and selected
 * drawables, an adorn type and the page fragment. tabSpecsFor runs each code through the five
 * lookup functions and packs the results into a TabSpec, keeping the input order; buildTabs only
 * forwards to it. Each lookup compares the code with decoded constants in a when, so the first
 * equal branch decides the result, and a code that matches nothing falls to the else default.
 */
package app.navigation

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.strings.StringDecoder
import tabs.TabAdorn
import com.b.w.mob.ui.home.normal.WalkHomeFragment
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.crossword.CrosswordFragment
import com.b.w.mobile.ui.gchat.simple.SimpleChatFragment
import com.b.w.mobile.ui.pwheel.PrizeWheelFragment
import com.b.w.mobile.ui.qa.QAFragment
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.main.BMICalculatorFragment
import neo.android.ctscroge.tjb.main.ExchangeRateFragment
import neo.android.ctscroge.tjb.main.MeasureFragment
import neo.android.ctscroge.tjb.main.SettingFragment

/**
 * 按功能码构建 Tab 规格与对应页面。
 */
object TabRegistry {

    fun tabSpecsFor(functionCodeList: List<String>): List<TabSpec> {
        // map builds new fragment instances on every call, so repeated calls never share
        // fragments. An empty list yields an empty result, and duplicate codes yield duplicate
        // specs.
        return functionCodeList.map { code ->
            TabSpec(
                functionName = code,
                textRes = titleFor(code),
                normalIconResId = iconFor(code),
                selectedIconResId = adornFor(code),
                tabFragment = fragmentFor(code),
                adorn = functionTypeOf(code)
            )
        }
    }

    /** The tab specs for [functionCodeList], in order (same as [tabSpecsFor]). */
    fun buildTabs(functionCodeList: List<String>): List<TabSpec> = tabSpecsFor(functionCodeList)

    /**
     * The HOT branch is tested first, so a code equal to both decoded values counts as HOT. Codes
     * matching neither branch get NORMAL.
     */
    fun functionTypeOf(functionName: String): TabAdorn {
        return when (functionName) {
            StringDecoder.decode("", "") -> TabAdorn.HOT
            StringDecoder.decode("",""), -> TabAdorn.NEW
            else -> TabAdorn.NORMAL
        }
    }

    /**
     * Returns 0 for an unrecognised code, so callers get no valid string resource id in that case.
     */
    fun titleFor(functionName: String): Int {
        return when (functionName) {
            StringDecoder.decode("",""), -> R.string.AnnA6n535nn
            StringDecoder.decode("",""),-> R.string.Alll6371llA
            StringDecoder.decode("",""),-> R.string.Ar6rrrAr82
            StringDecoder.decode("",""),-> R.string.B163rrrrBr1
            StringDecoder.decode("",""),-> R.string.AjjjjAj2185
            StringDecoder.decode("",""),-> R.string.AmmAm40mm2
            StringDecoder.decode("",""),-> R.string.ArArrrr6271
            StringDecoder.decode("",""),-> R.string.ArrAr2r162r
            StringDecoder.decode("",""),-> R.string.Ayy2388yyyA
            else -> 0
        }
    }

    /**
     * As in titleFor, 0 marks an unknown code. tabSpecsFor stores this drawable as
     * normalIconResId.
     */
    fun iconFor(functionName: String): Int {
        return when (functionName) {
            StringDecoder.decode("",""), -> R.drawable.Ayy2388yyyA
            StringDecoder.decode("",""), -> R.drawable.Ar6rrrAr82
            StringDecoder.decode("",""), -> R.drawable.ArrAr2r162r
            StringDecoder.decode("",""), -> R.drawable.AxxxAxx2127
            StringDecoder.decode("",""), -> R.drawable.Aoo6A979ooo
            StringDecoder.decode("",""), -> R.drawable.Aqqq913q6qA
            StringDecoder.decode("",""), -> R.drawable.B572nnBnnn1
            StringDecoder.decode("",""), -> R.drawable.B722d1dBddd
            StringDecoder.decode("",""), -> R.drawable.Av2vv951vAv
            else -> 0
        }
    }

    /**
     * tabSpecsFor stores this result as selectedIconResId. It is 0 when the code is unknown.
     */
    fun adornFor(functionName: String): Int {
        return when (functionName) {
            StringDecoder.decode("",""), -> R.drawable.B141llllBl1
            StringDecoder.decode("",""), -> R.drawable.ArArrrr6271
            StringDecoder.decode("",""), -> R.drawable.AsssAs494s6
            StringDecoder.decode("",""), -> R.drawable.Ay616yAy2yy
            StringDecoder.decode("",""), -> R.drawable.AqAq5qq976q
            StringDecoder.decode("",""), -> R.drawable.Ar345rArr5r
            StringDecoder.decode("",""), -> R.drawable.B5kkkkB229k
            StringDecoder.decode("",""), -> R.drawable.B738d2ddBdd
            StringDecoder.decode("",""), -> R.drawable.Aw6wwAw852w
            else -> 0
        }
    }

    /**
     * Unlike the other lookups, an unknown code gets no sentinel value here. It falls back to a
     * fresh SettingFragment, so every code yields a page.
     */
    fun fragmentFor(functionName: String): BaseFragment<out ViewBinding> {
        return when (functionName) {
            StringDecoder.decode("",""), -> WalkHomeFragment()
            StringDecoder.decode("",""),-> SettingFragment()
            StringDecoder.decode("",""),-> MeasureFragment()
            StringDecoder.decode("",""),-> ExchangeRateFragment()
            StringDecoder.decode("",""),-> CrosswordFragment()
            // SimpleChatFragment receives its title string and icon as arguments under its own
            // keys. They are set right after construction, before the fragment is attached
            // anywhere.
            StringDecoder.decode("",""),-> SimpleChatFragment().apply {
                arguments = Bundle().apply {
                    putInt(SimpleChatFragment.titleKey, R.string.AA2nn421nnn)
                    putInt(SimpleChatFragment.iconKey, com.binioter.guideview.R.mipmap.A1512jjjjjA)
                }
            }

            StringDecoder.decode("",""),-> PrizeWheelFragment()
            StringDecoder.decode("",""),-> QAFragment()
            StringDecoder.decode("",""),-> BMICalculatorFragment()
            else-> SettingFragment()
        }
    }
}
