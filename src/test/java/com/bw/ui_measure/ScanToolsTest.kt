package com.bw.ui_measure

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import androidx.camera.core.StandInCamera
import ad.core.AdFlyweightCache
import ad.core.AdPresenter
import ad.core.AdTestSupport
import android.os.Looper
import java.time.Duration
import app.storage.Storage
import com.bw.ad.NewDistanceHeightActivity
import com.bw.ad.NewHeightResultActivity
import com.bw.ad.ScanHomeFragment
import com.bw.ui_measure.MeasureTestSupport.app
import com.bw.ui_measure.MeasureTestSupport.clickRow
import com.bw.ui_measure.MeasureTestSupport.host
import com.bw.ui_measure.MeasureTestSupport.nextStarted
import com.bw.ui_measure.MeasureTestSupport.open
import com.bw.ui_measure.MeasureTestSupport.settle
import com.bw.ui_measure.MeasureTestSupport.waitFor
import com.bw.ui_measure.dialogs.GoMeasureDialog
import com.bw.ui_measure.dialogs.HeightEditDialog
import menu.MenuItems
import neo.android.ctscroge.tjb.launch.BaseLauncherActivity
import neo.android.ctscroge.tjb.main.AgreementDialog
import neo.android.ctscroge.tjb.main.MainScreen
import app.gallery.PhotoTypes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/** The scan menus and what they open: height by tilt, QR scan. */
@RunWith(RobolectricTestRunner::class)
class ScanToolsTest {

    @Before
    fun fresh() {
        Storage.getInstance().clear()
        bridevel.DisplayUtils.appContext = app   // the ad layer's context, as its start-up sets it (ads: another area)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Reset so that a frame set by the QR test does not reach other tests' cameras.
        StandInCamera.picture = null
    }

    @Test
    fun heightOfATargetAboveTheHorizonFromTheScanHomeWithATypedPhoneHeight() {
        AdTestSupport.launchAgreed()
        val home = host(ScanHomeFragment())
        home.supportFragmentManager.fragments.filterIsInstance<ScanHomeFragment>().single().binding.lottieView.performClick()
        val intent = nextStarted(home)!!
        assertEquals(NewDistanceHeightActivity::class.java.name, intent.component!!.className)

        // Only create runs first, so the fake sensors are added before start and resume, where the
        // screen can register for them.
        val controller = Robolectric.buildActivity(NewDistanceHeightActivity::class.java, intent).create()
        val screen = controller.get()
        val phone = MeasureTestSupport.Tilt(screen)
        controller.start().postCreate(null).resume().visible()
        settle()
        screen.binding.unitText.performClick()
        settle()
        val ask = screen.supportFragmentManager.fragments.filterIsInstance<HeightEditDialog>().single()
        // The phone height is typed in centimetres: 160 means 1.60 m.
        ask.binding.inputField.setText("160")
        ask.binding.labelText.performClick()
        settle()

        // typed phone height 1.60 m; the base 60° from straight down, the top 30° above the horizon
        screen.binding.captureButton.performClick(); phone.aim(60.0)
        screen.binding.captureButton.performClick(); phone.aim(120.0)
        settle()

        // At 60° from straight down, the base is 1.60 × tan 60° ≈ 2.77 m away. At 120°, the top
        // sits 30° above eye level, about 1.60 m higher, so 3.20 m shows as 3.2.
        val result: NewHeightResultActivity = open(nextStarted(screen)!!)
        assertEquals("3.2", result.viewBinding.valueTwo.text.toString())   // 1.60 + tan 30° × 2.77
    }

