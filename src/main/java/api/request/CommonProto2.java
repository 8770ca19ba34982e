/*
 * Wraps the app's public, general-purpose endpoints as one-call methods. Each method joins a path
 * constant onto the inherited reportUrl and passes a RequestParams subclass to HttpUtil. It also
 * wraps the caller's ResultCallback in a ProtoCallback bound to the DAO class the reply is
 * expected as. Request payloads live in public fields whose JsonName gives the wire key. Every
 * call returns at once, and results reach the caller only through the callback. Two ping methods
 * and the alternate upload route use fixed absolute URLs, so they ignore whatever base address
 * reportUrl holds.
 */
package api.request;

import com.alpha.exmt.dao.AliCheckResultDao;
import com.alpha.exmt.dao.AppConfigDao;
import com.alpha.exmt.dao.BannerListDao;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.CoinInfoListDao;
import com.alpha.exmt.dao.CountryRegionListDao;
import com.alpha.exmt.dao.NewVersionDao;
import com.alpha.exmt.dao.NoticeListDao;
import com.alpha.exmt.dao.UploadFileDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;
import app.util.LogUtil;

import java.io.File;

/**
 * 公共的api
 */
public class CommonProto2 extends ProtoBase {

    /**
     * Used only as the log prefix in uploadFile; it is public and not final, so reassigning it
     * changes that prefix for later uploads.
     */
    public String commonTag = "PublicProto";
    public CommonProto2() {
    }

    /**
     * Joined to reportUrl by plain string concatenation with no slash handling. This path has no
     * leading slash while bannersPath and noticeListPath do, so the joined URL depends on how
     * reportUrl ends.
     */
    public final String checkRiskPath = "user/open/checkRisk.do";

    /**
     * Sends the four check values and delivers the reply as an AliCheckResultDao through the
     * wrapping callback.
     */
    public void checkRisk(AliCheckRequest request, ResultCallback<AliCheckResultDao> callback) {
        HttpUtil.postAsync(reportUrl + checkRiskPath, request, new AliCheckResultCallback(AliCheckResultDao.class, callback));
    }
    public static class AliCheckRequest extends RequestParams {
        @JsonName(name = "sessionId")
        public String sessionId;
        @JsonName(name = "sig")
        public String sig;
        @JsonName(name = "wtoken")
        public String wtoken;
        @JsonName(name = "scene")
        public String scene;

        /**
         * Values are stored as given; nothing here rejects null or empty strings.
         */
        public AliCheckRequest(String sessionId, String sig, String wtoken, String scene) {
            this.sessionId = sessionId;
            this.sig = sig;
            this.wtoken = wtoken;
            this.scene = scene;
        }
    }
    /**
     * An inner, non-static class, so each instance keeps a reference to the enclosing
     * CommonProto2. Building one outside this class needs an instance, as in proto.new
     * AliCheckResultCallback(...). The same holds for every callback class here.
     */
    public class AliCheckResultCallback extends ProtoCallback<AliCheckResultDao> {
        public AliCheckResultCallback(Class<AliCheckResultDao> cl, ResultCallback<AliCheckResultDao> callback) {
            super(cl, callback);
        }
    }


    public final String lastVersionPath = "user/open/getLastVersion.do";

    /**
     * The request declares no fields of its own, so only what RequestParams contributes is sent.
     */
    public void getLastVersion(NewVersionRequest request, ResultCallback<NewVersionDao> callback) {
        HttpUtil.postAsync(reportUrl + lastVersionPath, request, new NewVersionCallback(NewVersionDao.class, callback));
    }
    public static class NewVersionRequest extends RequestParams {
        public NewVersionRequest() {
        }
    }
    public class NewVersionCallback extends ProtoCallback<NewVersionDao> {
        public NewVersionCallback(Class<NewVersionDao> cl, ResultCallback<NewVersionDao> callback) {
            super(cl, callback);
        }
    }

    public final String uploadFilePath = "user/uploadFile.do";

    /**
     * Picks the target URL first, then uploads. With lastSelectShanghai false the URL is reportUrl
     * plus uploadFilePath. With it true the URL is replaced by a fixed absolute address with a
     * different path, and the choice is logged through logErrorWithPrefix under commonTag. fileKey
     * is passed to postFile unchanged.
     */
    public void uploadFile(UploadFileRequest request, String fileKey, boolean lastSelectShanghai, ResultCallback<UploadFileDao> callback) {
        String url = reportUrl + uploadFilePath;
        if (lastSelectShanghai) {
            LogUtil.logErrorWithPrefix(commonTag, "最后选择上海节点进行图片上传");
            url = "http://node-a.service.example:8084/wallet/util/open/uploadFile.do";
        }

        // Uses postFile rather than postAsync, so the request object, with its File field, goes to
        // the multipart-style upload helper.
        HttpUtil.postFile(url, request, fileKey, new UploadFileCallback(UploadFileDao.class, callback));
    }

    public static class UploadFileRequest extends RequestParams {
        @JsonName(name = "type")
        public String type;
        @JsonName(name = "files")
        public File files;

        /**
         * files holds a single File despite the plural name; both values are stored unchecked.
         */
        public UploadFileRequest(String type, File files) {
            this.type = type;
            this.files = files;
        }
    }

    public class UploadFileCallback extends ProtoCallback<UploadFileDao> {
        public UploadFileCallback(Class<UploadFileDao> cl, ResultCallback<UploadFileDao> callback) {
            super(cl, callback);
        }
    }


    public final String coinInfoListPath = "coin/open/getCoinInfoList.do";

