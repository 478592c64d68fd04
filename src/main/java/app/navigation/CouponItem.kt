package app.navigation

/** One exchange-rate / coupon row of a ShowAPI response (field names as the service sends them). */
data class CouponItem(
    var hui_in: String,
    var chao_in: String,
    var hui_out: String,
    var discount: String,
    var code: String,
    var day: String,
    var star: String,
    var desc: String,
)

/** The body of a ShowAPI response: the row count and the rows. */
data class ApiBody(
    var total: Int,
    var list: MutableList<CouponItem?>?,
)

/** One row of a discount response: the same fields as [CouponItem]. */
typealias DiscountItem = CouponItem
