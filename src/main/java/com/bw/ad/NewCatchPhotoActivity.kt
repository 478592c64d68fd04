/*
 * Lets the user take a photo with CameraX or pick one from the album, sends it for scoring under
 * the photo type chosen in the bottom list, and opens a result page. A shutter click checks the
 * camera permission, shows the loading dialog and calls takePhoto. takePhoto saves the image to
 * MediaStore and passes the saved URI to handleSavedUri, which the album path also uses.
 * showAdAndScan shows an ad before a scan, and recognizeFileAt sends the file to the view model,
 * whose result reaches onScoreResult. The shutter stays disabled from a click until a result or
 * failure path enables it again, and imageCapture is null until bindCamera runs.
 */
package com.bw.ad

import adload.AdManager
import adload.AdLoadCallback as AdRequestCallback
import app.lifecycle2.ClickListener
import imageengine.SelectorImageEngine
import ad.core.AdPresenter
import app.tracking.EventTracker
import app.context.AppLogger
import app.view.WindowHelper
import app.util3.PermissionHelper
import app.util3.Toaster
import app.storage.Storage
import phototype.PhotoTypes
import app.gallery.TipItem
import app.filepath.CameraHelper
import app.filepath.PhotoUploader
import permission.PermissionRequester
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectionModel
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import app.strings.StringDecoder

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.dialog.PermissionDialog
import com.bw.ad.dialog.CheckPermissionDialog
import com.bw.ad.dialog.ScanLoadingDialog
import com.bw.ui_measure.ScanApiViewModel
import com.bw.ui_measure.adapter.BtmOptionsAdapter
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.databinding.ActivityNewCaptureBinding
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Screen whose camera is bound again on every resume while the camera permission is held.
 */
class NewCatchPhotoActivity : BaseActivity() {

    /**
     * Starts from the intent extra (default 0) and changes on each list click. takePhoto copies it
     * at capture time, so a type picked while a capture is running does not affect that capture.
     */
    private var photoType = 0


