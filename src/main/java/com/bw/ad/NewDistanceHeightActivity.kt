/*
 * Runs a camera-preview measuring screen. An angle sensor records one step per tap, and the
 * finished measurement either opens a result page directly or goes through a full-screen ad first.
 * initViews wires the controls, resets the scan, requests ads, reads the measure type and fills
 * the options list. It then either starts the ad flow or binds the camera, depending on the reward
 * scene and flag three. Taps pass a permission check and then advance scanState from 0 to 1 to 2.
 * The callback registered in onResume takes the sensor's result, and openResultPage returns the
 * state to 0 for the next measurement.
 */
package com.bw.ad

import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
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
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.readRewardScene as readRewardSource
import com.bw.ad.dialog.CheckPermissionDialog
import com.bw.ad.dialog.ScanLoadingDialog
import com.bw.ui_measure.R
import com.bw.ui_measure.adapter.BtmOptionsAdapter
import com.bw.ui_measure.data.MsResult
import com.bw.ui_measure.databinding.ActivityNewDistanceHeightBinding
import com.bw.ui_measure.databinding.DialogCheckPermissionBinding
import com.bw.ui_measure.databinding.DialogTeachBinding
import com.bw.ui_measure.dialogs.HeightEditDialog
import com.bw.ui_measure.dialogs.TeachDialog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.lifecycle2.ClickListener
import measure.AngleSensor
import app.filepath.CameraHelper
import app.context.AppLogger
import permission.Requester
import phototypes.Items
import app.gallery.TipItem
import app.ads3.AdPrefs
import app.view.WindowHelper
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.Toaster
import app.util3.PermissionHelper
import app.util3.gone
import app.util3.visible

class NewDistanceHeightActivity : BaseActivity() {

    private var needsRescan = false// 重置状态后标记

    /**
     * Starts from the intent extra (default 0) and changes when an option is tapped; above 1 it
     * preselects an option at start, and 11 makes openResultPage disable flag three.
     */
    private var measureType = 0

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null

