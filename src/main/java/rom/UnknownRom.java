/*
 * Uses the incremental build property as the name, dropping one leading letter, and parses the
 * integer before its first dot as the version.
 */
package rom;

import romcore.RomInfo;
import romcore.SystemProperties;

public class UnknownRom extends RomInfo {

    @Override
    public String readVersionName() {
        String version = SystemProperties.get(
                "ro.build.version.incremental");
        // For example, "V12.5" becomes "12.5", while "12.5" or an empty value is returned
        // unchanged.
        return version.isEmpty() || !Character.isLetter(version.charAt(0)) ? version : version.substring(1);
    }

    public UnknownRom() {
        super("");
    }

    @Override
    public int getVersion() {
        // There is no length check: an all-dot name leaves c empty, so c[0] throws, and the catch
        // turns that into 0.
        try {
            String display = getVersionName();
            if (display != null) {
                String[] c = display.split("\\.");
                return Integer.parseInt(c[0]);
            }
        } catch (Exception ignored) {
        }

        return 0;
    }
}
