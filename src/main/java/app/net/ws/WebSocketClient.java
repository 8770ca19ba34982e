/*
 * Keeps one OkHttp WebSocket to a fixed url and passes its lifecycle and messages to a single
 * ConnectionErrorHandler on the main thread. Both connect() and the reconnect runnable go through
 * buildConnect, which opens a socket only when the status is not already connected or connecting.
 * OkHttp's listener then moves the status to connected, idle or error. A failure schedules a retry
 * on the main Handler with a growing delay, unless disconnect() has set manualClose. Status is
 * read and written under the object's monitor.
 */
package app.net.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.net.callback.ConnectionErrorHandler;
import app.util.LogUtil;
import app.util.NetworkHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * WebSocket 连接(OkHttp)，断开后可自动重连，状态通过 ConnectionErrorHandler 回调到主线程：
 * onResponse=已连接，onMessage/onRequest=收到文本/二进制消息，onStart=开始重连，
 * onError=关闭中，onFailure=已关闭，handleError=连接失败。
 */
public class WebSocketClient implements WsConnection {

    public static final String TAG = "WebSocketClient";

    /**
     * Values are in milliseconds. The delay before retry n, counting from 0, is n × 10 s: 0, 10 s,
     * 20 s and so on. From the thirteenth retry on it stays at the 120 s cap.
     */
    private static final int RECONNECT_INTERVAL = 10 * 1000;
    private static final long RECONNECT_MAX_TIME = 120 * 1000;

    private Context context;
    private String url;
    private WebSocket webSocket;
    private OkHttpClient client;
    private Request request;
    private int status = WsStatus.STATE_IDLE;
    private boolean autoReconnect;
    /**
     * Set by disconnect() and cleared by connect(). While it is set, tryReconnect schedules
     * nothing.
     */
    private boolean manualClose;
    private ConnectionErrorHandler wsStatusListener;
    private final Lock lock = new ReentrantLock();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts the retries scheduled so far. It is reset by onOpen and by cancelReconnect, so
     * backoff starts again at zero.
     */
    private int reconnectCount = 0;

    /**
     * Posted to mainHandler, so it runs on the main thread. The listener hears onStart before the
     * new attempt begins.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onStart();
            }
            buildConnect();
        }
    };

    private final WebSocketListener webSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // The socket field is assigned only here, so sending needs a completed open. It is not
            // cleared on close; the status check in sendMessage decides whether it is used.
            WebSocketClient.this.webSocket = webSocket;
            setStatus(WsStatus.STATE_CONNECTED);
            // After a successful open, the next failure retries at once.
            reconnectCount = 0;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onResponse(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onRequest(bytes);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onError(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            // A normal close only returns to idle. Only onFailure schedules a reconnect.
            setStatus(WsStatus.STATE_IDLE);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onFailure(code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            // Setting ERROR first lets the later buildConnect pass its status switch. tryReconnect
            // runs on OkHttp's thread but only posts to the main Handler.
            setStatus(WsStatus.STATE_ERROR);
            tryReconnect();
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.handleError(t, response);
                    }
                }
            });
        }
    };

    /**
     * The client may be null here; initWebSocket creates one on first connect.
     */
    public WebSocketClient(Builder builder) {
        context = builder.context;
        url = builder.url;
        autoReconnect = builder.autoReconnect;
        client = builder.client;
    }

