// Stand-in for AndroidX CameraX camera-lifecycle (androidx.camera.lifecycle.ProcessCameraProvider): see
// stubs/androidx/camera/core/CameraX.kt. The provider is ready at once; binding returns a stand-in camera.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.StandInCamera
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executor

class ProcessCameraProvider private constructor() {
    /** The already-completed future `getInstance` hands back (the real one is a Guava ListenableFuture). */
    class ProviderFuture internal constructor(private val provider: ProcessCameraProvider) {
        fun get(): ProcessCameraProvider = provider
        fun isDone(): Boolean = true
        fun addListener(listener: Runnable, executor: Executor) {
            executor.execute(listener)
        }
    }

    private var bound: StandInCamera? = null

    /** The camera bound now (stand-in only: lets a test read the device's zoom and torch). */
    val boundCamera: Camera? get() = bound

    fun hasCamera(selector: CameraSelector): Boolean = selector.lensFacing == CameraSelector.LENS_FACING_BACK

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera =
        bound ?: StandInCamera().also { bound = it }

    fun unbindAll() {
        bound = null
    }

    fun unbind(vararg useCases: UseCase?) {}

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ProviderFuture = ProviderFuture(instance)
    }
}
