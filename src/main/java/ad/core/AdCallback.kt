package ad.core

import app.error.AdErrors

interface AdCallback {
    fun onAdSucceeded()
    fun onAdFailed(adError: AdErrors)
}
