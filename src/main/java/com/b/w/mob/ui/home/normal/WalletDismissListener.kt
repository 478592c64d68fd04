package com.b.w.mob.ui.home.normal

import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.createWalletFragment
import com.binioter.guideview.A190r9Arrrr_2

class WalletDismissListener(private val fragment: WalkHomeFragment): A190r9Arrrr_2.A190r9Arrrr_3 {
    override fun onDismiss() {
        EventTracker.postEvent(StringDecoder.decode("", ""))
        createWalletFragment().show(fragment.childFragmentManager, StringDecoder.decode("", ""))
    }

    override fun onShown() {
    }
}
