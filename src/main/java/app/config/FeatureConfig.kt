package app.config

import app.flags.FeatureFlags

/** Whether the optional app features (e.g. the launcher shortcuts) are switched on: [FeatureFlags.enabled]. */
class FeatureConfig {
    companion object {
        @JvmStatic
        fun isEnabled(): Boolean = FeatureFlags.enabled
    }
}
