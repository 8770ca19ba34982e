/*
 * Applies the user's chosen language to an Android Context. applySavedLanguage reads the
 * "locale_language" preference, which defaults to Chinese. On Android N and later it returns a new
 * configuration context from createLocalizedContext; on older releases it changes the given
 * context's resources in place through setLanguage and returns that same context. Both paths
 * resolve codes to Locales through SupportLanguageUtil and write the code they settled on back to
 * the same preference key, so later reads see the stored form ("zh", "vi") rather than the
 * "cn"/"vn" form that getSavedLanguage hands out.
 */
package app.locale;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.Locale;

public class LanguageUtil {
    public static final String TAG = "LanguageUtil";
    
    /**
     * 应用保存的语言
     */
    public static Context applySavedLanguage(Context context) {
        // The stored value can be a supported code or a system language that was saved after a
        // fallback, and it is passed on unchanged.
        String languageToSet = SpUtils.getString(context, "locale_language", LanguageCodes.CHINESE);
        LogUtil.logDebugWithPrefix(TAG, "\u672c\u5730sp\u5b58\u50a8\u7684\u8bed\u8a00\u662f\u2014\u2014>" + languageToSet);
        
        // From API 24 the locale goes into a new Context that the caller must use in place of its
        // own. Earlier releases update the existing resources, so the same context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LogUtil.logDebugWithPrefix(TAG, "\u624b\u673a\u7cfb\u7edf\u5927\u4e8e\u7b49\u4e8eN");
            return createLocalizedContext(context, languageToSet);
        } else {
            LogUtil.logDebugWithPrefix(TAG, "\u624b\u673a\u7cfb\u7edf\u5c0f\u4e8eN");
            setLanguage(context, languageToSet);
            return context;
        }
    }

    
    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context, String language) {
        
        Configuration config = context.getResources().getConfiguration();
        final Locale locale;
        // An empty code falls back to the system locale, and getLocaleForLanguage does the same
        // for an unsupported one. The saved value is the code passed in when it is supported, else
        // the resolved locale's language.
        if(!TextUtils.isEmpty(language)){
            locale = SupportLanguageUtil.getLocaleForLanguage(language);
        }else{
            locale = SupportLanguageUtil.getSystemLocale();
        }
        LogUtil.logDebugWithPrefix(TAG, "\u6700\u7ec8\u5224\u65ad\u8981\u4f7f\u7528\u7684\u8bed\u8a00\u662f\u2014\u2014>" + locale.getLanguage());
        
        //将该语言存储到sp
        SpUtils.putString(context,"locale_language",SupportLanguageUtil.isSupportedLanguage(language) ? language : locale.getLanguage());
        // The locale is set before createConfigurationContext so that the returned context is
        // built with it. The context passed in keeps its previous locale.
        config.setLocale(locale);
        LogUtil.logDebugWithPrefix(TAG, "createConfigurationResources \u5f53\u524ddefault\u8bed\u8a00\u662f\u2014\u2014>" + Locale.getDefault().getLanguage());
        return context.createConfigurationContext(config);
    }


    /**
     * 设置语言
     *
     * @param language 语言
     */
    public static void setLanguage(Context context,String language){
        // Null, empty or whitespace-only input leaves both the configuration and the stored
        // preference as they were.
        if(StringUtils.isBlank(language)){
            LogUtil.logDebugWithPrefix(TAG, "\u8981\u8bbe\u7f6e\u7684\u8bed\u8a00\u4e3a\u7a7a\uff0c\u4e0d\u8fdb\u884c\u8bbe\u7f6e\uff0c\u4ecd\u65e7\u4f7f\u7528\u7cfb\u7edf\u9ed8\u8ba4\u8bed\u8a00");
            return;
        }
        
        //得到我们支持的语言
        language = SupportLanguageUtil.convertLanguageCode(language,false);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        // The code was first mapped back from the app form, so "cn" becomes "zh" and resolves to
        // SIMPLIFIED_CHINESE. A code that is still unsupported resolves to the system locale, yet
        // that raw code is still stored at the end.
        Locale locale = SupportLanguageUtil.getLocaleForLanguage(language);
        
        LogUtil.logDebugWithPrefix(TAG, "\u83b7\u53d6\u7684\u652f\u6301\u7684\u8bed\u8a00\u662f\u2014\u2014>" + locale.getLanguage());
        // On N and later, createLocalizedContext also writes the preference before the final write
        // below. The context it returns is not kept here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            createLocalizedContext(context,language);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Configuration.setLocale exists from API 17. Older releases assign the public locale
            // field instead, and both branches then push the configuration into the resources with
            // updateConfiguration.
            config.setLocale(locale);
            res.updateConfiguration(config, res.getDisplayMetrics());
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        
        //----------给本地SP存储一下语言-----------
        LogUtil.logDebugWithPrefix(TAG, "\u6700\u7ec8\u5224\u65ad\u8981\u4f7f\u7528\u7684\u8bed\u8a00\u662f\u2014\u2014>" + language + "  " + "\u5e76\u8fdb\u884c\u4e86\u672c\u5730sp\u7684\u4fdd\u5b58");

        
        // The code stored here is the converted one, for example "zh" rather than "cn".
        SpUtils.putString(context,"locale_language",language);
        
    }

    
    
}
