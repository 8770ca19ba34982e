/*
 * Maps the app's supported language codes to Locales and works out which language to show.
 * localeMap holds one entry for each code in LanguageCodes, and lookups that miss fall back to
 * getSystemLocale. getSavedLanguage reads the "locale_language" preference written by
 * LanguageUtil, or the system language when that is blank, and returns it in the app's own form,
 * where "zh" becomes "cn" and "vi" becomes "vn". convertLanguageCode performs that translation in
 * both directions, and isEnglish is built on getSavedLanguage.
 */
package app.locale;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.util.LogUtil;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SupportLanguageUtil {
    public static final String TAG = "SupportLanguageUtil";
    /**
     * java.util.Locale has no predefined constant for Vietnam, so this one is built from its
     * language and country.
     */
    public static final Locale VIETNAM = new Locale("vi", "VN");

    public static Locale getVietnamese() {
        return VIETNAM;
    }

    /**
     * 支持的语言的map
     */
    public static Map<String, Locale> localeMap = new HashMap<String, Locale>(8) {
        {
            // Both Chinese locales report the language "zh", so only the map key, "zh" versus
            // "zh-hant", tells them apart once a locale has been resolved.
            put(LanguageCodes.CHINESE, Locale.SIMPLIFIED_CHINESE);
            put(LanguageCodes.ENGLISH, Locale.US);
            put(LanguageCodes.CHINESE_TRADITIONAL, Locale.TRADITIONAL_CHINESE);
            put(LanguageCodes.FRENCH, Locale.FRANCE);
            put(LanguageCodes.GERMAN, Locale.GERMANY);
            put(LanguageCodes.ITALIAN, Locale.ITALY);
            put(LanguageCodes.JAPANESE, Locale.JAPAN);
            put(LanguageCodes.VIETNAMESE, getVietnamese());
        }
    };

    public static boolean isSupportedLanguage(String languageCode) {
        // This is an exact key match, so "EN", "en-US", "cn" and null all count as unsupported.
        return localeMap.containsKey(languageCode);
    }

    /**
     * 返回支持的语言的Locale
     *
     * @param languageCode 语言Code
     * @return 语言对应的Locale
     */
    public static Locale getLocaleForLanguage(String languageCode) {
        // "fr" gives Locale.FRANCE, but the app-form "cn" is not a key and falls through to the
        // system locale. Callers must therefore convert with convertLanguageCode(..., false)
        // first.
        if (isSupportedLanguage(languageCode)) {
            LogUtil.logDebugWithPrefix(TAG, "\u662f\u652f\u6301\u7684\u8bed\u8a00");
            //是支持的语言
            return localeMap.get(languageCode);
        } else {
            //不是支持的语言，使用系统语言
            return getSystemLocale();
        }
    }

    /**
     * 当前的语言是否是英语
     *
     * @param context 应用上下文
     * @return true 是英文 false 不是英文
     */
    public static boolean isEnglish(Context context) {
        if (context == null) {
            return false;
        }
        // Only "zh" and "vi" are rewritten by getSavedLanguage, so a stored "en" compares
        // unchanged. An empty result gives false.
        return getSavedLanguage(context).equals(LanguageCodes.ENGLISH);
    }

    /**
     * 返回系统首选的语言设置
     *
     * @return 系统首选的语言设置 Locale
     */
    public static Locale getSystemLocale() {
        LogUtil.logDebugWithPrefix(TAG, "\u83b7\u53d6\u7cfb\u7edf\u9996\u9009\u8bed\u8a00");
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first entry is kept as the answer when no entry has both a language and a
            // country. For the list [en, fr-FR], the loop picks fr-FR and skips the bare "en".
            LocaleList localeList = LocaleList.getDefault();
            locale = localeList.get(0);
            for (int i = 0; i < LocaleList.getDefault().size(); i++) {
                //取第一个语言和国家都不为空的Locale
                if(StringUtils.isNotBlank(LocaleList.getDefault().get(i).getLanguage())&&
                        StringUtils.isNotBlank(LocaleList.getDefault().get(i).getCountry())){
                    locale = LocaleList.getDefault().get(i);
                    break;
                }
            }
            LogUtil.logDebugWithPrefix(TAG,"\u7cfb\u7edf\u9996\u9009\u8bed\u8a00\u662f\u2014\u2014>" + locale.getLanguage() + "  " + locale.getCountry() + " " + locale.getVariant());
        } else {
            // Before API 24 there is no system locale list, only the single default Locale.
            locale = Locale.getDefault();
        }

        return locale;
    }

    /**
     * 获取用户保存的语言，如果用户没选择非跟随系统语言，则走系统语言
     *
     * @return cn en vn ja，不用zh vi
     */
    public static String getSavedLanguage(Context context) {
        // A null context yields "", which isEnglish treats as not English.
        if (context == null) {
            return "";
        }
        String localLanguage = SpUtils.getString(context, "locale_language", "");
        // A blank preference means no choice has been stored, so the system language is used. For
        // example, a system locale of zh_CN gives "zh", which is returned as "cn".
        if (StringUtils.isBlank(localLanguage)) {
            // 当前手机的系统语言
            Locale systemLocale = getSystemLocale();
            if (systemLocale != null && StringUtils.isNotBlank(systemLocale.getLanguage())) {
                return convertLanguageCode(systemLocale.getLanguage(), true);
            }
        } else {// 用户设置的语言
            return convertLanguageCode(localLanguage, true);
        }
        // This is reached only when the preference is blank and the system locale has no language.
        return "";
    }

    /**
     * True maps "zh"→"cn" and "vi"→"vn", and false does the reverse. Every other value, including
     * null and "zh-hant", is returned unchanged.
     */
    public static String convertLanguageCode(String languageCode, boolean convertOur) {
        if (convertOur) {
            if (LanguageCodes.CHINESE.equals(languageCode)) {
                languageCode = "cn";
            } else if (LanguageCodes.VIETNAMESE.equals(languageCode)) {
                languageCode = "vn";
            }
        } else {
            //转换为系统的的语言code
            if ("cn".equals(languageCode)) {
                languageCode = LanguageCodes.CHINESE;
            } else if ("vn".equals(languageCode)) {
                languageCode = LanguageCodes.VIETNAMESE;
            }
        }
        return languageCode;
    }
}
