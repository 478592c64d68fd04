// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// under the obfuscated names NewCatchPhotoActivity calls (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
// SelectorImageEngine = the app's ImageEngine for the picker (not in the sources); the stand-in picker draws nothing.
package imageengine;

import com.luck.picture.lib.engine.ImageEngine;

public class SelectorImageEngine implements ImageEngine {
}
