/*
 * Shows a full-screen camera preview used as a magnifier, with pinch zoom, seek-bar zoom and a
 * torch toggle. initViews wires the listeners and posts startCamera onto the preview view.
 * startCamera fetches the camera provider off the main thread, picks a lens and aspect ratio,
 * binds Preview and ImageCapture to this activity's lifecycle, then sizes the seek bar from the
 * camera's zoom range. The camera field stays null until binding succeeds, and the torch and pinch
 * handlers do nothing until then. Pinch and seek bar both set the zoom, and the seek bar follows
 * pinch only in whole steps.
 */
package com.bw.ui_measure

import android.os.Build
import android.view.ScaleGestureDetector
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.lifecycleScope
import app.filepath.CameraHelper
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.bw.ui_measure.databinding.ActivityMagnifierBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MagnifierActivity: BaseActivity() {
    override fun getPageName(): String {
        return StringDecoder.decode("", "");
    }

    /**
     * Stays null until startCamera has resolved the provider future, so every use goes through
     * safe calls.
     */
    private var processCameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private val cameraProviderLazy by lazy { ProcessCameraProvider.getInstance(this) }
    private val executorLazy by lazy { Executors.newSingleThreadExecutor() }
    private val bindingLazy by lazy { ActivityMagnifierBinding.inflate(layoutInflater) }
    private var camera: Camera? = null
    /**
     * Whole-number zoom bounds, truncated from the camera's float range in startCamera; these
     * defaults apply only before a camera is bound.
     */
    private var minZoomRatio = 0
    private var maxZoomRatio = 10
    private val viewModelLazy by viewModels<ScanApiViewModel>()


    private var imageCapture: ImageCapture? = null

    /**
     * Replaced in startCamera by the back lens if present, otherwise the front lens.
     */
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        val layoutParams = getViewBinding().contentLayout.layoutParams as RelativeLayout.LayoutParams
        // The window is fullscreen, so a top margin equal to the status bar height keeps the
        // content below the status bar.
        layoutParams.setMargins( 0, WindowHelper.getStatusBarHeight(this), 0,  0)
        getViewBinding().overlayIcon.setOnClickListener {
            camera?.let {
                CameraHelper.toggleTorch(it)
            }
        }
        val scaleGestureDetector = ScaleGestureDetector(this, scaleListener)
        // Returning true consumes every touch so the detector receives whole gesture sequences.
        getViewBinding().previewView.setOnTouchListener { v, event ->
            scaleGestureDetector.onTouchEvent(event)
            true
        }
        // Posting defers startCamera until the view is attached, because startCamera reads
        // previewView.display for the target rotation.
        getViewBinding().previewView.post { lifecycleScope.launch {
            startCamera()
        } }

        getViewBinding().iconView.setOnClickListener {
           finish()
        }

    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            // 对变焦比例进行处理或应用操作
            if (camera!=null){
                val currentZoomRatio = camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
                val roundedValue =currentZoomRatio.toInt()
                // Moves the seek bar to the truncated ratio before this step's zoom is applied:
                // for example 2.7 gives progress 2, 1.x gives 0, and with maxZoomRatio 10 a ratio
                // of 9.4 gives 9, which equals max minus one, so the bar jumps to 10.
                if (roundedValue==1){
                    getViewBinding().zoomSeekBar.progress = 0
                }else if(maxZoomRatio -1 == roundedValue){
                    getViewBinding().zoomSeekBar.progress =maxZoomRatio
                }else{
                    getViewBinding().zoomSeekBar.progress =roundedValue
                }
                // Zoom scales by multiplication, so a current ratio of 2.0 and a scale factor of
                // 1.1 request 2.2.
                val newZoomRatio = currentZoomRatio * scaleFactor
                camera?.cameraControl?.setZoomRatio(newZoomRatio)
            }
            return true
        }
    }
    companion object {
        private fun doNothing() {}
        private fun ignoreResult() {}
    }

    override fun getViewBinding(): ActivityMagnifierBinding = bindingLazy

    private val executor: ExecutorService
        get() = executorLazy
    private val cameraProvider
        get() = cameraProviderLazy

    override fun getViewModel(): ScanApiViewModel = viewModelLazy


    private suspend fun startCamera() {

        // get() blocks until the provider is ready, so it runs on the IO dispatcher; the code
        // after it resumes on the lifecycleScope's main thread.
        processCameraProvider = withContext(Dispatchers.IO) {
            cameraProvider.get()
        }
        // The executor's only work is this no-op listener.
        cameraProvider.addListener({ ignoreResult() }, executor)

        processCameraProvider?.let {
            lensFacing = when {
                CameraHelper.hasBackCamera(it) -> CameraSelector.LENS_FACING_BACK
                CameraHelper.hasFrontCamera(it) -> CameraSelector.LENS_FACING_FRONT
                // no usable camera found
                else -> -1
            }
        }


        //  获取宽高,计算长宽比
        val aspectRatio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics.bounds
            CameraHelper.pickAspectRatio(metrics.width(), metrics.height())
        } else {
            val metrics = resources.displayMetrics
            CameraHelper.pickAspectRatio(metrics.widthPixels, metrics.heightPixels)
        }
        try {
            val rotation = getViewBinding().previewView.display.rotation
            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(lensFacing)
                .build()

            preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()

            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()

            // Apply declared configs to CameraX using the same lifecycle owner which is ready to receive other events throughout this widget's lifecycle
            processCameraProvider?.unbindAll()
            // unbindAll releases any use cases bound earlier before these are bound to this
            // activity's lifecycle.
            camera =
                processCameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            // For example, a zoom range of 0.6 to 8.0 gives the labels 0 and 8.
            minZoomRatio = camera?.cameraInfo?.zoomState?.value?.minZoomRatio?.toInt() ?: 0
            maxZoomRatio = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio?.toInt() ?: 10
            getViewBinding().minValueView.text = "${minZoomRatio}"
            getViewBinding().valueView.text = "${maxZoomRatio}"
            getViewBinding().zoomSeekBar.max = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio?.toInt() ?: 5
            getViewBinding().zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Only user drags change the zoom, so progress set by the pinch handler does not
                // feed back into the camera; progress 0 is raised to a ratio of 1.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // progress 表示当前滑动到的进度值
                    // 根据进度值进行相应的操作
                    if (fromUser) camera?.cameraControl?.setZoomRatio(progress.toFloat().coerceAtLeast(1f))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // 开始拖动时的回调
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // 停止拖动时的回调
                }
            })
            // Attach the viewfinder's surface provider to preview use case
            preview?.setSurfaceProvider(getViewBinding().previewView.surfaceProvider)
        } catch (exc: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the single-thread executor used for the provider listener.
        executor.shutdown()
    }
}
