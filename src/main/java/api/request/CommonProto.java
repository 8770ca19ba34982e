/*
 * Sends asynchronous POST requests for notice records, the app version, a security key, ad
 * pictures, an API list, and download and statistics reports. Each public method builds a URL from
 * the inherited reportUrl plus one of the path constants. It then passes a nested RequestParams
 * subclass and a typed ProtoCallback wrapper to HttpUtil.postAsync; the wrapper carries the
 * response class and the caller's ResultCallback. Notice methods append their path to reportUrl
 * unchanged, while every other method keeps only the part of reportUrl before the first "report/".
 */
package api.request;

import android.text.TextUtils;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.NoticeRecordListDao;
import com.alpha.exmt.dao.SecuriyKeyDao;
import com.alpha.exmt.dao.basic.AppInfoDao;
import com.alpha.exmt.dao.common.AdPicDao;
import com.alpha.exmt.dao.common.ApiListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;
import com.umeng.analytics.AnalyticsConfig;

import app.util.LogUtil;

public class CommonProto extends ProtoBase {

    /**
     * 公告列表接口path
     */
    public final String noticeListPath ="appUserNoticeRecd/getLastUserNoticeRecdList.do";
    /**
     * 公告标记已读path
     */
    public final String markReadPath ="appUserNoticeRecd/updateUserNoticeRecdIsRead.do";
    /**
     * 公告提示后更改状态
     */
    public final String updateStatusPath ="appUserNoticeRecd/updateUserNoticeRecdSysStatus.do";
    /**
     * 最后一条公告标记已读path
     */
    public final String markLastReadPath ="appUserNoticeRecd/updateSysNoticeLastIsRead.do";
    /**
     * app更新接口path
     */
    public final String appVersionPath ="Home/checkAppVersion";
    /**
     * 安全加密Key更新接口path
     */
    public final String wlKeyPath ="Panel/getWlKey";

    /**
     * 活动图片更新接口
     */
    public final String activityImgPath ="Home/getActivityImg";

    /**
     * 广告操作图片接口
     */
    public final String applicaPath ="home/getApplica";

    /**
     * 域名更新接口
     */
    public final String apiListPath ="Home/getApiList";

    /**
     * 地址跳转统计
     */
    public final String statisticsPath ="commonFun/statistics";
    /**
     * 首次安装统计
     */
    public final String countDownloadPath ="CommonFun/CountDownloadNum";

    /**
     * 同步下载时间
     */
    public final String syncDownloadPath ="CommonFun/SynchroDownloadDate";

    /**
     * 同步下载时间
     */
    public void syncDownloadDate(SyncDownloadDateParams params, ResultCallback<BaseErr> callback){
        // Keeps the text before the first "report/" in reportUrl and appends the path, so a
        // reportUrl of "base/report/" yields "base/CommonFun/SynchroDownloadDate". When reportUrl
        // contains no "report/", split returns the whole string as element 0.
        String infoPanelUrl = reportUrl.split("report/")[0]+ syncDownloadPath;
        HttpUtil.postAsync(infoPanelUrl, params, new SyncDownloadDateCallback(BaseErr.class, callback));
    }

    /**
     * 统计首次安装的有效接口
     */
    public void uploadFirstInstall(DeviceInstallParams params, ResultCallback<BaseErr> callback){
        // Logs the device code and the channel value that the DeviceInstallParams constructor
        // filled in, before the request is sent.
        LogUtil.logDebugWithPrefix("CommonProto","uploadFirstInstall  "+params.deviceCode+"  "+params.devicePackage);
        // Uses the same base derivation as syncDownloadDate: the prefix before "report/" plus the
        // path.
        String infoPanelUrl = reportUrl.split("report/")[0]+countDownloadPath;
        HttpUtil.postAsync(infoPanelUrl, params, new CountDownloadCallback(BaseErr.class, callback));
    }
    /**
     * 跳转统计接口
     */
    public void uploadStatistics(StatisticsParams params, ResultCallback<BaseErr> callback){
        String infoPanelUrl = reportUrl.split("report/")[0]+statisticsPath;
        HttpUtil.postAsync(infoPanelUrl, params, new StatisticsCallback(BaseErr.class, callback));
    }

