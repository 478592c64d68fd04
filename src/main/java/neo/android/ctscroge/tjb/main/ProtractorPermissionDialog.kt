/*
 * Asks the user to allow a permission before the protractor opens, and reports the decision
 * through one optional listener. Confirm dismisses the dialog and then notifies the listener,
 * while cancel only dismisses it, so no callback fires.
 */
package neo.android.ctscroge.tjb.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.strings.StringDecoder
import com.b.w.mobile.ui.core.BaseDialog
import neo.android.ctscroge.tjb.R
import neo.android.ctscroge.tjb.databinding.DialogProtractorPermissionBinding

class ProtractorPermissionDialog : BaseDialog<DialogProtractorPermissionBinding>() {
    
    /**
     * Stays null until setOnPermissionRequestListener is called, so with no listener set, confirm
     * only closes the dialog.
     */
    private var permissionListener: PermissionListener? = null
    
    interface PermissionListener {
        fun onPermissionRequested()
    }
    
    override fun getTrackingName(): String {
        return StringDecoder.decode("", "")
    }
    
    override fun getWidth(): Int {
        return resources.getDimension(R.dimen.dialog_width).toInt()
    }
    
    override fun initViews() {
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }
    
    fun setOnPermissionRequestListener(listener: PermissionListener) {
        this.permissionListener = listener
    }
    
    private fun onConfirmClick(view: View) {
        // The state-loss-tolerant dismiss lets a tap made after the host's state is saved close
        // the dialog without throwing.
        dismissAllowingStateLoss()
        permissionListener?.onPermissionRequested()
    }
    
    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }
    
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogProtractorPermissionBinding {
        return DialogProtractorPermissionBinding.inflate(inflater, container, false)
    }
}
