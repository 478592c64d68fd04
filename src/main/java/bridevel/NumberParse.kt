package bridevel

/** The number in the string, or 0 when there is none. */
fun String?.parseDoubleOrZero(): Double = this?.toDoubleOrNull() ?: 0.0

@JvmName("parseDoubleOrZeroOf")
fun parseDoubleOrZero(value: String?): Double = value.parseDoubleOrZero()
