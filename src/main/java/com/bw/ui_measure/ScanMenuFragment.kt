/*
 * Shows a two-column grid of scan options and sends a tapped option to its screen, asking for
 * camera permission first when it is not yet granted. A tap goes through requestItemPermission,
 * then either straight to handleItem or through a permission dialog and the launcher, whose result
 * arrives in onPermissionResult and resumes the item saved in pendingItem. The measure option is
 * wrapped in runWithAd, which may load and show an ad before its action runs, while initViews and
 * onResume may load a banner or a delayed ad. Every ad path first refreshes DeviceInfo and goes
 * ahead only when EnvChecker passes and ReadinessChecker is not ready.
 */
package com.bw.ui_measure

import ad.core.AdEventListener
import ad.core.AdParamChecks
import ad.core.AdPresenter
import adload.AdLoadCallback
import adload.AdManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads2.ReadinessChecker
import envcheck.EnvChecker
import app.error.AdErrors
import app.filepath.PhotoUploader
import app.gallery.PhotoTypes
import app.gallery.TipItem
import app.lifecycle2.ClickListener
import app.context.AppLogger
import app.state.DeviceInfo
import app.strings.StringDecoder
import app.util3.AppUtils
import app.util3.PermissionHelper
import app.util3.gone
import app.util3.visible
import com.b.w.mobile.ui.core.BaseFragment
import com.b.w.mobile.ui.core.dialog.PermissionDialog
import com.b.w.mobile.ui.core.dialog.PermissionHintDialog
import com.bw.ui_measure.adapter.ScanOptionAdapter
import com.bw.ui_measure.databinding.FragmentScanMenuBinding
import com.bw.ui_measure.dialogs.GoMeasureDialog
import com.bw.ui_measure.dialogs.LoadingSimpleDialog
import com.bw.ui_measure.util.GridSpacingItemDecoration
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScanMenuFragment : BaseFragment<FragmentScanMenuBinding>() {

    /**
     * Item tapped before the permission request or the measure dialog; onPermissionResult reads it
     * to resume that item, and the price callback in runWithAd checks it for type 2.
     */
    private var pendingItem: TipItem? = null
    /**
     * Lazy single instance, so the hint shown while the system request is open is the same one
     * onPermissionResult dismisses.
     */
    private val permDialog by lazy {
        PermissionHintDialog.newInstance(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires
     * registration before the fragment starts; every result goes to onPermissionResult.
     */
    private var permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> onPermissionResult(granted) }

    private val optionAdapter by lazy { ScanOptionAdapter(requireContext()) }
    private val viewModel: ScanApiViewModel by viewModels()
    private val loadingDialog: LoadingSimpleDialog by lazy { LoadingSimpleDialog() }

    companion object {
        @JvmStatic
        fun newInstance() = ScanMenuFragment()
    }

    override fun getPageName() = StringDecoder.decode("", "")

    override fun initViews() {
        binding.recyclerView.adapter = optionAdapter
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(2, 20, false))
        optionAdapter.replaceItems(PhotoTypes.firstItems)
        optionAdapter.setItemClickListener(object : ClickListener<TipItem> {
            override fun onItemClick(item: TipItem) = requestItemPermission(item)
        })
        binding.recordsButton.setOnClickListener(::openRecords)
        if (!PhotoUploader.isTokenValid()) viewModel.resetScanner()

        binding.recordsButton.gone()
        DeviceInfo.instance.refresh()
        // Banner load and preload of id 1020 run once per view setup, under the same gate that
        // runWithAd and onResume use.
        if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
            loadBannerAd()
            AdManager.instance.preloadAd(1020)
        }
    }

    /**
     * With permission already granted the item is handled at once; otherwise an explanatory dialog
     * appears, and only its confirm button starts the system request.
     */
    private fun requestItemPermission(item: TipItem) {
        val pm = PermissionHelper.instance
        if (pm.isGranted(requireContext())) {
            handleItem(item)
        } else {
            val permDialog = PermissionDialog.newInstance(getString(R.string.permission_tip))
            // The item is stored before launching so onPermissionResult can resume it; the hint is
            // shown on the activity's fragment manager next to the system prompt, and the
            // explanatory dialog is dismissed last.
            permDialog.onConfirm = {
                pendingItem = item
                this@ScanMenuFragment.permDialog.show(
                    permDialog.requireActivity().supportFragmentManager,
                    StringDecoder.decode("", "")
                )
                permissionLauncher.launch(android.Manifest.permission.CAMERA)
                permDialog.dismiss()
            }
            permDialog.show(childFragmentManager, StringDecoder.decode("", ""))
        }
    }

    private fun openRecords(view: View) = RecordsActivity.start(requireContext())

    /**
     * Type 1 opens the QR screen, type 2 goes through the measure dialog, and every other type is
     * passed on to CatchPhotoActivity; for example a tile of type 5 starts CatchPhotoActivity with
     * 5.
     */
    private fun handleItem(item: TipItem) {
        when (item.type) {
            1 -> EasyQrActivity.start(requireContext())
            2 -> {
                pendingItem = item
                showMeasureDialog()
            }
            else -> CatchPhotoActivity.start(requireContext(), item.type)
        }
    }

    /**
     * The dialog is dismissed right after runWithAd starts, not after the ad ends, because the ad
     * load and the later action run asynchronously.
     */
    private fun showMeasureDialog() {
        val dlg = GoMeasureDialog()
        dlg.onMeasureClick = {
            runWithAd {
                DistanceHeightActivity.startActivity(requireContext())
            }
            dlg.dismiss()
        }
        dlg.show(childFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * When the gate fails the action runs at once; otherwise a loading dialog covers the load of
     * id 2000 and is dismissed on either outcome, and the action then runs on load failure, on a
     * show error, or on a price report, each only while the fragment is still active.
     */
    private fun runWithAd(action: () -> Unit) {
        DeviceInfo.instance.refresh()
        if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
            showLoadingDialog()
            val adListener = object : AdEventListener {
                override fun onAdShown() {}
                override fun onAdClicked() {}
                override fun onAdError(error: AdErrors) { if (isFragmentActive()) action() }

                override fun onAdPriceReported(
                    uuid: String, slotId: Int, platformId: Int, adId: String,
                    price: Long, adActivityTime: Long, requestId: String
                ) {
                    AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                    // runWithAd is called here only from the measure dialog, which has set
                    // pendingItem to a type 2 item, so this check holds on that path.
                    if (isFragmentActive() && pendingItem?.type == 2) {
                        action()
                    }
                }
            }
            val adLoadListener = object : AdLoadCallback {
                override fun onAdLoaded(flyweight: AdPresenter) {
                    dismissLoading()
                    if (isFragmentActive()) {
                        flyweight.show(requireActivity(), binding.rootScrollView, adListener)
                    }
                }

                override fun onAdFailed() {
                    dismissLoading()
                    if (isFragmentActive()) action()
                }
            }
            AdManager.instance.loadAd(2000, listener = adLoadListener, scope = lifecycleScope)
        } else {
            action()
        }
    }

    /**
     * Returns false when AppUtils reports the activity gone or when the fragment is being removed
     * or is detached; the ad callbacks check this because they can arrive after the fragment has
     * left.
     */
    private fun isFragmentActive(): Boolean {
        if (AppUtils.instance.isActivityGone(activity)) return false
        return !isRemoving && !isDetached
    }

    /**
     * Dismissal allows state loss because the result can arrive after state is saved. A grant with
     * a pending item handles it and returns; otherwise the first unsuccessful result only records
     * that a request happened, and later denials with no rationale to show open PermissionHelper's
     * dialog. For example, a second denial after the user chose not to be asked again leads to
     * that dialog.
     */
    private fun onPermissionResult(isAllow: Boolean) {
        permDialog.dismissAllowingStateLoss()
        if (isAllow) {
            pendingItem?.let { item ->
                handleItem(item)
                return
            }
        }

        val pm = PermissionHelper.instance
        if (!pm.wasFirstRequested()) {
            pm.markFirstRequested()
        } else {
            // The !isAllow test matters because a grant with a null pendingItem also falls through
            // to this branch.
            if (!pm.shouldShowRationaleOne(requireActivity()) && !isAllow) {
                pm.showPermissionDialog(requireContext(), StringDecoder.decode("", ""))
            }
        }
    }

    private fun showLoadingDialog() = loadingDialog.showSafely(childFragmentManager)
    private fun dismissLoading() = loadingDialog.dismissSafely()

    /**
     * The banner container becomes visible when the ad loads and is hidden again on a show error
     * or on a price report; a failed load leaves it unchanged.
     */
    private fun loadBannerAd() {
        AdManager.instance.loadBanner(
            settingId = 1041,
            adSize = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.f2_ad_banner_medium).toInt(),
            0,
            listener = object : AdLoadCallback {
                override fun onAdLoaded(flyweight: AdPresenter) {
                    binding.container.visible()
                    flyweight.show(requireActivity(), binding.container, object : AdEventListener {
                        override fun onAdShown() {}
                        override fun onAdClicked() {}
                        override fun onAdError(error: AdErrors) {
                            binding.container.gone()
                        }

                        override fun onAdPriceReported(
                            uuid: String, slotId: Int, platformId: Int, adId: String,
                            price: Long, adActivityTime: Long, requestId: String
                        ) {
                            AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                            binding.container.gone()
                        }

                    })
                }

                override fun onAdFailed() {}
            },
            scope = lifecycleScope
        )
    }

    /**
     * attachToParent is false because the fragment manager attaches the returned view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = FragmentScanMenuBinding.inflate(inflater, parent, false)

    /**
     * The gate is checked again on every resume after refreshing DeviceInfo, so its result can
     * change between resumes.
     */
    override fun onResume() {
        super.onResume()
        DeviceInfo.instance.refresh()
        if (EnvChecker.isPassed() && !ReadinessChecker.isReady()) {
            maybeShowAdWithDelay()
        }
    }

    private fun maybeShowAdWithDelay() {
        // Only about two resumes in ten go on to show an ad
        val randomValue = Random.nextInt(0, 10)
        // nextInt(0, 10) yields 0 to 9, so values 0 through 7 only log and 8 or 9 go on to the ad.
        if (randomValue < 8) {
            AppLogger.instance.log(StringDecoder.decode("", ""))
        } else {
            // Launched in lifecycleScope, so the one-second delay and the load of id 1020 are
            // cancelled with the lifecycle; the loaded ad is shown only if the fragment is still
            // active.
            lifecycleScope.launch {
                delay(1000)
                val adListener = object : AdEventListener {
                    override fun onAdShown() {}
                    override fun onAdClicked() {}
                    override fun onAdError(error: AdErrors) {}

                    override fun onAdPriceReported(
                        uuid: String, slotId: Int, platformId: Int, adId: String,
                        price: Long, adActivityTime: Long, requestId: String
                    ) {
                        AdParamChecks.checkAdParams("", "", uuid, "", "", adId, "", "", requestId)
                    }

                }
                val adLoadListener = object : AdLoadCallback {
                    override fun onAdLoaded(flyweight: AdPresenter) {
                        if (isFragmentActive()) {
                            flyweight.show(requireActivity(), binding.rootScrollView, adListener)
                        }
                    }

                    override fun onAdFailed() {}
                }
                AdManager.instance.loadAd(
                    1020,
                    listener = adLoadListener,
                    scope = lifecycleScope
                )
            }
        }
    }
}
