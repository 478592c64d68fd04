package neo.android.ctscroge.tjb.launch

import strings.StringDecoder

open class RecallLauncherActivity : BaseLauncherActivity() {
    override fun getPageName(): String = StringDecoder.decode("", "")
}
