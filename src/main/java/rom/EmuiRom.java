/*
 * Takes the part of a system property after the first underscore as the version name and parses
 * its leading integer as the version.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class EmuiRom extends RomInfo {

    @Override
    public String readVersionName() {
        String version = SystemProperties.get(
                "ro.build.version.emui");
        // For example, "abc_9.1.0" gives "9.1.0". With no underscore, c[1] throws; the catch
        // swallows it, so the whole value is returned.
        String[] c = version.split("_");
        try {
            version = c[1];
        } catch (Exception ignored) {
        }

        return version;
    }

    public EmuiRom() {
        super("emui");
    }

    @Override
    public int getVersion() {
        String display = getVersionName();

        // For example, "9.1.0" gives 9; a null, all-dot or non-numeric name gives 0.
        if (display != null) {
            String[] c = display.split("\\.");
            if (c.length > 0)
                try {
                    return Integer.parseInt(c[0]);
                } catch (Exception e) {
                    return 0;
                }
        }
        return 0;
    }
}
