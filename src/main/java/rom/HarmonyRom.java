/*
 * Reads a platform version property as the name and reports the integer before its first dot, so
 * "2.0.0" gives version 2.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class HarmonyRom extends RomInfo {
    public HarmonyRom() {
        super("harmony");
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

    @Override
    public String readVersionName() {
        return SystemProperties.get("hw_sc.build.platform.version");
    }
}
