// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// under the obfuscated names NewCatchPhotoActivity calls (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionConfig {
    /** imageEngine */
    public static ImageEngine BkBk3442kkk;

    /** isDisplayCamera (an option of the open picker) */
    public boolean AiAiii1786i = true;

    /** chooseMode */
    public int chooseMode;
}
