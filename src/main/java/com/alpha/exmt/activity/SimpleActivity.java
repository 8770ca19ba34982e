/*
 * Streams order book depth into a DepthFragment over a WebSocket. initViews inflates the layout,
 * finds the buttons and the fragment, then connects to ApiEndpoints.orderBookPath; the client
 * returned by WsManagerHelper.connect is shared by the callbacks, the start and stop buttons and
 * onDestroy. When the connection's onResponse fires, a fixed request is sent, and each binary
 * frame is decoded as JSON into DepthDataDao and handed to the fragment. Text frames and the other
 * callbacks only log.
 */
package com.alpha.exmt.activity;

import android.view.View;
import android.widget.Button;

import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.activity.trade.depth.DepthFragment;
import com.alpha.exmt.dao.kline.depth.DepthDataDao;

import app.net.ws.WebSocketClient;
import app.net.ws.WsManagerHelper;
import app.net.callback.ConnectionErrorHandler;
import app.util.LogUtil;
import app.constants2.ApiEndpoints;

import okhttp3.Response;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仅保留深度的业务代码
 */
public class SimpleActivity extends BaseFragmentActivity {

    public String tag = "SimpleActivity";
    public Button startButton;
    public Button stopButton;
    public DepthFragment depthFragment;
    public WebSocketClient wsClient;

    /**
     * Left empty; the layout is set in initViews instead.
     */
    @Override
    public void initLayout(int layoutResID) {

    }

    @Override
    public void initViews() {
        super.initViews();
        setContentView(R.layout.activity_simple);

        startButton = findViewById(R.id.startBtn);
        stopButton = findViewById(R.id.stopBtn);
        // The fragment is found through the support fragment manager.
        this.depthFragment = (DepthFragment) getSupportFragmentManager().findFragmentById(R.id
                .depthFragment);

        // Connects only after depthFragment is looked up, because binary frames are passed
        // straight to it.
        initWebSocket();
    }

    private void initWebSocket() {
        LogUtil.logDebugWithPrefix(tag, "initWs");

        wsClient = WsManagerHelper.connect(SimpleActivity.this, ApiEndpoints.orderBookPath,
                new ConnectionErrorHandler() {
                    // Sends the request as soon as the connection answers; a JSONException while
                    // building it is printed and nothing is sent.
                    @Override
                    public void onResponse(Response response) {
                        super.onResponse(response);
                        LogUtil.logDebugWithPrefix(tag, "onOpen");
                        try {
                            sendKLineMessage("1day");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onMessage(String text) {
                        super.onMessage(text);
                    }

                    @Override
                    public void onError(int code, String reason) {
                        super.onError(code, reason);
                        LogUtil.logDebugWithPrefix(tag, "onClosing");
                    }

                    // Binary frames are decoded as UTF-8 JSON; a parse failure, or a null fragment
                    // if the layout lacks it, is caught and printed, and that frame is dropped.
                    @Override
                    public void onRequest(ByteString bytes) {
                        super.onRequest(bytes);
                        try {
                            DepthDataDao dataDao = new com.google.gson.Gson().fromJson(bytes.utf8(),
                                    DepthDataDao.class);
                            depthFragment.refreshData(dataDao);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.logDebugWithPrefix(tag, "onReconnect");
                    }

                    @Override
                    public void onFailure(int code, String reason) {
                        super.onFailure(code, reason);
                        LogUtil.logDebugWithPrefix(tag, "onClosed");
                    }

                    // response can be null here, so its text is logged only when present.
                    @Override
                    public void handleError(Throwable t, Response response) {
                        super.handleError(t, response);
                        if (null != response) {
                            LogUtil.logDebugWithPrefix(tag, "onFailure->" + response.toString());
                        } else {
                            LogUtil.logDebugWithPrefix(tag, "onFailure");
                        }
                    }
                });
    }

    /**
     * Disconnects and drops the client so the button handlers, which check for null, stop using
     * it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // 需要清空wsClient，也就是需要调用wsClient内部的disconnect方法
        if (null != wsClient) {
            wsClient.disconnect();
            wsClient = null;
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        // Start and stop reuse the single client from initWebSocket: stop disconnects without
        // discarding it, so start can connect it again.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != wsClient) {
                    LogUtil.logDebugWithPrefix(tag, "onclick startConnect");
                    wsClient.connect();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != wsClient) {
                    LogUtil.logDebugWithPrefix(tag, "onclick stopConnect");
                    wsClient.disconnect();
                }
            }
        });
    }

    /**
     * Builds a request for USDJPY with period 5 over the last day in seconds, every value as a
     * string. With now at 1,700,000,000,000 ms, TIMETO is 1700000000 and TIMEFROM is 1699913600.
     */
    private void sendKLineMessage(String klineType) throws JSONException {
        LogUtil.logDebugWithPrefix(tag, "sendKLineMessage——>" + klineType);
        JSONObject messageBody = new JSONObject();
        messageBody.put("SYMBOL", "USDJPY");
        messageBody.put("PERIOD", "5");
        messageBody.put("TIMEFROM",
                "" + ((System.currentTimeMillis() / 1000) - 86400));
        messageBody.put("TIMETO", "" + System.currentTimeMillis() / 1000);
        messageBody.put("TIMESIGN", "0");
        messageBody.put("MODE", "2".toString());
        // Skipped when no client exists, so the request is dropped rather than queued.
        if (null != wsClient) {
            LogUtil.logDebugWithPrefix(tag, "message->" + messageBody.toString());
            wsClient.send(messageBody.toString());
        }
    }
}
