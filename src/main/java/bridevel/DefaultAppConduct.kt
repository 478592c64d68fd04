/*
 * Implements AppConduct by storing the application and config on the shared DisplayUtils instance,
 * which applyStrategy later reads.
 */
package bridevel

import android.app.Application
import android.content.Context
import com.b.w.core.detail.GatherEntry

class DefaultAppConduct : AppConduct {

    override fun applyStrategy(strategy: String) {
        StrategyManager.getInstance().updateStrategy(strategy)
        val context: Context? = DisplayUtils.instance.appContext
        // settings!! throws if initialize has not run yet, and this happens after the strategy
        // update, so that update still takes place.
        GatherEntry.init(
            context,
            DisplayUtils.instance.settings!!.isDebug
        )
    }

    override fun initialize(
        application: Application,
        clusterConfig: MediationConfig2
    ) {
        DisplayUtils.instance.appContext = application
        DisplayUtils.instance.settings = clusterConfig
    }
}
