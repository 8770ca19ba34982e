/*
 * Wraps five server calls for Google verification: reading the status, fetching the secret,
 * checking a code, and updating the bind and open flags. Each method joins reportUrl from
 * ProtoBase to a relative path field and posts the request object through HttpUtil.postAsync. The
 * call returns at once, and the answer reaches the caller's ResultCallback later. Every endpoint
 * pairs a static RequestParams subclass, whose @JsonName fields give the posted keys, with an
 * inner ProtoCallback subclass that gets the DAO class to decode into. Because the callbacks are
 * inner classes, they can only be created from an instance of this API.
 */
package api.request;

import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.CheckGoogleStatusDao;
import com.alpha.exmt.dao.GetGoogleVerifyCodeDao;
import com.alpha.exmt.dao.VerifyGoogleCodeDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class GoogleVerifyApi extends ProtoBase {

    /**
     * 获取Google验证状态
     */
    public final String checkStatusPath = "user/checkGoogleStatus.do";

    /**
     * CheckStatusRequest declares no fields, so only what RequestParams itself carries is posted.
     */
    public void checkGoogleStatus(final CheckStatusRequest param, ResultCallback<CheckGoogleStatusDao> callback) {
        HttpUtil.postAsync(reportUrl + checkStatusPath, param, new CheckStatusCallback(CheckGoogleStatusDao.class, callback));
    }

    public static class CheckStatusRequest extends RequestParams {
    }

    public class CheckStatusCallback extends ProtoCallback<CheckGoogleStatusDao> {

        /**
         * Only passes the DAO class and the caller's callback to ProtoCallback, so all the
         * behaviour lives there.
         */
        public CheckStatusCallback(Class<CheckGoogleStatusDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 获取GoogleCode (Secret)
     */
    public final String getVerifyCodePath = "user/getGoogleVerifyCode.do";

    /**
     * The request is empty, like CheckStatusRequest. The answer is typed as
     * GetGoogleVerifyCodeDao.
     */
    public void getGoogleVerifyCode(final GetVerifyCodeRequest param, ResultCallback<GetGoogleVerifyCodeDao> callback) {
        HttpUtil.postAsync(reportUrl + getVerifyCodePath, param, new GetVerifyCodeCallback(GetGoogleVerifyCodeDao.class, callback));
    }

    public static class GetVerifyCodeRequest extends RequestParams {
    }

    public class GetVerifyCodeCallback extends ProtoCallback<GetGoogleVerifyCodeDao> {

        public GetVerifyCodeCallback(Class<GetGoogleVerifyCodeDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 验证Google Secret
     */
    public final String checkSecretPath = "user/open/checkGoogleSecret.do";

    /**
     * Posts secret, phone and type to a path that holds an open/ segment, unlike the other paths
     * here.
     */
    public void verifyGoogleCode(final VerifyCodeRequest param, ResultCallback<VerifyGoogleCodeDao> callback) {
        HttpUtil.postAsync(reportUrl + checkSecretPath, param, new VerifyCodeCallback(VerifyGoogleCodeDao.class, callback));
    }

    public static class VerifyCodeRequest extends RequestParams {
        /**
         * The two-argument form leaves type at its empty-string default, so an empty type is sent
         * rather than null.
         */
        public VerifyCodeRequest(String secret, String phone) {
            this.secret = secret;
            this.phone = phone;
        }

        public VerifyCodeRequest(String secret, String phone, String type) {
            this.secret = secret;
            this.phone = phone;
            this.type=type;
        }

        /**
         * Field initialisers run before either constructor body, so the three-argument
         * constructor's value overwrites this default.
         */
        @JsonName(name = "type")
        public String type = "";

        @JsonName(name = "secret")
        public String secret;

        @JsonName(name = "phone")
        public String phone;
    }

    public class VerifyCodeCallback extends ProtoCallback<VerifyGoogleCodeDao> {

        public VerifyCodeCallback(Class<VerifyGoogleCodeDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 更新用户的Google绑定状态
     */
    public final String updateBindStatusPath = "user/updateGoogleVerifyBindStatus.do";

    /**
     * The answer is typed as plain BaseDao, as it is in updateOpenStatus.
     */
    public void updateBindStatus(final UpdateBindStatusRequest param, ResultCallback<BaseDao> callback) {
        HttpUtil.postAsync(reportUrl + updateBindStatusPath, param, new UpdateBindStatusCallback(BaseDao.class, callback));
    }

    public static class UpdateBindStatusRequest extends RequestParams {
        /**
         * The status string is stored as given; no value is checked here.
         */
        public UpdateBindStatusRequest(String s) {
            status = s;
        }

        @JsonName(name = "status")
        public String status;
    }

    public class UpdateBindStatusCallback extends ProtoCallback<BaseDao> {

        public UpdateBindStatusCallback(Class<BaseDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 更新用户的Google验证开关状态
     */
    public final String updateOpenStatusPath = "user/updateGoogleVerifyOpenStatus.do";

    /**
     * Same shape as updateBindStatus: a single status key and a BaseDao answer. Only the path
     * differs.
     */
    public void updateOpenStatus(final UpdateOpenStatusRequest param, ResultCallback<BaseDao> callback) {
        HttpUtil.postAsync(reportUrl + updateOpenStatusPath, param, new UpdateOpenStatusCallback(BaseDao.class, callback));
    }

    public static class UpdateOpenStatusRequest extends RequestParams {
        public UpdateOpenStatusRequest(String s) {
            status = s;
        }

        @JsonName(name = "status")
        public String status;
    }

    public class UpdateOpenStatusCallback extends ProtoCallback<BaseDao> {

        public UpdateOpenStatusCallback(Class<BaseDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }


}