    /**
     * 域名获取
     */
    public void fetchApiList(ApiListParams params, ResultCallback<ApiListDao> callback){
        // The reply is parsed as ApiListDao, because that is the response class given to
        // ApiListCallback.
        String infoPanelUrl = reportUrl.split("report/")[0]+apiListPath;
        HttpUtil.postAsync(infoPanelUrl, params, new ApiListCallback(ApiListDao.class, callback));
    }
    /**
     * 广告获取
     */
    public void fetchAdPics(AdPicParams params, boolean isCustomUrl , String customUrl, ResultCallback<AdPicDao> callback){
        // A caller-supplied base replaces the derived one. Only this branch passes the extra true
        // argument to postAsync.
        if(isCustomUrl){
            // With a null or empty customUrl the method returns without sending anything, so the
            // callback is never invoked.
            if(TextUtils.isEmpty(customUrl)){
                return;
            }
            // Ensures a separator before the path: "base" becomes "base/" and the request goes to
            // "base/home/getApplica".
            if(! customUrl.endsWith("/")){
                customUrl += "/";
            }
            HttpUtil.postAsync(customUrl+applicaPath, params, new AdPicCallback(AdPicDao.class, callback),true);

        }else {
            // Without a custom base, the ad path is joined to the prefix of reportUrl before
            // "report/", as in the other non-notice requests.
            String infoPanelUrl = reportUrl.split("report/")[0]+applicaPath;
            HttpUtil.postAsync(infoPanelUrl, params, new AdPicCallback(AdPicDao.class, callback));
        }
    }

    /**
     * 安全秘钥获取
     */
    public void fetchSecurityKey(SecurityKeyParams params, ResultCallback<SecuriyKeyDao> callback){
        // The reply type for this request is SecuriyKeyDao, taken from the class passed to
        // SecurityKeyCallback.
        String infoPanelUrl = reportUrl.split("report/")[0]+wlKeyPath;
        HttpUtil.postAsync(infoPanelUrl, params, new SecurityKeyCallback(SecuriyKeyDao.class, callback));
    }
    /**
     * 最新app信息获取
     */
    public void fetchAppVersion(AppVersionParams params, ResultCallback<AppInfoDao> callback){
        String infoPanelUrl = reportUrl.split("report/")[0]+appVersionPath;
        HttpUtil.postAsync(infoPanelUrl, params, new AppInfoCallback(AppInfoDao.class, callback));
    }
    /**
     * 已提示过，更新不提示
     */
    public void updateNoticeStatus(UpdateStatusParams params, ResultCallback<BaseDao> callback){
        // Notice paths have no leading slash and are appended to the full reportUrl, so reportUrl
        // has to end with a separator for the URL to be well formed.
        String noticeUrl = reportUrl+updateStatusPath;
        HttpUtil.postAsync(noticeUrl, params, new UpdateStatusCallback(BaseDao.class, callback));
    }
    /**
     * 记录最后一条公告已读
     */
    public void markLastNoticeRead(MarkLastNoticeReadParams params, ResultCallback<BaseDao> callback){
        String noticeUrl = reportUrl+markLastReadPath;
        HttpUtil.postAsync(noticeUrl, params, new MarkLastNoticeReadCallback(BaseDao.class, callback));
    }

    /**
     * 标记单条公告已读
     */
    public void markNoticeRead(MarkNoticeReadParams params, ResultCallback<BaseDao> callback){
        String noticeUrl = reportUrl+markReadPath;
        HttpUtil.postAsync(noticeUrl, params, new MarkNoticeReadCallback(BaseDao.class, callback));
    }

    /**
     * 公告列表请求
     */
    public void fetchNoticeRecordList(NoticeRecordListParams params, ResultCallback<NoticeRecordListDao> callback){
        // Paging values travel in NoticeRecordListParams, and the reply is parsed as
        // NoticeRecordListDao.
        String noticeUrl = reportUrl+noticeListPath;
        HttpUtil.postAsync(noticeUrl, params, new NoticeRecordListCallback(NoticeRecordListDao.class, callback));
    }

    /**
     * Each nested callback adds no behaviour of its own; it only passes the response class and the
     * caller's callback to the ProtoCallback constructor.
     */
    public class NoticeRecordListCallback extends ProtoCallback<NoticeRecordListDao>{
        public NoticeRecordListCallback(Class<NoticeRecordListDao> responseType, ResultCallback<NoticeRecordListDao> callback){
            super(responseType, callback);
        }
    }
    public class MarkNoticeReadCallback extends ProtoCallback<BaseDao>{
        public MarkNoticeReadCallback(Class<BaseDao> responseType, ResultCallback<BaseDao> callback){
            super(responseType, callback);
        }
    }
    public class MarkLastNoticeReadCallback extends ProtoCallback<BaseDao>{
        public MarkLastNoticeReadCallback(Class<BaseDao> responseType, ResultCallback<BaseDao> callback){
            super(responseType, callback);
        }
    }
    public class UpdateStatusCallback extends ProtoCallback<BaseDao>{
        public UpdateStatusCallback(Class<BaseDao> responseType, ResultCallback<BaseDao> callback){
            super(responseType, callback);
        }
    }

    public class AppInfoCallback extends ProtoCallback<AppInfoDao>{
        public AppInfoCallback(Class<AppInfoDao> responseType, ResultCallback<AppInfoDao> callback){
            super(responseType, callback);
        }
    }

    public class SecurityKeyCallback extends ProtoCallback<SecuriyKeyDao>{
        public SecurityKeyCallback(Class<SecuriyKeyDao> responseType, ResultCallback<SecuriyKeyDao> callback){
            super(responseType, callback);
        }
    }

