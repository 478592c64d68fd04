/*
 * Runs WeChat OAuth login in two steps. login sends a SendAuth request carrying the shared state
 * and can show a loading dialog. handleAuthResult later checks the echoed state against that state
 * and maps the error code to a toast and a LoginCallback method. On success it trades the code in
 * through UserManager.login. One loading dialog instance is shared by both steps, and the API
 * client and app id are built lazily from cached config.
 */
package wechat.login

import androidx.lifecycle.ApplicationLifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.lifecycle2.ConfigCache
import app.login.LoginCallback
import app.login.UserManager
import app.strings.StringDecoder
import app.tracking.EventTracker
import app.util3.AppContext
import app.util3.Toaster
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.R
import com.b.w.mobile.ui.core.dialog.loading.WechatLoadingDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatLogin {

    private var loadingDialog: WechatLoadingDialog? = null
    /**
     * Set as the request state in login and compared with == in handleAuthResult, so two null
     * values count as a match.
     */
    var state: String? = null

    val defaultText = StringDecoder.decode("", "")

    /**
     * Read once, on first access; a null from a missing config is cached too and is not re-read
     * later.
     */
    private val appIdLazy by lazy {
        ConfigCache.getCachedConfig()?.appId
    }
    
    /**
     * Null when appId is null; login then takes its toast branch instead of sending. Signature
     * checking is off.
     */
    val wxApi: IWXAPI? by lazy {
        appId?.let {
            WXAPIFactory.createWXAPI(AppContext.appContext, it, false)
        }
    }

    val appId: String?
        get() = appIdLazy

    /**
     * 隐藏加载弹窗（若存在且已添加）。
     */
    fun dismissLoading() {
        // The isAdded check skips a dialog that was never shown, and the state-loss dismiss also
        // works after the activity saved its state.
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismissAllowingStateLoss()
        }
    }


    /**
     * 处理微信授权结果：校验 state、按错误码分类、回调状态，并在成功时调用登录接口。
     */
    fun handleAuthResult(activity: BaseActivity, message: AuthResult, loginCallback: LoginCallback?) {
        val code = message.code
        // Any state mismatch goes to the failure branch below, whatever the error code.
        if (message.state == state) {
            when (message.errorCode) {
                0 -> {
                    if (code != null) {
                        // The inner callback forwards only onSuccess and onFailure to
                        // loginCallback and dismisses the dialog only in those two cases.
                        UserManager.login(activity.lifecycleScope, 1, code, object : LoginCallback {
                            override fun onSuccess() {
                                EventTracker.trackEvent(StringDecoder.decode("", ""))
                                Toaster.showToastRes(R.string.C5931kkCkkk)
                                loginCallback?.onSuccess()
                                dismissLoading()
                            }

                            override fun onDenied() {}
                            override fun onCancel() {}
                            override fun onFailure() {
                               EventTracker.trackEvent(StringDecoder.decode("", ""))
                                loginCallback?.onFailure()
                                dismissLoading()
                                Toaster.showToastRes(R.string.C464vvvv2Cv)
                            }
                        })
                    } else {
                        // Error code 0 without a code shows a toast but makes no loginCallback
                        // call.
                        dismissLoading()
                        Toaster.showToastRes(R.string.C464vvvv2Cv)
                    }
                }

                -4 -> {
                    dismissLoading()
                    Toaster.showToastRes(R.string.C3801Csssss)
                    loginCallback?.onDenied()
                }

                -2 -> {
                    dismissLoading()
                    Toaster.showToastRes(R.string.C351jjj6jCj)
                    loginCallback?.onCancel()
                }

                else -> {
                    dismissLoading()
                    Toaster.showToastRes(R.string.C464vvvv2Cv)
                    loginCallback?.onFailure()
                }
            }
        } else {
            dismissLoading()
            Toaster.showToastRes(R.string.C464vvvv2Cv)
            loginCallback?.onFailure()
        }
    }

    /**
     * 触发微信登录流程（发送 SendAuth.Req），并可选展示加载弹窗。
     */
    fun login(activity: BaseActivity?=null) {
        // Sends only when the client exists and WeChat is installed; otherwise it only shows a
        // toast.
        if (wxApi?.isWXAppInstalled == true) {
            activity?.let {
                showLoadingDialog(it)
            }
            val req = SendAuth.Req()
            req.scope = StringDecoder.decode("", "")
            req.state = state
            wxApi?.sendReq(req)
            // Turns off icon changing once the request is sent.
            ApplicationLifecycleObserver.SINGLETON
                .canChangeIcon = false
        } else {
            Toaster.showToast(StringDecoder.decode("", ""))
        }
    }

    /**
     * Reuses one dialog instance, and dismisses it first if it is already added, because showing a
     * fragment that is already added throws.
     */
    fun showLoadingDialog(activity: BaseActivity) {
        if (loadingDialog == null) {
            loadingDialog = WechatLoadingDialog()
        }
        if (loadingDialog?.isAdded == true) {
            loadingDialog?.dismissAllowingStateLoss()
        }
        loadingDialog?.show(activity.supportFragmentManager,StringDecoder.decode("", ""))
    }


    /** [handleAuthResult] for hosts that only act on success: [onSuccess] runs after a successful login. */
    fun handleLoginEvent(activity: BaseActivity, message: AuthResult, onSuccess: (() -> Unit)?) {
        // A null onSuccess passes a null callback, so toasts still appear but nothing is invoked.
        handleAuthResult(activity, message, onSuccess?.let { action ->
            object : LoginCallback {
                override fun onSuccess() = action()
                override fun onDenied() {}
                override fun onCancel() {}
                override fun onFailure() {}
            }
        })
    }
}
