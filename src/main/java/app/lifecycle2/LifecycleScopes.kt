package app.lifecycle2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

inline val processLifecycleScope: LifecycleCoroutineScope get() = ProcessLifecycleOwner.get().lifecycleScope

/** The coroutine scope of a lifecycle owner (requests are launched in the process's). */
object LifecycleScopes {
    // The two leading strings are hidden-string leftovers of the callers; the owner is passed twice.
    fun lifecycleScopeOf(tag: String, name: String, owner: LifecycleOwner, sameOwner: LifecycleOwner): LifecycleCoroutineScope =
        owner.lifecycleScope
}
