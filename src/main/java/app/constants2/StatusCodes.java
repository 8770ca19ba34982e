/*
 * Gathers numeric result codes, small mode and flag values, bind-state names and fixed site
 * addresses. Most members are final constants. The prefix fields in PrefixHolder and BindStates,
 * and userProtocolUrl, are plain static fields that start at the values shown and may be
 * reassigned at run time.
 */
package app.constants2;

public class StatusCodes {

	public static class ModeCodes {
		public static final int mode0 = 0;
		public static final int mode1 = 1;
		public static final int mode2 = 2;
		public static final int mode3 = 3;
	}

	public static class FlagCodes {
		/**
		 * Flags are strings, not ints, so they must be compared with equals: "-1".equals(value)
		 * matches, while a comparison against the int -1 cannot.
		 */
		public static final String flagNegOne = "-1";
		public static final String flagZero = "0";
		public static final String flagOne = "1";
		public static final String flagTwo = "2";
	}
	
	public static class PrefixHolder {
		public static String prefix = "";
	}

	public static class BindStates {
		/**
		 * BindStates keeps its own prefix, separate from PrefixHolder.prefix, so assigning one
		 * leaves the other unchanged.
		 */
		public static String prefix = "";
		public static final String bindState = "bind";
		public static final String unbindState = "unbind";
		public static final String suspendState = "suspend";
		public static final String openState = "open";
	}

	/** The baseURL. */
	public static final String baseUrl = "https://home.example/";

	/** The download Url. */
	public static final String downloadUrl = "https://downloads.example"
			+ "/Android/app.apk?Expires=1525772311&OSSAccess"
			+ "KeyId=YOUR_OSS_ACCESS_KEY_ID"
			+ "&Signature=YOUR_OSS_SIGNATURE";

	public static final int code200 = 200;

	public static final int code402 = 402;

	public static final int code70000 = 70000;

	public static final int code13014 = 13014;

	public static final int code13012 = 13012;

	public static final int code13013 = 13013;

	public static final int code13008 = 13008;

	public static final int code40008 = 40008;

	public static final int code13009 = 13009;

	public static final int code13010 = 13010;

	public static final int code40011 = 40011;

	/**
	 * The only negative code here; a response carrying 40022 does not match it.
	 */
	public static final int codeNeg40022 = -40022;

	public static final int code20004 = 20004;

	public static final int code40012 = 40012;

	public static String userProtocolUrl = "https://pages.protocol.example/userProtocol.html";
	public static final String disclaimerUrl = "https://pages.disclaimer.example/no_responsibility.html";


	public static final String bannerRightButtonPrefix = "bannerRightButtonText=";

	/**
	 * 关于站点的 地址。
	 */
	public static final String siteUrl = "http://www.site.example";
}
