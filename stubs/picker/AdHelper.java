// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// under the obfuscated names NewCatchPhotoActivity calls (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
// AdHelper = PictureSelectionModel (openGallery(mode) / forResult(listener)).
package picker;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import selection.FeatureFlags;

public final class AdHelper {
    private final ActionFilter selector;
    public final PictureSelectionConfig config = new PictureSelectionConfig();

    public AdHelper(ActionFilter selector, int chooseMode) {
        this.selector = selector;
        config.chooseMode = chooseMode;
    }

    /** openGallery(chooseMode) */
    public AdHelper chooseMode(int chooseMode) {
        config.chooseMode = chooseMode;
        return this;
    }

    /** No album on this host: reports a cancel at once. */
    public void forResult(FeatureFlags<LocalMedia> listener) {
        if (listener != null) listener.onCancel();
    }
}
