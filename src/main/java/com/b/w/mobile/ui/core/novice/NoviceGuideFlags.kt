package com.b.w.mobile.ui.core.novice

/** Scene G's guide state: set while the guide screen leads into the account screen. */
object NoviceGuideFlags {
    var noviceGuideShowing = false
}
