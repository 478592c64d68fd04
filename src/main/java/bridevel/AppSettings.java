package bridevel;

public final class AppSettings {

    public static final boolean DEBUG = false;

    public static final String FLAVOR = "";
    public static final String BUILD_TYPE = "release";

}
