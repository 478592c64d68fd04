package app.cpu

import app.login.UserManager
import bridevel.DisplayUtils

/** The feed request's user settings: the signed-in user's id (empty before sign-in). */
internal class CpuUserSettings {
    val userConfig: CpuUserSettings get() = this
    val userId: String get() = UserManager.userInfoState.value?.openid ?: ""
}

internal val DisplayUtils.appSettings: CpuUserSettings get() = CpuUserSettings()
