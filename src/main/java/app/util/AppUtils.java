/*
 * Static helpers used across the app: a Gson setup that reads booleans from numbers and strings,
 * package install checks, URL and app launching, version and device identity data, clipboard copy,
 * status bar height, date strings and click throttling. Several helpers keep process-wide static
 * state. lastClickTime gates isClickAllowed, statusBarHeight caches the cached lookup after its
 * first success, deviceId is returned once it holds text, and firstClickTime with clickCount
 * drives registerClick. getAppInfoJson combines version, package, channel, language, status bar
 * height and device id into one JSON string. None of the static fields is synchronized.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import app.push.google.FireBaseHelper;
import app.locale.SupportLanguageUtil;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.local.LocalAppInfoEntity;
import com.apzx.epzx.R;
import com.umeng.analytics.AnalyticsConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AppUtils {
	/**
	 * Compared against whole seconds from secondsBetween, so a value of 1 rejects any click less
	 * than 1000 ms after the last accepted one.
	 */
	public static int minClickInterval = 1;//两次点击的最小时间间隔(秒)
	/**
	 * Time in ms of the last accepted click. It starts at 0, so the first isClickAllowed call
	 * passes.
	 */
	public static long lastClickTime;

	/**
	 * 支持null值的布尔值解析
	 */
	public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
		// Accepts four JSON forms. true/false is returned as is, and null is consumed and returned
		// as null. For a number, any non-zero integer is true (0 gives false, 2 gives true), and a
		// fractional value makes nextInt throw. A string goes through Boolean.parseBoolean, so
		// only "true" in any letter case gives true and "yes" gives false. Arrays, objects and
		// names throw IllegalStateException.
		@Override
		public Boolean read(JsonReader in) throws IOException {
			JsonToken peek = in.peek();
			switch (peek) {
			case BOOLEAN:
				return in.nextBoolean();
			case NULL:
				in.nextNull();
				return null;
			case NUMBER:
				return in.nextInt() != 0;
			case STRING:
				return Boolean.parseBoolean(in.nextString());
			default:
				throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
			}
		}

		// Writes booleans as the numbers 1 or 0 rather than true/false, which read turns back into
		// the same value; null is written as JSON null.
		@Override
		public void write(JsonWriter out, Boolean value) throws IOException {
			if (value == null) {
				out.nullValue();
				return;
			}
			out.value(value ? 1L : 0L);
		}

	};

	/**
	 * 创建一个支持布尔解析的gson构建器
	 * 
	 */
	public static GsonBuilder createGson() {
		// Registers the adapter for both the boxed and the primitive boolean so fields of either
		// type use it. excludeFieldsWithoutExposeAnnotation means only fields marked @Expose are
		// read or written. The builder is returned unbuilt so callers can add settings before
		// create().
		GsonBuilder builder = new GsonBuilder();
		builder.registerTypeAdapter(Boolean.class, booleanAdapter);
		builder.registerTypeAdapter(Boolean.TYPE, booleanAdapter);
		builder.excludeFieldsWithoutExposeAnnotation();
		return builder;
	}

	/**
	 * 检查应用是否安装
	 */
	public static boolean isAppInstalledLogged(Context activity, String packageName) {
		// Null or empty names return false before any query. A missing package surfaces as
		// NameNotFoundException and maps to false. GET_UNINSTALLED_PACKAGES also matches packages
		// removed while their data was kept.
		if ((packageName == null) || "".equals(packageName)) {
			return false;
		}
		LogUtil.logErrorWithPrefix("HttpUtil", "checkAppExisted " + packageName);
		try {
			activity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 获取app信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppInfoJson(Context context) {

		LocalAppInfoEntity appInfoEntity = new LocalAppInfoEntity();
		// The status bar height is read in pixels and converted to dp before being stored as text.
		appInfoEntity.setStatusBarHeight("" + DisplayUtil.px2dp(context, AppUtils.getStatusBarHeight(context)));
		appInfoEntity.setVersionCode("" + AppUtils.getVersionCode(context));
		appInfoEntity.setVersionName(AppUtils.getVersionName(context));
		appInfoEntity.setPackageId(context.getPackageName());
		appInfoEntity.setChannel(AnalyticsConfig.getChannel(context));
		appInfoEntity.setLang(SupportLanguageUtil.getSavedLanguage(context));
		appInfoEntity.setVisitId(getDeviceId());

		// Serialized with a plain Gson rather than createGson, so neither the @Expose filter nor
		// the numeric boolean adapter applies here.
		String localAppInfoJson = new Gson().toJson(appInfoEntity);
		LogUtil.logDebugWithPrefix("HttpUtil", "getAppInfo->" + localAppInfoJson);

		return localAppInfoJson;
	}

	/**
	 * 判断手机是否安装了指定包名的应用
	 * 
	 * @param packgeName
	 *            要判断的应用程序的包名
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String packgeName) {
		if (StringUtils.isBlank(packgeName)) {
			return false;
		}
		// A value like "pkg,Something" is cut to "pkg" when it splits into exactly two parts with
		// a non-blank first part. "a,b,c" or ",b" is looked up whole.
		if (packgeName.contains(",")) {
			String[] split = packgeName.split(",");
			if (split.length == 2 && StringUtils.isNotBlank(split[0])) {
				packgeName = split[0];
			}
		}

		// 获取包名管理者
		PackageManager packageManager = context.getPackageManager();
		boolean flag = false;
		try {
			// 通过参数传来的包名，获取相应的包，如果没有该包会抛出一个NameNotFoundException
			packageManager.getPackageInfo(packgeName, PackageManager.GET_ACTIVITIES);
			flag = true;
		} catch (PackageManager.NameNotFoundException e) {
			flag = false;
		}
		return flag;

	}

	/**
	 * 打开url
	 * 
	 * @param context
	 * @param url
	 * @return
	 */
	public static boolean openUrl(Context context, String url) {
		LogUtil.logErrorWithPrefix("HttpUtil", "url是——>" + url);
		// Any failure is caught and reported as false, such as a null url or no activity able to
		// view the URI; true only means startActivity returned.
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// NEW_TASK lets a non-Activity context, such as the application, start the activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 用浏览器打开链接
	 * 
	 * @param context
	 * @param url
	 */
	public static void openInBrowser(Context context, String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// The chooser is shown only when some app can handle the URI, with a long toast alongside
		// it. Otherwise a short toast asks the user to get a browser.
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			LogUtil.logError("componentName = " + intent.resolveActivity(context.getPackageManager()).getClassName());
			context.startActivity(Intent.createChooser(intent, context.getString(R.string.select_browser)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			Toast.makeText(context.getApplicationContext(), R.string.select_browser_if_not_already_install, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(context.getApplicationContext(), R.string.download_browser, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @param context
	 * @return 版本名称
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// Concatenating with "" turns a null versionName into the text "null"; a failed lookup
			// leaves the empty string.
			versionName = packageInfo.versionName + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	/**
	 * 获取系统版本信息
	 * 
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取设备的deviceId
	 */
	public static String deviceId;

	/**
	 * Returns deviceId straight away once it holds text. Otherwise it builds a string and hashes
	 * it into the UUID's high 64 bits, while the low bits come from the hash of Build.SERIAL, read
	 * by reflection. If any step throws, the fixed constant replaces the serial hash and the
	 * result is stored in deviceId.
	 */
	public static String getDeviceId() {
		if (!TextUtils.isEmpty(deviceId)) {
			return deviceId;
		}

		String dev = "";
		try {
			long fit = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).firstInstallTime;
			// The expression starts with a String, so each length mod 10 is appended as a digit,
			// not added. For example, a BOARD of length 12 appends 2 and a BRAND of length 7
			// appends 7, and the install time in ms goes last.
			dev = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
					+ Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
					+ Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10 + fit; // 13 digits
			String serial = Build.class.getField("SERIAL").get(null).toString();

			return new UUID(dev.hashCode(), serial.hashCode()).toString();
		} catch (Exception e) {
			return deviceId = new UUID(dev.hashCode(), -905839116).toString();
		}
	}

	/**
	 * lastClickTime advances only on accepted clicks, so rapid taps are measured against the last
	 * accepted one, not the last attempt. With an interval of 1, a tap 999 ms later gives 0 s and
	 * is rejected, while one 1000 ms later is accepted.
	 */
	public static boolean isClickAllowed() {
		long currentTimeMillis = System.currentTimeMillis();
		if (secondsBetween(currentTimeMillis, lastClickTime) < minClickInterval) {
			LogUtil.logErrorWithPrefix("HttpUtil", "两次点击不足一秒，进行返回");

			return false;
		} else {
			lastClickTime = System.currentTimeMillis();

			return true;
		}
	}

	/**
	 * 清除用户数据
	 * 
	 */
	public static void clearUserSession() {
		// The cached login fields are blanked in memory first, and update then persists the cache,
		// so it must run after the assignments.
		AppCache.getInstance().cacheDataRoot.userInfoDao.token = "";
		AppCache.getInstance().cacheDataRoot.userInfoDao.demoAccount = "";
		AppCache.getInstance().cacheDataRoot.userInfoDao.liveAccount = "";
		AppCache.getInstance().cacheDataRoot.userInfoDao.mode = "";
		AppCache.getInstance().update(BaseApplication.getInstance());

		// Resets the token-valid and authenticated flags and blanks the stored "device_token" that
		// getDeviceToken falls back to.
		SpUtils.putBoolean(BaseApplication.getInstance(), "force_home_refresh", true);// 设置刷新首页
		SpUtils.putBoolean(BaseApplication.getInstance(), "is_token_validate", false);
		SpUtils.putString(BaseApplication.getInstance(), "device_token", "");
		SpUtils.putBoolean(BaseApplication.getInstance(), "is_authen", false);
	}

	public static boolean isNewVersion(Context activity) {
		boolean newVersion = false;
		// Falls back to "0.0.0" when no version was recorded, so a first run on "1.0.0" compares 1
		// > 0 and reports a new version.
		String lastVersionName = SpUtils.getString(activity, "last_guide_page_checked_version_name", "0.0.0");
		String currentVersionName = getVersionName(activity);
		LogUtil.logDebugWithPrefix("HttpUtil","上次引导页记录的版本 新版本->" + lastVersionName + " " + currentVersionName);
		if (StringUtils.isBlank(lastVersionName) || StringUtils.isBlank(currentVersionName)) {
			return false;
		}
		String[] oldParts = lastVersionName.split("\\.");// 已经记录的版本号
		String[] newParts = currentVersionName.split("\\."); // 新版本号

		//获取最小长度的值
		int length = newParts.length < oldParts.length ? newParts.length : oldParts.length;

		// Compares dot-separated parts up to the shorter count, numerically when both are digits;
		// the first difference decides, and an equal prefix such as "1.2" against "1.2.1" gives false.
		for (int i = 0; i < length; i++) {
			int cmp = compareVersionPart(newParts[i], oldParts[i]);
			if (cmp > 0) {
				newVersion = true;
				break;
			} else if (cmp < 0) {
				newVersion = false;
				break;
			}

		}
		return newVersion;
	}

	/**
	 * Numeric parts drop leading zeros (keeping one digit) and the longer one wins, so "10" beats
	 * "9" and "007" equals "7". Digits of the same length, and any part that is not all digits,
	 * fall back to String.compareTo, so "1a" against "1b" is negative.
	 */
	private static int compareVersionPart(String a, String b) {
		if (a.matches("\\d+") && b.matches("\\d+")) {
			a = a.replaceFirst("^0+(?=.)", "");
			b = b.replaceFirst("^0+(?=.)", "");
			if (a.length() != b.length()) {
				return a.length() - b.length();
			}
		}
		return a.compareTo(b);
	}

	/**
	 * 获取系统当前时间 格式：yyyy-MM-dd HH:mm:ss
	 * 
	 * @return
	 */
	public static String getCurrentTimeString() {
		// The pattern ends in spaces, so the returned text carries trailing blanks after the
		// seconds.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss     ");//设置日期格式
		return df.format(new Date(System.currentTimeMillis()));// new Date()为获取当前系统时间
	}

	/**
	 * 判断微信是否被安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isWeChatInstalled(Context context) {
		return isAppInstalled(context, "com.tencent.mm");
	}

	/**
	 * 判断Qq是否被安装
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isQqInstalled(Context context) {
		return isAppInstalled(context, "com.tencent.mobileqq");
	}
	/**
	 * 获取渠道标识的scheme后缀
	 * 
	 * @return
	 */
	public static String getAppChannelSuffix() {
		// With these constants the guard always passes and the result is "1028". replace removes
		// every occurrence of "alp", not just a leading one.
		String realAppName = "alp1028";
		String appScheme = "alp";
		if (!TextUtils.isEmpty(realAppName) && !TextUtils.isEmpty(appScheme)) {
			return realAppName.replace(appScheme, "");
		}
		return "";
	}

	public static String getTodayDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis()); // system current time of mobile
		return simpleDateFormat.format(date);
	}

	/**
	 * 根据包名判断应用是否安装
	 * 
	 * @param context
	 * @param pkgName
	 */
	public static boolean isAppInstalled(Context context,String pkgName) {
		// Same check as isAppInstalledLogged without the log line: null or empty returns false,
		// and NameNotFoundException maps to false.
		if ((pkgName == null) || "".equals(pkgName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The first argument is the later time and the second the earlier, both in ms. Integer
	 * division truncates toward zero, so a gap of 36 hours gives 1 and a gap of minus 36 hours
	 * gives -1.
	 */
	public static int daysBetween(long smdate, long bdate) {
		LogUtil.logErrorWithPrefix("HttpUtil","上次存储的忽略时间——>" + bdate + " 当前时间——>" + smdate);
		return (int) ((smdate - bdate) / (1000 * 60 * 60 * 24));
	}

	/**
	 * Same truncation at second granularity: 1999 ms gives 1 and 999 ms gives 0. The int cast
	 * holds differences up to about 68 years.
	 */
	public static int secondsBetween(long smdate, long bdate) {
		LogUtil.logErrorWithPrefix("HttpUtil","上次存储的忽略时间——>" + bdate + " 当前时间——>" + smdate);
		return (int) ((smdate - bdate) / 1000);
	}

	public static String getDateCompact() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		return simpleDateFormat.format(new Date());
	}

	/**
	 * 不使用缓存，获取状态栏高度
	 * 
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		// Pixel height of the platform status_bar_height dimen, fetched fresh on each call. If the
		// identifier is missing the lookup throws, and the result stays 0.
		int statusBarHeight = 0;
		Resources resources = null;
		try {
			resources = context.getResources();
			statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	/**
	 * 1.设置粘贴空间 2.toast
	 * 
	 * @param mContext
	 * @param content
	 * @param toast
	 */
	public static void copyTextAndToast(Context mContext, String content, String toast) {
		ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("text", content);
		clipboardManager.setPrimaryClip(clipData);
		// showShort ignores blank toast text, so passing "" copies without any toast.
		ToastUtils.showShort(mContext, toast);
	}

	/**
	 * -1 means not yet measured. Any value of 0 or more, including 0, is reused by
	 * getStatusBarHeightCached for the rest of the process.
	 */
	public static int statusBarHeight = -1;

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeightCached(Context context) {
		// Unlike getStatusBarHeight there is no try here, so a missing dimen throws to the caller
		// and leaves the cache at -1.
		if (statusBarHeight > -1) {
			Log.d("HttpUtil","StatusbarHeight = " + statusBarHeight);
			return statusBarHeight;
		} else {
			Resources resources = null;
			resources = context.getResources();
			statusBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
			Log.d("HttpUtil","StatusbarHeight = " + statusBarHeight);
			return statusBarHeight;
		}
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		// -1 marks a failed lookup, and getAppInfoJson passes it on as the text "-1".
		int versionCode = -1;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * 复制文本
	 * 
	 * @param context
	 * @param toCopy  要复制的文本
	 */
	public static void copyText(Context context, String toCopy) {
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("text", toCopy);
		clipboardManager.setPrimaryClip(clipData);
	}

	/**
	 * 更新系统语言
	 * 
	 * @param context
	 * @param locale
	 */
	public static void setLocale(Context context, Locale locale) {
		Resources resources = context.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		// Configuration.setLocale exists from API 17, and older versions assign the public locale
		// field instead. updateConfiguration applies the change to this context's Resources at
		// once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			config.setLocale(locale);
		} else {
			config.locale = locale;
		}
		resources.updateConfiguration(config, displayMetrics);
	}

	public static String getYearMonth() {
		final Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1. Months below 10 get a leading zero, so month
		// 3 ends in "03" and month 11 ends in "11".
		final int month = calendar.get(Calendar.MONTH) + 1;
		return year + (month < 10 ? "0" : "") + month;
	}

	/**
	 * 手机设备号
	 */
	public static String getDeviceToken() {
		String deviceToken;
		// Takes the first non-empty of three sources: the static token held by FireBaseHelper, the
		// saved "firebase_device_token" preference, then the "device_token" preference. It returns
		// "" when all three are empty.
		if (TextUtils.isEmpty(FireBaseHelper.deviceToken)) {
			deviceToken = SpUtils.getString(BaseApplication.getContext(), "firebase_device_token", "");
		} else {
			deviceToken = FireBaseHelper.deviceToken;
		}
		return StringUtils.isBlank(deviceToken) ? SpUtils.getString(BaseApplication.getContext(), "device_token", "") : deviceToken;
	}

	/**
	 * 启动第三方应用，跳转目标页面
	 * 
	 * @param appPackageName 应用的包名
	 * @param packageName    第三方应用的启动页，没有可以传空字符串
	 * @return
	 */
	public static boolean launchApp(Activity context, String appPackageName, String packageName, String targetUrl) {
		// The third argument is used as an activity class inside appPackageName, and when it is
		// non-blank that component is started directly. Otherwise an http(s) targetUrl opens with
		// a VIEW intent limited to that package, and failing both, the package's launch intent is
		// used. Any exception shows a not-installed toast and returns false. true only means
		// nothing threw; with no launch intent, nothing starts.
		try {
			if (StringUtils.isNotBlank(packageName)) {
				Intent intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setComponent(new ComponentName(appPackageName, packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith("http")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(appPackageName);
				intent.setData(Uri.parse(targetUrl));
				context.startActivity(intent);
			} else {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
				if (intent != null) {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logErrorWithPrefix("HomeFragment", "手机上未安装该应用");
			ToastUtils.showLongOnUiThread(context, context.getString(R.string.not_install_app));
			return false;
		}
	}

	/**
	 * State for registerClick: the start of the current burst in ms. It and clickCount both go
	 * back to 0 after a trigger or an expired window.
	 */
	public static long firstClickTime = 0;
	public static int clickCount = 0;
	public static int clickThreshold = 10; // 设置隐藏开关需要点击的次数

	// 3秒内连续点击clickThreshold次触发隐藏开关
	public static void registerClick(OnClickCountListener listener) {
		// Elapsed seconds are truncated, so the window expires only once sec > 3, that is at 4000
		// ms or more. The click that expires it resets the count without counting itself. Ten taps
		// within 3999 ms call onTriggered once, and the count then restarts.
		if (clickCount == 0) {
			firstClickTime = System.currentTimeMillis(); // 记录第一次点击时间
		}
		clickCount++; // 每次点击检查计数器，存储点击次数

		long sec = (System.currentTimeMillis() - firstClickTime) / 1000; // 统计3秒钟内
		if (sec - 3 > 0) {
			clickCount = 0;
			firstClickTime = 0;
		} else if (clickCount == clickThreshold) {
			listener.onTriggered();
			clickCount = 0;
			firstClickTime = 0;
		}
	}

	/**
	 * Callback that registerClick runs on the calling thread when the tap count reaches
	 * clickThreshold.
	 */
	public interface OnClickCountListener {
		void onTriggered();
	}


}
