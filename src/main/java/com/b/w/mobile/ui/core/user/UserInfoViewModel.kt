/*
 * Holds a fixed function list for the user-info page and sends the account-cancellation request
 * from loadUserInfo. That call builds an AccountDelReq from the common params and the user's
 * openid, posts it signed, and collects the response. Every outcome ends in exactly one emission
 * on accountDeleteResult: the parsed reply for code 200, or null for a request failure or any
 * other code. Collectors can therefore treat null as "cancellation failed".
 */
package com.b.w.mobile.ui.core.user

import http.RequestSigner
import android.app.Application
import androidx.core.app.proto.AccountDel
import androidx.core.app.proto.Response
import androidx.lifecycle.viewModelScope
import app.context.AppLogger
import app.lifecycle2.ConfigFlowFactory
import app.login.UserInfoFunctionItem
import app.login.UserManager
import app.network.CommonParams
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import com.b.w.mobile.ui.core.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** The user-info page: its function list and the account-cancellation request (AccountDel). */
class UserInfoViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Exposed as a StateFlow, so the page cannot change it; the three entries are never updated
     * here.
     */
    val functionItems: StateFlow<List<UserInfoFunctionItem>> = MutableStateFlow(
        listOf(
            UserInfoFunctionItem(R.drawable.core_placeholder, R.string.user_info_fn_privacy, 2),
            UserInfoFunctionItem(R.drawable.core_placeholder, R.string.user_info_fn_permissions, 3),
            UserInfoFunctionItem(R.drawable.core_placeholder, R.string.user_info_fn_cancel_account, 4),
        )
    )

    /**
     * With a collector present, one result is buffered without suspending the emitter; with no
     * collector, replay 0 means the result is lost.
     */
    private val _accountDeleteResult = MutableSharedFlow<AccountDel.AccountDelResp?>(extraBufferCapacity = 1)

    /** The server's reply to the account cancellation (the page logs out on it). */
    val accountDeleteResult: SharedFlow<AccountDel.AccountDelResp?> = _accountDeleteResult

    /** Sends the account-cancellation request for the logged-in user; its reply arrives on [accountDeleteResult]. */
    fun loadUserInfo() {
        // With no logged-in user the openid is empty, and the request is still sent.
        val request = AccountDel.AccountDelReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(UserManager.getUserInfo()?.openid ?: "")
            .build()
        // Runs in viewModelScope, so clearing the view model cancels the request and nothing is
        // emitted.
        viewModelScope.launch {
            ConfigFlowFactory.createResponseFlow(
                "", "",
                Response.CommonResponse::class,
                RequestSigner.postRequest(StringDecoder.decode("", ""), request),
                Response.CommonResponse::class
            )
                .catch {
                    // catch covers only upstream failures such as the request itself; an exception
                    // thrown inside collect below, for example from parseFrom, does not reach this
                    // handler.
                    AppLogger.instance.errorWithThrowable(StringDecoder.decode("", ""), it)
                    _accountDeleteResult.emit(null)
                }
                .collect { response ->
                    if (response.code == 200) {
                        // Only code 200 parses the payload bytes into AccountDelResp.
                        _accountDeleteResult.emit(AccountDel.AccountDelResp.parseFrom(response.data.value))
                    } else {
                        // Any other code, for example 500, is logged with the code appended and
                        // reported as null.
                        AppLogger.instance.log(StringDecoder.decode("", "") + response.code)
                        _accountDeleteResult.emit(null)
                    }
                }
        }
    }
}
