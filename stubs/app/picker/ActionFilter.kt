// Stand-in for PictureSelector's entry points (PictureSelector.create and PictureSelectionModel; renamed into the
// app by obfuscation). There is no media gallery on this host: a selection ends at once as cancelled.
package app.picker

import androidx.fragment.app.FragmentActivity
import app.pickerresult.FeatureFlags
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia

class ActionFilter private constructor(val activity: FragmentActivity) {
    companion object {
        @JvmStatic
        fun from(activity: FragmentActivity): ActionFilter = ActionFilter(activity)
    }
}

/** A selection request for [chooseMode] media from [selector]. */
class AdHelper(val selector: ActionFilter, val chooseMode: Int) {
    val selectionConfig = PictureSelectionConfig()
    var selectionMode: Int = 2
        private set

    fun setSelectionMode(mode: Int): AdHelper {
        selectionMode = mode
        return this
    }

    fun forResult(listener: FeatureFlags<LocalMedia>) {
        listener.onCancel()
    }
}
