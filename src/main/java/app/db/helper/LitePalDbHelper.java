package app.db.helper;

import android.content.ContentValues;
import android.text.TextUtils;

import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.ThirdAppTypeInfoListEntity;
import com.alpha.exmt.dao.UserAddressSetInfo;
import com.alpha.exmt.dao.child.AddressInfo;
import com.alpha.exmt.dao.child.BannerInfo;
import com.alpha.exmt.dao.child.CoinBalance;
import com.alpha.exmt.dao.child.SimpleCoinInfo;
import com.alpha.exmt.dao.child.ThirdAppInfo;
import com.alpha.exmt.dao.child.WalletListInfo;
import com.alpha.exmt.dao.common.ApiEntity;
import com.alpha.exmt.dao.helper.PermitUrlEntity;

import app.util.LogUtil;
import app.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.exceptions.LitePalSupportException;

/**
 * Reads and writes the locally cached app data through LitePal.
 */
public class LitePalDbHelper {
	public static final String TAG = "LitePalHelper";

	/**
	 * Replaces all stored banners with the given list.
	 *
	 * @param mslist the banners to store
	 */
	public static void saveBannerInfoList(List<BannerInfo> mslist) {
		// A null list keeps the stored banners, but an empty list clears them.
		if (mslist == null) {
			return;
		}
		// Works on a copy, so the caller's list object itself is never changed by the save. The
		// elements are shared, though.
		List<BannerInfo> saveList = new ArrayList<>();
		saveList.addAll(mslist);
		// The delete sits outside the try, so an exception from it reaches the caller. If saveAll
		// then fails, the table stays empty because the old rows are already gone.
		LitePal.deleteAll(BannerInfo.class);
		try {
			LitePal.saveAll(saveList);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all stored coin balances with the given list, marking each as database data.
	 *
	 * @param mslist the coin balances to store
	 */
	public static void saveCoinBalanceList(List<CoinBalance> mslist) {
		if (mslist == null) {
			return;
		}
		// Every stored balance is removed before the copy is built. A failing save therefore
		// leaves the table empty.
		LitePal.deleteAll(CoinBalance.class);
		List<CoinBalance> saveList = new ArrayList<>();
		saveList.addAll(mslist);
		int size = saveList.size();
		for (int i = 0; i < size; i++) {
			if (saveList.get(i) != null) {
				saveList.get(i).setIsDbData(true);
			}
			// Each rate map is saved inside the loop, before saveAll runs, so it already has a
			// stored row when its balance is written.
			if (saveList.get(i) != null && saveList.get(i).rateMap != null) {
				saveList.get(i).rateMap.save();
			}
		}
		try {
			LitePal.saveAll(saveList);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all stored permit urls; an empty list is ignored.
	 *
	 * @param urls the urls to store
	 */
	public static void savePermitUrls(List<String> urls) {
		// Unlike banners, an empty list leaves the stored urls untouched. Only a non-empty list
		// replaces them.
		if (urls == null || urls.size() == 0) {
			return;
		}
		List<PermitUrlEntity> m = new ArrayList<>();
		for (int i = 0; i < urls.size(); i++) {
			m.add(new PermitUrlEntity(urls.get(i)));
		}
		try {
			// Delete and save share one try, so a failure in either is only printed and never
			// reaches the caller.
			LitePal.deleteAll(PermitUrlEntity.class);
			LitePal.saveAll(m);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored banners.
	 *
	 * @return the banners, never null
	 */
	public static List<BannerInfo> loadBannerInfoList() {
		List<BannerInfo> mList = null;
		try {
			mList = LitePal.findAll(BannerInfo.class);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684BannerInfo\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}

	/**
	 * Loads the stored coin balances together with their associations.
	 *
	 * @return the coin balances, never null
	 */
	public static List<CoinBalance> loadCoinBalanceList() {
		LogUtil.logErrorWithPrefix(TAG, "returnCoinBalanceList");
		List<CoinBalance> mList = null;
		try {
			// The true flag asks LitePal to load the associated rows eagerly, so each balance
			// comes back with its associations filled in.
			mList = LitePal.findAll(CoinBalance.class,true);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684CoinBalance\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}

	/**
	 * Loads the wallets stored for the phone of the current user.
	 *
	 * @return the wallets, or null when no user is cached
	 */
	public static List<WalletListInfo> loadCurrentUserWalletListInfoList() {
		AppCache cache = AppCache.getInstance();
		// Null is returned only when the cache, its root or the user is missing. A blank phone
		// gives an empty list instead.
		if (cache != null && AppCache.getInstance().cacheDataRoot != null && AppCache.getInstance().cacheDataRoot.userInfoDao != null) {
			String phone = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
			LogUtil.logErrorWithPrefix(TAG, "returnCurrentUserWalletListInfoList  phone\u2014\u2014>" + phone);
			List<WalletListInfo> mList = null;
			// Wallets are matched on the exact stored phone. Rows saved while the phone was blank
			// carry no phone and are never found here.
			if (StringUtils.isNotBlank(phone)) {
				try {
					mList = LitePal.where("phone = ?", phone).find(WalletListInfo.class);
				} catch (DatabaseGenerateException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogUtil.logDebug("\u6570\u636e\u5e93\u8fd4\u56de\u7684WalletListInfo\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
			if (mList == null) {
				mList = new ArrayList<>();
			}
			return mList;
		}
		return null;
	}

	/**
	 * Loads the stored third party apps.
	 *
	 * @return the apps, never null
	 */
	public static List<ThirdAppInfo> loadThirdAppInfoList() {
		List<ThirdAppInfo> mList = null;
		try {
			mList = LitePal.findAll(ThirdAppInfo.class);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684ThirdAppInfo\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}

	/**
	 * Replaces all stored wallets, tagging each with the phone of the current user.
	 *
	 * @param mslist the wallets to store
	 */
	public static void saveWalletListInfoList(List<WalletListInfo> mslist) {
		if (mslist == null || AppCache.getInstance() == null || AppCache.getInstance().cacheDataRoot == null || AppCache.getInstance().cacheDataRoot.userInfoDao == null) {
			return;
		}
		String phone = AppCache.getInstance().cacheDataRoot.userInfoDao.phone;
		List<WalletListInfo> saveList = new ArrayList<>();
		saveList.addAll(mslist);
		// With a blank phone the wallets are stored without a phone, so the phone-filtered load
		// will not return them.
		if (StringUtils.isNotBlank(phone)) {
			int size = saveList.size();
			for (int i = 0; i < size; i++) {
				if (saveList.get(i) != null) {
					saveList.get(i).setPhone(phone);
				}
			}
		}
		// This removes the wallets of every phone, not only the current user's, before the new
		// list is written.
		LitePal.deleteAll(WalletListInfo.class);
		try {
			LitePal.saveAll(saveList);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all stored simple coin infos; an empty list is ignored.
	 *
	 * @param mslist the coin infos to store
	 */
	public static void saveSimpleCoinInfoList(List<SimpleCoinInfo> mslist) {
		// An empty list is ignored here, so the stored coin infos can only be replaced, never
		// cleared, through this method.
		if (mslist == null || mslist.size() == 0) {
			return;
		}
		try {
			LitePal.deleteAll(SimpleCoinInfo.class);
			LogUtil.logErrorWithPrefix(TAG, "saveSimpleCoinInfoTableAfterDeleteAllData\u2014\u2014>" + new Gson().toJson(mslist));
			LitePal.saveAll(mslist);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces all stored address sets, saving their addresses first.
	 *
	 * @param mslist the address sets to store
	 */
	public static void saveUserAddressSetInfoList(List<UserAddressSetInfo> mslist) {
		if (mslist == null) {
			return;
		}
		try {
			LitePal.deleteAll(UserAddressSetInfo.class);
			LogUtil.logErrorWithPrefix(TAG, "saveUserAddressSetInfoTableAfterDeleteAllData\u2014\u2014>" + new Gson().toJson(mslist));
			// Each set's addresses are written before the sets themselves, so the addresses
			// already have rows when the sets are saved.
			for (int i = 0; i < mslist.size(); i++) {
				if (mslist.get(i) != null && mslist.get(i).addressInfoList != null) {
					LitePal.saveAll(mslist.get(i).addressInfoList);
				}
			}
			LitePal.saveAll(mslist);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored permit urls, skipping blank ones.
	 *
	 * @return the urls, never null
	 */
	public static List<String> loadPermitUrls() {
		List<PermitUrlEntity> mList = null;
		try {
			mList = LitePal.findAll(PermitUrlEntity.class);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684PermitUrlEntity\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		List<String> urls = new ArrayList<>();
		// A missing or empty table gives an empty list. Null or blank urls are dropped, so the
		// result may be shorter than the table.
		if (mList == null || mList.size() <= 0) {
			return urls;
		}
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i) != null && StringUtils.isNotBlank(mList.get(i).getPermitUrl())) {
				urls.add(mList.get(i).getPermitUrl());
			}
		}
		return urls;
	}


	/**
	 * Replaces all stored third party apps.
	 *
	 * @param mslist the apps to store
	 */
	public static void saveThirdAppInfoList(List<ThirdAppInfo> mslist) {
		if (mslist == null) {
			return;
		}
		List<ThirdAppInfo> saveList = new ArrayList<>();
		saveList.addAll(mslist);
		// This shares the ThirdAppInfo table with saveThirdAppTypeInfoListEntityList, so each
		// method wipes the apps written by the other.
		LitePal.deleteAll(ThirdAppInfo.class);
		try {
			LitePal.saveAll(saveList);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored address sets together with their addresses.
	 *
	 * @return the address sets, never null
	 */
	public static List<UserAddressSetInfo> loadUserAddressSetInfoList() {
		List<UserAddressSetInfo> mList = null;
		try {
			mList = LitePal.findAll(UserAddressSetInfo.class,true);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684UserAddressSetInfo\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}

	/**
	 * Replaces all stored app types and their apps.
	 *
	 * @param mslist the app types to store
	 */
	public static void saveThirdAppTypeInfoListEntityList(List<ThirdAppTypeInfoListEntity> mslist) {
		if (mslist == null) {
			return;
		}
		List<ThirdAppTypeInfoListEntity> mList = new ArrayList<>();
		mList.addAll(mslist);
		try {
			LogUtil.logErrorWithPrefix(TAG, "saveThirdAppTypeInfoListEntityTableAfterDeleteAllData\u2014\u2014>" + new Gson().toJson(mslist));
			// The apps are cleared together with their types, because every type's apps are
			// written again below.
			LitePal.deleteAll(ThirdAppInfo.class);
			LitePal.deleteAll(ThirdAppTypeInfoListEntity.class);
			if (mList.size() > 0) {
				int size = mList.size();
				for (int i = 0; i < size; i++) {
					// The apps of each type are saved before the types, so they exist when the
					// types are stored.
					if (mList.get(i) != null) {
						LitePal.saveAll(mList.get(i).list);
					}
				}
			}
			LitePal.saveAll(mList);
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored address set that has the same comment.
	 *
	 * @param userAddressSetInfo the address set to store
	 */
	public static void updateUserAddressSetByComment(UserAddressSetInfo userAddressSetInfo) {
		if (userAddressSetInfo == null || userAddressSetInfo.comment == null) {
			return;
		}
		LogUtil.logErrorWithPrefix(TAG, "updateUserAddressSetByComment\u2014\u2014>" + new Gson().toJson(userAddressSetInfo));
		try {
			// Every stored set with this comment is removed, so several sets sharing a comment
			// collapse into this single one.
			LitePal.deleteAll(UserAddressSetInfo.class, "comment = ?", userAddressSetInfo.comment);
			// The addresses are written before the set, in the same order used when adding a set.
			LitePal.saveAll(userAddressSetInfo.addressInfoList);
			userAddressSetInfo.save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored app types together with their apps.
	 *
	 * @return the app types, never null
	 */
	public static List<ThirdAppTypeInfoListEntity> loadThirdAppTypeInfoListEntityList() {
		List<ThirdAppTypeInfoListEntity> mList = null;
		try {
			LogUtil.logErrorWithPrefix(TAG, "returnThirdAppTypeInfoList\u2014\u2014>" + new Gson().toJson((Object) null));
			mList = LitePal.findAll(ThirdAppTypeInfoListEntity.class, true);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684ThirdAppInfo\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}

	/**
	 * Stores a new address set together with its addresses.
	 *
	 * @param mAddUserAddressSet the address set to add
	 */
	public static void addUserAddressSet(UserAddressSetInfo mAddUserAddressSet) {
		// A null comment is rejected because comment is the key the update and delete methods
		// match on.
		if (mAddUserAddressSet == null || mAddUserAddressSet.comment == null) {
			return;
		}
		LogUtil.logErrorWithPrefix(TAG, "addUserAddressSet\u2014\u2014>" + new Gson().toJson(mAddUserAddressSet));
		try {
			LitePal.saveAll(mAddUserAddressSet.addressInfoList);
			mAddUserAddressSet.save();
		} catch (LitePalSupportException support) {
			support.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads the stored simple coin infos.
	 *
	 * @return the coin infos, never null
	 */
	public static List<SimpleCoinInfo> loadSimpleCoinInfoList() {
		List<SimpleCoinInfo> mList = null;
		try {
			mList = LitePal.findAll(SimpleCoinInfo.class,true);
		} catch (DatabaseGenerateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.logDebugWithPrefix(TAG, "\u6570\u636e\u5e93\u8fd4\u56de\u7684UserAddressSetInfo\u6570\u636e\u4e3a\u2014\u2014>" + new Gson().toJson(mList));
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}

	/**
	 * Deletes the stored address sets with the given comment.
	 *
	 * @param comment the comment of the sets to delete
	 */
	public static void deleteUserAddressSetByComment(String comment) {
		// A blank comment is ignored, so this can never delete sets whose comment is empty.
		if (StringUtils.isBlank(comment)) {
			return;
		}
		try {
			LogUtil.logErrorWithPrefix(TAG, "deleteUserAddressSetByComment\u2014\u2014>" + comment);
			LitePal.deleteAll(UserAddressSetInfo.class, "comment = ?", comment);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the current domain as unusable and returns another usable domain of the same type.
	 *
	 * @param currentApiDomain the domain in use
	 * @param type             the domain prefix
	 * @return another usable domain, or an empty string
	 */
	public static String returnOrExchangeCanUseApiDomain(String currentApiDomain, String type) {
		try {
			LogUtil.logDebugWithPrefix(TAG,"returnOrExchangeCanUseApiDomain->" + currentApiDomain + " " + type);
			// The list is read before the current domain is marked unusable, so it may still show
			// that domain as usable. The startsWith check below is what skips it.
			List<ApiEntity> mList = loadApiEntitiesByDomain(type);
			if (mList == null) {
				return "";
			}
			//将当前使用的域名更新为不可用
			updateApiEntityDomainCanUseBy(currentApiDomain, false);
			//loop查找不等于当前使用的可用的域名
			if (currentApiDomain == null) {
				currentApiDomain = "";
			}
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i) != null
						&& mList.get(i).isCanUse()
						&& mList.get(i).domainUrl != null
						&& !currentApiDomain.startsWith(mList.get(i).domainUrl)
						&& mList.get(i).domainUrl.startsWith(type)
						) {
					return mList.get(i).domainUrl;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Copies the usable state of matching local entries onto the given list and, if anything
	 * changed, replaces the stored entries of this type with it.
	 *
	 * @param mList the new entries
	 * @param type  the domain prefix
	 * @return whether the entries were saved
	 */
	public static boolean replaceAllApiEntities(List<ApiEntity> mList, String type) {
		try {
			if (mList == null || mList.size() == 0) {
				return false;
			}
			LogUtil.logDebugWithPrefix(TAG,"replaceAllApiEntities \u8981\u66f4\u65b0\u7684\u672c\u5730api-> \u7c7b\u578b\u662f" + type + " " + new Gson().toJson(mList));
			// Only local entries whose url starts with the same prefix are compared.
			List<ApiEntity> locationList = loadApiEntitiesByDomain(type);
			if (locationList == null) {
				locationList = new ArrayList<>();
			}
			LogUtil.logDebugWithPrefix(TAG,"replaceAllApiEntities \u672c\u5730api->" + new Gson().toJson(locationList));

			boolean isDataChanged = false;
			for (int i = 0; i < mList.size(); i++) {
				ApiEntity mApiEntity = mList.get(i);
				if (mApiEntity == null || TextUtils.isEmpty(mApiEntity.domainUrl)) {
					continue;
				}
				boolean isKnown = false;
				for (int j = 0; j < locationList.size(); j++) {
					if (locationList.get(j) != null && mApiEntity.domainUrl.equals(locationList.get(j).domainUrl)) {
						isKnown = true;
						if (mApiEntity.isCanUse() != locationList.get(j).isCanUse()) {
							mApiEntity.setCanUse(locationList.get(j).isCanUse());
							isDataChanged = true;
							break;
						}
					}
				}
				// A url absent from the local table is new data too.
				if (!isKnown) {
					isDataChanged = true;
				}
			}
			// Nothing is saved unless a local state was copied over or a url is new.
			if (!isDataChanged) {
				LogUtil.logDebugWithPrefix(TAG,"\u65b0\u503c\u4e0e\u672c\u5730\u503c\u4e00\u81f4\uff0c\u4e0d\u8fdb\u884c\u66f4\u65b0\u64cd\u4f5c");
				return false;
			} else {
				// Only rows with this prefix are deleted; entries of other types stay. The delete
				// is skipped when none were found locally.
				if (locationList.size() > 0) {
					LitePal.deleteAll(ApiEntity.class, "domainurl like ?",type + "%");
				}
			}
			LogUtil.logDebugWithPrefix(TAG,"replaceAllApiEntities \u6700\u540e\u7684\u4fdd\u5b58\u7684\u672c\u5730api->" + new Gson().toJson(mList));
			LitePal.saveAll(mList);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 在本地数据库查找相关的网络类别的api
	 *
	 * @param type the domain prefix
	 * @return the entries, never null
	 */
	public static List<ApiEntity> loadApiEntitiesByDomain(String type) {
		List<ApiEntity> mList = null;
		try {
			// This is a prefix match in SQL LIKE, so any % or _ inside type also acts as a
			// wildcard. A null type becomes "null%" through string concatenation.
			mList = LitePal.where("domainurl like ?", type + "%").find(ApiEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}


	/**
	 * 删除该地址,该币种地址
	 *
	 * @param addressInfoDao the address to delete
	 */
	public static void deleteAddressInfo(AddressInfo addressInfoDao) {
		// All three fields must be non-blank. Only rows matching address, coin id and coin name
		// together are deleted.
		if (addressInfoDao == null || StringUtils.isBlank(addressInfoDao.address) || StringUtils.isBlank(addressInfoDao.coinId) || StringUtils.isBlank(addressInfoDao.coinName)) {
			return;
		}
		try {
			LogUtil.logErrorWithPrefix(TAG,"deleteAddressInfoByAddressInfo\u2014\u2014>" + new Gson().toJson(addressInfoDao));
			LitePal.deleteAll(AddressInfo.class,
					"address = ? and coinId = ? and coinName = ?", addressInfoDao.address, addressInfoDao.coinId, addressInfoDao.coinName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the follow status of the coin with the same coin id.
	 *
	 * @param m the coin info carrying the new status
	 */
	public static void updateSimpleCoinInfoFollowStatus(SimpleCoinInfo m) {
		if (m == null || m.coinId == null) {
			return;
		}
		LogUtil.logErrorWithPrefix(TAG,"updateSimpleCoinInfoFollowStatus\u2014\u2014>" + new Gson().toJson(m));
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("followStatus", m.followStatus);
			// Every stored row with this coin id gets the new status, not just one.
			LitePal.updateAll(SimpleCoinInfo.class,
					contentValues, "coinId = ? ", m.coinId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the usable state of the first stored api entry whose url the given domain starts with,
	 * then saves that entry.
	 *
	 * @param domain the domain
	 * @param canUse the usable state
	 * @return whether the entry was saved
	 */
	public static boolean updateApiEntityDomainCanUseBy(String domain, boolean canUse) {
		LogUtil.logDebugWithPrefix(TAG, "updateApiEntityDomainCanUseBy->" + domain + " " + canUse);
		if (TextUtils.isEmpty(domain)) {
			return false;
		}
		try {
			// Every row is looked at; without a match the first row of the table is used.
			List<ApiEntity> launchList = LitePal.findAll(ApiEntity.class);
			if (launchList != null && launchList.size() > 0) {
				ApiEntity launchInfo = launchList.get(0);
				for (int i = 0; i < launchList.size(); i++) {
					ApiEntity m = launchList.get(i);
					if (m != null && !TextUtils.isEmpty(m.domainUrl) && domain.startsWith(m.domainUrl)) {
						launchInfo = m;
						launchInfo.setCanUse(canUse);
						break;
					}
				}
				// The row is saved even when the domain did not match, so true does not mean the
				// state was changed.
				return launchInfo.save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
