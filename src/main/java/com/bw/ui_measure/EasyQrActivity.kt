/*
 * Hosts a camera QR scan screen. It hands its inflated layout's preview, overlay and torch views
 * to BaseQrActivity through the overridden getters. When a result arrives, it logs and toasts the
 * text, then a second later returns that text as the activity result and closes.
 */
package com.bw.ui_measure

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.camera.view.PreviewView
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.databinding.ActivityEasyQrBinding
import com.bw.ui_zxing.ScanOverlayView
import app.context.AppLogger
import scanner.ScanResult
import app.strings.StringDecoder
import app.util3.Toaster
import app.util3.AppUtils

class EasyQrActivity : BaseQrActivity() {
    /**
     * Inflated lazily once, so every getter below returns views from the same binding instance.
     */
    private val binding: ActivityEasyQrBinding by lazy {
        ActivityEasyQrBinding.inflate(layoutInflater)
    }
    override fun getViewBinding(): ActivityEasyQrBinding =
        binding

    private val baseViewModel by viewModels<BaseViewModel>()

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, EasyQrActivity::class.java))
        }
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun getViewModel(): BaseViewModel = baseViewModel

    override fun getPreviewView(): PreviewView = binding.cameraPreview

    override fun getScanCallback(): ScanOverlayView = binding.scanOverlay

    override fun getTorchView(): View? = binding.torchView

    override fun initUI() {
    }

    override fun onResultScanned(result: ScanResult): Boolean {
        AppLogger.instance.log(StringDecoder.decode("", "") + result)
        val content = result.text
        Toaster.showToast(StringDecoder.decode("", "") + content)
        // 1000ms = 1 seconde
        binding.torchView.postDelayed({
            // Runs on the torch view's message queue after the delay, so the toast shows before
            // the page finishes.
            AppUtils.setResult(this, content)
            finish()
        }, 1000)
        // Returns true once the delayed result-and-close has been scheduled.
        return true
    }
}
