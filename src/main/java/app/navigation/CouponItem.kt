package app.navigation

/**
 * One currency of the exchange-rate service's `showapi_res_body.list` (field names as the service sends them;
 * Gson reads and stores them by these names). Rates are per 100 units of the currency.
 */
data class CouponItem(
    var hui_in: String = "",
    var chao_in: String = "",
    var hui_out: String = "",
    var discount: String = "",
    var code: String = "",
    var day: String = "",
    var star: String = "",
    var desc: String = "",
    var chao_out: String = "",
    var name: String = "",
) {
    /** The entered amount converted into this currency, set by the exchange page. */
    @set:JvmName("setConvertedAmountBacking") var convertedAmount: String = ""

    val huiIn: String get() = hui_in
    val chaoIn: String get() = chao_in
    val huiOut: String get() = hui_out
    val chaoOut: String get() = chao_out

    /** The currency's name: the service's name, else its description. */
    val currencyName: String get() = name.ifEmpty { desc }

    fun setConvertedAmount(amount: String) {
        convertedAmount = amount
    }
}

/** The stored exchange records are the service's items. */
typealias ExchangeRecord = CouponItem
