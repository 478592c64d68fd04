package com.b.w.mob.ui.bmi

import app.strings.StringDecoder

/**
 * The extra/argument key of the age on its way from the calculator to the result. The BMI and the age travel under
 * two hidden keys, both empty here, so the age overwrote the BMI; the age's key is led by this class's name.
 */
internal val ageKey: String get() = BMIResultFragment::class.java.name + StringDecoder.decode("", "")
