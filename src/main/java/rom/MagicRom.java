/*
 * Reads a build version property as the name and reports the integer before its first dot as the
 * version, so "4.0" gives 4.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class MagicRom extends RomInfo {

    @Override
    public String readVersionName() {
        return SystemProperties.get("ro.build.version.magic");
    }

    public MagicRom() {
        super("magic");
    }

    @Override
    public int getVersion() {
        String display = getVersionName();

        // A null name, an all-dot name or a non-numeric first part each gives 0.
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
