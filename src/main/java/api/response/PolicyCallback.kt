/*
 * Two-outcome callback that PolicyCollector notifies once a payment policy response is handled.
 */
package api.response

interface PolicyCallback {
    fun onSuccess()
    fun onFailed()
}
