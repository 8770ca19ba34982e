/*
 * Sends asynchronous POST requests that list third-party apps, either plainly or filtered by app
 * type, and that authorize an app. Each method appends a path constant to the inherited reportUrl.
 * It then passes a params object and a typed ProtoCallback wrapper to HttpUtil.postAsync. Both
 * authorization methods post to the same path and differ only in the params they send.
 */
package api.request;

import com.alpha.exmt.dao.AuthThirdAppDao;
import com.alpha.exmt.dao.ThirdAppInfoDao;
import com.alpha.exmt.dao.ThirdAppTypeListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class ThirdAppProto extends ProtoBase {

    public final String infoListPath = "info/open/getThirdAppInfoList.do";
    public final String infoListWithTypePath = "info/open/getThirdAppInfoListWithAppType.do";
    public final String authPath = "user/authThirdApp.do";

    public void fetchAppInfoList(AppInfoListParams params, ResultCallback<ThirdAppInfoDao> callback){
        String fetchUrl = reportUrl + infoListPath;
        HttpUtil.postAsync(fetchUrl, params, new AppInfoListCallback(ThirdAppInfoDao.class, callback));
    }

    /**
     * Shares authPath with authThirdApp; AuthAgreeParams adds an isAgree flag that toMap sends as
     * 1 or 0.
     */
    public void authThirdAppAgree(AuthAgreeParams params, ResultCallback<AuthThirdAppDao> callback){
        String authUrl = reportUrl + authPath;
        HttpUtil.postAsync(authUrl, params, new AuthCallback(AuthThirdAppDao.class, callback));
    }

    /**
     * Sends only appid and token, to the same endpoint as authThirdAppAgree.
     */
    public void authThirdApp(AuthParams params, ResultCallback<AuthThirdAppDao> callback){
        String authUrl = reportUrl + authPath;
        HttpUtil.postAsync(authUrl, params, new AuthCallback(AuthThirdAppDao.class, callback));
    }

    /**
     * Uses the listing path that takes an appType filter, and parses the reply as
     * ThirdAppTypeListDao.
     */
    public void fetchAppTypeList(AppTypeListParams params, ResultCallback<ThirdAppTypeListDao> callback){
        String fetchUrl = reportUrl + infoListWithTypePath;
        HttpUtil.postAsync(fetchUrl, params, new AppTypeListCallback(ThirdAppTypeListDao.class, callback));
    }

    /**
     * Each callback here only passes the response class and the caller's callback to
     * ProtoCallback.
     */
    public class AppInfoListCallback extends ProtoCallback<ThirdAppInfoDao>{

        public AppInfoListCallback(Class<ThirdAppInfoDao> responseType, ResultCallback<ThirdAppInfoDao> callback){
            super(responseType, callback);
        }
    }

    public class AuthCallback extends ProtoCallback<AuthThirdAppDao>{

        public AuthCallback(Class<AuthThirdAppDao> respType, ResultCallback<AuthThirdAppDao> callback){
            super(respType, callback);
        }
    }

    public class AppTypeListCallback extends ProtoCallback<ThirdAppTypeListDao>{

        public AppTypeListCallback(Class<ThirdAppTypeListDao> resType, ResultCallback<ThirdAppTypeListDao> callback){
            super(resType, callback);
        }
    }

    /**
     * The paging values are Strings, unlike the int fields in CommonProto's
     * NoticeRecordListParams, so they are sent as text. A null argument makes toMap throw
     * NullPointerException.
     */
    public static class AppInfoListParams extends RequestParams{

        @JsonName(name="pageNum")
        public String pageNum;
        @JsonName(name="pageSize")
        public String pageSize;
        @JsonName(name="token")
        public String token;

        public AppInfoListParams(String pageNum, String pageSize, String token){
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.token = token;
        }
    }

    public static class AppTypeListParams extends RequestParams{

        @JsonName(name="pageNum")
        public String pageNum;
        @JsonName(name="pageSize")
        public String pageSize;
        @JsonName(name="appType")
        public String appType;

        public AppTypeListParams(String pageNum, String pageSize, String appType){
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            // A null appType is replaced by "", so toMap's toString call cannot fail on this
            // field. pageNum and pageSize get no such guard.
            this.appType = appType == null ? "" : appType;
        }
    }

    public static class AuthAgreeParams extends RequestParams{

        /**
         * The true default is overwritten by the constructor argument, because the constructor is
         * the only way to create an instance.
         */
        @JsonName(name="isAgree")
        public boolean isAgree = true;
        @JsonName(name="appid")
        public String appId;
        @JsonName(name="token")
        public String token;

        public AuthAgreeParams(String appId, boolean isAgree, String token){
            this.appId = appId;
            this.isAgree = isAgree;
            this.token = token;
        }
    }

    public static class AuthParams extends RequestParams{

        @JsonName(name="appid")
        public String appId;
        @JsonName(name="token")
        public String token;

        public AuthParams(String appId, String token){
            this.appId = appId;
            this.token = token;
        }
    }
}
