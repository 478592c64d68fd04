/*
 * Groups eight mutable strings as one record with value-based equality.
 */
package app.navigation

data class PromotionRule(
    var huiIn: String,
    var chaoOut: String,
    var chaoIn: String,
    var huiOut: String,
    var name: String,
    var zhesuan: String,
    var code: String,
    var day: String
)
