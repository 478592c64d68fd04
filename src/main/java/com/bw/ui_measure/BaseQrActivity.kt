package com.bw.ui_measure

import android.graphics.Bitmap
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.b.w.mobile.ui.core.BaseActivity
import com.bw.ui_zxing.ScanOverlayView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scanner.ScanResult

/**
 * Base of the QR scan screen (written from EasyQrActivity, its only subclass): binds the back camera's preview to
 * [getPreviewView], lets [getTorchView] toggle the torch, and while resumed hands the preview's frames to ZXing, a few a
 * second, and each decoded code to [onResultScanned]; once that returns true, scanning stops.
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
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { scanFrames() } }
    }

    private suspend fun scanFrames() {
        while (scanning) {
            delay(300)
            val frame = getPreviewView().bitmap ?: continue
            withContext(Dispatchers.Default) { decode(frame) }?.let { deliverScanResult(it) }
        }
    }

    private fun decode(frame: Bitmap): ScanResult? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val source = RGBLuminanceSource(frame.width, frame.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).let { ScanResult(it.text, it.barcodeFormat.name) }
        } catch (e: ReaderException) {
            null
        }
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

    /** Delivers one decoded code while scanning is on. */
    private fun deliverScanResult(result: ScanResult) {
        if (!scanning) return
        if (onResultScanned(result)) scanning = false
    }
}
