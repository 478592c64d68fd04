package app.lifecycle2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

inline val processLifecycleScope: LifecycleCoroutineScope get() = ProcessLifecycleOwner.get().lifecycleScope
