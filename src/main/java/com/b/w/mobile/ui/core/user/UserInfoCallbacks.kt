package com.b.w.mobile.ui.core.user

/** Callbacks of the user-info page: the account-cancellation dialog's confirm runs the page's account request. */
interface UserInfoCallbacks {
    /** Refreshes the page after an account action ([UserInfoViewModel.loadUserInfo]). */
    fun refreshUserInfo()

    /** The cancellation dialog was confirmed: the page runs its account request. */
    fun onCancelConfirmed() = refreshUserInfo()
}

/** Told when a row of the user-info function list is tapped, with the row's function code. */
fun interface OnFunctionItemClickListener {
    fun onFunctionSelected(functionCode: Int)
}

/** A row of the user-info function list: [code] 2 web page, 3 system page, 4 account cancellation. */
data class UserInfoFunctionItem(
    val code: Int,
    val iconRes: Int,
    val title: Int,
)
