/*
 * Reports the platform SDK level as the numeric version and builds the version name from that same
 * number, passing "Android" to RomInfo.
 */
package rom;

import util.StringConcat;

import android.os.Build;

import romcore.RomInfo;

public class AndroidRom extends RomInfo {
    public AndroidRom() {
        super("Android");
    }

    @Override
    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public String readVersionName() {
        return StringConcat.concat(new StringBuilder(), Build.VERSION.SDK_INT, "");
    }
}
