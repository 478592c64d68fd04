package NordeDex

import ad.core.AdPresenter

interface AdLoadCallback {
    fun onAdLoaded(adFlyweight: AdPresenter)
    fun onAdFailed()
}
