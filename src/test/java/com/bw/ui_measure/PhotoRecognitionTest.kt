/*
 * Runs photo recognition against a local stub server, which the recognition service is pointed at
 * through a system property. The test opens the capture screen from the scan home and feeds its
 * camera a small JPEG through the content resolver. Pressing the shutter shows an ad, then either
 * fetches a token or uploads the photo and starts the result page. The tests cover no ad fill, the
 * token-then-upload path, a landmark answer, a failing media store write, a turn on the result
 * page and a shutter pressed before the camera is bound.
 */
package com.bw.ui_measure

import android.Manifest
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import app.filepath.PhotoUploader
import app.filepath.RecognitionService
import app.storage.Storage
import ad.core.AdTestSupport
import com.bw.ad.NewCatchPhotoActivity
import com.bw.ad.NewResultShowActivity
import com.bw.ad.ScanHomeFragment
import com.bw.ad.dialog.ScanLoadingDialog
import com.bw.ui_measure.data.ScoreResult
import com.bw.ui_measure.MeasureTestSupport.app
import com.bw.ui_measure.MeasureTestSupport.clickRow
import com.bw.ui_measure.MeasureTestSupport.host
import com.bw.ui_measure.MeasureTestSupport.nextStarted
import com.bw.ui_measure.MeasureTestSupport.open
import com.bw.ui_measure.MeasureTestSupport.settle
import com.bw.ui_measure.MeasureTestSupport.waitFor
import menu.MenuItems
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recognition.RecognitionStubServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream
import java.util.function.Supplier

/** Photo recognition from the scan home: shutter → photo → ad → upload to the recognition service → result page. */
@RunWith(RobolectricTestRunner::class)
class PhotoRecognitionTest {
    /**
     * Started fresh for each test and stopped afterwards, so its request counts begin at zero.
     */
    private lateinit var server: RecognitionStubServer

    @Before
    fun fresh() {
        Storage.getInstance().clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Port 0 lets the system pick a free port, and baseUrl reports the one chosen.
        server = RecognitionStubServer.start(0)
        System.setProperty(RecognitionService.BASE_URL_PROPERTY, server.baseUrl())
    }

    @After
    fun stop() {
        server.stop()
        // Cleared so that later tests stop sending to this stopped server.
        System.clearProperty(RecognitionService.BASE_URL_PROPERTY)
    }

    /** Opens the capture screen for a photo of [type] (4: animal/plant) from the scan home and gives its camera [photo]. */
    private fun captureScreen(photo: File, type: Int = 4): NewCatchPhotoActivity {
        val home = host(ScanHomeFragment())
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<ScanHomeFragment>().single()
        clickRow(fragment.binding.recyclerView, MenuItems.getItems().indexOfFirst { it.type == type })
        val screen: NewCatchPhotoActivity = open(nextStarted(home)!!)
        val resolver = shadowOf(screen.contentResolver)
        for (id in 0L..20L) {    // the media store hands out the next row id; each row reads back as the photo
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            // Each of the 21 ids accepts writes into a throwaway buffer and reads back as a new
            // stream of the photo file. Whichever id the capture receives, the upload therefore
            // reads the same bytes.
            resolver.registerOutputStream(uri, ByteArrayOutputStream())
            resolver.registerInputStreamSupplier(uri) { photo.inputStream() }
        }
        return screen
    }

