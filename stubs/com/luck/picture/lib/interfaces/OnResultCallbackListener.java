// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// as NewCatchPhotoActivity calls it (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
