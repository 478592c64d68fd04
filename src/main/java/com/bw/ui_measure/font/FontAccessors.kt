package com.bw.ui_measure.font

import app.ads3.FirstTaskManager

/** Set when an ad click should bring up the novice flow when the font screen comes back (SFontMagnifierFragment). */
internal var FirstTaskManager.pendingShow: Boolean
    get() = FontFlags.pendingShow
    set(value) {
        FontFlags.pendingShow = value
    }

internal object FontFlags {
    @Volatile
    var pendingShow = false
}
