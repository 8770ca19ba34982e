package app.net.ws;

import android.content.Context;
import android.os.Handler;

import com.alpha.exmt.dao.eventbus.ExchangeWsEvent;

import app.util.StringUtils;
import app.util.LogUtil;
import e.i.c.f_2;
import app.constants2.ApiEndpoints;
import app.net.http.ProtocolType;
import app.db.helper.LitePalDbHelper;
import app.data.trade.BaseResponse;
import app.data.trade.OrderTypeInfo;
import app.net.callback.ConnectionErrorHandler;
import app.net.callback.ResultCallback;

import j.f0;
import j.k0;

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

        // Returns null and builds nothing when the context or handler is missing or the url is
        // blank, so callers must check for null.
        if (context == null || connectionErrorHandler == null || StringUtils.isBlank(url)) return null;


        LogUtil.logDebugWithPrefix(TAG, "请求接口->" + url);
        // This builder uses c(true) and 120000 ms, while connectAndParse uses c(false) and 30000
        // ms. Keep the two in mind when editing either one.
        WebSocketClient manager = new WebSocketClient.Builder(context)
                .a(url)
                .a(true)
                .a(new f0().r()
                        .c(15, TimeUnit.SECONDS)
                        .c(true)
                        .b(120000, TimeUnit.MILLISECONDS)
                        .a())
                .a();

        // The handler is attached before c() is called, so it is already in place for anything c()
        // reports.
        manager.a(connectionErrorHandler);

        manager.c();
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

        // Null is returned for a missing context or callback or a blank url; clazz is not checked
        // here.
        if (context == null || callback == null || StringUtils.isBlank(url)) return null;


        LogUtil.logDebugWithPrefix(TAG, "请求接口->" + url);
        final WebSocketClient client = new WebSocketClient.Builder(context)
                .a(url)
                .a(true)
                .a(new f0().r()
                        .c(15, TimeUnit.SECONDS)
                        .c(false)
                        .b(30000, TimeUnit.MILLISECONDS)
                        .a())
                .a();

        //转换为错误处理器
        ConnectionErrorHandler handler = new ConnectionErrorHandler() {


            @Override
            public void a(k0 response) {
                super.a(response);
                callback.a(response);
            }

            @Override
            public void b(int code, String message) {
                super.b(code, message);
                callback.b(code, message);
            }

            @Override
            public void a(String text) {
                super.a(text);
                LogUtil.logDebugWithPrefix(TAG,"onMessage->" + text);
                try {
                    // Anything thrown while parsing or reading errorCode ends in the catch below
                    // and reports 请求失败. This includes a null or non-numeric errorCode reaching
                    // Integer.parseInt.
                    Object result = new f_2().a(text, clazz);

                    if (result instanceof BaseResponse) {

                        String errorCode = ((BaseResponse) result).errorCode;

                        // Only the exact string "0" counts as success, so a null errorCode takes
                        // the failure branch.
                        if ("0".equals(errorCode)) {

                            ((BaseResponse) result).errorDetail = WsDataHelper.errorMessageForCode(context, Integer.parseInt(((BaseResponse) result).errorCode)).trim();

                            EventBus.getDefault().postSticky(new OrderTypeInfo());//重新创建粘性事件

                            // new Handler() binds to the Looper of the thread running this
                            // callback and throws if there is none. Success reaches the callback
                            // 1000 ms after the sticky event is posted.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    callback.a(result);
                                }
                            }, 1000);
                        } else {
                            //其他值都表示失败
                            ((BaseResponse) result).errorDetail = WsDataHelper.errorMessageForCode(context, Integer.parseInt(((BaseResponse) result).errorCode)).trim();

                            LogUtil.logDebugWithPrefix(TAG,"code 不对，判定请求失败");

                            String errorMessage = StringUtils.isNotBlank(((BaseResponse) result).errorDetail) ? ((BaseResponse) result).errorDetail : "请求失败";

                            // Failure is reported twice, first as the message alone and then as
                            // code plus message.
                            callback.b(errorMessage);
                            int code = Integer.parseInt(((BaseResponse) result).errorCode);
                            callback.c(code, errorMessage);
                        }

                    } else {

                        // A null parse result or one that is not a BaseResponse is treated as
                        // failure.
                        LogUtil.logVerbose(TAG, "解析失败");
                        callback.b("请求失败");
                    }

                } catch (Exception e) {

                    e.printStackTrace();
                    LogUtil.logVerbose(TAG, "解析失败");
                    callback.b("请求失败");
                }
            }

            @Override
            public void a(k.f_2 message) {
                super.a(message);
            }


            @Override
            public void a() {
                super.a();
                callback.a();
            }

            @Override
            public void a(int code, String reason) {
                super.a(code, reason);
                callback.a(code, reason);
            }

            @Override
            public void a(Throwable t, k0 response) {
                super.a(t, response);

                // Only a non-null response with a non-null u() is forwarded through b; otherwise a
                // fixed 请求失败 goes through a.
                if (response != null && response.u() != null) {


                    LogUtil.logDebugWithPrefix(TAG, "onFailure->" + response.g() + " " + response.u());

                    callback.b(response.u());

                } else {

                    LogUtil.logDebugWithPrefix(TAG, "response 或 message为空时的错误");
                    callback.a("请求失败");
                }

                // client.b() runs after both branches, once the callback has been told.
                client.b();
            }
        };

        client.a(handler);

        client.c();
        return client;
    }


    public static void switchWsDomain() {

        LogUtil.logError("exchangeCanUseApiDomain....");

        //使用的时候去获取可用的域名
        String domain = LitePalDbHelper.returnOrExchangeCanUseApiDomain(ApiEndpoints.prefix, ProtocolType.ws.toString());

        if (StringUtils.isNotBlank(domain)) {

            //最后必须保证是以“/”结尾。
            if (!domain.endsWith("/")) {
                domain += "/";
            }

            // The prefix is replaced before the event is posted, so subscribers already see the
            // new domain.
            ApiEndpoints.prefix = domain;
            LogUtil.logError("有可以更换的ws域名->" + domain);
            LogUtil.logError("进行域名切换并重连操作");

            EventBus.getDefault().post(new ExchangeWsEvent());
        } else {
            // A blank lookup leaves the prefix unchanged and posts no event.
            LogUtil.logError("没有可以更换的ws域名");
        }
    }
}
