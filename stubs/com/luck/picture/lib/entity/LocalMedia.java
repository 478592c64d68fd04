// Stand-in for PictureSelector's picked media item (io.github.lucksiege:pictureselector, names obfuscated in the app).
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** The picked file's path. */
    public String A767jjAjj6j() {
        return path;
    }
}
