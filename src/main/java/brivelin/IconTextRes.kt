/*
 * Pairs an icon resource id with a text resource id.
 */
package brivelin

data class IconTextRes(
    val iconRes: Int,
    val textRes: Int
)
