/*
 * A launcher variant whose only change is returning a decoded string as its page name.
 */
package neo.android.ctscroge.tjb.launch

import app.strings.StringDecoder

open class RecallLauncherActivity : BaseLauncherActivity() {
    override fun getPageName(): String = StringDecoder.decode("", "")
}
