/*
 * Entry contract; the default implementation needs initialize before applyStrategy.
 */
package bridevel

import android.app.Application

interface AppConduct {
    fun applyStrategy(strategy: String)
    fun initialize(
        application: Application,
        clusterConfig: MediationConfig2
    )
}
