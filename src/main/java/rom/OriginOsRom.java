/*
 * Reads the same property as FuntouchOsRom under its own label and reports the integer before the
 * first dot as the version.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class OriginOsRom extends RomInfo {
    public OriginOsRom() {
        super("originIS");
    }


    @Override
    public int getVersion() {
        String display = getVersionName();

        // For example, "1.0" gives 1; only NumberFormatException is caught.
        if (display != null) {
            String[] c = display.split("\\.");
            if (c.length > 0)
                try { return Integer.parseInt(c[0]); } catch (NumberFormatException e) { return 0; }
        }
        return 0;
    }

    @Override
    public String readVersionName() {
        return SystemProperties.get("ro.vivo.os.version");
    }
}
