package com.b.w.mobile.ui.core.dialog.loading

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import BaaaBa1a498.A2ff346ffAf_2
import BaaaBa1a498.A5nnnn982An_2
import BccBc6cc38.AAr34rrrr1_2
import BccBc6cc38.Ajj7291jjjA_2
import Bll159l9llB.A980nn5nnAn_2
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.databinding.DialogWechatLoadingBinding

class WechatLoadingDialog : BaseDialog<DialogWechatLoadingBinding>() {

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
        val loaderBuilder = A5nnnn982An_2.A1512jjjjjA_2(context)
        val registryBuilder = A2ff346ffAf_2.A1512jjjjjA_2()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            registryBuilder.A1512jjjjjA(Ajj7291jjjA_2.A1512jjjjjA_2())
        } else {
            registryBuilder.A1512jjjjjA(AAr34rrrr1_2.A190r9Arrrr_2())
        }
        loaderBuilder.A767jjAjj6j = registryBuilder.A9jj878jjjA()
        val imageLoader = loaderBuilder.A9jj878jjjA()
        val requestBuilder = A980nn5nnAn_2.A1512jjjjjA_2(binding.ivLoading.context)
        requestBuilder.A2ff346ffAf_4 = R.raw.wechat_loading
        imageLoader.A444b1bbbAb(requestBuilder
            .B6Bff506fff(binding.ivLoading)
            .A5nnnn982An())
    }

    override fun isTrackingEnabled(): Boolean = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogWechatLoadingBinding {
        return DialogWechatLoadingBinding.inflate(inflater, container, false)
    }
}