    /**
     * Registered as a property initializer, because the activity result API needs registration
     * before the activity reaches STARTED. The result only goes to onPermissionResult.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { onPermissionResult(it) }
    private val scanLoadingDialog by lazy { ScanLoadingDialog() }
    /**
     * Overwritten in bindCamera from the cameras the provider reports.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private val cameraProviderFuture by lazy { ProcessCameraProvider.getInstance(this) }
    /**
     * Single thread, used only as the listener executor in bindCamera and shut down in onDestroy.
     */
    private val executor by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Lazy, so getViewBinding and the code in this class share one inflated instance.
     */
    private val binding by lazy { ActivityNewCaptureBinding.inflate(layoutInflater) }
    /**
     * Stays null until bindCamera succeeds. A null imageCapture makes takePhoto return early, and
     * a null camera makes the flash button do nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    /**
     * The JvmName is needed because the property's generated getter would otherwise have the same
     * JVM signature as the getViewModel() override.
     */
    @get:JvmName("getViewModelBacking") private val viewModel: ScanApiViewModel by viewModels()
    private val adapter by lazy { BtmOptionsAdapter(this) }
    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        WindowHelper.setFullscreen(this, true)
        // The type comes from the launching intent. If the extra is absent, the default 0 is kept.
        intent?.let { photoType = it.getIntExtra(StringDecoder.decode("", ""), 0) }
        binding.resultList.adapter = adapter
        adapter.itemClickListener = object : ClickListener<TipItem> {
            override fun onItemClick(item: TipItem) {
                photoType = item.type
                adapter.selectByType(item.type)
            }
        }
        // The list skips the first two entries of firstItems. For example, five entries give items
        // 2, 3 and 4. The source list needs at least two entries for subList to succeed.
        adapter.addItems(PhotoTypes.firstItems.subList(2, PhotoTypes.firstItems.size))
        // Types 0 and 1, including the default, leave the list with no selection and do not scroll
        // it.
        if (photoType > 1) {
            adapter.selectByType(photoType)
            // selectByType must run first, so that selectedIndex points at the chosen item before
            // scrolling.
            binding.resultList.scrollToPosition(adapter.selectedIndex)
        }
        binding.shutterButton.setOnClickListener { onCaptureClick() }
        binding.titleText.setOnClickListener { onPickClick() }
        binding.flashButton.setOnClickListener { onFlashClick() }
        // The banner height comes from a dimension resource and is truncated to whole pixels.
        AdManager.getInstanceLazy().showBanner(1040, resources.getDimension(com.b.w.mobile.ui.core.R.dimen.banner_ad_height).toInt())
        // There are two independent checks. The dialog asks for PERMISSIONS when isGrantedOrPreQ
        // fails, and the camera request below runs when the camera is not granted, so both can
        // appear together.
        showPermissionDialog()
        if (!PermissionHelper.isCameraGranted(this)) {
            requestCameraPermission()
        }
    }

    /**
     * Any result closes the loading dialog and enables the shutter. A resultType of 0 shows a
     * toast, and any other value opens the result page.
     */
    private fun onScoreResult(photoType: Int, data: ScoreResult) {
        scanLoadingDialog.dismissAllowingStateLoss()
        binding.shutterButton.isEnabled = true
        if (data.resultType != 0) {
            openResultPage(data)
        } else {
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    /**
     * Confirming launches the multi-permission request and then closes the dialog. If the
     * permissions are already held, nothing is shown.
     */
    private fun showPermissionDialog() {
        val helper = PermissionHelper
        val denied = !helper.isGrantedOrPreQ(this)
        if (denied) {
            val dialog = PermissionDialog.newInstance(StringDecoder.decode("", ""))
            dialog.setOnConfirm {
                permissionLauncher.launch(PERMISSIONS)
                dialog.dismiss()
            }
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        }
    }

    override fun getViewBinding(): ActivityNewCaptureBinding = binding

    override fun getViewModel(): ScanApiViewModel = viewModel

    /**
     * Opens the picker in single-selection mode. The image engine is set on the static config
     * before the request, so it applies to this selection. The first item's path is parsed as a
     * Uri. Unlike takePhoto, this path reads photoType when the result arrives, not when the
     * picker opens.
     */
    private fun openAlbum() {
        val act = this
        val filter = PictureSelector.create(act)
        val helper = PictureSelectionModel(filter, 1)
        PictureSelectionConfig.BkBk3442kkk = SelectorImageEngine()
        val selector = helper.setSelectionMode(1)
        selector.config.AiAiii1786i = false
        selector.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                val first = result?.get(0)
                val path = first?.A767jjAjj6j()
                val uri = path?.let { Uri.parse(it) }
                handleSavedUri(uri, photoType)
            }

            override fun onCancel() {

            }
        })
    }

    /**
     * A null URI only shows a toast. Otherwise recognition runs in lifecycleScope, which is
     * cancelled when the activity is destroyed.
     */
    private fun handleSavedUri(savedUri: Uri?, photoType: Int) {
        if (savedUri == null) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }

        lifecycleScope.launch {
            recognizeSavedUri(savedUri, this@NewCatchPhotoActivity, this@NewCatchPhotoActivity, photoType)
        }
    }

    private fun requestCameraPermission() {
        AppLogger.instance.log(StringDecoder.decode("", ""))
        // Request code 1001 is the one onRequestPermissionsResult checks before binding the
        // camera.
        PermissionRequester.requestWithRationale(this, android.Manifest.permission.CAMERA, 1001)
    }

    /**
     * An empty path stops with a toast. A stored token that is empty resets the scanner, enables
     * the shutter and closes the loading dialog, without scanning.
     */
    internal fun recognizeFileAt(filePath: String, photoType: Int) {
        if (filePath.isEmpty()) {
            Toaster.showToast(StringDecoder.decode("", ""))
            return
        }
        val licence = Storage.getInstance().getString(PhotoUploader.tokenKey, "")
        if (licence.isEmpty()) {
            viewModel.resetScanner()
            binding.shutterButton.isEnabled = true
            scanLoadingDialog.dismissAllowingStateLoss()
            return
        }
        // The scan result is sent on to onScoreResult, which ends the loading state.
        viewModel.scanFile(photoType, licence, filePath) { data ->
            onScoreResult(photoType, data)
        }
    }

    /**
     * The blocking get() of the provider future runs on the IO dispatcher, so the main thread does
     * not wait on it.
     */
    private suspend fun bindCamera() {
        val future = withContext(Dispatchers.IO) { cameraProviderFuture.get() }
        cameraProvider = future
        cameraProviderFuture.addListener({
        }, executor)
        val provider = cameraProvider
        if (provider != null) {
            // The back camera is preferred, then the front camera.
            lensFacing = when {
                CameraHelper.hasBackCamera(provider) -> CameraSelector.LENS_FACING_BACK
                CameraHelper.hasFrontCamera(provider) -> CameraSelector.LENS_FACING_FRONT
                else -> -1
            }
        }
        // From API 30 the aspect ratio uses the current window bounds, and below that the display
        // metrics.
        val ratio = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val b = windowManager.currentWindowMetrics.bounds
            CameraHelper.pickAspectRatio(b.width(), b.height())
        } else {
            val m = resources.displayMetrics
            CameraHelper.pickAspectRatio(m.widthPixels, m.heightPixels)
        }
        // This reads the preview view's display, which needs the view attached. That is why
        // callers post this work onto cameraPreview.
        val rotation = binding.cameraPreview.display.rotation
        val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        // Preview and capture share the same ratio and rotation, so the saved frame matches the
        // framing on screen.
        preview = Preview.Builder().setTargetAspectRatio(ratio).setTargetRotation(rotation).build()
        imageCapture = ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(ratio)
            .setTargetRotation(rotation)
            .build()
        // Unbinding everything first lets the repeated calls from onResume replace the use cases
        // instead of adding more.
        cameraProvider?.unbindAll()
        try {
            camera = cameraProvider?.bindToLifecycle(this, selector, preview, imageCapture)
            preview?.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        } catch (e: Exception) {

        }
    }

    /**
     * The tracking event starts before the ad request and finishes when the ad loads. The loaded
     * ad is shown with an AdLoadCallback that carries the path and type. If loading fails, the
     * code shows a toast, closes the dialog, enables the shutter and does not scan.
     */
    private fun showAdAndScan(filePath: String, photoType: Int) {
        EventTracker.startEvent(getPageName() + StringDecoder.decode("", ""))
        AdManager.getInstanceLazy().loadAd(
            2000,
            callback = object : AdRequestCallback {
                override fun onAdLoaded(adFlyweight: AdPresenter) {
                    EventTracker.finishEvent(getPageName() + StringDecoder.decode("", ""))
                    adFlyweight.show(this@NewCatchPhotoActivity, binding.rootLayout, AdLoadCallback(this@NewCatchPhotoActivity, filePath, photoType))
                }

                override fun onAdFailed() {
                    Toaster.showToast(StringDecoder.decode("", ""))
                    scanLoadingDialog.dismissAllowingStateLoss()
                    binding.shutterButton.isEnabled = true
                }
            }, scope = lifecycleScope
        )
    }

    private fun openResultPage(data: ScoreResult) {
        NewResultShowActivity.openResult(
            this,
            data)
    }

    /**
     * The shutter is disabled first. The no-capture path and the error callback both enable it
     * again and close the loading dialog.
     */
    fun takePhoto() {
        binding.shutterButton.isEnabled = false
        val selectedType = photoType
        val capture = imageCapture ?: run {
            binding.shutterButton.isEnabled = true
            scanLoadingDialog.dismissAllowingStateLoss()
            return
        }
        // The display name is the current time formatted with DATE_PATTERN under Locale.CHINA.
        val name = SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(System.currentTimeMillis())
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, StringDecoder.decode("", ""))
        // RELATIVE_PATH is set only above Android P, since that MediaStore column exists from API
        // 29.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, StringDecoder.decode("", ""))
        }
        val output = ImageCapture.OutputFileOptions.Builder(
            contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            values
        ).build()
        // The callbacks run on the main executor, so they can change the views and show toasts
        // directly.
        capture.takePicture(output, ContextCompat.getMainExecutor(this), object : ImageCapture.OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                AppLogger.instance.log(StringDecoder.decode("", "") + exc.message)
                binding.shutterButton.isEnabled = true
                scanLoadingDialog.dismissAllowingStateLoss()
                Toaster.showToast(StringDecoder.decode("", ""))
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {

                val savedUri = output.savedUri
                if (savedUri != null) {
                    handleSavedUri(savedUri, selectedType)
                } else {
                    Toaster.showToast(StringDecoder.decode("", ""))
                }
            }
        })
    }

    /**
     * Without the camera permission, only the permission dialog is shown. Otherwise showNow
     * commits the loading dialog at once, so the dismiss calls that follow takePhoto can find it.
     */
    private fun onCaptureClick() {
        val helper = PermissionHelper
        val granted = helper.isCameraGranted(this)
        if (!granted) {
            val dialog = CheckPermissionDialog()
            dialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        } else {

            scanLoadingDialog.showNow(supportFragmentManager, StringDecoder.decode("", ""))
            takePhoto()
        }
    }

    private fun onPickClick() {
        openAlbum()
    }


    /**
     * Does nothing until bindCamera has set camera.
     */
    private fun onFlashClick() {
        camera?.let { CameraHelper.toggleFlash(it) }
    }

    /**
     * The grant map is ignored. The result only records that the second request happened.
     */
    private fun onPermissionResult(result: Map<String, Boolean>) {
        PermissionHelper.markSecondRequested()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the executor that bindCamera passes to addListener.
        executor.shutdown()
    }

    /**
     * Only request 1001 is handled. An empty grantResults, as when the request is cancelled,
     * counts as denied.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            val ok = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            if (ok) binding.cameraPreview.post {
                lifecycleScope.launch { bindCamera() }
            }
        }
    }


    /**
     * While the camera is granted, every resume binds again. The post waits until cameraPreview is
     * attached, so its display is available in bindCamera.
     */
    override fun onResume() {
        super.onResume()
        val helper = PermissionHelper
        val granted = helper.isCameraGranted(this)
        if (granted) {
            binding.cameraPreview.post {
                lifecycleScope.launch {
                    bindCamera()
                }
            }
        }
    }

    /** Binds the camera again (the retry/refresh coroutines call it). */
    internal suspend fun bindCameraSuspend() = bindCamera()

    /** Shows the ad and then runs the recognition of [filePath] (SavePhotoCoroutine calls it). */
    internal fun launchAdAndScan(activity: NewCatchPhotoActivity, filePath: String, photoType: Int) =
        activity.showAdAndScan(filePath, photoType)

    companion object {
        // Launches this screen with the photo type as an int extra.
        fun start(from: Context, photoType: Int) {
            val intent = Intent(from, NewCatchPhotoActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), photoType)
            from.startActivity(intent)
        }

        private val DEFAULT_TAG = StringDecoder.decode("", "")

        private val DATE_PATTERN = StringDecoder.decode("", "")

        // The pair of permissions the confirm button of showPermissionDialog requests.
        private val PERMISSIONS = arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }
}
