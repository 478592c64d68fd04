/*
 * Computes BMI from a height in centimetres and a weight in kilograms typed by the user. It shows
 * the result to one decimal place together with a category that BmiCategories derives from age and
 * BMI. All work happens in the calculate button's click listener.
 */
package neo.android.ctscroge.tjb.main

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import app.log.ClipboardLog as BmiCategories
import app.log.TextLogger
import app.strings.StringDecoder
import app.util3.AppHolder
import java.text.NumberFormat
import com.b.w.mobile.ui.core.BaseFragment
import neo.android.ctscroge.tjb.databinding.FragmentBmiCalculatorBinding

class BMICalculatorFragment : BaseFragment<FragmentBmiCalculatorBinding>() {
    /**
     * This defaults to 19 and is passed to categorize along with the BMI.
     */
    var age: Int = 19
    var height: Float = 0F
    var weight: Float = 0F

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.calculateButton.setOnClickListener {
            if (!TextUtils.isEmpty(binding.heightInput.text.toString()) && !TextUtils.isEmpty(
                    binding.weightInput.text.toString()
                )
            ) {
                // Converting centimetres to metres lets the formula work in kg/m². For example,
                // 170 becomes 1.7.
                height = binding.heightInput.text.toString().toFloat() / 100
                weight = binding.weightInput.text.toString().toFloat()
                // For 65 kg at 1.7 m, 65 / 2.89 ≈ 22.49, which is shown as 22.5. A height of zero
                // makes the float division give Infinity or NaN rather than throw.
                val bmi = weight / (height * height)
                // NumberFormat.getInstance uses the default locale, so the decimal separator may
                // be a comma.
                binding.bmiValueText.text = NumberFormat.getInstance().apply {
                    minimumFractionDigits = 1
                    maximumFractionDigits = 1
                }.format(bmi)
                binding.categoryText.text = BmiCategories.categorize(age, bmi).toString()
            } else {
                // When either field is empty, nothing is computed and the previous result stays on
                // screen.
                TextLogger.logPair("", "", AppHolder.Toaster)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBmiCalculatorBinding {
        return FragmentBmiCalculatorBinding.inflate(inflater, container, false)
    }
}
