package account

import androidx.core.app.proto.GetUinfo

/** The WeChat login's outcome, as the login page handles it. */
interface LoginCallback {
    /** The server accepted the login; the page then asks for the user's info. */
    fun onLoginRequested()
    fun onLoginCancelled()
    fun onAuthError()
    fun onAuthFailed()
    fun onSessionExpired()
}

/** The user's info arrived after the login. */
interface UserInfoCallback {
    fun onUserInfoReceived(userInfo: GetUinfo.GetUserInfoResp)

    /** The user's info could not be fetched. */
    fun onUserInfoFailed() {}
}
