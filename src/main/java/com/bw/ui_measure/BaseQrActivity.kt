package com.bw.ui_measure

import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import com.b.w.mobile.ui.core.BaseActivity
import com.bw.ui_zxing.ScanOverlayView
import scanner.ScanResult

/**
 * Base of the QR scan screen (written from EasyQrActivity, its only subclass): binds the back camera's preview to
 * [getPreviewView], lets [getTorchView] toggle the torch, and hands each decoded code to [onResultScanned]; once that
 * returns true, scanning stops.
 */
abstract class BaseQrActivity : BaseActivity() {
    private var camera: Camera? = null
    private var scanning = true

    abstract fun getPreviewView(): PreviewView

    abstract fun getScanCallback(): ScanOverlayView

    abstract fun getTorchView(): View?

    abstract fun initUI()

    /** Called with each decoded code; return true when the result is taken (scanning stops). */
    abstract fun onResultScanned(result: ScanResult): Boolean

    override fun initViews() {
        initUI()
        getTorchView()?.setOnClickListener { toggleTorch() }
        getPreviewView().post { startCamera() }
    }

    private fun startCamera() {
        try {
            val provider = ProcessCameraProvider.getInstance(this).get()
            val preview = Preview.Builder().build()
            provider.unbindAll()
            camera = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview)
            preview.setSurfaceProvider(getPreviewView().surfaceProvider)
        } catch (e: Exception) {
            camera = null
        }
    }

    private fun toggleTorch() {
        val cam = camera ?: return
        val on = cam.cameraInfo.torchState.value == TorchState.ON
        cam.cameraControl.enableTorch(!on)
        getTorchView()?.isSelected = !on
    }

    /** Entry for the frame decoder: delivers one decoded code while scanning is on. */
    fun deliverScanResult(result: ScanResult) {
        if (!scanning) return
        if (onResultScanned(result)) scanning = false
    }
}
