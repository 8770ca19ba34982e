/*
 * Detects cutout screens and one vendor system by probing device-specific signals: reflection on
 * vendor classes, a package-manager system feature, a system property read through
 * SystemPropertyUtils, and the keys in the system build.prop file. Each probe catches its own
 * failures and reports false, so callers always get a plain boolean. isNotch ORs the probes with
 * short-circuiting, so the reflection checks run only after the cheaper checks have said no.
 * isFullScreen combines the same property with the build.prop result from isMIUI. No state is
 * kept, so every call reads the device again.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class DeviceUtil {
    public static final String TAG = "DeviceUtil";
    /**
     * miui 版本号属性
     */
    public static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";

    /**
     * miui 版本名属性
     */
    public static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * miui 的存储属性
     */
    public static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";


    /**
     * Loads the vendor utility class through the app's class loader and calls its no-arg method.
     * On devices without that class, loadClass throws, the catch logs the exception, and the
     * method returns false.
     */
    public static boolean hasHuaweiNotch(Context mContext) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");//获取方法
            if (get != null) {
                // The class object is passed as the receiver, which reflection ignores for a
                // static method. The result is unboxed, so a null return throws and also ends as
                // false.
                hasNotch = (boolean) get.invoke(HwNotchSizeUtil);//执行方法
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasNotch;
    }

    /**
     * 判断OPPO手机是否是异形屏
     */
    public static boolean hasOppoNotch(Context mContext){
        // Asks the package manager for a vendor-declared feature name. Devices that don't declare
        // it simply yield false, with no reflection involved.
        return mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasFtNotch(Context mContext){
        boolean ret = false;
        try {
            ClassLoader classLoader = mContext.getClassLoader();
            // Scans every declared method instead of looking one up by signature, and takes the
            // first one whose name matches ignoring case.
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for(int i = 0;i < methods.length; i++){
                    Method method = methods[i];
                    if (method != null) {
                        if (method.getName().equalsIgnoreCase( "isFeatureSupport")) {
                            // Invokes the match statically with the constant argument shown and
                            // returns at once. If no method matches, the loop ends and the initial
                            // false is returned. A null result fails unboxing and is caught like
                            // any other error.
                            ret = (Boolean) method.invoke(FtFeature, 0x00000020);
                            return ret;
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断屏幕是否是全面屏
     */
    public static boolean isFullScreen(Context context){
        // Returns true only when isMIUI reports false and the property read through
        // SystemPropertyUtils (default 0) equals 1. Every other combination gives false.
        if (!isMIUI(context)){
            if (SystemPropertyUtils.getSystemInt(context, "ro.miui.notch", 0) == 1) {
                LogUtil.logErrorWithPrefix(TAG,"是全面屏");
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是全面屏,其他主要品牌的手机
     */
    public static boolean isNotch(Context mContext){
        LogUtil.logErrorWithPrefix(TAG,"isNotch");
        boolean isNotch = false;
        LogUtil.logErrorWithPrefix(TAG,"获取是否是全面屏的值——>" + SystemPropertyUtils.getSystemInt(mContext, "ro.miui.notch", 0));
        // The || chain short-circuits: the property is checked first, and each reflection probe
        // runs only while all earlier checks are false. The property is read twice, once for the
        // log line above and once here.
        if (SystemPropertyUtils.getSystemInt(mContext, "ro.miui.notch", 0) == 1
            || hasHuaweiNotch(mContext) || hasOppoNotch(mContext) || hasFtNotch(mContext)) {
            isNotch = true;
            LogUtil.logErrorWithPrefix(TAG,"是全面屏");
        }
        LogUtil.logErrorWithPrefix(TAG,"不是全面屏2");
        return isNotch;
    }

    /**
     * 判断是否是miui
     */
    public static boolean isMIUI(Context mContext) {
        LogUtil.logErrorWithPrefix(TAG,"isMIUI");
        Properties prop = new Properties();
        FileInputStream fis = null;
        try {
            // Reads build.prop from the system root directory into a Properties object.
            fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.logErrorWithPrefix(TAG,"FileNotFoundException isMIUI——>false");
            // These early returns still run the finally block, so the stream is closed on every
            // path.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.logErrorWithPrefix(TAG," IOException isMIUI——>false");
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The presence of any one of the three keys is enough, and their values are never
        // inspected.
        boolean isMIUI = prop.getProperty(PROP_MIUI_VERSION_CODE, null) != null
                || prop.getProperty(PROP_MIUI_VERSION_NAME, null) != null
                ||prop.getProperty(PROP_MIUI_STORAGE, null) != null;
        LogUtil.logErrorWithPrefix(TAG,"isMIUI——>" + isMIUI);
        return isMIUI;
    }
}
