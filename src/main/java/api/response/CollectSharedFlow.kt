/*
 * Calls RefreshTrigger.instance() once for each value adCountFlow emits, suspending while
 * collecting.
 */
package api.response

suspend fun collectSharedFlow() {
    WalletManager.adCountFlow.collect {
        RefreshTrigger.instance()
    }
}
