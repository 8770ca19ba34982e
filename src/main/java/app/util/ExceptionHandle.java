/*
 * Turns any Throwable from a request into a ResponseThrowable that carries one of the numeric
 * codes and a message ready for display. Exception types are tested in turn, and anything
 * unmatched becomes UNKNOWN. Callers can branch on errCode and show errMsg without inspecting
 * exception classes.
 */
package app.util;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * 把请求中的异常转换为错误码和错误信息
 */
public class ExceptionHandle {

    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int SSL_ERROR = 1005;
    public static final int TIMEOUT_ERROR = 1006;

    public static ResponseThrowable handleException(Throwable e) {
        ResponseThrowable ex;
        if (e instanceof HttpException) {
            ex = new ResponseThrowable(e, HTTP_ERROR);
            // The HTTP status goes into the message: a 404 response gives HTTP_ERROR with 404 in
            // parentheses.
            ex.errMsg = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            ex = new ResponseThrowable(e, PARSE_ERROR);
            ex.errMsg = "解析错误";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ResponseThrowable(e, NETWORK_ERROR);
            ex.errMsg = "连接失败";
        } else if (e instanceof SSLException) {
            ex = new ResponseThrowable(e, SSL_ERROR);
            ex.errMsg = "证书验证失败";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ResponseThrowable(e, TIMEOUT_ERROR);
            ex.errMsg = "连接超时";
        } else {
            ex = new ResponseThrowable(e, UNKNOWN);
            // Unknown errors reuse the exception's own message, with a fixed text when that
            // message is null.
            ex.errMsg = e.getMessage() == null ? "未知错误" : e.getMessage();
        }
        return ex;
    }

    /**
     * Keeps the original as its cause, so stack traces still show it. The constructor leaves
     * errMsg null; handleException sets it.
     */
    public static class ResponseThrowable extends Exception {
        public int errCode;
        public String errMsg;

        public ResponseThrowable(Throwable throwable, int errCode) {
            super(throwable);
            this.errCode = errCode;
        }
    }
}
