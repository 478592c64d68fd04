/*
 * Reads a vendor version property as the name and reports the integer before its first dot as the
 * version, so "3.0" gives 3.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class FuntouchOsRom extends RomInfo {

    @Override
    public String readVersionName() {
        return SystemProperties.get("ro.vivo.os.version");
    }

    public FuntouchOsRom() {
        super("funtouchOS");
    }

    @Override
    public int getVersion() {
        String display = getVersionName();

        if (display != null) {
            // Only NumberFormatException is caught; an all-dot name splits to an empty array and
            // falls through to 0.
            String[] c = display.split("\\.");
            if (c.length > 0)
                try { return Integer.parseInt(c[0]); } catch (NumberFormatException e) { return 0; }
        }
        return 0;
    }
}
