/*
 * Shows a settings page with three tappable rows and routes every tap through one onClick, which
 * compares the clicked view against the binding's rows. The about row opens the about screen, and
 * the version row shows a toast of a decoded prefix followed by the installed version name. The
 * feedback row hands off to FeedbackSender.
 */
package neo.android.ctscroge.tjb.main

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.strings.StringDecoder
import feedback.FeedbackSender
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.about.AboutActivity
import com.b.w.mobile.ui.core.settings.SettingsViewModel
import LogHelper.ToastUtil
import neo.android.ctscroge.tjb.databinding.FragmentSettingsBinding

class SettingFragment : BaseFragment<FragmentSettingsBinding>(), View.OnClickListener {
    
    val viewModel: SettingsViewModel by viewModels()

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun initViews() {
        binding.settingsAboutLayer.setOnClickListener(this)
        binding.settingsVersionLayer.setOnClickListener(this)
        binding.settingsFeedbackLayer.setOnClickListener(this)
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding {
        return FragmentSettingsBinding.inflate(inflater, container, false)
    }

    override fun onClick(v: View?) {
        // Rows are matched by view identity, so a click from any other view, or a null view,
        // matches no branch and does nothing.
        when (v) {
            binding.settingsAboutLayer -> {
                startActivity(Intent(requireContext(), AboutActivity::class.java))
            }
            binding.settingsVersionLayer -> {
                // Passing flags 0 requests only the basic package info, which already holds
                // versionName for the app's own package.
                val versionName = requireContext().packageManager
                    .getPackageInfo(requireContext().packageName, 0)
                    .versionName
                val message = StringDecoder.decode("", "") + versionName
                ToastUtil.show(message)
            }
            binding.settingsFeedbackLayer -> {
                FeedbackSender.sendFeedback(requireContext())
            }
        }
    }
}
