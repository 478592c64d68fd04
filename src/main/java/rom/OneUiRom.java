/*
 * Reads a hidden build version property as the name, while getVersion returns 0 whatever that name
 * holds.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class OneUiRom extends RomInfo {
    public OneUiRom() {
        super("oneui");
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public String readVersionName() {
        return SystemProperties.get("ro.build.hidden_ver");
    }
}
