/*
 * Maps a BMI value to a label from StringDecoder. categorize picks classifyTeen or classifyAdult
 * by age, and both use the same eight bands, while classifyBmi uses four coarser bands.
 */
package app.log

import app.strings.StringDecoder

/**
 * 分类工具：根据年龄与 BMI 归类。
 */
object ClipboardLog {
    fun categorize(age: Int, result: Float): String {
        // Ages 2 to 19 inclusive go to the teen table; every other age, including 0, 1 and
        // negatives, goes to the adult table.
        return if (age in 2..19) classifyTeen(result) else classifyAdult(result)
    }

    fun classifyTeen(result: Float): String = when {
        result < 15.0f -> StringDecoder.decode("", "")
        result in 15.0..16.0 -> StringDecoder.decode("", "")
        result > 16.0f && result <= 18.5 -> StringDecoder.decode("", "")
        result > 18.5f && result <= 25.0 -> StringDecoder.decode("", "")
        result > 25.0f && result <= 30.0 -> StringDecoder.decode("", "")
        result > 30.0f && result <= 35.0 -> StringDecoder.decode("", "")
        // Values above 40, and NaN because it fails every comparison, reach the else label.
        result > 35.0f && result <= 40.0 -> StringDecoder.decode("", "")
        else -> StringDecoder.decode("", "")
    }

    fun classifyAdult(result: Float): String = when {
        result < 15.0f -> StringDecoder.decode("", "")
        result in 15.0..16.0 -> StringDecoder.decode("", "")
        result > 16.0f && result <= 18.5 -> StringDecoder.decode("", "")
        result > 18.5f && result <= 25.0 -> StringDecoder.decode("", "")
        result > 25.0f && result <= 30.0 -> StringDecoder.decode("", "")
        result > 30.0f && result <= 35.0 -> StringDecoder.decode("", "")
        result > 35.0f && result <= 40.0 -> StringDecoder.decode("", "")
        else -> StringDecoder.decode("", "")
    }

    fun classifyBmi(result: Float): String {
        return when {
            // Upper edges here are exclusive, so 25.0 lands in the third label, while the
            // eight-band tables put 25.0 in the (18.5, 25] band.
            result < 18.5 -> StringDecoder.decode("", "")
            result < 25f -> StringDecoder.decode("", "")
            result < 30f -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }
}
