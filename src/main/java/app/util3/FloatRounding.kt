package app.util3

import java.math.RoundingMode

/** [roundDouble] for a Float amount (coins divided by a Float rate), as the wallet's withdraw results call it. */
fun Float.roundDouble(
    decimalPlaces: Int,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): Double = toDouble().roundDouble(decimalPlaces, roundingMode)
