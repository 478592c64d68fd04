/*
 * Lets the user pick a font scale from a list and writes it to the system font-scale setting.
 * Options come from the view model, built around the scale in effect. A click applies the scale at
 * once if the app may write system settings. Otherwise a permission dialog stores the choice in
 * cachedFontScale and opens the system screen for granting that permission. onResume applies the
 * stored scale once the permission is granted.
 */
package com.bw.ui_measure.font

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.b.w.mobile.ui.core.BaseFragment
import com.bw.ad.dialog.RequestPermissionDialog
import com.bw.ui_measure.databinding.FragmentFontMagnifierBinding
import app.view.WindowHelper
import app.lifecycle2.ClickListener
import app.strings.StringDecoder
import app.util3.Toaster

class FontMagnifierFragment : BaseFragment<FragmentFontMagnifierBinding>() {

    /**
     * Deferred because requireActivity throws until the fragment is attached, so the adapter is
     * built on first access through adapter.
     */
    private val adapterDelegate: Lazy<FontMagnifierAdapter> = lazy { FontMagnifierAdapter(requireActivity()) }

    val adapter: FontMagnifierAdapter get() = adapterDelegate.value

    val viewModel: FontMagnifierViewModel by viewModels()

    // Font scale to apply once the write-settings permission is granted.
    var cachedFontScale: Float? = null

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFontMagnifierBinding = FragmentFontMagnifierBinding.inflate(inflater, container, false)

    override fun initViews() {
        // Seeding with the current scale makes the onResume call to applyFontScale a no-op, since
        // the scale already matches, until a dialog click stores a different value.
        cachedFontScale = resources.configuration.fontScale

        // Place the info text below the status bar and the title bar.
        (binding.infoText.layoutParams as ConstraintLayout.LayoutParams).apply {
            val statusBarHeight = WindowHelper.getStatusBarHeight(requireContext())
            val extraMargin = resources.getDimension(com.b.w.mobile.ui.core.R.dimen.title_bar_height)
            // The top margin is the title bar dimension plus the status bar height, truncated by
            // toInt; for example, 48.5 + 24 gives 72.
            setMargins(0, (extraMargin + statusBarHeight).toInt(), 0, 0)
        }

        binding.fontList.adapter = adapter

        adapter.updateItems(viewModel.getFontScaleOptions(resources.configuration.fontScale), reset = true)

        adapter.setItemClickListener(object : ClickListener<FontMagnifierViewModel.FontScaleOption> {
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onItemClick(t: FontMagnifierViewModel.FontScaleOption) {
                val activity = requireActivity()

                if (isWriteSettingsAllowed(activity)) {
                    applyFontScale(t.fontScale)
                } else {
                    val dialog = RequestPermissionDialog.newInstance(StringDecoder.decode("", ""))
                    dialog.setPermissionListener(object : RequestPermissionDialog.PermissionListener {
                        override fun onClick() {
                            cachedFontScale = t.fontScale
                            // The permission may have been granted since the item was clicked, in
                            // which case the settings screen is not opened.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(dialog.context)) {
                                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                intent.data = Uri.parse(StringDecoder.decode("", "") + dialog.context!!.packageName)
                                dialog.context!!.startActivity(intent)
                            }
                        }
                    })

                    dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
                }
            }
        })
    }

    fun applyFontScale(scale: Float) {
        // An unchanged scale is skipped, so the setting is not rewritten, the list is not reloaded
        // and no toast appears.
        if (resources.configuration.fontScale != scale) {
            Settings.System.putFloat(requireActivity().contentResolver, Settings.System.FONT_SCALE, scale)
            adapter.updateItems(viewModel.getFontScaleOptions(scale), reset = true)
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    override fun onResume() {
        // Settings.System.canWrite only exists from API 23, so on older versions the cached scale
        // is never applied here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(requireActivity())) {
                cachedFontScale?.let { applyFontScale(it) }
            }
        }
        super.onResume()
    }

    override fun getPageName(): String =
        StringDecoder.decode("", "")

    @RequiresApi(Build.VERSION_CODES.M)
    private fun isWriteSettingsAllowed(context: Context): Boolean {
        return Settings.System.canWrite(context)
    }
}
