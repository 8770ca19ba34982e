/*
 * Holds the server endpoint paths as mutable static strings, each made by joining the shared
 * prefix with a fixed suffix. The field initializers run once, in declaration order, when the
 * class is first loaded. Because prefix is declared above them and starts empty, every path first
 * equals its bare suffix, such as "price". Assigning prefix later changes no path by itself: a
 * caller must set prefix and then call reloadPaths, which recomputes all twelve paths from the new
 * value.
 */
package app.constants2;

/**
 * The Class ApiEndpoints. Endpoint paths built from a shared prefix.
 */
public class ApiEndpoints {
	public static String prefix = "";

	public static String getPrefix() {
		return prefix;
	}

	public static String hisKlinePricePath = getPrefix() + "hisklineprice";

	public static String pricePath = getPrefix() + "price";

	/** The subKlinePricePath. */
	public static String subKlinePricePath = getPrefix() + "subklinepriceex";

	/** The openOrderPath. */
	public static String openOrderPath = getPrefix() + "openorder";

	/** The openPendingOrderPath. */
	public static String openPendingOrderPath = getPrefix() + "openpendingorder";

	/** The modifyPendingOrderPath. 修改挂单 */
	public static String modifyPendingOrderPath = getPrefix()
			+ "modifypendingorder";

	/** The modifyOrderPath. */
	public static String modifyOrderPath = getPrefix() + "modifyorder";

	/** The deletePendingOrderPath. 删除挂单 */
	public static String deletePendingOrderPath = getPrefix()
			+ "deletependingorder";

	/** The closeOrderPath. */
	public static String closeOrderPath = getPrefix() + "closeorder";

	/** The positionPath. 头寸 */
	public static String positionPath = getPrefix() + "position";

	/** The subPositionPath. */
	public static String subPositionPath = getPrefix() + "subposition";

	/** The orderBookPath. */
	public static String orderBookPath = getPrefix() + "ws/orderbook";

	/**
	 * Rebuilds each path from the current prefix. For example, with prefix "v1/", pricePath
	 * becomes "v1/price" and orderBookPath becomes "v1/ws/orderbook". The suffixes here must match
	 * the field initializers above, or a path would differ before and after a reload.
	 */
	public static void reloadPaths() {
		hisKlinePricePath = getPrefix() + "hisklineprice";
		pricePath = getPrefix() + "price";

		subKlinePricePath = getPrefix() + "subklinepriceex";

		openOrderPath = getPrefix() + "openorder";
		openPendingOrderPath = getPrefix() + "openpendingorder";
		modifyPendingOrderPath = getPrefix() + "modifypendingorder";
		modifyOrderPath = getPrefix() + "modifyorder";
		deletePendingOrderPath = getPrefix() + "deletependingorder";
		closeOrderPath = getPrefix() + "closeorder";

		positionPath = getPrefix() + "position";
		subPositionPath = getPrefix() + "subposition";
		orderBookPath = getPrefix() + "ws/orderbook";
	}
}
