/*
 * Receives order-book frames from the depth WebSocket opened by TabMainActivity. It decodes each
 * frame's UTF-8 text with Gson into a DepthDataDao and posts it as a sticky EventBus event, so a
 * subscriber that registers later still gets the latest snapshot. The response callback also
 * dismisses the activity's loading dialog. The other overrides call the parent handler and then
 * only log under TabMainActivity.TAG8.
 */
package com.alpha.exmt;

import com.alpha.exmt.dao.kline.depth.DepthDataDao;

import app.net.callback.ConnectionErrorHandler;
import app.util.LogUtil;

import okhttp3.Response;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

/**
 * 深度图长连接的监听
 */
public class DepthWsListener extends ConnectionErrorHandler {

    /**
     * Kept so the response callback can dismiss the loading dialog; the listener holds a strong
     * reference to the activity for as long as the socket client keeps the listener.
     */
    private final TabMainActivity activity;

    public DepthWsListener(TabMainActivity context) {
        this.activity = context;
    }

    @Override
    public void onResponse(Response response) {
        super.onResponse(response);
        LogUtil.logDebugWithPrefix(TabMainActivity.TAG8, "onOpen");
        activity.dismissLoadingDialog();
    }

    /**
     * 长连接正在关闭
     */
    @Override
    public void onError(int code, String reason) {
        super.onError(code, reason);
        LogUtil.logDebugWithPrefix(TabMainActivity.TAG8, "onClosing");
    }

    /**
     * 得到数据返回
     *
     * @param text ByteString 对象
     */
    @Override
    public void onRequest(ByteString text) {
        super.onRequest(text);
        try {
            // A malformed frame throws into the catch below and is dropped, and a null parse
            // result is skipped, so a bad frame never replaces the last posted snapshot.
            DepthDataDao depthDataDao = new com.google.gson.Gson().fromJson(text.utf8(), DepthDataDao.class);
            if (depthDataDao != null) {
                EventBus.getDefault().postSticky(depthDataDao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 长连接重连
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtil.logDebugWithPrefix(TabMainActivity.TAG8, "onReconnect");
    }

    @Override
    public void onFailure(int code, String reason) {
        super.onFailure(code, reason);
        LogUtil.logDebugWithPrefix(TabMainActivity.TAG8, "onClosed");
    }

    @Override
    public void handleError(Throwable throwable, Response response) {
        super.handleError(throwable, response);
        // The response can be null here, so each branch logs a message it can always build.
        if (response != null) {
            LogUtil.logDebugWithPrefix(TabMainActivity.TAG8, "onFailure->" + response.toString());
        } else {
            LogUtil.logDebugWithPrefix(TabMainActivity.TAG8, "onFailure");
        }
    }

}
