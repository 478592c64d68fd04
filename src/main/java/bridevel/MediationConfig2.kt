/*
 * Holds settings fixed at construction and built through a nested Builder. Callers fill the
 * builder with chainable withX methods or plain setX methods, then build passes the builder to the
 * constructor, whose init copies each field once. Later builder changes don't alter a built
 * config, but object values such as the JSONObject, the privacy config and the listeners are
 * shared by reference, not copied.
 */
package bridevel

import org.json.JSONObject

class MediationConfig2(builder: Builder) {
    val activityGetter: ActivityProvider?
    val appName: String
    val channel: String
    val defaultStrategy: Boolean
    val gromoreCustomLocalConfig: JSONObject?
    val isDebug: Boolean
    /**
     * Defaults to a base PrivacyConfig whose getters return empty, zero, false or null values.
     */
    val privacyConfig: PrivacyConfig
    val trackListener: AdTrackListener?

    class Builder {
        // @JvmField exposes activityGetter and channel as public fields; the other properties have
        // internal setters, so callers outside the module go through the withX and setX methods.
        @JvmField
        var activityGetter: ActivityProvider? = null
        var appName: String = ""
            internal set

        @JvmField
        var channel: String = ""
        var isDebug: Boolean = false
            internal set
        var defaultStrategy: Boolean = false
            internal set
        var privacyConfig: PrivacyConfig = PrivacyConfig()
            internal set
        var trackListener: AdTrackListener? = null
            internal set
        var gromoreCustomLocalConfig: JSONObject? = null
            internal set

        fun build(): MediationConfig2 {
            return MediationConfig2(this)
        }

        fun withActivityGetter(value: ActivityProvider): Builder {
            this.activityGetter = value
            return this
        }

        // Accepts null, unlike withActivityGetter, so it is the way to clear the value;
        // setTrackListener works the same way for the listener.
        fun setActivityGetter(value: ActivityProvider?) {
            this.activityGetter = value
        }

        fun withAppName(value: String): Builder {
            this.appName = value
            return this
        }

        fun setAppName(value: String) {
            this.appName = value
        }

        fun withChannel(value: String): Builder {
            this.channel = value
            return this
        }

        fun setChannel(value: String) {
            this.channel = value
        }

        fun withDebug(value: Boolean): Builder {
            this.isDebug = value
            return this
        }

        // Unlike the other setX methods, this one returns the builder, so it can be chained like
        // withDebug.
        fun setDebug(value: Boolean): Builder {
            this.isDebug = value
            return this
        }

        fun withDefaultStrategy(value: Boolean): Builder {
            this.defaultStrategy = value
            return this
        }

        fun setDefaultStrategy(value: Boolean) {
            this.defaultStrategy = value
        }

        fun withGromoreCustomLocalConfig(value: JSONObject?): Builder {
            this.gromoreCustomLocalConfig = value
            return this
        }

        fun setGromoreCustomLocalConfig(value: JSONObject?) {
            this.gromoreCustomLocalConfig = value
        }

        fun withPrivacyConfig(value: PrivacyConfig): Builder {
            this.privacyConfig = value
            return this
        }

        fun setPrivacyConfig(value: PrivacyConfig) {
            this.privacyConfig = value
        }

        fun withTrackListener(value: AdTrackListener): Builder {
            this.trackListener = value
            return this
        }

        fun setTrackListener(value: AdTrackListener?) {
            this.trackListener = value
        }
    }

    /**
     * Every val is assigned here because none has an initializer; unset builder fields carry
     * through as empty strings, false, null or a default PrivacyConfig.
     */
    init {
        this.isDebug = builder.isDebug
        this.defaultStrategy = builder.defaultStrategy
        this.privacyConfig = builder.privacyConfig
        this.activityGetter = builder.activityGetter
        this.trackListener = builder.trackListener
        this.gromoreCustomLocalConfig = builder.gromoreCustomLocalConfig
        this.appName = builder.appName
        this.channel = builder.channel
    }
}
