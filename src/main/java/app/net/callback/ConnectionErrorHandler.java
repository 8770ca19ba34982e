/*
 * Base class for connection callbacks. handleError calls WsManagerHelper.switchWsDomain when the
 * failure's cause is a timeout, socket or unknown-host exception, and only logs otherwise. Every
 * other hook is empty, so subclasses override just the events they need.
 */
package app.net.callback;

import app.net.ws.WsManagerHelper;

import app.util.LogUtil;

import okhttp3.Response;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okio.ByteString;

/**
 * 连接错误处理类
 */

public abstract class ConnectionErrorHandler {

    public void handleError(Throwable throwable, Response response) {
        // Only getCause() is tested, not the throwable itself, so a bare SocketTimeoutException
        // passed in directly takes the else branch. The response argument is not read.
        if (throwable != null
                && (throwable.getCause() instanceof SocketTimeoutException
                || throwable.getCause() instanceof SocketException
                || throwable.getCause() instanceof UnknownHostException)) {
            LogUtil.logError("\u5c5e\u4e8e\u8fde\u63a5\u9519\u8bef\uff0c\u51c6\u5907\u8fdb\u884c\u5207\u6362\u57df\u540d\u53ca\u91cd\u8fde\u90e8\u5206\u8fde\u63a5\u64cd\u4f5c....");
            WsManagerHelper.switchWsDomain();
        } else {
            LogUtil.logError("\u4e0d\u5c5e\u4e8e\u8fde\u63a5\u9519\u8bef");
        }
    }


    public void onStart() {
    }

    public void onFailure(int code, String message) {

    }

    public void onMessage(String message) {
    }


    public void onRequest(ByteString requestBody) {

    }

    public void onResponse(Response response) {

    }

    public void onError(int code, String message) {

    }
}
