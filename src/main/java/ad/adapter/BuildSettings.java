package ad.adapter;

public final class BuildSettings {

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";

}
