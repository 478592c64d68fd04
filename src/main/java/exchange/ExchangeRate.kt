package exchange

/** One currency row of the exchange page (the stored service item). */
typealias ExchangeRate = app.navigation.CouponItem
