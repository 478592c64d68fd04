/*
 * Runs the Measure tab's tools end to end: the ruler and protractor started from the tab, the
 * camera magnifier, and the font magnifier with and without permission to write system settings.
 * Each tool is reached by clicking through its host and building the started screen. It is then
 * driven with touches, seek bar callbacks or list clicks, and checked through view state, the
 * bound camera or Settings.System.
 */
package com.bw.ui_measure

import android.Manifest
import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.util.TypedValue
import android.view.MotionEvent
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import ad.core.AdTestSupport
import app.storage.Storage
import com.bw.ad.dialog.RequestPermissionDialog
import com.bw.ui_measure.MeasureTestSupport.app
import com.bw.ui_measure.MeasureTestSupport.clickRow
import com.bw.ui_measure.MeasureTestSupport.host
import com.bw.ui_measure.MeasureTestSupport.nextStarted
import com.bw.ui_measure.MeasureTestSupport.open
import com.bw.ui_measure.MeasureTestSupport.settle
import com.bw.ui_measure.MeasureTestSupport.touch
import com.bw.ui_measure.font.FontMagnifierFragment
import neo.android.ctscroge.tjb.main.MeasureFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Measure tab's ruler and protractor, the camera magnifier and the font magnifier. */
@RunWith(RobolectricTestRunner::class)
class MeasureTabToolsTest {

    @Before
    fun fresh() = Storage.getInstance().clear()

    @Test
    fun rulerFromTheMeasureTabMeasuresBetweenTwoMarkersAndALongPressLeaves() {
        val tab = host(MeasureFragment())
        (tab.supportFragmentManager.fragments.single() as MeasureFragment).binding.measureCd.performClick()
        // The controller is kept so the same screen can later be recreated from its saved state.
        val controller = Robolectric.buildActivity(RulerActivity::class.java, nextStarted(tab)!!).setup().also { settle() }
        var ruler: RulerActivity = controller.get()
        var view = ruler.getViewBinding().rulerView

        // Two taps set the markers at x 100 and x 300, which are 200 px apart.
        touch(view, MotionEvent.ACTION_DOWN, 100f, 50f); touch(view, MotionEvent.ACTION_UP, 100f, 50f)
        touch(view, MotionEvent.ACTION_DOWN, 300f, 50f); touch(view, MotionEvent.ACTION_UP, 300f, 50f)
        // The expected length converts 200 px to centimetres using the screen's density: if a
        // millimetre were 10 px, 200 px would be 20 mm, or 2 cm. The tolerance is 0.01 cm.
        val pxPerMm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1f, ruler.resources.displayMetrics)
        assertEquals(200f / pxPerMm / 10f, view.getMeasuredLengthCm(), 0.01f)

        // turned (the screen made again from its saved state): the markers stay where they were
        controller.recreate()
        // recreate makes a new activity, so the screen and ruler references have to be fetched
        // again.
        ruler = controller.get(); view = ruler.getViewBinding().rulerView
        assertEquals(200f / pxPerMm / 10f, view.getMeasuredLengthCm(), 0.01f)

