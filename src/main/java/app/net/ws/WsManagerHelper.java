/*
 * Opens OkHttp-backed WebSocket connections and switches the shared WebSocket domain. connect only
 * attaches the caller's ConnectionErrorHandler to a new auto-reconnecting client. connectAndParse
 * wraps a ResultCallback in an anonymous handler that forwards lifecycle events, parses each text
 * frame with Gson into the given class and routes it by its BaseResponse errorCode. switchWsDomain
 * rewrites the static ApiEndpoints.prefix and posts ExchangeWsEvent so other code can react to the
 * new domain. Both connect methods return a client that is already connecting, or null when a
 * required argument is missing.
 */
package app.net.ws;

import android.content.Context;
import android.os.Handler;

import com.alpha.exmt.dao.eventbus.ExchangeWsEvent;

import app.util.StringUtils;
import app.util.LogUtil;
import com.google.gson.Gson;
import app.constants2.ApiEndpoints;
import app.net.http.ProtocolType;
import app.db.helper.LitePalDbHelper;
import app.data.trade.BaseResponse;
import app.data.trade.OrderTypeInfo;
import app.net.callback.ConnectionErrorHandler;
import app.net.callback.ResultCallback;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class WsManagerHelper {

    public static final String TAG = "WsManagerHelper";

    /**
     * 单纯的链接，连接上并不作任何处理。
     */
    public static WebSocketClient connect(Context context,
                                          final String url,
                                          ConnectionErrorHandler connectionErrorHandler) {

        // A null context or handler, or a blank url, yields null without building a client, so
        // callers must check the result before using it.
        if (context == null || connectionErrorHandler == null || StringUtils.isBlank(url)) return null;


        LogUtil.logDebugWithPrefix(TAG, "请求接口->" + url);
        // This builder uses retryOnConnectionFailure(true) and 120000 ms, while connectAndParse uses false and 30000
        // ms. Keep the two in mind when editing either one.
        WebSocketClient manager = new WebSocketClient.Builder(context)
                .setUrl(url)
                .setAutoReconnect(true)
                .setClient(new OkHttpClient().newBuilder()
                        .pingInterval(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .connectTimeout(120000, TimeUnit.MILLISECONDS)
                        .build())
                .build();

        // The handler is attached before connect() is called, so it is already in place for anything connect()
        // reports.
        manager.setWsStatusListener(connectionErrorHandler);

        // The returned client is already connecting, and nothing in this method disconnects it.
        manager.connect();
        return manager;
    }

    /**
     * 请求并解析处理。
     */
    public static WebSocketClient connectAndParse(final Context context,
                                                  final String url,
                                                  final ResultCallback callback,
                                                  final Class clazz
    ) {

        // Only context, callback and url are guarded here; the class to parse into is passed to
        // Gson unchecked.
        if (context == null || callback == null || StringUtils.isBlank(url)) return null;


        LogUtil.logDebugWithPrefix(TAG, "请求接口->" + url);
        final WebSocketClient client = new WebSocketClient.Builder(context)
                .setUrl(url)
                .setAutoReconnect(true)
                .setClient(new OkHttpClient().newBuilder()
                        .pingInterval(15, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(false)
                        .connectTimeout(30000, TimeUnit.MILLISECONDS)
                        .build())
                .build();

        //转换为错误处理器
        ConnectionErrorHandler handler = new ConnectionErrorHandler() {


            // Each override calls the base handler first and then forwards to the callback, so
            // ConnectionErrorHandler's own handling runs before the caller sees the event.
            @Override
            public void onResponse(Response response) {
                super.onResponse(response);
                callback.onResponse(response);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                callback.onError(code, message);
            }

            @Override
            public void onMessage(String text) {
                super.onMessage(text);
                LogUtil.logDebugWithPrefix(TAG,"onMessage->" + text);
                try {
                    // Gson maps the frame onto clazz. Malformed JSON throws and lands in the catch
                    // below, and a result that is not a BaseResponse falls to the generic failure
                    // branch.
                    Object result = new Gson().fromJson(text, clazz);

                    if (result instanceof BaseResponse) {

                        String errorCode = ((BaseResponse) result).errorCode;

                        // Only the string "0" counts as success. For example, errorCode "0" leads
                        // to a sticky OrderTypeInfo and onSuccess one second later. "1003" is
                        // looked up and reported through onInfo and then onCancel(1003, message).
                        // A non-numeric code makes parseInt throw, so the catch reports 请求失败.
                        if ("0".equals(errorCode)) {

                            ((BaseResponse) result).errorDetail = WsDataHelper.errorMessageForCode(context, Integer.parseInt(((BaseResponse) result).errorCode)).trim();

                            // postSticky replaces any earlier sticky OrderTypeInfo, so subscribers
                            // that register later still receive this one.
                            EventBus.getDefault().postSticky(new OrderTypeInfo());//重新创建粘性事件

                            // onSuccess is delayed by 1000 ms through a Handler bound to the
                            // calling thread's Looper, so the sticky event is already posted when
                            // the callback runs.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    callback.onSuccess(result);
                                }
                            }, 1000);
                        } else {
                            //其他值都表示失败
                            ((BaseResponse) result).errorDetail = WsDataHelper.errorMessageForCode(context, Integer.parseInt(((BaseResponse) result).errorCode)).trim();

                            LogUtil.logDebugWithPrefix(TAG,"code 不对，判定请求失败");

                            // An empty lookup result falls back to 请求失败, and the same message is
                            // passed to both onInfo and onCancel.
                            String errorMessage = StringUtils.isNotBlank(((BaseResponse) result).errorDetail) ? ((BaseResponse) result).errorDetail : "请求失败";

                            callback.onInfo(errorMessage);
                            int code = Integer.parseInt(((BaseResponse) result).errorCode);
                            callback.onCancel(code, errorMessage);
                        }

                    } else {

                        LogUtil.logVerbose(TAG, "解析失败");
                        callback.onInfo("请求失败");
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    LogUtil.logVerbose(TAG, "解析失败");
                    callback.onInfo("请求失败");
                }
            }

            @Override
            public void onRequest(okio.ByteString message) {
                super.onRequest(message);
            }


            @Override
            public void onStart() {
                super.onStart();
                callback.onStart();
            }

            @Override
            public void onFailure(int code, String reason) {
                super.onFailure(code, reason);
                callback.onFailure(code, reason);
            }

            @Override
            public void handleError(Throwable t, Response response) {
                super.handleError(t, response);

                // Only a non-null response with a non-null message() is forwarded through onInfo; otherwise a
                // fixed 请求失败 goes through onMessage.
                if (response != null && response.message() != null) {


                    LogUtil.logDebugWithPrefix(TAG, "onFailure->" + response.code() + " " + response.message());

                    callback.onInfo(response.message());

                } else {

                    LogUtil.logDebugWithPrefix(TAG, "response 或 message为空时的错误");
                    callback.onMessage("请求失败");
                }

                // client.disconnect() runs after both branches, once the callback has been told.
                client.disconnect();
            }
        };

        // As in connect, the listener is set before connect(); handleError captures client so that
        // it can disconnect it.
        client.setWsStatusListener(handler);

        client.connect();
        return client;
    }


    /**
     * Looks up a replacement ws domain from the database helper, passing the current prefix, and
     * adopts it only when the lookup is not blank.
     */
    public static void switchWsDomain() {

        LogUtil.logError("exchangeCanUseApiDomain....");

        //使用的时候去获取可用的域名
        String domain = LitePalDbHelper.returnOrExchangeCanUseApiDomain(ApiEndpoints.prefix, ProtocolType.ws.toString());

        if (StringUtils.isNotBlank(domain)) {

            //最后必须保证是以“/”结尾。
            if (!domain.endsWith("/")) {
                // A domain that already ends in / is used unchanged, so no doubled slash is added
                // here.
                domain += "/";
            }

            // The static prefix is updated before ExchangeWsEvent is posted, so any subscriber
            // that reads ApiEndpoints.prefix while handling the event sees the new domain. A blank
            // lookup leaves the prefix untouched and posts nothing.
            ApiEndpoints.prefix = domain;
            LogUtil.logError("有可以更换的ws域名->" + domain);
            LogUtil.logError("进行域名切换并重连操作");

            EventBus.getDefault().post(new ExchangeWsEvent());
        } else {
            LogUtil.logError("没有可以更换的ws域名");
        }
    }
}
