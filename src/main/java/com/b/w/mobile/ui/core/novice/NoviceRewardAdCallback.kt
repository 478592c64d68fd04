/*
 * Handles the result of a reward ad load for one position on behalf of NoviceDRewardDialog: on
 * success it reports a tracking event, preloads the next ad for that position and runs
 * NoviceRewardLoadTask in the dialog's lifecycle scope; on failure it closes the loading dialog
 * and shows a toast.
 */
package com.b.w.mobile.ui.core.novice

import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import androidx.lifecycle.lifecycleScope
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import com.b.w.mobile.ui.core.readRewardScene
import kotlinx.coroutines.launch

class NoviceRewardAdCallback(
    private val position: Int,
    private val dialog: NoviceDRewardDialog
) : AdLoadCallback {
    override fun onAdLoaded(ad: AdPresenter) {
        EventTracker.reportEvent(readRewardScene() + StringDecoder.decode("", ""))
        AdManager.getInstance().preloadAd(position)
        dialog.lifecycleScope.launch {
            NoviceRewardLoadTask(
                ad,
                dialog,
                position
            ).run()
        }
    }

    override fun onAdFailed() {
        dialog.loadingDialog.dismissAllowingStateLoss()
        Toaster.showToast(StringDecoder.decode("", ""))
        // Re-enabling claimButton lets the user tap claim again to retry the load.
        dialog.binding.claimButton.isClickable = true
    }
}
