// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// under the obfuscated names NewCatchPhotoActivity calls (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
// FeatureFlags = OnResultCallbackListener.
package selection;

import java.util.ArrayList;

public interface FeatureFlags<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