    public void getCoinInfoList(CoinInfoListRequest request, String type, ResultCallback<CoinInfoListDao> callback) {
        // Goes through postFile, like uploadFile, even though the request holds no File. type sits
        // in the argument position where uploadFile passes fileKey.
        HttpUtil.postFile(reportUrl + coinInfoListPath, request, type, new CoinInfoListCallback(CoinInfoListDao.class, callback));
    }
    public static class CoinInfoListRequest extends RequestParams {
        public CoinInfoListRequest(){
        }
    }
    public class CoinInfoListCallback extends ProtoCallback<CoinInfoListDao> {
        public CoinInfoListCallback(Class<CoinInfoListDao> cl, ResultCallback<CoinInfoListDao> callback) {
            super(cl, callback);
        }
    }



    public final String phonePrefixPath = "user/open/getPhonePrefix.do";
    /**
     * Reply is parsed as a CountryRegionListDao.
     */
    public void getPhonePrefix(CountryRegionRequest request, ResultCallback<CountryRegionListDao> callback) {
        HttpUtil.postAsync(reportUrl + phonePrefixPath,request,new CountryRegionCallback(CountryRegionListDao.class, callback)
        );
    }
    public static class CountryRegionRequest extends RequestParams {
        public CountryRegionRequest(){

        }
    }
    public class CountryRegionCallback extends ProtoCallback<CountryRegionListDao> {
        public CountryRegionCallback(Class<CountryRegionListDao> cl, ResultCallback<CountryRegionListDao> callback) {
            super(cl, callback);
        }
    }

    public final String bannersPath = "/info/open/getBanners.do";
    /**
     * Uses bannersPath, which starts with a slash; see the note on checkRiskPath about joining.
     */
    public void getBanners(BannerRequest request, ResultCallback<BannerListDao> callback) {
        HttpUtil.postAsync(reportUrl + bannersPath,request, new BannerListCallback(BannerListDao.class,callback));
    }
    public static class BannerRequest extends RequestParams {
        /**
         * The four constants are the bannerType values the class offers. The constructor does not
         * enforce them, so any string is sent as given.
         */
        public static final String none = "None";   //无类型
        public static final String thirdApp = "ThirdApp";  //第三方应用类型
        public static final String advert = "Advert";  //广告类型
        public static final String homeTips = "HomeTips";  //首页通知

        @JsonName(name = "bannerType")
        public String bannerType;

        public BannerRequest(String bannerType) {
            this.bannerType = bannerType;
        }
    }
    public class BannerListCallback extends ProtoCallback<BannerListDao> {
        public BannerListCallback(Class<BannerListDao> cl, ResultCallback<BannerListDao> callback) {
            super(cl, callback);
        }
    }


    public final String noticeListPath = "/notice/open/noticeList.do";
    public void getNoticeList(NoticeListRequest request, ResultCallback<NoticeListDao> callback) {
        HttpUtil.postAsync(reportUrl + noticeListPath,request, new NoticeListCallback(NoticeListDao.class,callback));
    }
    public static class NoticeListRequest extends RequestParams {
        public NoticeListRequest() {
        }
    }
    public class NoticeListCallback extends ProtoCallback<NoticeListDao> {
        public NoticeListCallback(Class<NoticeListDao> cl, ResultCallback<NoticeListDao> callback) {
            super(cl, callback);
        }
    }

    /**
     * Targets a fixed HTTPS address independent of reportUrl; the reply is read only as a BaseDao.
     */
    public void pingJp(PingJpRequest request, ResultCallback<BaseDao> callback) {
        //使用https的链接
        HttpUtil.postAsync("https://node-b.service.example/wallet/util/open/ping.do", request, new PingJpCallback(BaseDao.class,callback));
    }
    public static class PingJpRequest extends RequestParams {
        public PingJpRequest() {
        }
    }
    public class PingJpCallback extends ProtoCallback<BaseDao> {
        public PingJpCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }


    /**
     * Plain HTTP to the same host and port that uploadFile switches to when lastSelectShanghai is
     * true; the reply is read only as a BaseDao.
     */
    public void pingShanghaiNode(PingShanghaiRequest request, ResultCallback<BaseDao> callback) {
        //使用http链接访问
        HttpUtil.postAsync("http://node-a.service.example:8084/wallet/util/open/ping.do", request, new PingShanghaiCallback(BaseDao.class,callback));
    }
    public static class PingShanghaiRequest extends RequestParams {
        public PingShanghaiRequest() {
        }
    }
    public class PingShanghaiCallback extends ProtoCallback<BaseDao> {
        public PingShanghaiCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }


    public final String appConfigPath = "/info/open/getConfig.do";
    public final String gasPriceBySpeedPath = "wallet/open/getGasPriceBySpeed.do";
    public final String coinPriceInfoPath = "wallet/open/getCoinPriceInfo.do";
    public final String rateByCoinIdPath = "open/getRateByCoinId.do";

    /**
     * Sends an empty request to appConfigPath and delivers an AppConfigDao.
     */
    public void getAppConfig(AppConfigRequest request, ResultCallback<AppConfigDao> callback) {
        HttpUtil.postAsync(reportUrl + appConfigPath, request, new AppConfigCallback(AppConfigDao.class, callback));
    }
    public static class AppConfigRequest extends RequestParams {
        public AppConfigRequest() {
        }
    }
    public class AppConfigCallback extends ProtoCallback<AppConfigDao> {
        public AppConfigCallback(Class<AppConfigDao> cl, ResultCallback<AppConfigDao> callback) {
            super(cl, callback);
        }
    }





}
