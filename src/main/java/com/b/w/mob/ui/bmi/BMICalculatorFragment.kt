/*
 * Collects height, weight, age and a gender choice, then launches BMIResultActivity with the
 * computed BMI. initViews wires every control. The height seek bar updates the height field in
 * metres, the plus and minus buttons step weightKg and age and copy them into their text views,
 * and the two gender cards toggle one shared flag. The calculate button checks that flag and
 * height, and openResult divides weight by height squared before putting the age text and the BMI
 * into the intent.
 */
package com.b.w.mob.ui.bmi

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.strings.StringDecoder
import app.util3.Toaster
import app.view.WindowHelper
import com.b.w.mob.ui.bmi.databinding.FragmentBmiCalculatorBinding
import com.b.w.mobile.ui.core.BaseFragment

class BMICalculatorFragment : BaseFragment<FragmentBmiCalculatorBinding>() {

    override fun getPageName(): String = StringDecoder.decode("", "")
    private var height = 0f
    private var weight = 0f
    private var weightKg = 50
    private var age = 19
    // true while no gender card is selected
    private var isMale = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBmiCalculatorBinding {
        return FragmentBmiCalculatorBinding.inflate(inflater, container, false)
    }

    override fun initViews() {
        // The male card's top margin is the top_margin dimension plus the status bar height, so
        // the cards sit below the status bar.
        val statusBarHeight = WindowHelper.getStatusBarHeight(requireContext())
        (this.binding.maleCard.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            0,
            (resources.getDimension(com.b.w.mobile.ui.core.R.dimen.top_margin) + statusBarHeight).toInt(),
            0,
            0
        )
        val binding = binding
        binding.heightSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                this@BMICalculatorFragment.binding.heightText.text = "$progress" + StringDecoder.decode("", "")
                // Progress is read as centimetres and stored in metres, so progress 175 gives a
                // height of 1.75.
                height = (progress.toFloat() / 100)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        // onProgressChanged fires only when the progress changes, so height is seeded from the
        // bar's starting progress. Without this, height stays 0 and calculate shows the error
        // toast until the bar is moved.
        height = binding.heightSeekBar.progress.toFloat() / 100

        binding.weightPlus.setOnClickListener {
            weightKg++
            this.binding.weightText.text = weightKg.toString()
        }

        binding.weightMinus.setOnClickListener {
            // Weight cannot drop below 1, and the text is rewritten either way.
            if (weightKg > 1) weightKg--
            this.binding.weightText.text = weightKg.toString()
        }

        binding.agePlus.setOnClickListener {
            age++
            this.binding.ageText.text = age.toString()
        }

        binding.ageMinus.setOnClickListener {
            if (age > 1) age--
            this.binding.ageText.text = age.toString()
        }

        binding.calculateButton.setOnClickListener {
            // Calculation needs a selected gender card (isMale false) and a nonzero height. With a
            // height of 0, the float division in openResult would give Infinity instead of
            // throwing.
            if (!isMale) {
                if (height == 0f) {
                    Toaster.showToast(StringDecoder.decode("", ""))
                } else {
                    // Weight is read back from the text, which the plus and minus handlers keep
                    // equal to weightKg.
                    weight = this.binding.weightText.text.toString().toFloat()
                      openResult(binding.ageText.text.toString())

                }

            }else{
                Toaster.showToast(StringDecoder.decode("", ""))
            }
        }

        binding.maleCard.setOnClickListener {
            // Selecting a card disables the other card, and clearing it enables the other card
            // again. So at most one card is selected, and one flag is enough for both.
            if (isMale) {
                // parseColor throws on an unrecognised string, and runCatching then falls back to
                // blue.
                binding.maleLabel.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLUE))
                binding.maleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_male_selected, 0, 0)
                binding.femaleCard.isEnabled = false
                isMale = false
            } else {
                binding.maleLabel.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
                binding.maleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_male, 0, 0)
                binding.femaleCard.isEnabled = true
                isMale = true
            }
        }
        binding.femaleCard.setOnClickListener {
            if (isMale) {
                binding.femaleLabel.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLUE))
                binding.femaleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_female_selected, 0, 0)
                binding.maleCard.isEnabled = false
                isMale = false
            } else {
                binding.femaleLabel.setTextColor(runCatching { Color.parseColor(StringDecoder.decode("", "")) }.getOrDefault(Color.BLACK))
                binding.femaleLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_female, 0, 0)
                binding.maleCard.isEnabled = true
                isMale = true
            }
        }
    }

    private fun openResult(age: String) {
        // BMI is kilograms over metres squared, so a weight of 70 and a height of 1.75 give 70 /
        // 3.0625 ≈ 22.86.
        val bmi = weight/(height*height)
        val intent = Intent(requireActivity(), BMIResultActivity::class.java)
        intent.putExtra(ageKey, age)
        intent.putExtra(StringDecoder.decode("", ""), bmi)
        startActivity(intent)
    }
}
