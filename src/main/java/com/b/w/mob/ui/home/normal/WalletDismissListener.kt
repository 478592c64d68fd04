/*
 * Guide visibility listener that, on dismissal, posts a tracking event and then opens the wallet
 * fragment.
 */
package com.b.w.mob.ui.home.normal

import app.strings.StringDecoder
import app.tracking.EventTracker
import com.b.w.mobile.ui.core.createWalletFragment
import com.binioter.guideview.GuideBuilder

class WalletDismissListener(private val fragment: WalkHomeFragment): GuideBuilder.OnVisibilityChangedListener {
    override fun onDismiss() {
        EventTracker.postEvent(StringDecoder.decode("", ""))
        // Shown through the home fragment's child manager, so it is scoped to that fragment.
        createWalletFragment().show(fragment.childFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Appearance of the guide needs no action.
     */
    override fun onShown() {
    }
}