    public class AdPicCallback extends ProtoCallback<AdPicDao>{
        public AdPicCallback(Class<AdPicDao> responseType, ResultCallback<AdPicDao> callback){
            super(responseType, callback);
        }
    }

    public class ApiListCallback extends ProtoCallback<ApiListDao>{
        public ApiListCallback(Class<ApiListDao> responseType, ResultCallback<ApiListDao> callback){
            super(responseType, callback);
        }
    }

    /**
     * The three reporting callbacks, for statistics, download count and download date, take
     * BaseErr as the response type instead of BaseDao.
     */
    public class StatisticsCallback extends ProtoCallback<BaseErr>{
        public StatisticsCallback(Class<BaseErr> responseType, ResultCallback<BaseErr> callback){
            super(responseType, callback);
        }
    }

    public class CountDownloadCallback extends ProtoCallback<BaseErr>{
        public CountDownloadCallback(Class<BaseErr> responseType, ResultCallback<BaseErr> callback){
            super(responseType, callback);
        }
    }

    public class SyncDownloadDateCallback extends ProtoCallback<BaseErr>{
        public SyncDownloadDateCallback(Class<BaseErr> responseType, ResultCallback<BaseErr> callback){
            super(responseType, callback);
        }
    }



    /**
     * api_type is sent as the default "1001" unless a caller overwrites the public field before
     * posting.
     */
    public static class ApiListParams extends RequestParams {
        @JsonName(name="api_type")
        public String apiType ="1001";

    }
    /**
     * applica_code defaults to "212" and is sent as text through toMap's String branch.
     */
    public static class AdPicParams extends RequestParams {
        @JsonName(name="applica_code")
        public String applicaCode ="212";

    }
    /**
     * Declares no JsonName fields, so toMap on an instance returns an empty map.
     */
    public static class SecurityKeyParams extends RequestParams {

    }
    /**
     * Sends api_type "100", which differs from the "1001" default in ApiListParams.
     */
    public static class AppVersionParams extends RequestParams {
        @JsonName(name="api_type")
        public String apiType ="100";

    }

    /**
     * recdId is sent as given. A null id makes toMap throw NullPointerException at its toString
     * call, because toMap catches only IllegalAccessException.
     */
    public static class UpdateStatusParams extends RequestParams{

        @JsonName(name="recdId")
        public String recdId;

        public UpdateStatusParams(String recdId){
            this.recdId = recdId;
        }
    }

    public static class MarkLastNoticeReadParams extends RequestParams{

        @JsonName(name="noticeInfoId")
        public String noticeInfoId;

        public MarkLastNoticeReadParams(String noticeInfoId){
            this.noticeInfoId = noticeInfoId;
        }
    }
    public static class MarkNoticeReadParams extends RequestParams{

        @JsonName(name="recdId")
        public String recdId;

        public MarkNoticeReadParams(String recdId){
            this.recdId = recdId;
        }
    }

    /**
     * pageNum and pageSize are ints, so toMap reads them with getInt and puts Integer values
     * rather than strings.
     */
    public static class NoticeRecordListParams extends RequestParams{

        @JsonName(name="pageNum")
        public int pageNum;

        @JsonName(name="pageSize")
        public int pageSize;

        public NoticeRecordListParams(int pageNum, int pageSize){
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }

    /**
     * The constructor sets only code and num; url and position_code are sent as empty strings
     * unless they are assigned afterwards.
     */
    public static class StatisticsParams extends RequestParams{
        @JsonName(name="url")
        public String url ="";

        @JsonName(name="code")
        public String code ="";
        @JsonName(name="position_code")
        public String positionCode ="";
        @JsonName(name="num")
        public String num ="";
        public StatisticsParams(String code, String num){
            this.code = code;
            this.num=num;
        }
    }

    /**
     * devicesynced keeps its "111" default because the constructor does not set it.
     */
    public static class DeviceInstallParams extends RequestParams{
        @JsonName(name="devicecode")
        public String deviceCode;

        @JsonName(name="devicepackage")
        public String devicePackage;

        @JsonName(name="devicesynced")
        public String deviceSynced ="111";


        public DeviceInstallParams(String deviceCode){
            this.deviceCode = deviceCode;
            // The package field holds the channel value that Umeng's AnalyticsConfig reports for
            // the application instance, read once at construction time.
            this.devicePackage = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        }
    }


    public static class SyncDownloadDateParams extends RequestParams{
        @JsonName(name="live_account")
        public String liveAccount ="";

        @JsonName(name="download_time")
        public String downloadTime;

        /**
         * The argument replaces liveAccount's "" default even when the argument is null.
         */
        public SyncDownloadDateParams(String liveAccount,Long ms){
            this.liveAccount = liveAccount;
            // String concatenation turns the Long into decimal text, so 1500 becomes "1500"; a
            // null Long becomes the text "null" instead of throwing.
            this.downloadTime = ""+ms;
        }
    }
}
