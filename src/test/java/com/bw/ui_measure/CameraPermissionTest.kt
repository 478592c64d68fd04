/*
 * Checks that each scan entry point requests only the camera permission on a fresh install. The
 * scan menu first shows its own permission dialog and requests on confirm. The test then grants
 * the camera and delivers the result by hand, after which the tool screen must start. From the
 * scan home, the capture row and the height animation each start a screen that requests the camera
 * as it opens.
 */
package com.bw.ui_measure

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import app.gallery.PhotoTypes
import com.b.w.mobile.ui.core.dialog.PermissionDialog
import com.bw.ad.NewCatchPhotoActivity
import com.bw.ad.NewDistanceHeightActivity
import com.bw.ad.ScanHomeFragment
import com.bw.ui_measure.MeasureTestSupport.app
import com.bw.ui_measure.MeasureTestSupport.clickRow
import com.bw.ui_measure.MeasureTestSupport.host
import com.bw.ui_measure.MeasureTestSupport.nextStarted
import com.bw.ui_measure.MeasureTestSupport.open
import com.bw.ui_measure.MeasureTestSupport.settle
import menu.MenuItems
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A fresh install (the camera not granted yet): the scan screens ask the system for the camera. */
@RunWith(RobolectricTestRunner::class)
class CameraPermissionTest {

    @Before
    fun fresh() {
        ad.core.AdTestSupport.launchAgreed()   // the app's first start, the consent agreed
    }

    /**
     * Passes only if the last request named exactly the camera and nothing else.
     */
    private fun askedForTheCamera(screen: Activity) =
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())

    @Test
    fun theScanMenuAsksForTheCameraOnConfirmAndOpensTheToolWhenAllowed() {
        val menu = host(ScanMenuFragment())
        val fragment = menu.supportFragmentManager.fragments.filterIsInstance<ScanMenuFragment>().single()
        // The row is located by its type in the same list the menu shows, not by a fixed position.
        clickRow(fragment.binding.recyclerView, PhotoTypes.firstItems.indexOfFirst { it.type == 1 })
        fragment.childFragmentManager.fragments.filterIsInstance<PermissionDialog>().single().binding.confirmButton.performClick()
        settle()
        askedForTheCamera(menu)

        // Robolectric records the request but never answers it. The test keeps the request code,
        // grants the camera first so that later checks see it, and then calls the result handler
        // with a granted result.
        val request = shadowOf(menu).lastRequestedPermission   // the user allows it
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        menu.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        assertEquals(EasyQrActivity::class.java.name, nextStarted(menu)!!.component!!.className)
    }

    @Test
    fun theCaptureScreenAsksForTheCameraWhenItOpens() {
        val home = host(ScanHomeFragment())
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<ScanHomeFragment>().single()
        clickRow(fragment.binding.recyclerView, MenuItems.getItems().indexOfFirst { it.type == 4 })
        // open builds and settles the started screen, and the request is read from that new
        // screen, not from the home host.
        askedForTheCamera(open<NewCatchPhotoActivity>(nextStarted(home)!!))
    }

    @Test
    fun theHeightScreenAsksForTheCameraWhenItOpens() {
        val home = host(ScanHomeFragment())
        home.supportFragmentManager.fragments.filterIsInstance<ScanHomeFragment>().single().binding.lottieView.performClick()
        askedForTheCamera(open<NewDistanceHeightActivity>(nextStarted(home)!!))
    }
}
