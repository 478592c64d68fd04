/*
 * Shows the BMI result. It takes the BMI and an age string from its arguments, rounds the BMI, and
 * fills the value, category, coloured advice and age-group texts using ClipboardLog and
 * ageGroupLabel. The back button defers to the host activity's back handling.
 */
package com.b.w.mob.ui.bmi

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import app.log.ClipboardLog
import app.context.AppLogger
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mob.ui.bmi.databinding.FragmentBmiResultBinding
import com.b.w.mobile.ui.core.BaseFragment
import kotlin.math.roundToInt

class BMIResultFragment : BaseFragment<FragmentBmiResultBinding>() {

    override fun getPageName(): String
        = StringDecoder.decode("", "")

    override fun initViews() {
        binding.toolbar.setTitle(StringDecoder.decode("", ""))
        WindowHelper.setStatusBar(requireActivity(), Color.WHITE, true)
        binding.toolbar.setBackVisible()

        val bmi = arguments?.getFloat(StringDecoder.decode("", "")) ?: 0f
        // Rounded to two decimal places
        val roundedBMI = (bmi * 100).roundToInt() / 100f
        val age = arguments?.getString(ageKey) ?: StringDecoder.decode("", "")

        binding.bmiValueText.text = roundedBMI.toString()

        // A non-numeric age string is treated as 0.
        binding.categoryText.text = ClipboardLog.categorize(age.toIntOrNull() ?: 0, roundedBMI)

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val fullAdviceText = SpannableString(StringDecoder.decode("", "") + ClipboardLog.classifyBmi(roundedBMI))
        AppLogger.instance.log(ClipboardLog.classifyBmi(roundedBMI))

        // parseColor throws on a malformed string, so runCatching falls back to blue.
        val color = runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLUE)
        // minOf keeps the span end within the text when it is shorter than three characters.
        fullAdviceText.setSpan(ForegroundColorSpan(color), 0, minOf(3, fullAdviceText.length), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.adviceText.text = fullAdviceText

        val fullWeightText = SpannableString(age + StringDecoder.decode("", "") + ageGroupLabel(age.toIntOrNull() ?: 0) + ")")
        binding.ageText.text = fullWeightText
    }

    /**
     * Both bounds are inclusive: 19 takes the first label and 20 takes the second.
     */
    fun ageGroupLabel(age: Int): String {
        return if (age in 2..19) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBmiResultBinding =
        FragmentBmiResultBinding.inflate(inflater, container, false)
}
