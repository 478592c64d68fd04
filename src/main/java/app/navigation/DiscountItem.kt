package app.navigation

/** An entry of [DiscountResponse.list] (the service's other list form): a currency code and its rate. */
data class DiscountItem(
    var code: String = "",
    var name: String = "",
    var rate: String = "",
)
