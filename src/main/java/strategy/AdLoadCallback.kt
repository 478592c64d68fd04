package strategy

import RenviTix.AdResponse

fun interface AdLoadCallback {
    fun onAdLoaded(adReq: AdResponse?)
}
