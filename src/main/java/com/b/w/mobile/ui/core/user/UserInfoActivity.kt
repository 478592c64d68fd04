/*
 * Runs the user info page: a list of function rows, a back button, and handling of account
 * deletion. initViews sets up the views, fills the list from the view model's current items, and
 * starts collecting the view model's account deletion results. Row taps come back through
 * onFunctionSelected, which opens a web page, shows the cancellation dialog, or starts an activity
 * by action. A non-null deletion result shows a toast, clears login state, and replaces the whole
 * task with a new activity.
 */
package com.b.w.mobile.ui.core.user

import android.content.Intent
import androidx.activity.viewModels
import androidx.core.app.proto.AccountDel
import androidx.lifecycle.lifecycleScope
import com.b.w.mobile.ui.core.BaseActivity
import com.b.w.mobile.ui.core.databinding.ActivityUserInfoBinding
import com.b.w.mobile.ui.core.web.WebActivity
import kotlinx.coroutines.flow.FlowCollector
import app.login.OnFunctionItemClickListener
import app.login.UserInfoCallbacks
import app.login.UserManager
import app.strings.StringDecoder
import app.util3.Toaster
import app.view.WindowHelper

class UserInfoActivity : BaseActivity(), OnFunctionItemClickListener, UserInfoCallbacks {

    // 账号注销结果：收到结果后退出登录，清空任务栈并打开指定页面
    private class AccountDeleteCollector(
        private val activity: UserInfoActivity
    ) : FlowCollector<AccountDel.AccountDelResp?> {
        /**
         * Each value the flow emits is handled here, inside the coroutine launched by initViews.
         */
        override suspend fun emit(value: AccountDel.AccountDelResp?) = handleResponse(value)

        private fun handleResponse(resp: AccountDel.AccountDelResp?) {
            // A null response is ignored, so only a non-null response logs the user out.
            if (resp != null) {
                Toaster.showToast(StringDecoder.decode("", ""))
                UserManager.clearLoginState()
                // The action is the package name plus a decoded suffix. NEW_TASK together with
                // CLEAR_TASK removes every activity in the task, this one included, before the
                // target starts.
                val intent = Intent().apply {
                    action = activity.packageName +
                        StringDecoder.decode("", "")
                    addCategory(Intent.CATEGORY_DEFAULT)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Codes come from the adapter's row clicks. Any code other than 2, 3 or 4 does nothing.
     */
    override fun onFunctionSelected(functionCode: Int) {
        when (functionCode) {
            2 -> {
                WebActivity.launch(this, StringDecoder.decode("", ""))
            }
            4 -> {
                cancellationDialog.show(supportFragmentManager, StringDecoder.decode("", ""))
            }
            3 -> {
                // Starts an implicit intent whose only data is an action built from the package
                // name.
                startActivity(Intent(packageName + StringDecoder.decode("", "")))
            }
        }
    }

    override fun refreshUserInfo() {
        viewModel.loadUserInfo()
    }

    override fun getPageName(): String = StringDecoder.decode("", "")

    override fun initViews() {
        WindowHelper.setFullscreen(this, false)
        binding.backButton.setOnClickListener { finish() }
        binding.recyclerView.adapter = functionAdapter
        // Loads the current function items into the adapter once. Later changes to functionItems
        // are not observed here.
        functionAdapter.updateItems(viewModel.functionItems.value, true)

        // launchWhenCreated suspends the collector while the lifecycle is below CREATED and
        // cancels it when the lifecycle is destroyed.
        lifecycleScope.launchWhenCreated {
            viewModel.accountDeleteResult.collect(AccountDeleteCollector(this@UserInfoActivity))
        }
    }

    override fun getViewBinding() = binding

    override fun getViewModel(): UserInfoViewModel = viewModel

    private val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityUserInfoBinding.inflate(layoutInflater)
    }

    @get:JvmName("getViewModelBacking") private val viewModel by viewModels<UserInfoViewModel>()

    /**
     * Created on first use, which is the first tap on code 4.
     */
    val cancellationDialog by lazy { CancellationDialog(this) }

    /**
     * This activity is both the context and the click listener, so row taps reach
     * onFunctionSelected.
     */
    val functionAdapter by lazy { UserInfoFunctionAdapter(this, this) }

}
