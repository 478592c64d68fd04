package ads.identifier.api

interface AdIdProvider {

    /**
     * device support check
     * @return true: support, false: not support
     */
    fun isAdIdAvailable(): Boolean

    /**
     * get advertising id in background thread
     * @param getter advertising id getter
     */
    fun requestAdId(getter: AdIdCallback?)
}
