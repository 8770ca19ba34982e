/*
 * Holds fixed build constants as compile-time values; no code here computes or changes them.
 */
package banner.build;

/** 构建参数。*/
public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "2.1.4";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bigkoo.convenientbanner";
}
