/*
 * Calls the red-envelope endpoints: the user's coin balance with its envelope rules, creating an
 * envelope, and listing created envelopes and received entries. Every call joins reportUrl to a
 * path constant and posts through HttpUtil.postAsync. An inner ProtoCallback subclass, typed to
 * the matching DAO, carries the answer to the caller's ResultCallback. Request classes fill their
 * @JsonName fields in the constructor, and the create request hashes the fund password with the
 * shared static cipher before anything is posted.
 */
package api.request;

import app.util.DesCryptoUtil;
import com.alpha.exmt.dao.CoinBalanceSimpleDao;
import com.alpha.exmt.dao.CreateRedPacketDao;
import com.alpha.exmt.dao.RedPacketDetailDao;
import com.alpha.exmt.dao.RedPacketHistoryDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class RedEnvelopeApi extends ProtoBase {
    /**
     * Static, so one DesCryptoUtil is used by every CreateRedPacketRequest and is also returned by
     * getCipher. Assigning a new instance changes hashing for all later requests.
     */
    public static DesCryptoUtil cipher = new DesCryptoUtil();

    /**
     * 获取用户的资产、红包配置情况
     */
    public final String coinBalancePath = "redenvlp/getUserCoinInfoAndRedenvlpRule.do";

    /**
     * CoinBalanceRequest has no fields of its own, so only base parameters are posted.
     */
    public void getCoinBalance(final CoinBalanceRequest param, ResultCallback<CoinBalanceSimpleDao> callback){
        HttpUtil.postAsync(reportUrl + coinBalancePath, param, new CoinBalanceCallback(CoinBalanceSimpleDao.class, callback));
    }

    public static class CoinBalanceRequest extends RequestParams{
    }

    public class CoinBalanceCallback extends ProtoCallback<CoinBalanceSimpleDao>{
        public CoinBalanceCallback(Class<CoinBalanceSimpleDao> c, ResultCallback cb) {
            super(c, cb);
        }
    }

    /**
     * 发红包接口
     */
    public final String createRedPacketPath = "redenvlp/createRedenvlp.do";

    public void createRedPacket(final CreateRedPacketRequest param, ResultCallback<CreateRedPacketDao> callback){
        HttpUtil.postAsync(reportUrl + createRedPacketPath, param, new CreateRedPacketCallback(CreateRedPacketDao.class, callback));
    }

    public static class CreateRedPacketRequest extends RequestParams{
        /**
         * Amount, count and text are plain strings passed through unchanged. Only pswCode is
         * transformed.
         */
        public CreateRedPacketRequest(String coinId, String amount, String num, String content,String pswCode) {
            this.coinId = coinId;
            this.amount = amount;
            this.num = num;
            this.content = content;
            // The plain password is never kept in the request. Only cipher.md5 of it is stored and
            // posted as fundPwdMd5, so this constructor relies on cipher, which is created when
            // the class loads.
            fundPwdMd5= cipher.md5(pswCode);
        }
        @JsonName(name = "coinId")
        public String coinId;
        @JsonName(name = "amount")
        public String amount;
        @JsonName(name = "num")
        public String num;
        @JsonName(name = "content")
        public String content;
        @JsonName(name = "fundPwdMd5")
        public String fundPwdMd5;
    }

    public class CreateRedPacketCallback extends ProtoCallback<CreateRedPacketDao>{
        public CreateRedPacketCallback(Class<CreateRedPacketDao> c, ResultCallback cb) {
            super(c, cb);
        }
    }

    /**
     * 红包历史列表
     */
    public final String redPacketListPath = "redenvlp/getRedenvlpMainList.do";

    public void getRedPacketHistory(final RedPacketHistoryRequest param, ResultCallback<RedPacketHistoryDao> callback){
        HttpUtil.postAsync(reportUrl + redPacketListPath, param, new RedPacketHistoryCallback(RedPacketHistoryDao.class, callback));
    }

    public static class RedPacketHistoryRequest extends RequestParams{
        /**
         * The constructor body runs after the empty default for type is applied, so a null
         * argument replaces that default.
         */
        public RedPacketHistoryRequest(String pageNum, String pageSize, String type) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.type = type;
        }
        /**
         * Default that the constructor always overwrites.
         */
        @JsonName(name = "type")
        public String type = "";

        @JsonName(name = "pageNum")
        public String pageNum;

        @JsonName(name = "pageSize")
        public String pageSize;

    }

    public class RedPacketHistoryCallback extends ProtoCallback<RedPacketHistoryDao>{
        public RedPacketHistoryCallback(Class<RedPacketHistoryDao> c, ResultCallback cb) {
            super(c, cb);
        }
    }

    /**
     * 获取红包明细列表
     */
    public final String redPacketDetailPath = "redenvlp/open/getReceiveRedenvlpList.do";

    /**
     * Like the Google secret check, this path holds an open/ segment, unlike the other envelope
     * paths.
     */
    public void getRedPacketDetail(final RedPacketDetailRequest param, ResultCallback<RedPacketDetailDao> callback){
        HttpUtil.postAsync(reportUrl + redPacketDetailPath, param, new RedPacketDetailCallback(RedPacketDetailDao.class, callback));
    }

    public static class RedPacketDetailRequest extends RequestParams{
        public RedPacketDetailRequest(String pageNum, String pageSize, String redPacketMainId) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.redPacketMainId = redPacketMainId;
        }

        @JsonName(name = "pageNum")
        public String pageNum;

        @JsonName(name = "pageSize")
        public String pageSize;

        /**
         * The Java name differs from the posted key: this field goes out as redenvlpMainId.
         */
        @JsonName(name = "redenvlpMainId")
        public String redPacketMainId;

    }

    public class RedPacketDetailCallback extends ProtoCallback<RedPacketDetailDao>{
        public RedPacketDetailCallback(Class<RedPacketDetailDao> c, ResultCallback cb) {
            super(c, cb);
        }
    }

    /**
     * Returns the static instance itself, so the caller gets the same object every
     * CreateRedPacketRequest hashes with.
     */
    public static DesCryptoUtil getCipher(){
        return cipher;
    }
}
