package app.filepath

import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Camera set-up helpers of the measure screens (written from their callers). */
object CameraHelper {
    private const val RATIO_4_3_VALUE = 4.0 / 3.0
    private const val RATIO_16_9_VALUE = 16.0 / 9.0

    fun hasBackCamera(provider: ProcessCameraProvider): Boolean =
        try { provider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) } catch (e: Exception) { false }

    fun hasFrontCamera(provider: ProcessCameraProvider): Boolean =
        try { provider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) } catch (e: Exception) { false }

    /** The CameraX aspect ratio (4:3 or 16:9) nearest to width:height. */
    fun pickAspectRatio(width: Int, height: Int): Int {
        val ratio = max(width, height).toDouble() / min(width, height).coerceAtLeast(1)
        return if (abs(ratio - RATIO_4_3_VALUE) <= abs(ratio - RATIO_16_9_VALUE)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
    }

    /** Switches the torch on when it is off and off when it is on; returns the new state. */
    fun toggleTorch(camera: Camera): Boolean {
        val on = camera.cameraInfo.torchState.value != TorchState.ON
        camera.cameraControl.enableTorch(on)
        return on
    }

    fun toggleFlash(camera: Camera): Boolean = toggleTorch(camera)
}
