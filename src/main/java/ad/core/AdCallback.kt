/*
 * Reports the success or failure of an ad operation, with an AdErrors value on failure.
 */
package ad.core

import app.error.AdErrors

interface AdCallback {
    fun onAdSuccess()
    fun onAdFailed(adError: AdErrors)
}
