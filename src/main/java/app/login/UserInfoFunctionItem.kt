package app.login

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 用户信息页的一个功能项：图标、标题与功能编号（见 UserInfoActivity.onFunctionSelected）。
 */
data class UserInfoFunctionItem(
    @DrawableRes val iconRes: Int,
    @StringRes val title: Int,
    val code: Int
)
