/*
 * Static helpers that turn WebSocket payloads into events and read the shared market caches.
 * Incoming JSON is parsed with Gson, kline entries are cached per symbol in
 * BaseApplication.klineCache, and both klines and successful command acks are posted as sticky
 * EventBus events, so subscribers that register later still receive the latest one.
 * pushCachedKLines reposts that cache, and the product helpers search
 * BaseApplication.productDetailCache or a product list by symbol. Status codes map to string
 * resources; code 399 also switches the WebSocket domain, and three codes open a dialog that leads
 * to a browser page.
 */
package app.net.ws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.data.trade.OrderTypeInfo;
import app.util.DialogUtil;
import app.util.StringUtils;
import app.common.generic.ResultCallback;
import app.constants2.H5Urls;

import com.google.gson.Gson;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class WsDataHelper {
    public static final String TAG = "WsDataHelper";

    //返回处理K线图数据
    public static void handleKLine(String info) {
        try {
            // Malformed JSON throws inside the try and is only logged, so a bad frame is dropped
            // instead of propagating to the caller.
            KLineEntity kLineEntity = new Gson().fromJson(info, KLineEntity.class);
            // Entries without a TIMESTAMP are discarded before any caching or posting.
            if (kLineEntity == null || StringUtils.isBlank(kLineEntity.TIMESTAMP)) {
                return;
            }
            // Caching is skipped when the cache is absent or the symbol is blank, but the event is
            // still posted; a later entry for the same symbol replaces the earlier one in the map.
            if (BaseApplication.klineCache != null && StringUtils.isNotBlank(kLineEntity.SYMBOL)) {
                BaseApplication.klineCache.put(kLineEntity.SYMBOL, kLineEntity);
            }
            // postSticky keeps only the newest KLineEntity for its type, so a late subscriber sees
            // the last kline to arrive, whatever its symbol.
            EventBus.getDefault().postSticky(kLineEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //命令返回告诉客户端命令完成的状态
    public static void handleCommandAck(String info) {
        try {
            OrderTypeInfo orderTypeInfo = new Gson().fromJson(info, OrderTypeInfo.class);
            // Only acks whose errorCode is the string "0" and whose type is non-blank are posted;
            // any other errorCode, including null, is dropped silently.
            if (orderTypeInfo == null || !"0".equals(orderTypeInfo.errorCode) || StringUtils.isBlank(orderTypeInfo.type)) {
                return;
            }
            EventBus.getDefault().postSticky(orderTypeInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //找出当前黄金产品，没有则返回任一产品
    public static ProductDetailEntity findXauUsdProduct() {
        // Returns null when the cache is absent or empty; otherwise returns the value of the first
        // key starting with XAUUSD (ignoring case), or failing that the first non-null value met.
        if (BaseApplication.productDetailCache == null || BaseApplication.productDetailCache.size() == 0) {
            return null;
        }
        ProductDetailEntity anyOne = null;
        try {
            for (Map.Entry<String, ProductDetailEntity> entry : BaseApplication.productDetailCache.entrySet()) {
                // anyOne keeps the first non-null value, so when no key matches, the result
                // depends on the map's iteration order.
                if (anyOne == null && entry.getValue() != null) {
                    anyOne = entry.getValue();
                }
                // The instanceof test also rejects a null key, which would otherwise throw in
                // toUpperCase.
                if (entry.getKey() instanceof String) {
                    String upperSymbol = entry.getKey().toUpperCase();
                    // A prefix match, so a key such as xauusd.m still counts after upper-casing.
                    if (upperSymbol.startsWith("XAUUSD")) {
                        return entry.getValue();
                    }
                }
            }
        } catch (Exception e) {
            // An exception during iteration falls through to return whatever anyOne held at that
            // point.
            e.printStackTrace();
        }
        return anyOne;
    }

    //把缓存的K线数据重新发送出去
    public static void pushCachedKLines() {
        // Reposts every non-null cached kline; since sticky events are kept per type, only the
        // last one posted stays sticky afterwards.
        if (BaseApplication.klineCache == null) {
            return;
        }
        for (Map.Entry<String, KLineEntity> entry : BaseApplication.klineCache.entrySet()) {
            if (entry.getValue() != null) {
                EventBus.getDefault().postSticky(entry.getValue());
            }
        }
    }

    /**
     * A linear search that compares symbols with equals rather than object identity, skipping null
     * elements and null symbols. For example, with [A("X"), null, B("Y")] and a target symbol "Y",
     * it returns 2. It returns -1 for a null argument, a null target symbol, or no match.
     */
    public static int indexOfProduct(CopyOnWriteArrayList<ProductDetailEntity> productDetailEntities, ProductDetailEntity productDetailEntity) {
        if (productDetailEntity == null || productDetailEntities == null || productDetailEntity.symbol == null) {
            return -1;
        }
        for (int i = 0; i < productDetailEntities.size(); i++) {
            if (productDetailEntities.get(i) == null || productDetailEntities.get(i).symbol == null) {
                continue;
            }
            if (productDetailEntities.get(i).symbol.equals(productDetailEntity.symbol)) {
                return i;
            }
        }
        return -1;
    }

    //根据状态码返回对应的错误提示
    public static String errorMessageForCode(Context context, int statusCode) {
        // Each listed code has its own string resource, and any other code, such as 509 or 600,
        // falls back to code_default; 408 uses pending_price_error rather than a code-named
        // string.
        switch (statusCode) {
            case 300:
                return context.getString(R.string.code_300);
            case 399:
                //连接数超出上限，切换ws域名
                String hint = context.getString(R.string.exceed_max_link_num);
                WsManagerHelper.switchWsDomain();
                return hint;
            case 400:
                return context.getString(R.string.code_400);
            case 401:
                return context.getString(R.string.code_401);
            case 402:
                return context.getString(R.string.code_402);
            case 403:
                return context.getString(R.string.code_403);
            case 404:
                return context.getString(R.string.code_404);
            case 405:
                return context.getString(R.string.code_405);
            case 406:
                return context.getString(R.string.code_406);
            case 407:
                return context.getString(R.string.code_407);
            case 408:
                return context.getString(R.string.pending_price_error);
            case 451:
                return context.getString(R.string.code_451);
            case 499:
                return context.getString(R.string.code_499);
            case 500:
                return context.getString(R.string.code_500);
            case 501:
                return context.getString(R.string.code_501);
            case 502:
                return context.getString(R.string.code_502);
            case 503:
                return context.getString(R.string.code_503);
            case 504:
                return context.getString(R.string.code_504);
            case 505:
                return context.getString(R.string.code_505);
            case 506:
                return context.getString(R.string.code_506);
            case 507:
                return context.getString(R.string.code_507);
            case 512:
                return context.getString(R.string.code_512);
            case 513:
                return context.getString(R.string.code_513);
            case 514:
                return context.getString(R.string.code_514);
            case 515:
                return context.getString(R.string.code_515);
            case 516:
                return context.getString(R.string.code_516);
            case 517:
                return context.getString(R.string.code_517);
            case 518:
                return context.getString(R.string.code_518);
            case 519:
                return context.getString(R.string.code_519);
            case 520:
                return context.getString(R.string.code_520);
            case 521:
                return context.getString(R.string.code_521);
            // Code 0 also returns a message, so a caller cannot treat 0 as producing no text.
            case 0:
                return context.getString(R.string.code_0);
        }
        return context.getString(R.string.code_default);
    }

    /**
     * Returns true only when it shows the dialog, which happens for codes 512, 513 and 516; any
     * other code, or a null or destroyed activity, returns false without any UI.
     */
    public static boolean showBalanceHintIfNeeded(final Activity activity, int code) {
        // A dialog needs a live activity window, so a destroyed activity gets no dialog.
        if (activity == null || activity.isDestroyed()) {
            return false;
        }
        if (code == 512 || code == 513 || code == 516) {
            DialogUtil.showCancelableDialog(activity, activity.getString(R.string.gentle_hint), activity.getString(R.string.no_sufficient_balance_of_account), activity.getString(R.string.to_recharge), activity.getString(R.string.consider_a_moment), new ResultCallback() {
                @Override
                public void onConfirm() {
                    super.onConfirm();
                    // Confirming opens BrowserActivity with H5Urls.goldCashUrl as its url extra;
                    // no handler is given for the other button here.
                    activity.startActivity(new Intent(activity, BrowserActivity.class).putExtra("url", H5Urls.goldCashUrl));
                }
            });
            return true;
        }
        return false;
    }
}
