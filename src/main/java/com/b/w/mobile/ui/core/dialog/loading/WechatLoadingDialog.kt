/*
 * A full-screen dialog dimmed to 0.85 that plays an animated raw resource in an image view through
 * Coil. The back key can close it, but touching outside cannot. Each initViews call builds its own
 * ImageLoader. The decoder in that loader is picked by platform version, so the animation plays on
 * older and newer devices alike.
 */
package com.b.w.mobile.ui.core.dialog.loading

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWechatLoadingBinding

class WechatLoadingDialog : BaseDialog<DialogWechatLoadingBinding>() {

    /**
     * This works like the remitting dialog's show: the fragment is removed and then shown. Here a
     * failure prints its stack trace instead of being dropped silently.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getTrackingName(): String =
        StringDecoder.decode("", "")

    override fun getDimAmount(): Float =
        0.85f

    override fun getHeight(): Int =
        WindowManager.LayoutParams.MATCH_PARENT

    override fun getWidth(): Int =
        WindowManager.LayoutParams.MATCH_PARENT

    override fun initViews() {
        this@WechatLoadingDialog.setCanceledOnTouchOutside(false)
        this@WechatLoadingDialog.isCancelable = true

        val context = requireContext()
        // load the raw resource into the image view
        val registryBuilder = ComponentRegistry.Builder()
        // From API 28, the platform ImageDecoder decodes the animation. Below that, Coil's
        // GifDecoder does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            registryBuilder.add(ImageDecoderDecoder(context))
        } else {
            registryBuilder.add(GifDecoder())
        }
        val imageLoader = ImageLoader.Builder(context)
            .componentRegistry(registryBuilder.build())
            .build()
        // The request runs asynchronously. The image view stays empty until decoding ends, and the
        // result is drawn into binding.ivLoading.
        imageLoader.enqueue(
            ImageRequest.Builder(binding.ivLoading.context)
                .data(R.raw.wechat_loading)
                .target(binding.ivLoading)
                .build()
        )
    }

    override fun isTrackingEnabled(): Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWechatLoadingBinding {
        return DialogWechatLoadingBinding.inflate(inflater, container, false)
    }
}
