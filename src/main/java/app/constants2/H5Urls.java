/*
 * Builds page addresses by joining a changeable prefix with fixed page names and query strings.
 * They are computed once at class load, while prefix is still empty, so after assigning prefix a
 * caller must invoke reloadUrls.
 */
package app.constants2;

public class H5Urls {
	public static String prefix = "";
	/**
	 * Follows "?" when it is the only parameter and "&" otherwise, giving "login?hideTitleBar=1"
	 * and "login?jL=1&hideTitleBar=1".
	 */
	public static final String hideTitleBarParam = "hideTitleBar=1";

	public static String[] tabUrls = { prefix + "home", prefix + "news", prefix + "user" };

	public static String loginUrl = prefix + "login?" + hideTitleBarParam;
	public static String tradingUrl = prefix + "trading?" + hideTitleBarParam;
	public static String loginJLUrl = prefix + "login?jL=1&" + hideTitleBarParam;
	public static String historyUrlType1 = prefix + "historyInfo?type=1&"
			+ hideTitleBarParam;
	public static String historyUrlType2 = prefix + "historyInfo?type=2&"
			+ hideTitleBarParam;
	public static String historyUrlType4 = prefix + "historyInfo?type=4&"
			+ hideTitleBarParam;
	public static String goldCashUrl = prefix + "cash?type=golden&"
			+ hideTitleBarParam;

	public static void reloadUrls() {
		// Assigns a fresh array instead of editing the old one, so code still holding the previous
		// tabUrls array keeps its old entries.
		tabUrls = new String[] { prefix + "home", prefix + "news", prefix + "user" };
		loginUrl = prefix + "login?" + hideTitleBarParam;
		tradingUrl = prefix + "trading?" + hideTitleBarParam;
		loginJLUrl = prefix + "login?jL=1&" + hideTitleBarParam;
		historyUrlType1 = prefix + "historyInfo?type=1&" + hideTitleBarParam;
		historyUrlType2 = prefix + "historyInfo?type=2&" + hideTitleBarParam;
		historyUrlType4 = prefix + "historyInfo?type=4&" + hideTitleBarParam;
		goldCashUrl = prefix + "cash?type=golden&" + hideTitleBarParam;
	}
}
