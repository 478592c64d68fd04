/*
 * Shows the about screen. initViews fills the binding from the view model's icon, label and
 * version, and wires two text links that log an event before opening the user agreement or privacy
 * page in WebActivity. Tapping the logo repeatedly opens a dialog with the channel and
 * environment-check details, and these can be copied to the clipboard. logDeviceInfo builds the
 * same text and writes it to the debug log instead.
 */
package com.b.w.mobile.ui.core.about

import app.strings.StringDecoder
import android.content.ClipData
import android.content.ClipboardManager
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.channel.ChannelManager
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.ActivityAboutBinding
import com.b.w.mobile.ui.core.web.WebActivity
import app.storage.Storage
import envcheck.EnvChecker
import app.state.DeviceInfo
import app.util3.Toaster
import report.EventReporter as AdReporter
import app.view.WindowHelper

/**
 * 关于页面
 */
class AboutActivity : BaseActivity(), View.OnClickListener {

    override fun getViewModel() = activityViewModel
    private val activityViewModel: AboutViewModel by viewModels()
    override fun getViewBinding() = binding
    /**
     * Inflated on first access and then reused, so getViewBinding, initViews and onClick all work
     * with the same view objects.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityAboutBinding.inflate(layoutInflater)
    }

    // 图标连续点击次数
    var clickCount = 0

    /**
     * 当前页面的名称
     */
    override fun getPageName(): String = StringDecoder.decode("", "")

    /**
     * 初始化View等
     */
    override fun initViews() {
        WindowHelper.transformStatus(this, -1, true)
        // The top margin equals the status bar height, which keeps the title bar below the status
        // bar.
        val lp = binding.titleBar.layoutParams as ConstraintLayout.LayoutParams
        lp.setMargins(0, WindowHelper.getStatusBarHeight(this), 0, 0)
        binding.titleBar.disableFadingEdge()
        // Reads each flow's current value once, so later emissions do not update these views.
        binding.ivLogo.setImageDrawable(activityViewModel.iconFlow.value)
        binding.tvAppName.text = activityViewModel.labelFlow.value
        binding.tvVersion.text =
            getString(R.string.version_format, activityViewModel.versionFlow.value)

        binding.tvLink.text = "${StringDecoder.decode("", "")}${getString(R.string.privacy)}"

        binding.tvRegister.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvLink.setOnClickListener {
            WebActivity.launch(this, StringDecoder.decode("", ""))
        }
        binding.ivLogo.setOnClickListener {
            // 连续点击超过 7 次后弹出可复制的调试信息
            if (clickCount > 7) {
                clickCount = 0
                val prefix = StringDecoder.decode("", "")
                val channel = ChannelManager.getChannel()
                val separator = StringDecoder.decode("", "")
                DeviceInfo.instance.appFullVersion
                val code = EnvChecker.getCode()
                val separator2 = StringDecoder.decode("", "")
                DeviceInfo.instance.deviceBrand
                // This builds the same text as logDeviceInfo, so any change here should keep the
                // two in step.
                val content2Copy = prefix + channel + separator + code + separator2 + EnvChecker.getResult()

                AlertDialog.Builder(this)
                        .setMessage(content2Copy)
                        .setNegativeButton(StringDecoder.decode("", "")) { _, _ ->
                            val cmb = getSystemService(StringDecoder.decode("", "")) as ClipboardManager
                            // The label is null, so only the text itself goes onto the clipboard.
                            val clipboardData = ClipData.newPlainText(null, content2Copy)
                            cmb.setPrimaryClip(clipboardData)
                            Toaster.showToast(StringDecoder.decode("", ""))
                        }.create().show()
                // This runs when the dialog opens, whether or not the copy button is pressed.
                Storage.getInstance().setBoolean(StringDecoder.decode("", ""), false)
            } else {
                clickCount++
            }
        }

    }


    /**
     * Matches the clicked view against the binding's fields, and any other view is ignored. Each
     * branch reports an event whose name is the page name plus a suffix, then opens the matching
     * URL from resources.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.tvRegister -> {
                AdReporter.logEvent("${getPageName()}${StringDecoder.decode("", "")}")
                WebActivity.launch(this, getString(R.string.url_user_agreement))
            }

            binding.tvPrivacy -> {
                AdReporter.logEvent("${getPageName()}${StringDecoder.decode("", "")}")
                WebActivity.launch(this, getString(R.string.url_privacy))
            }
        }
    }

    fun logDeviceInfo() {
        val prefix = StringDecoder.decode("", "")
        val channel = ChannelManager.getChannel()
        val separator = StringDecoder.decode("", "")
        DeviceInfo.instance.appFullVersion
        val code = EnvChecker.getCode()
        val separator2 = StringDecoder.decode("", "")
        DeviceInfo.instance.deviceBrand
        val content = prefix + channel + separator + code + separator2 + EnvChecker.getResult()
        // The combined string is written at debug level only and is not shown to the user.
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + content)
    }

}
