/*
 * Offers two measurement entry points: one tapped view opens the ruler screen directly, and the
 * other opens the protractor screen only when camera permission is already granted. Without that
 * permission, a ProtractorPermissionDialog is shown instead, and its confirm callback issues the
 * camera permission request. The result handler then opens the protractor only when the first
 * grant result is positive.
 */
package neo.android.ctscroge.tjb.main

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseFragment
import com.bw.ui_measure.ProtractorActivity
import com.bw.ui_measure.RulerActivity
import neo.android.ctscroge.tjb.databinding.FragmentMeasureBinding

class MeasureFragment : BaseFragment<FragmentMeasureBinding>() {
    override fun getPageName(): String {
        return StringDecoder.decode("", "")
    }
    
    override fun initViews() {
        binding.measureCd.setOnClickListener {
            startActivity(Intent(requireActivity(), RulerActivity::class.java))
        }
        
        binding.measureJd.setOnClickListener {
            // Camera permission is checked again on every tap, so a permission granted later takes
            // effect without recreating this fragment.
            if (hasPermission()) {
                startActivity(Intent(requireActivity(), ProtractorActivity::class.java))
            } else {
                showPermissionDialog()
            }
        }
    }
    
    fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }
    
    private fun showPermissionDialog() {
        val dialog = ProtractorPermissionDialog()
        dialog.setOnPermissionRequestListener(object : ProtractorPermissionDialog.PermissionListener {
            override fun onPermissionRequested() {
                // The request goes through the dialog's host activity and uses request code 1001,
                // the same code that onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(
                    dialog.requireActivity(),
                    arrayOf(Manifest.permission.CAMERA),
                    PERMISSION_REQUEST_CODE
                )
            }
        })
        dialog.show(requireActivity().supportFragmentManager, StringDecoder.decode("", ""))
    }
    
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array is treated as a denial, and a denial leaves the user on
            // this screen with no further prompt.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(requireActivity(), ProtractorActivity::class.java))
            }
        }
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMeasureBinding {
        return FragmentMeasureBinding.inflate(inflater, container, false)
    }
    
    companion object {
        private const val PERMISSION_REQUEST_CODE = 1001
    }
}
