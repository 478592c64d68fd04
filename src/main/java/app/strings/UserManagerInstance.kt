package app.strings

import app.login.UserManager

/** `UserManager.instance` as the ad reporter writes it: the UserManager object itself. */
internal val UserManager.instance: UserManager get() = this
