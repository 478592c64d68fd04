package romcore;

/** A phone maker's OS build ("ROM"): its name, its version number and its version name (read once). */
public abstract class RomInfo {
    private final String name;
    private String versionName;

    protected RomInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The ROM's major version (0 when unknown). */
    public abstract int getVersion();

    /** Reads the ROM's version name from the system. */
    public abstract String readVersionName();

    /** The ROM's version name, read on first use. */
    public String getVersionName() {
        if (versionName == null) {
            try {
                versionName = readVersionName();
            } catch (RuntimeException e) {
                versionName = "";
            }
        }
        return versionName;
    }
}
