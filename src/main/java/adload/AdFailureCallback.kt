package adload

/** The ad load callback (adload.AdLoadCallback) with the withdraw page's extra load-success hook (nothing calls it). */
interface AdFailureCallback : adload.AdLoadCallback {
    fun onAdLoadSuccess()
}
