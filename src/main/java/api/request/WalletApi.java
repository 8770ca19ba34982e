/*
 * Wraps the wallet endpoints for balances, transfers, addresses, trade history, real-name checks
 * and coin follow status. Every public method follows one path: reportUrl plus a relative path
 * gives the URL. HttpUtil.sendRequest then receives that URL, the caller's request object and a
 * handler whose class token fixes which Dao type the callback gets. Request types are static
 * nested classes holding JsonName-annotated public String fields, and handler types are inner
 * classes that only forward to ProtoCallback. The only shared state is the static cryptoHelper,
 * which the three password-carrying request constructors use to turn the raw fund password into
 * the value they store.
 */
package api.request;

import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.CoinAddrDao;
import com.alpha.exmt.dao.CoinBalanceDao;
import com.alpha.exmt.dao.CoinBalanceSimpleInfoListDao;
import com.alpha.exmt.dao.HengXingBalanceDao;
import com.alpha.exmt.dao.IsCoinAddrInWalletDao;
import com.alpha.exmt.dao.TradeHistoryDao;
import com.alpha.exmt.dao.TradeHistoryDetailDao;
import com.alpha.exmt.dao.TradeTypeListDao;
import com.alpha.exmt.dao.TransferInOutDao;
import com.alpha.exmt.dao.WalletListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

import app.util.DesCryptoUtil;

public class WalletApi extends ProtoBase {

    /**
     * Each path is appended to reportUrl by plain concatenation; no separator is inserted and
     * nothing checks the text.
     */
    public final String urlOtcAmount = "wallet/queryUserOtcAmount.do";

    public final String urlBalance = "wallet/queryBalance.do";

    public final String urlCoinBalanceInfo = "wallet/queryCoinBalanceInfo.do";

    public final String urlTransferIn = "wallet/transferInWallet.do";

    public final String urlTransferInOut = "wallet/transferInOutWallet.do";
    public final String urlOutGold = "wallet/outGold.do";
    public final String urlInGold = "wallet/inGold.do";

    public final String urlWalletAddr = "wallet/walletAddr.do";

    public final String urlWalletAddrs = "wallet/walletAddrs.do";

    public final String urlIsCoinAddrInWallet = "wallet/isCoinAddrInWallet.do";

    public final String urlTradeList = "wallet/tradeList.do";

    public final String urlTradeDetail = "wallet/tradeDetail.do";
    public final String urlCheckAuditRealAuth = "wallet/checkAuditRealAuth.do";
    public final String urlTransferTypeList = "wallet/getTransferTypeList.do";
    public final String urlChangeCoinFollowStatus = "wallet/changeCoinFollowStatus.do";

    /**
     * One instance is shared by every request constructor in the process; the field is public and
     * not final, so assigning a new DesCryptoUtil changes what all later transfer requests use.
     */
    public static DesCryptoUtil cryptoHelper = new DesCryptoUtil();

    /**
     * Returns the static field itself, so it reflects any reassignment of cryptoHelper.
     */
    public static DesCryptoUtil getCryptoHelper() {
        return cryptoHelper;
    }

    /***
     * 查询用户OTC余额 wallet/queryUserOtcAmount.do
     */
    public void queryUserOtcAmount(UserOtcAmountRequest paramRequest, ResultCallback<HengXingBalanceDao> callback) {
        // Asks for the OTC amount of the coin named in the request; the response is parsed as
        // HengXingBalanceDao.
        HttpUtil.sendRequest(reportUrl + urlOtcAmount, paramRequest,
                new UserOtcAmountHandler(HengXingBalanceDao.class, callback));
    }

    public static class UserOtcAmountRequest extends RequestParams {
        @JsonName(name = "coinName")
        public String coinName;

        /**
         * coinName has no default and is stored exactly as passed, null included.
         */
        public UserOtcAmountRequest(String coinName) {
            this.coinName = coinName;
        }
    }

    /**
     * Like every handler here, this is an inner class that only passes the class token and
     * callback up, so it can only be constructed through a WalletApi instance.
     */
    public class UserOtcAmountHandler extends ProtoCallback<HengXingBalanceDao> {

