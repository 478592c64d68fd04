/*
 * Runs a WeChat sign-in flow. The button sends a SendAuth request, and the result comes back as an
 * AuthResultEvent through the application-scoped FlowBusCore subscription. The returned code goes
 * to UserManager.login. Login success calls checkLoginState, and the user-info callback then
 * fetches strategy, waits on the ad manager and shows the permission hint dialog. It then calls
 * onRequestPermissionsResult directly, which dismisses the dialog and opens MainActivity in a
 * cleared task. A loading dialog is shown before each asynchronous step.
 */
package neo.android.ctscroge.tjb.login

import app.login.LoginCallback
import app.login.UserInfoCallback
import app.login.UserManager
import adload.AdManager
import android.animation.ValueAnimator
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.app.proto.GetUinfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.about.AboutViewModel
import com.b.w.mobile.ui.core.bus.ApplicationScopeViewModelProvider
import com.b.w.mobile.ui.core.bus.FlowBusCore
import com.b.w.mobile.ui.core.dialog.PermissionHintDialog
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.lifecycle2.ConfigCache as ConfigRepository
import app.size.AdSizeHelper
import kotlinx.coroutines.Dispatchers
import app.log.TextLogger
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.ActivityLoginBinding
import neo.android.ctscroge.tjb.main.MainActivity
import strategy.StrategyManager
import app.strings.StringDecoder
import app.util3.Toaster
import app.view.WindowHelper
import wechat.login.AuthResult as AuthResultEvent

/**
 * 登录页面
 *
 */
class LoginActivity : BaseActivity(),
    LoginCallback,
    UserInfoCallback {

    /**
     * Created on first access using the cached config's appId, which is passed as null when no
     * config is cached.
     */
    private val wxApi: IWXAPI by lazy {
        val config = ConfigRepository.peekCachedConfig()
        WXAPIFactory.createWXAPI(this, config?.appId, false)
    }
    private val permissionDialog: PermissionHintDialog by lazy { PermissionHintDialog() }
    /**
     * Used only as a marker that onRequestPermissionsResult matches before it navigates.
     */
    private val permissionRequestCode = 12113

    override fun getViewModel() = aboutViewModel
    private val aboutViewModel by viewModels<AboutViewModel>()
    override fun getViewBinding() = binding
    /**
     * Inflated once on first use and also returned by getViewBinding, so both refer to the same
     * views.
     */
    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun getPageName(): String =
        StringDecoder.decode("", "")


    override fun initViews() {
        WindowHelper.setFullscreen(this, true)

        // Tied to this activity's lifecycle at the CREATED state and delivered on Main.immediate,
        // so handleAuthResult runs on the main thread and can show dialogs and toasts.
        ApplicationScopeViewModelProvider.getViewModel(FlowBusCore::class.java)
            .subscribe(
                this,
                AuthResultEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
            ) { msg: AuthResultEvent ->
                handleAuthResult(msg)
            }

        // 设置登录按钮的点击事件
        binding.loginButton.setOnClickListener {
            // When WeChat is missing, no request is sent and no loading dialog is shown, so
            // nothing needs dismissing.
            if (wxApi.isWXAppInstalled) {
                showLoadingWithResId(com.b.w.mobile.ui.core.R.string.loading_authorize)
                val req = SendAuth.Req()
                req.scope = StringDecoder.decode("", "")
                // handleAuthResult checks for this same decoded state, so a response carrying any
                // other state is rejected.
                req.state = StringDecoder.decode("", "")
                wxApi.sendReq(req)
            } else {
                TextLogger.logPair("", "", Toaster)
            }
        }

        val screenWidthOffset = AdSizeHelper.getScreenWidthOffset(this)

        // Slides the button in from the screen-width offset to its resting position, for example
        // from translationX 1080 to 0 over 500 ms.
        ValueAnimator.ofFloat(screenWidthOffset, 0f).apply {
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                binding.loginButton.translationX = value
            }
            duration = 500
            start()
        }
    }

    private fun handleAuthResult(authResultEvent: AuthResultEvent) {
        // On a state mismatch, only a failure toast is shown, and the loading dialog from the
        // click is not dismissed here.
        if (authResultEvent.state == StringDecoder.decode("", "")) {
            when (authResultEvent.errorCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    showLoadingWithResId(com.b.w.mobile.ui.core.R.string.loading_login)

                    // A successful response with no code is still treated as a failure, because
                    // login needs a non-null value.
                    if (authResultEvent.code != null) {
                        UserManager.instance.login(
                            coroutineScope = lifecycleScope,
                            method = 1, 
                            value = authResultEvent.code!!, 
                            callback = this
                        )
                    } else {
                        dismissLoadingDialog()
                        Toaster.showToastRes(R.string.login_failed)
                    }
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    dismissLoadingDialog()
                    Toaster.showToastRes(R.string.login_denied)
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    dismissLoadingDialog()
                    Toaster.showToastRes(R.string.login_cancelled)
                }
                else -> {
                    dismissLoadingDialog()
                    Toaster.showToastRes(R.string.login_failed)
                }
            }
        } else {
            Toaster.showToastRes(R.string.login_failed)
        }
    }

    /**
     * After login, the user-info check is started with this activity as its UserInfoCallback, so
     * the result arrives in onSuccess(userInfo).
     */
    override fun onSuccess() {
        dismissLoadingDialog()
        UserManager.instance.checkLoginState(
            coroutineScope = lifecycleScope,
            callback = this
        )
        
        // 显示加载状态
        showLoadingWithResId(com.b.w.mobile.ui.core.R.string.loading_user_info)
    }

    /**
     * Does nothing, so a loading dialog shown earlier stays visible.
     */
    override fun onCancel() {

    }

    override fun onDenied() {
        dismissLoadingDialog()
        TextLogger.logPair("", "", Toaster)
    }

    override fun onFailure() {
        dismissLoadingDialog()
        TextLogger.logPair("", "", Toaster)
    }

    fun onSessionExpired() {

    }

    /**
     * Last step before navigation; the loading dialog shown in onSuccess() is dismissed first.
     */
    override fun onSuccess(userInfo: GetUinfo.GetUserInfoResp) {
        dismissLoadingDialog()
        StrategyManager.fetchStrategy(permission = {  }, show = {})
        AdManager.getInstanceLazy().waitForAd(2000)
        permissionDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
        // Invoked directly with empty arrays, so navigation happens right after the dialog is
        // shown, whatever the permission state.
        onRequestPermissionsResult(permissionRequestCode, emptyArray(), IntArray(0))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any other request code is left to the superclass and does not navigate.
        if (requestCode == permissionRequestCode) {
            // Exceptions from dismissing are swallowed, so starting MainActivity still happens.
            try {
                permissionDialog.dismissAllowingStateLoss()
            } catch (e: Exception) {
                // 忽略可能发生的异常
            }


            val intent = Intent(this, MainActivity::class.java)
            // Together these flags clear the whole task, including this activity, so Back does not
            // return to the login page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
}
