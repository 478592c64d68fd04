// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// under the obfuscated names NewCatchPhotoActivity calls (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
// ActionFilter = PictureSelector (the entry bound to an Activity).
package picker;

import android.app.Activity;

public final class ActionFilter {
    private final Activity activity;

    private ActionFilter(Activity activity) {
        this.activity = activity;
    }

    /** PictureSelector.create(activity) */
    public static ActionFilter from(Activity activity) {
        return new ActionFilter(activity);
    }

    public Activity getActivity() {
        return activity;
    }
}
