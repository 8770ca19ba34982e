/*
 * Keeps one deprecated call, which posts an app id and an action to the OpenId info endpoint and
 * delivers the answer as OpenIdInfoDao through OpenIdInfoCallback. Every member apart from cipher
 * is marked @Deprecated.
 */
package api.request;

import com.alpha.exmt.dao.OpenIdInfoDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;
import app.util.DesCryptoUtil;

public class OpenIdApi extends ProtoBase {
    /**
     * A single static instance, created when the class loads and shared by everything that reads
     * it.
     */
    public static DesCryptoUtil cipher = new DesCryptoUtil();

    /**
     * 获取OpenId相关信息
     */
    @Deprecated
    public final String openIdPath = "sdk/getOpenidInfo.do";

    @Deprecated
    public void getOpenIdInfo(final OpenIdInfoRequest param, ResultCallback<OpenIdInfoDao> callback) {
        HttpUtil.postAsync(reportUrl + openIdPath, param, new OpenIdInfoCallback(OpenIdInfoDao.class, callback));
    }

    @Deprecated
    public static class OpenIdInfoRequest extends RequestParams {
        public OpenIdInfoRequest(String appid, String action) {
            this.appId = appid;
            this.action = action;
        }

        /**
         * The Java field is appId, but the posted key is lower-case appid.
         */
        @JsonName(name = "appid")
        public String appId;

        @JsonName(name = "action")
        public String action;
    }

    @Deprecated
    public class OpenIdInfoCallback extends ProtoCallback<OpenIdInfoDao> {

        public OpenIdInfoCallback(Class<OpenIdInfoDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

}
