/*
 * Delivers the fetched user-info response on success, or a bare failure.
 */
package app.login

import androidx.core.app.proto.GetUinfo

/**
 * 用户信息拉取结果回调。
 */
interface UserInfoCallback {
    fun onSuccess(userInfo: GetUinfo.GetUserInfoResp)
    fun onFailure()
}
