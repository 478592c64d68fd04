package neo.android.ctscroge.tjb.login

import app.login.UserManager

/** `UserManager.instance` as the login page writes it: the UserManager object itself. */
internal val UserManager.instance: UserManager get() = this
