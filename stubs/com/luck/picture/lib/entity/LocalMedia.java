// Stand-in for PictureSelector (com.luck.picture.lib, io.github.lucksiege:pictureselector; not served by the registry),
// under the obfuscated names NewCatchPhotoActivity calls (ads.md section 2). There is no photo album on this host: the
// picker opens nothing and reports a cancel. Only the members called.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }

    /** getPath */
    public String A767jjAjj6j() {
        return path;
    }
}
