/*
 * Derives the version from the build display string with spaces removed, combining one digit from
 * each of its first two dot-separated parts.
 */
package rom;

import android.os.Build;

import romcore.RomInfo;

public class FlymeRom extends RomInfo {
    public FlymeRom() {
        super("flyme");
    }

    @Override
    public int getVersion() {
        String display = getVersionName();

        // Any exception from a null name, an empty part or a non-digit falls through to 0.
        try {
            String[] array = display.toLowerCase().split("\\.");
            // For example, "os8.1.3" takes 8 from the end of "os8" and 1 from the start of "1",
            // giving 81; fewer than two parts gives 0.
            if (array.length >= 2) {
                String branch = array[0];
                int major = Integer.parseInt(branch.substring(branch.length() - 1));
                int minor = Integer.parseInt(array[1].substring(0, 1));
                return major * 10 + minor;
            }
        } catch (Exception ignored) {
        }

        return 0;
    }

    @Override
    public String readVersionName() {
        return Build.DISPLAY.replaceAll(" ", "");
    }
}
