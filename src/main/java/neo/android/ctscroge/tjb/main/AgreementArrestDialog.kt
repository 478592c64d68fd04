/*
 * Shows a dialog that the user cannot cancel. Its text carries up to two tappable links, one
 * opening the user agreement and one the privacy policy. initViews builds a SpannableString from
 * the content resource and adds a ColorSpan over each decoded link phrase it finds in that text.
 * It then installs LinkMovementMethod so taps on the text reach those spans. The agree and
 * disagree buttons both go to onClick, which disables the pressed button, calls the matching base
 * callback and dismisses the dialog.
 */
package neo.android.ctscroge.tjb.main

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.strings.StringDecoder
import app.widget.ColorSpan
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogAgreementArrestBinding
import neo.android.ctscroge.tjb.launch.BaseAgreementArrestDialog

class AgreementArrestDialog : BaseAgreementArrestDialog<DialogAgreementArrestBinding>(),
    View.OnClickListener {
    override fun getWidth(): Int {
        // The dimension is read in pixels as a Float and truncated toward zero by toInt.
        return resources.getDimension(R.dimen.width).toInt()
    }

    override fun initViews() {
        // Together with setCancelable(false), this keeps the dialog open until a button is
        // pressed, because back presses and outside taps are ignored.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val spannableString = SpannableString(getString(R.string.agreement_arrest_content))

        val userAgreementHast = StringDecoder.decode("", "")
        // The contains check skips the span when the phrase is absent, since indexOf would return
        // -1 and setSpan rejects a negative start.
        if (spannableString.contains(userAgreementHast)) {
            val userAgreementSpan =
                object : ColorSpan(resources.getColor(R.color.agreement_link)) {
                    override fun onClick(widget: View) {
                        this@AgreementArrestDialog.openUserAgreement()
                    }
                }
            // Only the first occurrence is linked. For example, a phrase of length 4 found at
            // index 10 covers characters 10 up to, but not including, 14.
            spannableString.setSpan(
                userAgreementSpan,
                spannableString.indexOf(userAgreementHast),
                spannableString.indexOf(userAgreementHast) + userAgreementHast.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val privacyHash = StringDecoder.decode("", "")
        if (spannableString.contains(privacyHash)) {
            val privacySpan =
                object : ColorSpan(resources.getColor(R.color.agreement_link)) {
                    override fun onClick(widget: View) {
                        this@AgreementArrestDialog.openPrivacyPolicy()
                    }
                }
            spannableString.setSpan(
                privacySpan,
                spannableString.indexOf(privacyHash),
                spannableString.indexOf(privacyHash) + privacyHash.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        // LinkMovementMethod routes taps on the text to the spans' onClick. Without it the links
        // would not respond.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops a tapped link from flashing a selection background.
        binding.agreementText.highlightColor = Color.TRANSPARENT
        binding.agreementText.text = spannableString
        binding.agreeButton.setOnClickListener(this)
        binding.disagreeButton.setOnClickListener(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogAgreementArrestBinding {
        return DialogAgreementArrestBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        if (v == binding.agreeButton) {
            // Clearing isClickable blocks a second tap from firing the callback again before the
            // dismissal takes effect.
            v.isClickable = false
            onAgreeClick()
            // The state-loss variant dismisses without throwing even if the host has already saved
            // its instance state.
            dismissAllowingStateLoss()
        } else if (v == binding.disagreeButton) {
            v.isClickable = false
            onDisagreeClick()
            dismissAllowingStateLoss()
        }
    }
}
