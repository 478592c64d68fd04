// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// as NewCatchPhotoActivity calls it (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
// The request openGallery(chooseMode) builds: its options, then forResult(listener).
package com.luck.picture.lib.basic;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

public final class PictureSelectionModel {
    private final PictureSelector selector;
    public final PictureSelectionConfig config = new PictureSelectionConfig();

    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        config.chooseMode = chooseMode;
    }

    /** Single (1) or multiple (2) choice: no album here, so nothing is chosen either way. */
    public PictureSelectionModel setSelectionMode(int selectionMode) {
        return this;
    }

    /** No album on this host: reports a cancel at once. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        if (listener != null) listener.onCancel();
    }
}
