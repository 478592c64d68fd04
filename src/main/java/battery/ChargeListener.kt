/*
 * Callback that receives the unmodified Intent of each charge broadcast.
 */
package battery

import android.content.Intent

interface ChargeListener {
    fun onChargeIntent(intent: Intent)
}
