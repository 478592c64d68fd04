// Stand-in for PictureSelector (io.github.lucksiege:pictureselector, member names obfuscated in the app):
// the selection config with the two members the web file chooser sets (the style and a boolean option).
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    /** The selector's UI style (PictureSelectorStyle in the library). */
    public static Object BkBk3442kkk;

    /** A boolean selection option the app switches off. */
    public boolean AiAiii1786i = true;
}
