package adload

/** The ad load callback (NordeDex.AdLoadCallback) with the withdraw page's extra load-success hook (nothing calls it). */
interface AdFailureCallback : NordeDex.AdLoadCallback {
    fun onAdLoadSuccess()
}
