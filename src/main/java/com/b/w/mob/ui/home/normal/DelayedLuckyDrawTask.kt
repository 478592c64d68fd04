/*
 * Waits 300 ms, then shows the lucky draw dialog through the activity's fragment manager.
 */
package com.b.w.mob.ui.home.normal

import com.b.w.mobile.ui.core.dialog.luckydraw.LuckyDrawDialog
import kotlinx.coroutines.delay

suspend fun WalkHomeFragment.delayedLuckyDrawTask() {
    delay(300)
    LuckyDrawDialog.show(requireActivity().supportFragmentManager)
}
