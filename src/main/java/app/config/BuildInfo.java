/*
 * Holds fixed build constants for the app and one server address. That address comes from the
 * system property exmt.server when the class is first loaded. flavorNames is then built from that
 * address.
 */
package app.config;

public final class BuildInfo {

    /**
     * versionLabel below holds the same text as versionName, but the two are separate constants,
     * so changing one does not change the other.
     */
    public static final String versionName = "1.1.2";
    public static final int versionCode = 5;

    public static final String buildType = "release";

    public static final boolean debugEnabled = false;

    public static final String channelId = "5";

    public static final String versionLabel = "1.1.2";
    public static final String defaultMode = "0";

    public static final String emptyA = "";
    public static final String emptyB = "";
    public static final String emptyBa = "";
    public static final String emptyD = "";
    public static final String emptyH = "";
    public static final String emptyI = "";
    public static final String emptyJ = "";
    public static final String emptyK = "";
    public static final String emptyL = "";
    public static final String emptyM = "";
    public static final String emptyN = "";
    public static final String emptyP = "";
    public static final String emptyQ = "";
    public static final String emptyR = "";
    public static final String emptyS = "";
    public static final String emptyT = "";
    public static final String emptyU = "";
    public static final String emptyV = "";
    public static final String emptyW = "";
    public static final String emptyX = "";
    public static final String emptyY = "";
    public static final String emptyZ = "";

    /** The server address, from the setting exmt.server (see README). */
    public static final String server = System.getProperty("exmt.server", "");

    /**
     * Static fields initialize in the order they are written, so server is already set here. Each
     * of the four entries is that address with "/" appended.
     */
    public static final String[] flavorNames = {
            server + "/",
            server + "/",
            server + "/",
            server + "/",
    };
}
