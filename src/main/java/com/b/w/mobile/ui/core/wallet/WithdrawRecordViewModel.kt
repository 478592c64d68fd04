/*
 * Builds a paged withdrawal-record request for the current user, signs and posts it inside the
 * view model's coroutine scope, and publishes the parsed records through a state flow. Each
 * successful response replaces the published list instead of appending to it, and failed requests
 * leave it unchanged.
 */
package com.b.w.mobile.ui.core.wallet

import android.app.Application
import androidx.core.app.proto.Response
import androidx.core.app.proto.WithdrawalRecordOuterClass
import androidx.lifecycle.viewModelScope
import app.lifecycle2.ClassTokenHelper
import app.lifecycle2.ConfigFlowFactory
import app.login.UserManager
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import app.network.CommonParams
import http.RequestSigner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WithdrawRecordViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Sent with every request, so each page holds up to 50 records.
     */
    private val pageSize: Int = 50

    /**
     * Stays null until the first response arrives.
     */
    val records = MutableStateFlow<List<WithdrawalRecordOuterClass.WithdrawalRecord>?>(null)
    /**
     * Returns the same mutable flow as records, so callers can also write to it.
     */
    val recordsFlow: MutableStateFlow<List<WithdrawalRecordOuterClass.WithdrawalRecord>?> get() = records

    public fun fetchPage(pageNum: Int) {
        // The openid is read here, when the request is built, not when it is sent.
        val request = WithdrawalRecordOuterClass.WithdrawalRecordReq.newBuilder()
            .setCommon(CommonParams.shared.buildCommonParams())
            .setOpenid(UserManager.userInfoState.value?.openid ?: "")
            .setPageNum(pageNum)
            .setPageSize(pageSize)
            .build()

        viewModelScope.launch {
            val signedBody = RequestSigner.postRequest(StringDecoder.decode("", ""), request)
            // The same response type token is used for both type parameters of the call
            val responseType = ClassTokenHelper.typeOf(Response.CommonResponse::class.java)
            // The empty catch swallows upstream errors, so callers get no failure signal. It does
            // not cover the parsing in collect, so an exception there still reaches the coroutine.
            ConfigFlowFactory.createResponseFlow(
                "",
                "",
                responseType,
                signedBody,
                responseType,
            )
                .catch { }
                .collect { common ->
                    val resp = WithdrawalRecordOuterClass.WithdrawalRecordResp.parseFrom(common.data.value)
                    records.value = resp.listList
                }
        }
    }
}