    @Test
    fun scanMenuHeightInWallModeAfterTypingThePhoneHeight() {
        MainScreen.start()   // the app's first start, the consent agreed
        ad.core.AdTestSupport.keepRunningOnBackgroundCrashes()
        val menu = host(ScanMenuFragment())
        val fragment = menu.supportFragmentManager.fragments.filterIsInstance<ScanMenuFragment>().single()
        clickRow(fragment.binding.recyclerView, PhotoTypes.firstItems.indexOfFirst { it.type == 2 })
        fragment.childFragmentManager.fragments.filterIsInstance<GoMeasureDialog>().single().binding.actionButton.performClick()
        settle()
        val intent = nextStarted(menu)!!
        assertEquals(DistanceHeightActivity::class.java.name, intent.component!!.className)

        val controller = Robolectric.buildActivity(DistanceHeightActivity::class.java, intent).create()
        val screen = controller.get()
        val phone = MeasureTestSupport.Tilt(screen)
        controller.start().postCreate(null).resume().visible()
        settle()
        val ask = screen.supportFragmentManager.fragments.filterIsInstance<HeightEditDialog>().single()
        ask.binding.inputField.setText("160")
        ask.binding.labelText.performClick()
        settle()

        val b = screen.getViewBinding()
        b.angleText.performClick()                                   // wall mode: base, then bottom and top of the object
        b.measureButton.performClick(); phone.aim(60.0)               // 2.77 m away
        b.measureButton.performClick(); phone.aim(90.0)               // level: 1.60 m up
        b.measureButton.performClick(); phone.aim(120.0)              // 30° above the horizon: 3.20 m up
        settle()

        val result: HeightResultActivity = open(nextStarted(screen)!!)
        // Wall mode reports the span between the bottom and top readings: 3.20 - 1.60 = 1.60 m,
        // shown as 1.6.
        assertEquals("1.6", result.getViewBinding().unitView.text.toString())

        // kept apart from the consent: a later start asks for no consent, and the tool no longer asks for the height
        val launcher = Robolectric.buildActivity(BaseLauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        settle()
        assertTrue(launcher.supportFragmentManager.fragments.none { it is AgreementDialog })
        // The same intent opens the tool again. The typed 160 is remembered, so no height dialog
        // appears and the result text shows it through deviceHeightFormat.
        val again: DistanceHeightActivity = open(intent)
        assertTrue(again.supportFragmentManager.fragments.none { it is HeightEditDialog })
        assertEquals(again.getString(R.string.deviceHeightFormat, "160"), again.getViewBinding().resultText.text.toString())
    }

    @Test
    fun theScanMenuClosedWhileItsAdPlaysOpensNothingWhenTheAdEnds() {
        AdTestSupport.launchAgreed()
        AdTestSupport.applyStrategy(AdTestSupport.strategy(AdTestSupport.slot(2000, AdTestSupport.entry(2, "gdt-2000", 400))))
        val fragment = ScanMenuFragment()
        val menu = host(fragment)
        clickRow(fragment.binding.recyclerView, PhotoTypes.firstItems.indexOfFirst { it.type == 2 })
        fragment.childFragmentManager.fragments.filterIsInstance<GoMeasureDialog>().single().binding.actionButton.performClick()

        // one task at a time until the reward video plays (its end is the next task)
        val looper = shadowOf(Looper.getMainLooper())
        var ad: AdPresenter? = null
        for (i in 1..3000) {
            // The presenter is fetched once the cache reports the ad ready, and from then on its
            // state is watched until it reaches 4.
            if (ad == null && AdFlyweightCache.instance.isAdReady("gdt-2000", 0, 0)) ad = AdTestSupport.cachedAd(2000, 2, "gdt-2000", 400)
            if (ad?.state == 4) break
            // A zero next-task time is treated as an empty queue, so the loop sleeps 5 ms to let
            // background work post.
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(5) else looper.runOneTask()
        }
        assertEquals(4, ad?.state)
        // commitNow removes the menu at once, before the video's end is processed.
        menu.supportFragmentManager.beginTransaction().remove(fragment).commitNow()   // the menu goes behind the video
        settle()                               // the video ends

        // Neither the host nor the app may have started a screen.
        assertNull(nextStarted(menu))
    }

    @Test
    fun qrScanFromTheScanHomeReadsTheCodeBeforeTheCameraAndHandsItBack() {
        AdTestSupport.launchAgreed()
        val code = QRCodeWriter().encode("https://example.org/q", BarcodeFormat.QR_CODE, 200, 200)
        // Pixels are row-major: index it maps to column it % 200 and row it / 200, so index 401 is
        // column 1, row 2. Set modules become black and the rest white.
        val pixels = IntArray(200 * 200) { if (code[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        StandInCamera.picture = Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)
        val home = host(ScanHomeFragment())
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<ScanHomeFragment>().single()
        clickRow(fragment.binding.recyclerView, MenuItems.getItems().indexOfFirst { it.type == 1 })
        val scanner: EasyQrActivity = open(nextStarted(home)!!)

        // The decoded text appears as a toast, and waitFor gives it up to 100 settles.
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("https://example.org/q", ShadowToast.getTextOfLatestToast())
        // Two more settles let the screen set its result and finish.
        settle(2)
        assertTrue(scanner.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        assertEquals("https://example.org/q", shadowOf(scanner).resultIntent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun recordsFromTheScanMenuOpenOnTheRecordList() {
        val menu = host(ScanMenuFragment())
        val fragment = menu.supportFragmentManager.fragments.filterIsInstance<ScanMenuFragment>().single()
        fragment.binding.recordsButton.performClick()
        val records: RecordsActivity = open(nextStarted(menu)!!)
        assertEquals(0, records.getViewBinding().recyclerView.adapter!!.itemCount)   // nothing in the app saves a record
    }
}
