package app.navigation

/** `showapi_res_body` of the exchange-rate service: the currencies in [list]. */
data class ApiBody(
    var total: Int = 0,
    var list: List<CouponItem?>? = null,
) {
    val items: List<CouponItem?>? get() = list
}