        // A press with no release. settle(2) moves fake time on by two seconds, long enough for
        // the press to count as a long press that finishes the screen.
        touch(view, MotionEvent.ACTION_DOWN, 120f, 50f)
        settle(2)
        assertTrue(ruler.isFinishing)
    }

    @Test
    fun protractorFromTheMeasureTabReadsTheDraggedArmAndFreezesOnCapture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val tab = host(MeasureFragment())
        (tab.supportFragmentManager.fragments.single() as MeasureFragment).binding.measureJd.performClick()
        val screen: ProtractorActivity = open(nextStarted(tab)!!)
        val surface = screen.getViewBinding().surfaceView
        // The fake holder only collects callbacks, so the test calls surfaceCreated on each one,
        // as a real surface would.
        shadowOf(surface).fakeSurfaceHolder.let { holder -> holder.callbacks.forEach { it.surfaceCreated(holder) } }
        val protractor = screen.getViewBinding().protractorView

        // The touch is 100 px left of the horizontal centre and 100 px above the bottom edge. The
        // expected 135° is that point's angle measured from the rightward horizontal.
        touch(protractor, MotionEvent.ACTION_DOWN, protractor.width / 2f - 100f, protractor.height - 100f)
        assertEquals(135f, protractor.angle, 0.01f)

        val capture = screen.getViewBinding().captureButton
        // Each click flips the capture mode: the first shows the capture colour and the second
        // returns to the preview colour.
        capture.performClick()
        assertEquals(screen.resources.getColor(R.color.captureTextColor, null), capture.currentTextColor)
        capture.performClick()
        assertEquals(screen.resources.getColor(com.b.w.mobile.ui.core.R.color.previewTextColor, null), capture.currentTextColor)
    }

    @Test
    fun magnifierZoomsWithTheSliderDownToItsMinimumAndTogglesTheTorch() {
        val screen = Robolectric.buildActivity(MagnifierActivity::class.java).setup().get()
        // Polls up to 50 single settles for the provider to have a camera bound; the !! fails the
        // test if none appears.
        val camera = (1..50).firstNotNullOfOrNull {
            settle(1)
            ProcessCameraProvider.getInstance(screen).get().boundCamera
        }!!
        settle()
        val b = screen.getViewBinding()
        assertEquals("1", b.minValueView.text.toString())
        assertEquals("8", b.valueView.text.toString())

        val slider = b.zoomSeekBar
        val listener = shadowOf(slider).onSeekBarChangeListener
        // Setting progress in code is not a drag, so the listener is also called directly with
        // fromUser true. Progress 5 gives zoom ratio 5, and 0 gives the minimum of 1.
        slider.progress = 5; listener.onProgressChanged(slider, 5, true); settle(1)
        assertEquals(5f, camera.cameraInfo.zoomState.value!!.zoomRatio, 0.001f)
        slider.progress = 0; listener.onProgressChanged(slider, 0, true); settle(1)
        assertEquals(1f, camera.cameraInfo.zoomState.value!!.zoomRatio, 0.001f)

        b.overlayIcon.performClick(); settle(1)
        assertEquals(TorchState.ON, camera.cameraInfo.torchState.value)
    }

    @Test
    fun fontMagnifierWritesTheChosenScaleAndMarksIt() {
        val screen = Robolectric.buildActivity(FontMagnifierActivity::class.java).setup().get()
        settle()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<FontMagnifierFragment>().single()
        // The row is located by its scale value, so the list order does not matter.
        val row = list.adapter.getItems().indexOfFirst { it.fontScale == 1.4f }
        clickRow(list.binding.fontList, row)

        // The scale is read back from the system settings provider, and exactly one row may be
        // marked enabled.
        assertEquals(1.4f, Settings.System.getFloat(screen.contentResolver, Settings.System.FONT_SCALE), 0.001f)
        assertEquals(1.4f, list.adapter.getItems().single { it.isEnabled }.fontScale, 0.001f)
    }

    @Test
    fun fontMagnifierWithoutWriteAccessOpensItsSettingAndWritesTheScaleOnceAllowed() {
        AdTestSupport.launchAgreed()
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // Setting the write-settings app op to ignored for this uid and package makes the screen
        // see no write access.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val controller = Robolectric.buildActivity(FontMagnifierActivity::class.java).setup()
        val screen = controller.get()
        settle()
        val list = screen.supportFragmentManager.fragments.filterIsInstance<FontMagnifierFragment>().single()
        clickRow(list.binding.fontList, list.adapter.getItems().indexOfFirst { it.fontScale == 1.4f })
        // Without access, the row click opens the permission dialog instead of writing, and its
        // tertiary text starts the system page.
        screen.supportFragmentManager.fragments.filterIsInstance<RequestPermissionDialog>().single().binding.tertiaryText.performClick()
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, nextStarted(screen)!!.action)

        // allowed on the settings page, then back
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Pausing, stopping, restarting and resuming the same controller mimics coming back from
        // the settings page. The scale chosen earlier must be written on the way back.
        controller.pause().stop().restart().resume()
        assertEquals(1.4f, Settings.System.getFloat(screen.contentResolver, Settings.System.FONT_SCALE), 0.001f)
    }
}