        public UserOtcAmountHandler(Class<HengXingBalanceDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 获取钱包余额 wallet/queryBalance.do
     */
    public void queryBalance(CoinBalanceRequest paramRequest, ResultCallback<CoinBalanceDao> callback) {
        // The only request parameter is the token the caller supplies.
        HttpUtil.sendRequest(reportUrl + urlBalance, paramRequest, new CoinBalanceHandler(CoinBalanceDao.class, callback));
    }

    public static class CoinBalanceRequest extends RequestParams {
        @JsonName(name = "token")
        public String token;

        public CoinBalanceRequest(String token) {
            this.token = token;
        }
    }

    public class CoinBalanceHandler extends ProtoCallback<CoinBalanceDao> {

        public CoinBalanceHandler(Class<CoinBalanceDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 查询币种余额信息 wallet/queryCoinBalanceInfo.do
     */
    public void queryCoinBalanceInfo(CoinBalanceInfoRequest paramRequest,
            ResultCallback<CoinBalanceSimpleInfoListDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlCoinBalanceInfo, paramRequest,
                new CoinBalanceInfoHandler(CoinBalanceSimpleInfoListDao.class, callback));
    }

    public static class CoinBalanceInfoRequest extends RequestParams {
        @JsonName(name = "followStatus")
        public String followStatus = "";

        /**
         * The field starts empty, but this only constructor overwrites it, so a null argument
         * leaves the field null rather than empty.
         */
        public CoinBalanceInfoRequest(String followStatus) {
            this.followStatus = followStatus;
        }

    }

    public class CoinBalanceInfoHandler extends ProtoCallback<CoinBalanceSimpleInfoListDao> {

        public CoinBalanceInfoHandler(Class<CoinBalanceSimpleInfoListDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 转账 wallet/transferInWallet.do
     */
    public void transferInWallet(TransferInRequest paramRequest, ResultCallback<BaseDao> callback) {
        // Answers with BaseDao, whereas transferInOutWallet, outGold and inGold answer with
        // TransferInOutDao.
        HttpUtil.sendRequest(reportUrl + urlTransferIn, paramRequest, new TransferInHandler(BaseDao.class, callback));
    }

    public static class TransferInRequest extends RequestParams {
        @JsonName(name = "coinAddr")
        public String coinAddr;
        @JsonName(name = "amount")
        public String amount;
        @JsonName(name = "fundMd5Pwd")
        public String fundMd5Pwd;
        @JsonName(name = "userRemark")
        public String userRemark;
        @JsonName(name = "token")
        public String token;

        /**
         * Parameter names differ from field names: transferPwd feeds fundMd5Pwd and remark feeds
         * userRemark.
         */
        public TransferInRequest(String coinAddr, String amount, String transferPwd, String remark, String token) {
            this.coinAddr = coinAddr;
            this.amount = amount;
            // The raw password goes through cryptoHelper.md5 here and only that result is kept, so
            // the request never holds the password itself; assigning fundMd5Pwd directly later
            // skips this step.
            this.fundMd5Pwd = getCryptoHelper().md5(transferPwd);
            this.userRemark = remark;
            this.token = token;
        }
    }

    public class TransferInHandler extends ProtoCallback<BaseDao> {

        public TransferInHandler(Class<BaseDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 转账 wallet/transferInOutWallet.do
     */
    public void transferInOutWallet(TransferInOutRequest paramRequest, ResultCallback<TransferInOutDao> callback) {
        // Same fields as transferInWallet plus coinName, with a TransferInOutDao response instead
        // of BaseDao.
        HttpUtil.sendRequest(reportUrl + urlTransferInOut, paramRequest, new TransferInOutHandler(TransferInOutDao.class, callback));
    }
    public static class TransferInOutRequest extends RequestParams {
        @JsonName(name = "coinAddr")
        public String coinAddr;
        @JsonName(name = "amount")
        public String amount;
        @JsonName(name = "fundMd5Pwd")
        public String fundMd5Pwd;
        @JsonName(name = "userRemark")
        public String userRemark;
        @JsonName(name = "token")
        public String token;
        @JsonName(name = "coinName")
        public String coinName;

        /**
         * Takes six Strings by position in the order address, amount, password, remark, token,
         * coinName; the password is converted before storing, as in TransferInRequest.
         */
        public TransferInOutRequest(String coinAddr, String amount, String transferPwd, String remark, String token,String coinName) {
            this.coinAddr = coinAddr;
            this.amount = amount;
            this.fundMd5Pwd = getCryptoHelper().md5(transferPwd);
            this.userRemark = remark;
            this.token = token;
            this.coinName = coinName;

        }
    }
    public class TransferInOutHandler extends ProtoCallback<TransferInOutDao> {

        public TransferInOutHandler(Class<TransferInOutDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }



    /***
     * 转出 wallet/outGold.do
     */
    public void outGold(OutGoldRequest paramRequest, ResultCallback<TransferInOutDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlOutGold, paramRequest, new OutGoldHandler(TransferInOutDao.class, callback));
    }
    public static class OutGoldRequest extends RequestParams {
        @JsonName(name = "coinName")
        public String coinName;
        @JsonName(name = "amount")
        public String amount;
        /**
         * The key here is fundPwdMd5, while both transfer requests use fundMd5Pwd; the two
         * spellings differ, so moving a field between classes must keep each class's own
         * annotation name.
         */
        @JsonName(name = "fundPwdMd5")
        public String fundPwdMd5;
        @JsonName(name = "remark")
        public String remark;
        @JsonName(name = "token")
        public String token;

        /**
         * The argument order puts coinName first and token last; fundPwd is not stored as given
         * but through cryptoHelper.md5.
         */
        public OutGoldRequest(String coinName, String amount, String fundPwd, String remark,String token) {
            this.coinName = coinName;
            this.amount = amount;
            this.fundPwdMd5 = getCryptoHelper().md5(fundPwd);
            this.remark = remark;
            this.token = token;
        }
    }
    public class OutGoldHandler extends ProtoCallback<TransferInOutDao> {

        public OutGoldHandler(Class<TransferInOutDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }


    /***
     * 转入 wallet/inGold.do
     */
    public void inGold(InGoldRequest paramRequest, ResultCallback<TransferInOutDao> callback) {
        // Carries no password and no token, only the amount and the coin name.
        HttpUtil.sendRequest(reportUrl + urlInGold, paramRequest, new InGoldHandler(TransferInOutDao.class, callback));
    }
    public static class InGoldRequest extends RequestParams {
        @JsonName(name = "coinName")
        public String coinName;
        @JsonName(name = "amount")
        public String amount;

        /**
         * Takes amount before coinName, the reverse of OutGoldRequest, so call sites copied from
         * outGold need their first two arguments swapped.
         */
        public InGoldRequest(String amount, String coinName) {
            this.amount = amount;
            this.coinName = coinName;
        }
    }
    public class InGoldHandler extends ProtoCallback<TransferInOutDao> {

        public InGoldHandler(Class<TransferInOutDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }



    /***
     * 获取钱包地址 wallet/walletAddr.do
     */
    public void queryWalletAddr(CoinAddrRequest paramRequest, ResultCallback<CoinAddrDao> callback) {
        // Single-address lookup keyed by token; the plural queryWalletAddrs takes an empty request
        // and answers with WalletListDao.
        HttpUtil.sendRequest(reportUrl + urlWalletAddr, paramRequest, new CoinAddrHandler(CoinAddrDao.class, callback));
    }

    public static class CoinAddrRequest extends RequestParams {
        @JsonName(name = "token")
        public String token;

        public CoinAddrRequest(String token) {
            this.token = token;
        }
    }

    public class CoinAddrHandler extends ProtoCallback<CoinAddrDao> {

        public CoinAddrHandler(Class<CoinAddrDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 查询币种地址是否属于钱包 wallet/isCoinAddrInWallet.do
     */
    public void isCoinAddrInWallet(CoinAddrInWalletRequest paramRequest,
            ResultCallback<IsCoinAddrInWalletDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlIsCoinAddrInWallet, paramRequest,
                new CoinAddrInWalletHandler(IsCoinAddrInWalletDao.class, callback));
    }

    public static class CoinAddrInWalletRequest extends RequestParams {
        /**
         * 传入的币种地址
         */
        @JsonName(name = "coinAddr")
        public String coinAddr;
        /**
         * 币种名称,可不传
         */
        @JsonName(name = "coinName")
        public String coinName = "";
        @JsonName(name = "token")
        public String token;

        /**
         * Leaves coinName at its empty-string default, which the field comment permits.
         */
        public CoinAddrInWalletRequest(String coinAddr, String token) {
            this.coinAddr = coinAddr;
            this.token = token;
        }

        /**
         * Runs the two-argument constructor first, then overwrites coinName; the third argument is
         * coinName even though it follows token. For example (addr, tok, "ABC") ends with coinName
         * "ABC", while (addr, tok) keeps "".
         */
        public CoinAddrInWalletRequest(String coinAddr, String token, String coinName) {
            this(coinAddr, token);
            this.coinName = coinName;
        }
    }

    public class CoinAddrInWalletHandler extends ProtoCallback<IsCoinAddrInWalletDao> {

        public CoinAddrInWalletHandler(Class<IsCoinAddrInWalletDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 查询交易列表 wallet/tradeList.do
     */
    public void queryTradeList(TradeListRequest paramRequest, ResultCallback<TradeHistoryDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlTradeList, paramRequest, new TradeListHandler(TradeHistoryDao.class, callback));
    }

    public static class TradeListRequest extends RequestParams {
        @JsonName(name = "pageNum")
        public String pageNum;
        /**
         * Page number and size are Strings, so the caller formats the numbers itself.
         */
        @JsonName(name = "pageSize")
        public String pageSize;
        @JsonName(name = "token")
        public String token;
        @JsonName(name = "coinId")
        public String coinId = "";
        @JsonName(name = "transferType")
        public String transferType = "";

        /**
         * Four-argument form: coinId stays "" and transferType is stored as given, null included.
         */
        public TradeListRequest(String pageNum, String pageSize, String token, String transferType) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.token = token;
            this.transferType = transferType;
        }

        /**
         * Delegates to the four-argument form and then sets coinId; for example ("1", "20", tok,
         * "", "3") gives pageNum "1", pageSize "20", an empty transferType and coinId "3".
         */
        public TradeListRequest(String pageNum, String pageSize, String token, String transferType, String coinId) {
            this(pageNum, pageSize, token, transferType);
            this.coinId = coinId;
        }

    }

    public class TradeListHandler extends ProtoCallback<TradeHistoryDao> {

        public TradeListHandler(Class<TradeHistoryDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 查询单个交易详情 wallet/tradeDetail.do
     */
    public void queryTradeDetail(TradeDetailRequest paramRequest, ResultCallback<TradeHistoryDetailDao> callback) {
        // Fetches one record by the recdId key, spelled as it stands, and answers with
        // TradeHistoryDetailDao.
        HttpUtil.sendRequest(reportUrl + urlTradeDetail, paramRequest, new TradeDetailHandler(TradeHistoryDetailDao.class, callback));
    }

    public static class TradeDetailRequest extends RequestParams {
        @JsonName(name = "recdId")
        public String recdId;

        public TradeDetailRequest(String recdId) {
            this.recdId = recdId;
        }
    }

    public class TradeDetailHandler extends ProtoCallback<TradeHistoryDetailDao> {

        public TradeDetailHandler(Class<TradeHistoryDetailDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 获取钱包地址列表 wallet/walletAddrs.do
     */
    public void queryWalletAddrs(WalletListRequest paramRequest, ResultCallback<WalletListDao> callback) {
        HttpUtil.sendRequest(reportUrl + urlWalletAddrs, paramRequest, new WalletListHandler(WalletListDao.class, callback));
    }

    /**
     * Declares no fields of its own, so the request carries only what RequestParams provides;
     * TransferTypeListRequest is the same.
     */
    public static class WalletListRequest extends RequestParams {

    }

    public class WalletListHandler extends ProtoCallback<WalletListDao> {

        public WalletListHandler(Class<WalletListDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }

    /***
     * 校验实名认证 wallet/checkAuditRealAuth.do
     */
    public void checkAuditRealAuth(RealAuthRequest realAuthRequest, ResultCallback<BaseDao> callback) {
        // Sends amount and coinId; the response is parsed as the plain BaseDao.
        HttpUtil.sendRequest(reportUrl + urlCheckAuditRealAuth, realAuthRequest, new RealAuthHandler(BaseDao.class, callback));
    }

    public static class RealAuthRequest extends RequestParams {

        @JsonName(name = "amount")
        public String amount;
        @JsonName(name = "coinId")
        public String coinId;

        public RealAuthRequest(String amount, String coinId) {
            this.amount = amount;
            this.coinId = coinId;
        }
    }

    public class RealAuthHandler extends ProtoCallback<BaseDao> {

        public RealAuthHandler(Class<BaseDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }


    /**
     * 获取币币/划转类型列表
     */
    public void getTransferTypeList(TransferTypeListRequest request, ResultCallback<TradeTypeListDao> callback) {
        // Takes a request with no fields of its own and answers with TradeTypeListDao.
        HttpUtil.sendRequest(reportUrl + urlTransferTypeList, request, new TransferTypeListHandler(TradeTypeListDao.class, callback));
    }

    public static class TransferTypeListRequest extends RequestParams {
    }

    public class TransferTypeListHandler extends ProtoCallback<TradeTypeListDao> {

        public TransferTypeListHandler(Class<TradeTypeListDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }


    /**
     * 修改币种关注状态
     */
    public void changeCoinFollowStatus(FollowStatusRequest request, ResultCallback<BaseDao> callback) {
        // Sends status and coinId as given; nothing in this class checks which status values are
        // allowed.
        HttpUtil.sendRequest(reportUrl + urlChangeCoinFollowStatus, request, new FollowStatusHandler(BaseDao.class, callback));
    }

    public static class FollowStatusRequest extends RequestParams {
        @JsonName(name = "status")
        public String status;
        @JsonName(name = "coinId")
        public String coinId;
        public FollowStatusRequest(String status, String coinId) {
          this.status = status;
          this.coinId = coinId;
        }
    }

    public class FollowStatusHandler extends ProtoCallback<BaseDao> {

        public FollowStatusHandler(Class<BaseDao> cls, ResultCallback resultCallback) {
            super(cls, resultCallback);
        }
    }
}
