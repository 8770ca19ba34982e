/*
 * Static helpers that look up, convert and cache lists of SimpleCoinInfo. CoinBalance and
 * WalletListInfo lists are converted to SimpleCoinInfo lists, and null elements are skipped.
 * Saving puts a copy of the list into the BaseApplication holder and also passes the list to
 * LitePalDbHelper. Loading prefers the BaseApplication copy and falls back to LitePalDbHelper.
 * updateCacheCoinInfo goes through that load path and subtracts an amount from the balance of the
 * matching coin.
 */
package com.alpha.exmt.dao.helper;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.child.CoinBalance;
import com.alpha.exmt.dao.child.SimpleCoinInfo;
import com.alpha.exmt.dao.child.WalletListInfo;

import app.util.ClipUtils;
import app.util.LogUtil;
import app.util.StringUtils;
import app.db.helper.LitePalDbHelper;

import java.util.ArrayList;
import java.util.List;

public class CoinDataHelper {
    public static final String TAG = "CoinDataHelper";

    /**
     * 通过coinName获取listPosition
     */
    public static int getPositionByCoinName(String coinName, List<SimpleCoinInfo> coinInfoList) {
        // A blank name and an empty list both return 0, which is the same value as a match at the
        // first position, so callers cannot tell a miss from index 0.
        if (StringUtils.isBlank(coinName)) return 0;
        if (ClipUtils.isListEmpty(coinInfoList)) return 0;
        int size = coinInfoList.size();
        for (int i = 0; i < size; i++) {
            // Both sides are lowercased, so matching ignores case, and entries that are null or
            // have a null coin are skipped. For example, "btc" matches an entry whose coin is
            // "BTC" at index 2, and the method returns 2.
            if (coinInfoList.get(i) != null &&
                    coinInfoList.get(i).coin != null &&
                    coinName.toLowerCase().equals(coinInfoList.get(i).coin.toLowerCase())) {
                return i;
            }
        }
        // When nothing matches, the method also falls back to 0.
        return 0;
    }

    /**
     * 从本地返回币种信息列表
     */
    public static List<SimpleCoinInfo> returnSimpleCoinInfoListFromLocal() {
        List<SimpleCoinInfo> list = new ArrayList<>();
        // An in-memory list from BaseApplication takes priority. Its elements go into a new list,
        // so callers can add or remove entries without changing the structure of the held list.
        if (BaseApplication.getSimpleCoinInfos() != null) {
            list.addAll(BaseApplication.getSimpleCoinInfos());
            return list;
        }
        // Otherwise the list is loaded from LitePalDbHelper, and a null result becomes an empty
        // list, so this method never returns null. The loaded list is not stored into
        // BaseApplication here, so each call made without an in-memory list reads storage again.
        List<SimpleCoinInfo> simpleCoinInfoList = LitePalDbHelper.loadSimpleCoinInfoList();
        if (simpleCoinInfoList == null) simpleCoinInfoList = new ArrayList<>();
        return simpleCoinInfoList;
    }

    public static void saveSimpleCoinInfoListToLocal(List<SimpleCoinInfo> simpleCoinInfoList) {
        // Null input is ignored and neither store changes; an empty list is still saved.
        if (simpleCoinInfoList == null) return;
        List<SimpleCoinInfo> list = new ArrayList<>();
        list.addAll(simpleCoinInfoList);
        // BaseApplication receives a separate copy of the list, while LitePalDbHelper is passed
        // the caller's own list.
        BaseApplication.setSimpleCoinInfos(list);
        LitePalDbHelper.saveSimpleCoinInfoList(simpleCoinInfoList);
    }

    public static List<SimpleCoinInfo> transferCoinBalanceListToSimpleInfoList(List<CoinBalance> coinBalanceList) {
        // Input that ClipUtils.isListEmpty reports as empty returns a new empty list. Null
        // elements are skipped, so the output can be shorter than the input.
        if (ClipUtils.isListEmpty(coinBalanceList)) return new ArrayList<>();
        List<SimpleCoinInfo> simpleCoinInfoList = new ArrayList<>();
        int size = coinBalanceList.size();
        for (int i = 0; i < size; i++) {
            if (coinBalanceList.get(i) != null) {
                // Each CoinBalance field is passed to the constructor in the order coin, icon,
                // amount.
                simpleCoinInfoList.add(new SimpleCoinInfo(
                        coinBalanceList.get(i).coin,
                        coinBalanceList.get(i).icon,
                        coinBalanceList.get(i).amount
                ));
            }
        }
        return simpleCoinInfoList;
    }

    public static SimpleCoinInfo transferCoinBalanceToSimpleCoinInfo(CoinBalance coinBalance) {
        // Null input gives a default SimpleCoinInfo from the no-argument constructor instead of
        // null.
        if (coinBalance == null) return new SimpleCoinInfo();
        return new SimpleCoinInfo(coinBalance);
    }

    public static List<SimpleCoinInfo> transferWalletListToSimpleInfoList(List<WalletListInfo> walletListInfoList) {
        if (ClipUtils.isListEmpty(walletListInfoList)) return new ArrayList<>();
        List<SimpleCoinInfo> simpleCoinInfoList = new ArrayList<>();
        int size = walletListInfoList.size();
        for (int i = 0; i < size; i++) {
            if (walletListInfoList.get(i) != null) {
                // Wallet entries carry no amount, so an empty string fills the amount position,
                // and coinName and iconUrl fill the other two.
                simpleCoinInfoList.add(new SimpleCoinInfo(
                        walletListInfoList.get(i).coinName,
                        walletListInfoList.get(i).iconUrl,
                        ""
                ));
            }
        }
        return simpleCoinInfoList;
    }

    /**
     * 更新本地存的数据
     */
    public static void updateCacheCoinInfo(String coinName, String amount) {
        // Nothing happens unless both the coin name and the amount are non-blank.
        if (StringUtils.isNotBlank(coinName) && StringUtils.isNotBlank(amount)) {
            List<SimpleCoinInfo> list = CoinDataHelper.returnSimpleCoinInfoListFromLocal();
            if (list.size() > 0) {
                for (SimpleCoinInfo info : list) {
                    // Both sides are uppercased, so matching ignores case, and only the first
                    // matching entry is touched.
                    if (info != null && info.coin != null && info.coin.toUpperCase().equals(coinName.toUpperCase())) {
                        LogUtil.logErrorWithPrefix(CoinDataHelper.TAG, "更新本地的货币信息——>" + coinName + "  " + amount);
                        try {
                            // The given amount is subtracted from the cached amount as doubles and
                            // the result is stored as a string. For example, "10.5" minus "2"
                            // stores "8.5", and "10" minus "2" stores "8.0". A null or non-numeric
                            // value throws; the exception is caught and printed, and the cached
                            // amount stays as it was.
                            String old = String.valueOf(Double.parseDouble(info.amount) - Double.parseDouble(amount));
                            LogUtil.logErrorWithPrefix(CoinDataHelper.TAG, "本地剩下的余额——>" + old);
                            info.amount = old;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The method returns after the first match whether or not the subtraction
                        // succeeded. The change is made only on that element object, and nothing
                        // here calls saveSimpleCoinInfoListToLocal.
                        return;
                    }
                }
            }
        }
    }
}
