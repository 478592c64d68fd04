/*
 * Kotlin extension helpers that format numbers, percents and file sizes, round decimals and match
 * a regex. Every pattern, regex and unit label comes from StringDecoder rather than from a
 * literal.
 */
package app.util3

import android.text.format.DateUtils
import app.strings.StringDecoder
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Formatter
import kotlin.math.log10
import kotlin.math.pow

const val MILLIS_PER_DAY = DateUtils.DAY_IN_MILLIS

fun Double.formatDouble(): String {
    return Formatter().format(
        StringDecoder.decode(
            "",
            ""
        ), this
    ).toString()
}

fun Float.formatFloat(): String {
    return String.format(
        StringDecoder.decode("", ""),
        this
    )
}

/**
 * Treats the input as hundredths: Int times 0.01f is a Float, so 2550 is formatted as about 25.5.
 */
fun Int.formatPercent(): String = Formatter().format(
    StringDecoder.decode(
        "",
        ""
    ), times(0.01f)
).toString()

/**
 * Uses the same hundredths scaling as formatPercent; the Long times Float product is a Float.
 */
fun Long.formatLongPercent(): String = Formatter().format(
    StringDecoder.decode(
        "",
        ""
    ), times(0.01f)
).toString()

/**
 * Float remainder keeps the sign, so -2.5f gives -0.5f and counts as fractional. NaN and
 * infinities give NaN, which is not 0f, so they return true.
 */
fun Float.isFractional(): Boolean {
    return this % 1 != 0f
}

fun String.matchesPattern(): Boolean {
    return Regex(StringDecoder.decode("", "")).matches(this)
}

/**
 * 保留小数后几位
 */
fun Double.roundDouble(
    decimalPlaces: Int,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): Double {
    // Rounds by formatting to text and parsing it back. With the default FLOOR and 2 places, 2.789
    // gives 2.78 and -2.781 gives -2.79.
    val formatter = DecimalFormat(StringDecoder.decode("", ""))
    formatter.maximumFractionDigits = decimalPlaces
    formatter.roundingMode = roundingMode
    return formatter.format(this).toDouble()
}

/**
 * 保留小数后几位
 */
fun Float.roundFloat(
    decimalPlaces: Int,
    roundingMode: RoundingMode = RoundingMode.FLOOR
): Float {
    // Works like roundDouble but parses the text back to a Float.
    val formatter = DecimalFormat(StringDecoder.decode("", ""))
    formatter.maximumFractionDigits = decimalPlaces
    formatter.roundingMode = roundingMode
    return formatter.format(this).toFloat()
}

/**
 * 文件大小格式化
 */
fun Long.formatFileSize(): String {
    // Zero and negative sizes return early, since log10 of zero is negative infinity and of a
    // negative is NaN.
    if (this <= 0) {
        return StringDecoder.decode("", "")
    }

    val units = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    val sizeDouble = toDouble()
    // digitGroups is the power of 1024 at or below the size. For 1536 the ratio is about 1.06, so
    // 1, giving 1536 / 1024 = 1.5 with units[1]. The five units cover groups 0 to 4, sizes below
    // 1024^5.
    val digitGroups = (log10(sizeDouble) / log10(1024.0)).toInt()

    return String.format(
        StringDecoder.decode(
            "",
            ""
        ),
        sizeDouble / 1024.0.pow(digitGroups.toDouble()),
        units[digitGroups]
    )
}
