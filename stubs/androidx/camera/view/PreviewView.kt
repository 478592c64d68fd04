// Stand-in for AndroidX CameraX camera-view (androidx.camera.view.PreviewView): see stubs/androidx/camera/core/CameraX.kt.
// The preview is a plain dark view; its frame (getBitmap) is the picture a test puts before the camera (StandInCamera.picture).
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.core.StandInCamera

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(Color.DKGRAY)
    }

    private var showing = false

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { showing = true }

    /** The frame shown now, as CameraX's PreviewView gives it: null until a preview streams here. */
    val bitmap: Bitmap? get() = if (showing) StandInCamera.picture else null
}
