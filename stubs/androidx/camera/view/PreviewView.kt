// Stand-in for AndroidX CameraX camera-view (androidx.camera.view.PreviewView): see stubs/androidx/camera/core/CameraX.kt.
// The preview is a plain dark view.
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(Color.DKGRAY)
    }

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { }
}
