/*
 * Integer constants for the WebSocket connection state, plus the standard WebSocket close codes
 * 1000 and 1001 and their matching close-reason strings.
 */
package app.net.ws;

/**
 * 描述当前WebSocket的状态
 */
public class WsStatus {

    /**
     * 空闲状态
     */
    public static final int STATE_IDLE = 0;

    /**
     * 已连接状态
     */
    public static final int STATE_CONNECTED = 1;

    /**
     * 连接中状态
     */
    public static final int STATE_CONNECTING = 2;

    /**
     * 请求出错状态
     */
    public static final int STATE_ERROR = -1;

    /**
     * These inner classes hold only constants, so they are read as
     * WsStatus.CloseCode.NORMAL_CLOSE_CODE without creating any instance.
     */
    public class CloseCode {

        /**
         * 常规关闭，客户端或服务器
         */
        public static final int NORMAL_CLOSE_CODE = 1000;

        /**
         * Client is leaving, or server is going down.
         * 客户端离开，或者服务器关闭。
         */
        public static final int GOING_AWAY_CODE = 1001;
    }

    public class CloseReason {
        public static final String NORMAL_CLOSE_MESSAGE = "normal close";

        public static final String ABNORMAL_CLOSE_MESSAGE = "abnormal close";
    }
}