    /**
     * Scan step: 0 idle, 1 after the first tap, 2 after the second. Only resetScan and
     * openResultPage set it back to 0.
     */
    private val scanState = java.util.concurrent.atomic.AtomicInteger(0)
    /**
     * Replaced in bindCamera, which prefers the back lens over the front one.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK

    /**
     * Lazily created once, so every bindCamera call reuses the same future.
     */
    private val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(this) }
    private val cameraExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Receives the device height from the height dialog and one startScan per tap step, and
     * delivers results to the callback given in onResume.
     */
    private val scanController by lazy { AngleSensor(this) }//传感器

    private val optionsAdapter: BtmOptionsAdapter by lazy {
        BtmOptionsAdapter(this)
    }

    val binding: ActivityNewDistanceHeightBinding by lazy {
        ActivityNewDistanceHeightBinding.inflate(layoutInflater)
    }

    private val loadingDialog3: ScanLoadingDialog by lazy {
        ScanLoadingDialog()
    }

    companion object {
        /** Opens the result page for [result] (AdCallback, when the ad fails). */
        fun showResultOf(activity: NewDistanceHeightActivity, result: MsResult) = activity.openResultPage(result)

        /**
         * Uses request code 1000, the same number onBackClick passes to setResult.
         */
        fun start(activity: android.app.Activity, type: Int) {
            val intent = Intent(activity, NewDistanceHeightActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), type)
            activity.startActivityForResult(intent, 1000)
        }

        /**
         * Colours only the first occurrence of targetString. For example, in "Height 170 cm" with
         * target "170", indexOf gives 7 and the end is 7 + 3 = 10. targetString must occur in
         * fullString; otherwise the start is -1 and setSpan rejects the range.
         */
        fun highlightText(
            context: Context,
            fullString: String,
            targetString: String,
            highlightColorResId: Int
        ): SpannableString {
            val resources = context.resources
            val spannableString = SpannableString(fullString)

            // 查找子字符串的起始位置
            val startIndex = fullString.indexOf(targetString)
            val endIndex = startIndex + targetString.length

            // 设置 ForegroundColorSpan
            val highlightColor = ForegroundColorSpan(
                ResourcesCompat.getColor(resources, highlightColorResId, context.theme)
            )
            // SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge of the range take
            // the same colour.
            spannableString.setSpan(
                highlightColor,
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            return spannableString
        }
    }

    /**
     * The JvmName keeps the generated getter from clashing on the JVM with the getViewModel
     * override below.
     */
    @get:JvmName("viewModelOf") val viewModel by viewModels<BaseViewModel>()

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)

        binding.backButton.setOnClickListener { view -> onBackClick(view) }
        binding.heightIcon.setOnClickListener { view -> onStartClick(view) }
        binding.captureButton.setOnClickListener { view -> onScanClick(view) }

        binding.heightText.setOnClickListener { view -> onTeachClick(view) }
        binding.unitText.setOnClickListener { view -> onHeightEditClick(view) }

        // Puts the sensor and scanState at their idle values before any tap or resume callback can
        // use them.
        resetScan()

        // Requests ad unit 1040 sized to the shared ad width dimension, plus unit 1020. Neither is
        // shown here, while showScanResult loads unit 2000.
        AdManager.getInstance().requestAd(
            unitId = 1040,
            width = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.ad_width).toInt()
        )

        AdManager.getInstance().requestAd(1020)

        intent?.apply {
            measureType = getIntExtra(StringDecoder.decode("", ""), 0)
        }

        binding.itemList.adapter = optionsAdapter
        // A tap changes measureType, which openResultPage checks later, and moves the highlighted
        // option.
        optionsAdapter.itemClickListener = object : ClickListener<TipItem> {
            override fun onItemClick(t: TipItem) {
                measureType = t.type
                optionsAdapter.selectByType(t.type)
            }
        }
        optionsAdapter.submitItems(Items.thirdItems)
        // For types 0 and 1 the adapter keeps its own initial selection; larger types are selected
        // and scrolled into view.
        if (measureType > 1) {
            optionsAdapter.selectByType(measureType)
            binding.itemList.scrollToPosition(optionsAdapter.selectedIndex)
        }

        // When this condition holds, the ad flow runs first with no result, and the camera binds
        // only if that ad fails. Otherwise the camera binds straight away.
        if (readRewardSource() != StringDecoder.decode("", "") && AdPrefs.isFlagThreeEnabled()) {
            showScanResult()
        } else {
            checkCameraAndStart()
        }
    }

    fun onBackClick(view: View) {
        setResult(1000)
        finish()
    }

    fun onStartClick(view: View) {
        checkPermissionAndScan()
    }

    fun onScanClick(view: View) {
        checkPermissionAndScan()
    }

    fun onTeachClick(view: View) {
        val dialog: BaseDialog<DialogTeachBinding> = TeachDialog()
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * The confirmed height is shown in unitText and also handed to the sensor as an Int through
     * toInt.
     */
    fun onHeightEditClick(view: View) {
        val dialog = HeightEditDialog()
        dialog.setOnHeightConfirmed { height ->
            binding.unitText.text = height.toString()
            scanController.setDeviceHeight(height.toInt())
        }
        dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Shows the loading dialog and loads ad unit 2000 in lifecycleScope, so the callbacks stop
     * with the activity. result is null when called from initViews and carries a measurement when
     * called from the onResume callback.
     */
    private fun showScanResult(result: MsResult? = null) {
        loadingDialog3.show(supportFragmentManager, StringDecoder.decode("", ""))

        EventTracker.notifyEvent(getPageName() + StringDecoder.decode("", ""))

        val adManager = AdManager.getInstance()
        adManager.loadAd(
            2000,
            callback = object : AdLoadCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    // Dismissing with state loss allowed avoids a crash if the ad arrives after
                    // the activity saved its state.
                    loadingDialog3.dismissAllowingStateLoss()

                    EventTracker.notifyAdEvent(getPageName() + StringDecoder.decode("", ""))

                    // AdCallback receives the result and this activity, and can reach
                    // openResultPage through showResultOf.
                    adFlyweight.show(this@NewDistanceHeightActivity, binding.rootLayout,
                        AdCallback(result, this@NewDistanceHeightActivity))
                }

                override fun onAdFailed() {
                    Toaster.showToast(StringDecoder.decode("", ""))
                    loadingDialog3.dismissAllowingStateLoss()

                    // Uses the same condition as initViews. In that case the camera is bound after
                    // the failed ad. Otherwise the result page opens, but only if there is a
                    // result, so a null result ends the flow here.
                    if (readRewardSource() != StringDecoder.decode("", "") && AdPrefs.isFlagThreeEnabled()) {
                        checkCameraAndStart()
                    } else {
                        if (result != null) {
                            openResultPage(result)
                        }
                    }
                }
            },
            scope = lifecycleScope
        )
    }

    /**
     * Disabling flag three for type 11 makes later checks of that condition take the other branch.
     * Resetting the sensor and scanState lets the next tap begin again at step 1.
     */
    internal fun openResultPage(text: MsResult) {
        if (measureType == 11) {
            AdPrefs.disableFlagThree()
        }

        binding.scanIcon.setImageResource(R.drawable.ic_scan)
        NewHeightResultActivity.start(this, text)
        scanController.resetState()
        scanState.set(0)
    }

    /**
     * Without the camera permission, only an explanatory dialog appears and the scan step does not
     * advance.
     */
    private fun checkPermissionAndScan() {
        if (!hasCameraPermission()) {
            val dialog: BaseDialog<DialogCheckPermissionBinding> = CheckPermissionDialog()
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        } else {
            advanceScanState()
        }
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionHelper.isCameraGranted(this)
    }

    internal fun checkCameraAndStart() {
        if (!hasCameraPermission()) {
            requestCameraPermission()
        } else {
            // Posting to previewView defers binding until the view is attached, so bindCamera can
            // read its display rotation.
            binding.previewView.post {
                lifecycleScope.launch {
                    bindCamera()
                }
            }

        }
    }

    private fun requestCameraPermission() {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        // Request code 1001 is the one onRequestPermissionsResult checks.
        Requester.requestPermission(this, android.Manifest.permission.CAMERA, 1001)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked because one permission was requested; a denial or
        // an empty result does nothing.
        if (requestCode == 1001 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding.previewView.post {
                lifecycleScope.launch {
                    bindCamera()
                }
            }
        }
    }

    /**
     * Flashes a white foreground over contentFrame for 100 ms as tap feedback. Below API 23 there
     * is no flash, since foreground is set only from that level.
     */
    private fun showScanningOverlay() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.contentFrame.visible()
            binding.contentFrame.foreground = ColorDrawable(Color.WHITE)
            binding.contentFrame.postDelayed({
                binding.contentFrame.foreground = null
                binding.contentFrame.gone()
            }, 100)
        }
    }

    /**
     * For example, the first tap moves 0 to 1 and shows the scanning icon, and the second moves 1
     * to 2. Both steps call startScan and flash. Any further tap returns early, with no flash,
     * until the state is reset.
     */
    private fun advanceScanState() {
        // 检查扫描是否需要重置
        if (scanState.get() == 2) {
            return
        }

        if (scanState.get() == 0) {
            scanState.set(1)
            scanController.startScan()
            binding.scanIcon.setImageResource(R.drawable.ic_scanning)
        } else if (scanState.get() == 1) {
            scanState.set(2)
            scanController.startScan()
        }

        showScanningOverlay()
    }

    private suspend fun bindCamera() {
        // get() blocks until the provider is ready, so it runs on the IO dispatcher rather than
        // the main thread.
        cameraProvider = withContext(Dispatchers.IO) {
            cameraProviderFuture.get()
        }

        cameraProviderFuture.addListener(
            Runnable { },
            cameraExecutor
        )

        cameraProvider?.let {
            lensFacing = when {
                CameraHelper.hasBackCamera(it) -> CameraSelector.LENS_FACING_BACK
                CameraHelper.hasFrontCamera(it) -> CameraSelector.LENS_FACING_FRONT
                else -> -1
            }
        }

        // From API 30 the current window bounds give the aspect ratio; older versions use the
        // display metrics.
        val screenAspectRatio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = windowManager.currentWindowMetrics.bounds
            CameraHelper.pickAspectRatio(bounds.width(), bounds.height())
        } else {
            val metrics = resources.displayMetrics
            CameraHelper.pickAspectRatio(metrics.widthPixels, metrics.heightPixels)
        }
        val rotation = binding.previewView.display.rotation

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        preview = Preview.Builder().setTargetAspectRatio(screenAspectRatio).setTargetRotation(rotation).build()

        // Use CAPTURE_MODE_MINIMIZE_LATENCY for faster capture
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(screenAspectRatio).setTargetRotation(rotation).build()

        // Unbinding first stops use cases from piling up when bindCamera runs again, for example
        // from both initViews and the permission result.
        cameraProvider?.unbindAll()
        try {
            // If binding throws, the exception is caught without action and no surface provider is
            // set on previewView.
            camera = cameraProvider?.bindToLifecycle(this, cameraSelector, preview, imageCapture)
            preview?.setSurfaceProvider(binding.previewView.surfaceProvider)
        } catch (exc: Exception) {
        }
    }

    private fun resetScan() {
        scanState.set(0)
        scanController.resetState()
        needsRescan = true
    }

    /**
     * Registers the sensor callback on every resume. The condition decides whether a result skips
     * the ad and opens the result page, or goes through showScanResult.
     */
    override fun onResume() {
        super.onResume()

        if (readRewardSource() != StringDecoder.decode("", "") && AdPrefs.isFlagThreeEnabled()) {
            scanController.startMeasuring {
                openResultPage(it)
            }
        } else {
            scanController.startMeasuring {
                showScanResult(it)
            }
        }
    }

    /**
     * Its value also serves as the prefix for the tracking events sent in showScanResult.
     */
    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }

    override fun getViewBinding(): ActivityNewDistanceHeightBinding = binding

    override fun getViewModel(): BaseViewModel = viewModel
}