    public void setWsStatusListener(ConnectionErrorHandler wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    @Override
    public WebSocket getResponse() {
        return webSocket;
    }

    @Override
    public synchronized boolean isConnected() {
        return status == WsStatus.STATE_CONNECTED;
    }

    @Override
    public synchronized int getStatus() {
        return status;
    }

    @Override
    public synchronized void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void connect() {
        // Clearing the flag lets failures after this connect schedule retries again.
        manualClose = false;
        buildConnect();
    }

    @Override
    public void disconnect() {
        manualClose = true;
        if (getStatus() == WsStatus.STATE_CONNECTED) {
            cancelReconnect();
            if (webSocket != null) {
                // OkHttp returns false when a shutdown is already under way or the socket is
                // closed or cancelled.
                boolean closed = webSocket.close(WsStatus.CloseCode.NORMAL_CLOSE_CODE, WsStatus.CloseReason.NORMAL_CLOSE_MESSAGE);
                // 非正常关闭时直接通知
                if (!closed && wsStatusListener != null) {
                    // This call runs on the caller's thread, not through runOnMain.
                    wsStatusListener.onFailure(WsStatus.CloseCode.GOING_AWAY_CODE, WsStatus.CloseReason.ABNORMAL_CLOSE_MESSAGE);
                }
            }
        } else {
            // Not connected: drop any pending retry and cancel in-flight calls, which ends a
            // handshake still in progress.
            cancelReconnect();
            if (client != null) {
                client.dispatcher().cancelAll();
            }
        }
        // Always ends idle, so a later connect() passes buildConnect's status check.
        setStatus(WsStatus.STATE_IDLE);
    }

    /**
     * 自动重连，间隔随次数递增，最长 RECONNECT_MAX_TIME
     */
    private void tryReconnect() {
        if (!autoReconnect || manualClose) {
            return;
        }
        // With no network no retry is scheduled. Connecting again then needs an explicit
        // connect().
        if (!NetworkHelper.getInstance(context).isNetworkAvailable()) {
            setStatus(WsStatus.STATE_ERROR);
            return;
        }
        setStatus(WsStatus.STATE_ERROR);
        // Example: on the third failure in a row, reconnectCount is 2, so the delay is 20 000 ms.
        long delay = reconnectCount * RECONNECT_INTERVAL;
        mainHandler.postDelayed(reconnectRunnable, delay > RECONNECT_MAX_TIME ? RECONNECT_MAX_TIME : delay);
        reconnectCount++;
    }

    @Override
    public boolean send(String msg) {
        return sendMessage(msg);
    }

    @Override
    public boolean sendBytes(ByteString byteString) {
        return sendMessage(byteString);
    }

    private void cancelReconnect() {
        mainHandler.removeCallbacks(reconnectRunnable);
        // Resetting here makes the next failure retry with no delay.
        reconnectCount = 0;
    }

    private synchronized void buildConnect() {
        // No network sets ERROR and returns. Unlike tryReconnect's path, this does not schedule
        // another attempt.
        if (!NetworkHelper.getInstance(context).isNetworkAvailable()) {
            setStatus(WsStatus.STATE_ERROR);
            return;
        }
        // Connected or connecting returns early, so repeated connect() calls or overlapping
        // retries never open a second socket.
        switch (getStatus()) {
            case WsStatus.STATE_CONNECTED:
            case WsStatus.STATE_CONNECTING:
                break;
            default:
                setStatus(WsStatus.STATE_CONNECTING);
                initWebSocket();
        }
    }

    private void initWebSocket() {
        if (client == null) {
            // Used only when the Builder supplied no client.
            client = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }
        if (request == null) {
            // Built once from url and reused for every reconnect.
            request = new Request.Builder().url(url).build();
        }
        // Cancels every call on this client's dispatcher, including a socket still connecting. A
        // client shared through the Builder loses its other calls as well.
        client.dispatcher().cancelAll();
        try {
            lock.lockInterruptibly();
            try {
                client.newWebSocket(request, webSocketListener);
            } finally {
                lock.unlock();
            }
        } catch (InterruptedException e) {
            // If interrupted while waiting for the lock, no socket is opened.
            e.printStackTrace();
        }
    }

    private boolean sendMessage(Object msg) {
        boolean isSend = false;
        // When not connected this returns false and does not trigger a reconnect. Only a failed
        // send on a live socket retries.
        if (webSocket != null && getStatus() == WsStatus.STATE_CONNECTED) {
            if (msg instanceof String) {
                isSend = webSocket.send((String) msg);
            } else if (msg instanceof ByteString) {
                isSend = webSocket.send((ByteString) msg);
            }
            // 发送失败时重连
            if (!isSend) {
                tryReconnect();
            }
        }
        // Every attempt is logged, message text included.
        LogUtil.logDebugWithPrefix(TAG, "send->" + isSend + " " + msg);
        return isSend;
    }

    private void runOnMain(Runnable runnable) {
        // Already on the main thread: run inline, keeping callback order. Otherwise post the
        // runnable.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static final class Builder {

        private Context context;
        private String url;
        /**
         * Reconnecting is on unless setAutoReconnect(false) is called.
         */
        private boolean autoReconnect = true;
        private OkHttpClient client;

        public Builder(Context val) {
            context = val;
        }

        public Builder setClient(OkHttpClient val) {
            client = val;
            return this;
        }

        public Builder setUrl(String val) {
            url = val;
            return this;
        }

        public Builder setAutoReconnect(boolean val) {
            autoReconnect = val;
            return this;
        }

        public WebSocketClient build() {
            return new WebSocketClient(this);
        }
    }
}
