/*
 * Shows a landscape live camera preview on a SurfaceView, with one button that switches between
 * taking a still picture and resuming the preview. initViews registers the surface callback. When
 * the surface is created, the callback opens the camera, picks the largest supported preview size
 * that fits the view, and starts the preview; surfaceDestroyed stops and releases the camera. The
 * previewing flag is set when the surface is created and flipped by each button press. It decides
 * whether a press calls takePicture or restarts the preview, and the button's style follows it.
 */
package com.bw.ui_measure

import android.content.pm.ActivityInfo
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.View
import androidx.activity.viewModels
import app.strings.StringDecoder
import app.view.WindowHelper
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import com.bw.ui_measure.databinding.ActivityProtractorBinding
import java.io.IOException

class ProtractorActivity : BaseActivity() {
    private val binding: ActivityProtractorBinding by lazy {
        ActivityProtractorBinding.inflate(layoutInflater)
    }
    private val viewModelLazy by viewModels<BaseViewModel>()
    private var surfaceHolder: SurfaceHolder? = null
    private var camera: Camera? = null
    /**
     * True while the button is in preview mode; onCaptureClick reads it and flips it on every
     * press.
     */
    private var previewing = false

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewModel(): BaseViewModel {
        return viewModelLazy
    }

    override fun getViewBinding(): ActivityProtractorBinding {
        return binding
    }

    override fun initViews() {
        //设置横屏方向
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        //初始化SurfaceHolder
        surfaceHolder = binding.surfaceView.holder
        // The camera is opened only once the surface exists, because setPreviewDisplay needs a
        // holder whose surface has been created.
        surfaceHolder?.addCallback(surfaceCallback)

        binding.imageView.setOnClickListener(::onBackClick)
        binding.captureButton.setOnClickListener(::onCaptureClick)
    }

    //开户摄像头并预览
    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // Camera.open throws RuntimeException when no camera can be opened; camera then stays
            // null and every later camera?. call is skipped.
            camera = try { Camera.open() } catch (e: RuntimeException) { null }
            previewing = true
            try {
                val parameters = camera?.parameters
                val bestSize = parameters?.let {
                    chooseSize(
                        binding.surfaceView.width,
                        binding.surfaceView.height,
                        it
                    )
                }
                // bestSize is null when no supported size fits inside the view, so the camera
                // keeps its current preview size.
                if (bestSize != null) parameters?.setPreviewSize(bestSize.width, bestSize.height)

                camera?.parameters = parameters

                camera?.setPreviewDisplay(holder)
                camera?.startPreview()
            } catch (e: IOException) {
                e.printStackTrace()
                // setPreviewDisplay can throw IOException; the camera is released so the device is
                // not held without a preview.
                camera?.release()
                camera = null
            }
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            // Releasing here frees the camera when the surface goes away, and nulling the field
            // makes later button presses skip the camera calls.
            camera?.stopPreview()
            camera?.release()
            camera = null
        }
    }

    //获取摄像头用于预览的尺寸（最大才能获得最大范围摄像数据）
    private fun chooseSize(width: Int, height: Int, parameters: Camera.Parameters): Camera.Size? {
        var bestSize: Camera.Size? = null
        val sizes: List<Camera.Size> = parameters.supportedPreviewSizes
        for (size in sizes) {
            if (size.width <= width && size.height <= height) {
                // For a 1920x1080 view offering 1280x720, 1920x1080 and 2560x1440, the 2560x1440
                // size is skipped as too large and 1920x1080 wins by area, 2073600 against 921600.
                if (bestSize == null || size.width * size.height > bestSize.width * bestSize.height) {
                    bestSize = size
                }
            }
        }
        return bestSize
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onCaptureClick(v: View) {
        // In preview mode a press requests a picture and shows the paused style; otherwise it
        // restarts the preview and shows the preview style.
        if (previewing) {
            if (camera != null) {
                if (camera != null) {
                    camera?.takePicture(null, null, pictureCallback)
                }
            }
            binding.captureButton.background = getDrawable(R.drawable.capturePausedBackground)
            binding.captureButton.text = StringDecoder.decode("", "")
            binding.captureButton.setTextColor(resources.getColor(R.color.captureTextColor))
            previewing = false
        } else {
            camera?.startPreview()
            binding.captureButton.background = getDrawable(R.drawable.capturePreviewBackground)
            binding.captureButton.text = StringDecoder.decode("", "")
            binding.captureButton.setTextColor(resources.getColor(com.b.w.mobile.ui.core.R.color.previewTextColor))
            previewing = true
        }
    }

    private val pictureCallback: Camera.PictureCallback = object : Camera.PictureCallback {
        override fun onPictureTaken(bytes: ByteArray?, camera: Camera?) {

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the window style is applied again each time the activity
        // returns to the foreground.
        WindowHelper.applyWindowStyle(this, true)
    }
}
