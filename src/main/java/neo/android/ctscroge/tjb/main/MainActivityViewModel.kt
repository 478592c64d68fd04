package neo.android.ctscroge.tjb.main

import android.app.Application
import app.ads2.ReadinessChecker
import envcheck.EnvChecker
import app.navigation.TabRegistry
import app.navigation.TabSpec
import app.state.DeviceInfo
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class MainActivityViewModel(application: Application) : BaseViewModel(application) {

    val tabs = MutableStateFlow<List<TabSpec>>(emptyList())

    fun loadTabs() {
        DeviceInfo.instance.refresh()
        val tabDefiners =
            if (EnvChecker.isSuspicious() && !ReadinessChecker.isReady()) {
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            } else {
                listOf(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                )
            }
        tabs.value = TabRegistry.buildTabs(tabDefiners)
    }
}
