// Stand-in for AndroidX CameraX camera-core (androidx.camera.core): the registry serves CameraX only at versions whose
// resources the build's aapt can't link. The camera is a device: these classes keep the settings they are given,
// report a fixed zoom range, and a capture writes a small placeholder JPEG and reports success. Only members the app calls.
// A preview's frame is the picture a test puts before the camera (StandInCamera.picture).
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var facing = LENS_FACING_BACK
        fun requireLensFacing(lensFacing: Int): Builder = apply { facing = lensFacing }
        fun build(): CameraSelector = CameraSelector(facing)
    }

    companion object {
        const val LENS_FACING_UNKNOWN = -1
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}

interface ZoomState {
    val zoomRatio: Float
    val minZoomRatio: Float
    val maxZoomRatio: Float
    val linearZoom: Float
}

interface CameraInfo {
    val zoomState: LiveData<ZoomState>
    val torchState: LiveData<Int>
}

interface CameraControl {
    fun setZoomRatio(ratio: Float)
    fun enableTorch(torch: Boolean)
}

interface Camera {
    val cameraInfo: CameraInfo
    val cameraControl: CameraControl
}

object TorchState {
    const val OFF = 0
    const val ON = 1
}

/** The bound camera: a zoom range of 1..8 and a torch flag. */
class StandInCamera : Camera, CameraInfo, CameraControl {
    private class Zoom(override val zoomRatio: Float) : ZoomState {
        override val minZoomRatio = 1f
        override val maxZoomRatio = 8f
        override val linearZoom = (zoomRatio - 1f) / 7f
    }

    override val zoomState = MutableLiveData<ZoomState>(Zoom(1f))
    override val torchState = MutableLiveData(TorchState.OFF)
    override val cameraInfo: CameraInfo get() = this
    override val cameraControl: CameraControl get() = this
    /** Like CameraX, a ratio outside min..max is refused and the zoom stays as it was. */
    override fun setZoomRatio(ratio: Float) {
        if (ratio in 1f..8f) zoomState.postValue(Zoom(ratio))
    }

    override fun enableTorch(torch: Boolean) {
        torchState.postValue(if (torch) TorchState.ON else TorchState.OFF)
    }

    companion object {
        /** What the camera sees (stand-in only: a test puts a picture there, e.g. a QR code); previews show it. */
        @JvmStatic var picture: Bitmap? = null
    }
}

abstract class UseCase

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(preview: Preview)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        provider?.onSurfaceRequested(this)
    }

    class Builder {
        fun setTargetAspectRatio(ratio: Int): Builder = this
        fun setTargetRotation(rotation: Int): Builder = this
        fun build(): Preview = Preview()
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

class ImageCapture private constructor() : UseCase() {
    class Builder {
        fun setCaptureMode(mode: Int): Builder = this
        fun setTargetAspectRatio(ratio: Int): Builder = this
        fun setTargetRotation(rotation: Int): Builder = this
        fun setFlashMode(mode: Int): Builder = this
        fun build(): ImageCapture = ImageCapture()
    }

    class OutputFileOptions private constructor(
        internal val resolver: ContentResolver?,
        internal val collection: Uri?,
        internal val values: ContentValues?,
        internal val file: File?
    ) {
        class Builder {
            private val resolver: ContentResolver?
            private val collection: Uri?
            private val values: ContentValues?
            private val file: File?

            constructor(resolver: ContentResolver, collection: Uri, values: ContentValues) {
                this.resolver = resolver; this.collection = collection; this.values = values; this.file = null
            }

            constructor(file: File) {
                this.resolver = null; this.collection = null; this.values = null; this.file = file
            }

            fun build(): OutputFileOptions = OutputFileOptions(resolver, collection, values, file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    /** Writes a small grey placeholder JPEG where the options say and reports it as the photo. */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        try {
            val uri: Uri = if (options.file != null) {
                FileOutputStream(options.file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                Uri.fromFile(options.file)
            } else {
                val inserted = options.resolver!!.insert(options.collection!!, options.values ?: ContentValues())
                    ?: throw IllegalStateException("insert returned null")
                options.resolver.openOutputStream(inserted)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
                inserted
            }
            executor.execute { callback.onImageSaved(OutputFileResults(uri)) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_FILE_IO, e.toString(), e)) }
        }
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val ERROR_FILE_IO = 1
    }
}
