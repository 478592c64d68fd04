/*
 * Runs a camera-backed height measurement screen. Each tap of the measure or action button records
 * one point with MeasureHelper: three taps in wall mode, two in ground mode. The guide overlay and
 * hint text follow the shared step counter. The click handlers, hint updaters, restart path and
 * mode switch all share measureStep and measureActive. Once the last step is reached, the result
 * controls appear and further taps are ignored. On resume the helper starts measuring with a
 * callback that opens HeightResultActivity. Device height comes from storage or a dialog, and the
 * CameraX preview is bound once the preview view is laid out.
 */
package com.bw.ui_measure

import app.strings.StringDecoder
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.viewModels
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.filepath.CameraHelper
import helper.MeasureHelper
import app.context.AppLogger
import app.storage.Storage
import app.util3.gone
import app.util3.visible
import app.view.WindowHelper
import com.bw.ui_measure.data.MsResult
import com.bw.ui_measure.databinding.ActivityDistanceHeightBinding
import com.bw.ui_measure.dialogs.HeightEditDialog
import com.bw.ui_measure.dialogs.TeachDialog
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseViewModel
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DistanceHeightActivity : BaseActivity() {

    /**
     * True while points are still being collected. It is cleared when the final step is shown and
     * only restartMeasure sets it back, so the hint updaters stop changing text once a measurement
     * has finished.
     */
    private var measureActive = true

    /**
     * The camera objects here are assigned in setupCamera and stay null until the provider future
     * completes.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null

    /**
     * Starts as the back lens; setupCamera replaces it with front or unknown when the provider
     * reports no back camera.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * Created on first access, which happens inside setupCamera.
     */
    private val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(this) }
    /**
     * Single-thread executor used only as the target for the provider future's listener.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }

    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    /**
     * Lazy, so MeasureHelper is built on first use in initViews, after the activity has a context.
     */
    private val measureHelper by lazy {
        MeasureHelper(this)
    }

    private val measureStep = AtomicInteger(0) // 记录当前测距阶段

    private val binding: ActivityDistanceHeightBinding by lazy {
        ActivityDistanceHeightBinding.inflate(layoutInflater)
    }

    private val activityViewModel: BaseViewModel by viewModels()

    override fun getViewBinding(): ActivityDistanceHeightBinding {
        return binding
    }

    /**
     * Wires every clickable view and sets the mode-dependent label. It then prompts for device
     * height and queues camera setup.
     */
    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        getViewBinding().backButton.setOnClickListener(::handleBackClick)
        getViewBinding().measureButton.setOnClickListener(::handleMeasureClick)
        getViewBinding().actionButton.setOnClickListener(::handleActionClick)
        getViewBinding().distanceText.setOnClickListener(::handleTeachClick)
        getViewBinding().rightIcon.setOnClickListener(::handleRestartClick)
        if (measureHelper.isHorizontalMode()) {
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
        } else {
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
        }
        getViewBinding().hintText.setOnClickListener(::handleGroundModeClick)
        getViewBinding().angleText.setOnClickListener(::handleWallModeClick)
        getViewBinding().resultText.setOnClickListener(::handleHeightEditClick)

        promptHeightIfNeeded()
        // post delays camera setup until cameraPreview is attached, because setupCamera reads the
        // view's display rotation.
        getViewBinding().cameraPreview.post(::launchCameraSetup)
        bindResultButtons()
    }

    override fun getViewModel(): BaseViewModel {
        return activityViewModel
    }

    override fun onResume() {
        super.onResume()

        // Measuring restarts on every resume; the helper's callback delivers an MsResult that
        // openResult forwards.
        measureHelper.startMeasuring { openResult(it) }

    }

    /**
     * Hands the result to HeightResultActivity, then clears the helper and the step counter before
     * finish closes this screen.
     */
    private fun openResult(text: MsResult) {
        HeightResultActivity.start(this, text)

        measureHelper.resetState()
        measureStep.set(0)
        finish()
    }

    /**
     * Returns to step 0 and re-enables measuring, hiding the result views and showing the guide
     * again. The selected mode and stored device height are kept.
     */
    private fun restartMeasure() {
        measureStep.set(0)
        measureHelper.resetState()
        measureActive = true

        getViewBinding().heightValue.gone()
        getViewBinding().bottomLayout.gone()
        getViewBinding().guideLayout.guideImage.visible()
        getViewBinding().guideLayout.guideContent.visible()
    }

    private fun handleBackClick(view: View) {
        finish()
    }

    private fun handleMeasureClick(view: View) {
        performMeasureAction()
    }

    private fun handleActionClick(view: View) {
        performMeasureAction()
    }

    private fun handleTeachClick(view: View) {
        TeachDialog().show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun handleRestartClick(view: View) {
        restartMeasure()
    }

    private fun handleGroundModeClick(view: View) {
        setGroundMode(horizontal = true)
    }

    private fun handleWallModeClick(view: View) {
        setGroundMode(horizontal = false)
    }

    /**
     * The confirmed value updates both the visible deviceHeightFormat label and the helper's
     * height, parsed as an Int.
     */
    private fun handleHeightEditClick(view: View) {
        HeightEditDialog().apply {
            setOnHeightConfirmed { newValue ->
                this@DistanceHeightActivity.getViewBinding().resultText.text =
                    this@DistanceHeightActivity.resources.getString(R.string.deviceHeightFormat, newValue)
                measureHelper.setDeviceHeight(newValue.toInt())
            }
            show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    /**
     * Both the measure and action buttons arrive here. Horizontal mode uses the two-step ground
     * flow; otherwise the three-step wall flow runs.
     */
    private fun performMeasureAction() {
        if (measureHelper.isHorizontalMode()) {
            advanceGroundStep()
        } else {
            advanceMeasureStep()
        }
    }

    /**
     * Each tap moves the step forward by one and records exactly one point; at step 3 taps are
     * ignored. For example, from step 1 a tap sets 2, records the second point, changes the label,
     * shows wallHintFinal and plays the flash.
     */
    private fun advanceMeasureStep() {
        if (measureStep.get() == 3) return

        if (measureStep.get() == 0) {
            measureStep.set(1)
            measureHelper.recordPoint()
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
        } else if (measureStep.get() == 1) {
            measureStep.set(2)
            measureHelper.recordPoint()
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
        } else if (measureStep.get() == 2) {
            measureStep.set(3)
            measureHelper.recordPoint()
        }

        // The hint reads the step value just set, so it must run after the branches above.
        updateWallHint()

        flashCapture()
    }

    /**
     * Step 0 has no branch. Step 3 hides the guide, clears measureActive and reveals heightValue
     * and bottomLayout.
     */
    private fun updateWallHint() {
        if (!measureActive) return
        when (measureStep.get()) {
            1 -> getViewBinding().guideLayout.guideHint.text =
                resources.getString(R.string.wallHintStart)
            2 -> getViewBinding().guideLayout.guideHint.text =
                resources.getString(R.string.wallHintFinal)
            3 -> {
                getViewBinding().guideLayout.guideHint.gone()
                getViewBinding().guideLayout.guideImage.gone()
                measureActive = false

                getViewBinding().heightValue.visible()
                getViewBinding().bottomLayout.visible()
            }
        }
    }

    /**
     * Ground variant of the step flow: two points, with step 2 terminal, so a third tap returns
     * without recording.
     */
    private fun advanceGroundStep() {
        if (measureStep.get() == 2) return

        if (measureStep.get() == 0) {
            measureStep.set(1)
            measureHelper.recordPoint()
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
        } else if (measureStep.get() == 1) {
            measureStep.set(2)
            measureHelper.recordPoint()
        }

        updateGroundHint()

        flashCapture()
    }

    /**
     * A white foreground covers the container for 500 ms as a capture flash. The foreground
     * property on a plain View needs API 23, so older devices skip the flash.
     */
    private fun flashCapture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
        getViewBinding().measureContainer.visible()
        getViewBinding().measureContainer.foreground = ColorDrawable(0xffffffff.toInt())
        getViewBinding().measureContainer.postDelayed(::removeFlashOverlay, 500)
    }

    /**
     * Runs from postDelayed; it clears the foreground and hides the container again.
     */
    private fun removeFlashOverlay() {
        getViewBinding().measureContainer.foreground = null
        getViewBinding().measureContainer.gone()
    }

    /**
     * Step 1 shows groundHintFinal. Step 2 ends the ground measurement the same way step 3 ends
     * the wall one.
     */
    private fun updateGroundHint() {
        if (!measureActive) return
        when (measureStep.get()) {
            1 -> getViewBinding().guideLayout.guideHint.text =
                resources.getString(R.string.groundHintFinal)
            2 -> {
                getViewBinding().guideLayout.guideImage.gone()
                getViewBinding().guideLayout.guideHint.gone()
                measureActive = false

                getViewBinding().heightValue.visible()
                getViewBinding().bottomLayout.visible()
            }
        }
    }

    /**
     * Switching is refused once points are being recorded. It is allowed at step 0, or after a
     * finished measurement when measureActive is false. Either branch highlights the chosen tab,
     * sets the helper's mode and returns the step to 0.
     */
    private fun setGroundMode(horizontal: Boolean) {
        if (measureActive && measureStep.get() != 0) {
            return
        }

        if (horizontal) {
            getViewBinding().hintText.setBackgroundResource(R.drawable.bg_selected)
            getViewBinding().angleText.background = null
            measureHelper.setHorizontalMode(true)
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
            measureStep.set(0)
        } else {
            getViewBinding().angleText.setBackgroundResource(R.drawable.bg_selected)
            getViewBinding().hintText.background = null
            measureHelper.setHorizontalMode(false)
            getViewBinding().heightValue.text = StringDecoder.decode("", "")
            measureStep.set(0)
        }

        // Clears any points recorded under the previous mode.
        measureHelper.resetState()
    }

    /**
     * Storage is keyed by HeightEditDialog's class name. With no saved value, the helper's current
     * height is shown and the dialog opens. Otherwise the stored string is shown and parsed into
     * the helper.
     */
    private fun promptHeightIfNeeded() {
        val height = Storage.getInstance().getString(HeightEditDialog::class.java.name, "")
        if (height.isEmpty()) {
            getViewBinding().resultText.text = resources.getString(R.string.deviceHeightFormat,measureHelper.getDeviceHeight().toString())
            HeightEditDialog().apply {
                setOnHeightConfirmed { newValue ->
                    this@DistanceHeightActivity.getViewBinding().resultText.text =
                        this@DistanceHeightActivity.resources.getString(R.string.deviceHeightFormat,newValue)
                    measureHelper.setDeviceHeight(newValue.toInt())
                }
                show(supportFragmentManager, StringDecoder.decode("", ""))
            }
        } else {
            getViewBinding().resultText.text = resources.getString(R.string.deviceHeightFormat,height)
            measureHelper.setDeviceHeight(height.toInt())
        }
    }

    private fun launchCameraSetup() {
        lifecycleScope.launch { setupCamera() }
    }

    /**
     * Future.get blocks, so the provider is fetched on Dispatchers.IO. The rest resumes on the
     * lifecycle scope's main dispatcher, where binding and view access belong.
     */
    private suspend fun setupCamera() {
        cameraProvider = withContext(Dispatchers.IO) { cameraProviderFuture.get() }
        cameraProviderFuture.addListener({ // ... do nothing
        }, executor)

        // Prefers the back camera, falls back to the front one, and uses unknown when neither is
        // reported.
        cameraProvider?.let { provider ->
            lensFacing = when {
                CameraHelper.hasBackCamera(provider) -> CameraSelector.LENS_FACING_BACK
                CameraHelper.hasFrontCamera(provider) -> CameraSelector.LENS_FACING_FRONT
                else -> CameraSelector.LENS_FACING_UNKNOWN
            }
        }

        // From API 30 the aspect ratio comes from the current window bounds; earlier versions use
        // display metrics. Preview and capture share the same ratio and rotation.
        try {
            val screenAspectRatio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = windowManager.currentWindowMetrics.bounds
                CameraHelper.pickAspectRatio(bounds.width(), bounds.height())
            } else {
                val displayMetrics = resources.displayMetrics
                CameraHelper.pickAspectRatio(displayMetrics.widthPixels, displayMetrics.heightPixels)
            }
            val rotation = getViewBinding().cameraPreview.display.rotation

            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

            preview = Preview.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()

            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build()

            // Existing use cases are unbound first, so a repeated setup does not leave earlier
            // ones attached. The camera is then bound to this activity's lifecycle.
            cameraProvider?.unbindAll()
            camera = cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            // The surface provider is attached after binding, so frames go to cameraPreview.
            preview?.setSurfaceProvider(getViewBinding().cameraPreview.surfaceProvider)
        } catch (e: Exception) {
            AppLogger.instance.error(StringDecoder.decode("", "") + e)
        }
    }

    companion object {
        /** Name HeightResultActivity uses ("measure again"). */
        fun start(context: Context) = startActivity(context)

        fun startActivity(context: Context) {
            val intent = Intent(context, DistanceHeightActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Colors the first occurrence of keyword in fullText with the theme-resolved color. For
         * "measure height" and keyword "height", start is 8 and end is 14.
         */
        fun createHighlightedText(context: Context, fullText: String, keyword: String, colorResId: Int): SpannableString {
            val resources = context.resources

            val spannable = SpannableString(fullText)
            val color = ResourcesCompat.getColor(resources, colorResId, context.theme)
            val colorSpan = ForegroundColorSpan(color)

            val start = fullText.indexOf(keyword)
            val end = start + keyword.length
            spannable.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            return spannable
        }
    }

    /**
     * Connects the guide overlay's two buttons; called at the end of initViews.
     */
    private fun bindResultButtons() {
        getViewBinding().guideLayout.secondaryButton.setOnClickListener(::handleSecondaryButtonClick)
        getViewBinding().guideLayout.primaryButton.setOnClickListener(::handlePrimaryButtonClick)
    }

    /**
     * Replaces the guide content with its title view.
     */
    private fun handleSecondaryButtonClick(view: View) {
        getViewBinding().guideLayout.guideContent.gone()
        getViewBinding().guideLayout.guideTitle.visible()
    }

    /**
     * Swaps the title for the hint, choosing the ground or wall intro text by the helper's current
     * mode.
     */
    private fun handlePrimaryButtonClick(view: View) {

        getViewBinding().guideLayout.guideTitle.gone()
        getViewBinding().guideLayout.guideHint.visible()

        val nextEndHint = if (measureHelper.isHorizontalMode()) {
            resources.getString(R.string.groundHintIntro)
        } else {
            resources.getString(R.string.wallHintIntro)
        }

        getViewBinding().guideLayout.guideHint.text = nextEndHint
    }

}
