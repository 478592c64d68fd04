/*
 * Wallet response holding a coin count; items drops null list entries.
 */
package api.response

data class CoinInfo(val coin: Int?, val list: List<WalletItem?>?, val updateTime: String?) {
    val items: List<WalletItem>? get() = list?.filterNotNull()
}
