/*
 * Holds the language codes that the locale classes use as preference values and as keys of the
 * supported-locale map. Every value is a bare language code except the traditional Chinese one,
 * "zh-hant".
 */
package app.locale;

public class LanguageCodes {
    /**基本语言**/
    /**
     * 中文
     */
    public static final String CHINESE = "zh";
    /**
     * 繁体中文
     */
    public static final String CHINESE_TRADITIONAL = "zh-hant";
    /**
     * 英语
     */
    public static final String ENGLISH = "en";
    /**
     * 日语
     */
    public static final String JAPANESE = "ja";
    /**
     * 越南语
     */
    public static final String VIETNAMESE = "vi";
    /**
     * 德语
     */
    public static final String GERMAN = "de";
    /**
     * 法语
     */
    public static final String FRENCH = "fr";
    /**
     * 意大利语
     */
    public static final String ITALIAN = "it";
}