    private fun photoFile(): File = File(app.cacheDir, "dog.jpg").apply {
        // A 40 by 30 solid yellow bitmap saved as JPEG at quality 90; the test needs only a valid
        // image, not particular content.
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The app's start (the ad networks register after consent), then the ad strategy for slot 2000 with [adId]. */
    private fun adsFor2000(adId: String) {
        AdTestSupport.launchAgreed()
        // A strategy with the single slot 2000 and one entry carrying the given ad id. The tests
        // pass "nofill-2000" or "gdt-2000".
        AdTestSupport.applyStrategy(AdTestSupport.strategy(AdTestSupport.slot(2000, AdTestSupport.entry(2, adId, 400))))
    }

    @Test
    fun withoutAnAdFillTheShotIsNotSentAndTheShutterWorksAgain() {
        adsFor2000("nofill-2000")
        val screen = captureScreen(photoFile())
        val shutter = screen.getViewBinding().shutterButton
        shutter.performClick()
        // waitFor returns after 100 rounds even if the shutter never comes back, so the assertions
        // below decide the outcome.
        waitFor { shutter.isEnabled }

        assertTrue(shutter.isEnabled)
        assertEquals(0, server.photos())
        assertNull(nextStarted(screen))
    }

    @Test
    fun afterTheAdTheShotIsRecognisedAndTheNamesAreShown() {
        adsFor2000("gdt-2000")
        val screen = captureScreen(photoFile())
        val shutter = screen.getViewBinding().shutterButton

        shutter.performClick()   // the ad plays and closes; no token yet: the app fetches one, gives the shutter back and closes the loading dialog
        waitFor { PhotoUploader.isTokenValid() && shutter.isEnabled }
        // The first press ends after the token fetch, so exactly one token request is expected and
        // no photo yet.
        assertEquals(1, server.tokenRequests())
        assertTrue(screen.supportFragmentManager.fragments.none { it is ScanLoadingDialog })
        shutter.performClick()
        waitFor { server.photos() == 1 && shadowOf(screen).peekNextStartedActivity() != null }

        // The upload must go to a path made of the token the stub handed out.
        assertEquals("/" + RecognitionStubServer.TOKEN, server.lastPath())
        val result: NewResultShowActivity = open(nextStarted(screen)!!)
        // Two pages are expected for the stub's default answer.
        assertEquals(2, result.getViewBinding().viewPager.adapter!!.itemCount)
    }

    @Test
    fun aLandmarkPhotoShowsTheLandmarksName() {
        adsFor2000("gdt-2000")
        // Set before the shot so that the upload receives the landmark answer.
        server.answerLandmark("Great Wall")
        val screen = captureScreen(photoFile(), 8)
        val shutter = screen.getViewBinding().shutterButton
        shutter.performClick()   // the first shot fetches the token
        waitFor { PhotoUploader.isTokenValid() && shutter.isEnabled }
        shutter.performClick()
        waitFor { server.photos() == 1 && shadowOf(screen).peekNextStartedActivity() != null }

        val result: NewResultShowActivity = open(nextStarted(screen)!!)
        assertEquals("Great Wall", result.getViewBinding().titleView.text.toString())
    }

    @Test
    fun aCaptureErrorGivesTheShutterBackAndClosesTheLoadingDialog() {
        adsFor2000("gdt-2000")
        val screen = captureScreen(photoFile())
        val resolver = shadowOf(screen.contentResolver)
        for (id in 0L..20L) {    // the media store can't open the photo's file (no space left)
            val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
            // These suppliers replace the buffers captureScreen registered for the same ids, so
            // opening the output fails with a FileNotFoundException.
            resolver.registerOutputStreamSupplier(uri, Supplier<OutputStream> { throw FileNotFoundException("no space left") })
        }
        val shutter = screen.getViewBinding().shutterButton
        shutter.performClick()
        waitFor { shutter.isEnabled }

        assertTrue(shutter.isEnabled)
        assertTrue(screen.supportFragmentManager.fragments.none { it is ScanLoadingDialog })
        assertEquals(0, server.photos())
    }

    @Test
    fun theResultKeepsItsPhotoWhenTheScreenIsTurned() {
        adsFor2000("gdt-2000")
        val screen = captureScreen(photoFile())
        val shutter = screen.getViewBinding().shutterButton
        shutter.performClick()   // the first shot fetches the token
        waitFor { PhotoUploader.isTokenValid() && shutter.isEnabled }
        shutter.performClick()
        waitFor { server.photos() == 1 && shadowOf(screen).peekNextStartedActivity() != null }

        val result = Robolectric.buildActivity(NewResultShowActivity::class.java, nextStarted(screen)!!).setup()
        // The photo path travels in the result page's intent extra, and the file must exist before
        // and after the turn.
        val photo = File(result.intent.getParcelableExtra<ScoreResult>(NewResultShowActivity.EXTRA_SCORE_RESULT)!!.filePath)
        assertTrue(photo.exists())
        // recreate destroys the first page and builds it again with the same intent; the file must
        // survive that destruction.
        result.recreate()   // the phone turned
        assertTrue(photo.exists())
    }

    @Test
    fun theShutterPressedBeforeTheCameraIsReadyIsGivenBack() {
        val home = host(ScanHomeFragment())
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<ScanHomeFragment>().single()
        clickRow(fragment.binding.recyclerView, MenuItems.getItems().indexOfFirst { it.type == 4 })
        // Built without open, so no settle runs and the camera is not yet bound when the shutter
        // is pressed.
        val screen = Robolectric.buildActivity(NewCatchPhotoActivity::class.java, nextStarted(home)!!).setup().get()
        val shutter = screen.getViewBinding().shutterButton
        shutter.performClick()   // at once, before the camera is bound
        settle()

        assertTrue(shutter.isEnabled)
        assertTrue(screen.supportFragmentManager.fragments.none { it is ScanLoadingDialog })
    }
}
