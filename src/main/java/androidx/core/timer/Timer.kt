package androidx.core.timer

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Project helper (not AndroidX): runs [block] after [seconds] seconds, while the owner's lifecycle lasts. */
fun LifecycleOwner.setTimeOut(seconds: Long, block: () -> Unit) {
    lifecycleScope.launch {
        delay(seconds * 1000L)
        block()
    }
}
