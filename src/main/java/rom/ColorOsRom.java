/*
 * Reads a system property as the version name, dropping its first character, and parses the
 * integer before the first dot as the version.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class ColorOsRom extends RomInfo {

    @Override
    public String readVersionName() {
        String version = SystemProperties.get(
                "ro.build.version.opporom");
        // An empty value is kept as is; otherwise, e.g. "V11.2" becomes "11.2".
        return version.isEmpty() ? version : version.substring(1);
    }


    public ColorOsRom() {
        super("colorOS");
    }

    @Override
    public int getVersion() {
        String display = getVersionName();

        // For example, "11.2" gives 11. A non-numeric first part gives 0, and an all-dot name
        // splits to nothing and also gives 0.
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
