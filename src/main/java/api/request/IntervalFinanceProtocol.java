/*
 * Wraps a second, parallel set of finance endpoints, most under cloud/interval plus one purchase
 * path, in the same way as FinanceProtocol: each public method appends a path constant to the
 * inherited reportUrl and passes the request and a callback wrapper to HttpUtil.sendRequest.
 * Unlike FinanceProtocol, every call here uses reportUrl unchanged, with no cutting at "report/".
 * Request classes hold their parameters in public String fields keyed by @JsonName. Each private
 * callback class only hands the expected DAO class and the caller's ResultCallback to
 * ProtoCallback, and the DAO reply types are the same ones FinanceProtocol uses.
 */
package api.request;

import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.ContractAssetInfoDao;
import com.alpha.exmt.dao.ContractAssetListDao;
import com.alpha.exmt.dao.ContractFinanceProListDao;
import com.alpha.exmt.dao.ContractProductInfoDao;
import com.alpha.exmt.dao.ContractProductProfitListDao;
import com.alpha.exmt.dao.ContractProductRechargeListDao;
import com.alpha.exmt.dao.ContractWithdrawDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class IntervalFinanceProtocol extends ProtoBase {

    /**
     * Every path here is appended to reportUrl as is, with no leading slash. With a reportUrl of
     * x/report/, a call lands at x/report/cloud/interval/..., whereas FinanceProtocol's split-base
     * calls would land at x/cloud/app/....
     */
    public final String intervalProListPath = "cloud/interval/open/getProListByCol";
    public final String intervalAssetByColIdPath = "cloud/interval/getAssetByColId";
    public final String intervalProductInfoPath = "cloud/interval/getProInfoById";
    /**
     * The one path outside cloud/interval; like FinanceProtocol's purchase path, it ends in .do.
     */
    public final String intervalBuyProPath = "financial/buyFinancialPro.do";
    public final String intervalOperRecordPath = "cloud/interval/getOperRecdByProId";
    public final String intervalEarningsPath = "cloud/interval/getEarningsListByDate";
    public final String intervalAssetListPath = "cloud/interval/getAssetList";
    public final String intervalAssetByIdPath = "cloud/interval/getAssetById";
    public final String intervalWithdrawPath = "cloud/interval/withdraw";

    public IntervalFinanceProtocol() {
    }

    /**
     * Same request shape as FinanceProtocol.queryProList, but with its own endpoint and request
     * class; the ContractFinanceProListDao reply type is shared.
     */
    public void queryProList(IntervalProListRequest request, ResultCallback<ContractFinanceProListDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalProListPath, request, new IntervalProListCallback(ContractFinanceProListDao.class, callback));
    }

    /**
     * Sends a colId, whereas FinanceProtocol's asset-collect call sends no fields of its own; the
     * reply is a ContractAssetInfoDao.
     */
    public void queryAssetByColId(IntervalAssetRequest request, ResultCallback<ContractAssetInfoDao> callback){
        HttpUtil.sendRequest(reportUrl + intervalAssetByColIdPath,request, new IntervalAssetCallback(ContractAssetInfoDao.class,callback));
    }

    /**
     * Sends only proId; the reply type is shared with FinanceProtocol.queryProductInfo.
     */
    public void queryProductInfo(IntervalProductInfoRequest request, ResultCallback<ContractProductInfoDao> callback){
        HttpUtil.sendRequest(reportUrl + intervalProductInfoPath, request, new IntervalProductInfoCallback(ContractProductInfoDao.class, callback));
    }

    /**
     * proId and amount are passed through with no check in this class; only a BaseDao comes back.
     */
    public void buyProduct(IntervalBuyProRequest request, ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalBuyProPath, request, new IntervalBuyProCallback(BaseDao.class, callback));
    }

    /**
     * The request's constructor takes date before proId, mirroring OperRecordRequest, so argument
     * order must be kept when building it.
     */
    public void queryOperRecords(IntervalOperRecordRequest request,ResultCallback<ContractProductRechargeListDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalOperRecordPath, request, new IntervalOperRecordCallback(ContractProductRechargeListDao.class, callback));
    }

    /**
     * Filters by date alone; the date string is not checked here.
     */
    public void queryEarningsByDate(IntervalEarningsRequest request,ResultCallback<ContractProductProfitListDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalEarningsPath, request, new IntervalEarningsCallback(ContractProductProfitListDao.class, callback));
    }

    /**
     * Looks records up by colId, like IntervalAssetRequest, but on the list endpoint and with a
     * ContractAssetListDao reply.
     */
    public void queryAssetList(IntervalAssetListRequest request,ResultCallback<ContractAssetListDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalAssetListPath, request, new IntervalAssetListCallback(ContractAssetListDao.class, callback));
    }
    /**
     * Fetches a single record by recdId into a ContractWithdrawDao.
     */
    public void queryAssetById(IntervalAssetByIdRequest request,ResultCallback<ContractWithdrawDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalAssetByIdPath, request, new IntervalAssetByIdCallback(ContractWithdrawDao.class, callback));
    }

    /**
     * recdId and type select what is withdrawn; the reply is only a BaseDao.
     */
    public void withdraw(IntervalWithdrawRequest request,ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + intervalWithdrawPath, request, new IntervalWithdrawCallback(BaseDao.class, callback));
    }
    /**
     * Paging values are Strings, so converting numbers is left to the caller.
     */
    public static class IntervalProListRequest extends RequestParams {
        public IntervalProListRequest(String colId, String pageNum, String pageSize) {
            this.colId = colId;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        @JsonName(name = "colId")
        public String colId;

        @JsonName(name = "pageNum")
        public String pageNum;

        @JsonName(name = "pageSize")
        public String pageSize;
    }

    /**
     * Inner and not static, so it keeps a reference to the enclosing instance. Like every callback
     * class here, it only fixes ProtoCallback's type parameter.
     */
    private class IntervalProListCallback extends ProtoCallback<ContractFinanceProListDao> {
        public IntervalProListCallback(Class<ContractFinanceProListDao> contractFinanceProListDaoClass, ResultCallback<ContractFinanceProListDao> callback) {
            super(contractFinanceProListDaoClass, callback);
        }
    }

    /**
     * Has the same single colId field as IntervalAssetListRequest but is sent to a different
     * endpoint.
     */
    public static class IntervalAssetRequest extends RequestParams {
        public IntervalAssetRequest(String colId) {
            this.colId = colId;
        }

        @JsonName(name = "colId")
        public String colId;
    }

    private class IntervalAssetCallback extends ProtoCallback<ContractAssetInfoDao> {
        public IntervalAssetCallback(Class<ContractAssetInfoDao> contractAssetInfoDaoClass, ResultCallback<ContractAssetInfoDao> callback) {
            super(contractAssetInfoDaoClass, callback);
        }
    }

    public static class IntervalProductInfoRequest extends RequestParams {
        public IntervalProductInfoRequest(String proId) {
            this.proId = proId;
        }

        @JsonName(name = "proId")
        public String proId;
    }

    private class IntervalProductInfoCallback extends ProtoCallback<ContractProductInfoDao> {
        public IntervalProductInfoCallback(Class<ContractProductInfoDao> contractProductInfoDaoClass, ResultCallback<ContractProductInfoDao> callback) {
            super(contractProductInfoDaoClass, callback);
        }
    }

    /**
     * Both fields are public and non-final, so they can be changed after construction and before
     * sending.
     */
    public static class IntervalBuyProRequest extends RequestParams {
        public IntervalBuyProRequest(String proId, String amount) {
            this.proId = proId;
            this.amount = amount;
        }

        @JsonName(name = "proId")
        public String proId;

        @JsonName(name = "amount")
        public String amount;
    }

    private class IntervalBuyProCallback extends ProtoCallback<BaseDao> {
        public IntervalBuyProCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }

    /**
     * All five parameters are Strings, so a swapped date and proId still compiles; the field order
     * also differs from the constructor order.
     */
    public static class IntervalOperRecordRequest extends RequestParams {
        public IntervalOperRecordRequest(String date, String proId, String type, String pageNum, String pageSize) {
            this.proId = proId;
            this.type = type;
            this.date = date;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }

        @JsonName(name = "proId")
        public String proId;

        @JsonName(name = "date")
        public String date;

        /**
         * Values "0" and "1" offered for the type field; nothing in this class limits type to
         * them.
         */
        public static String TYPE_ZERO = "0";
        public static String TYPE_ONE = "1";

        @JsonName(name = "type")
        public String type;

        @JsonName(name = "pageNum")
        public String pageNum;

        @JsonName(name = "pageSize")
        public String pageSize;
    }

    private class IntervalOperRecordCallback extends ProtoCallback<ContractProductRechargeListDao> {
        public IntervalOperRecordCallback(Class<ContractProductRechargeListDao> contractProductRechargeListDaoClass, ResultCallback<ContractProductRechargeListDao> callback) {
            super(contractProductRechargeListDaoClass, callback);
        }
    }

    /**
     * Carries only date; no product or collection id narrows the query.
     */
    public static class IntervalEarningsRequest extends RequestParams {
        public IntervalEarningsRequest(String date) {
            this.date = date;
        }

        @JsonName(name = "date")
        public String date;
    }

    private class IntervalEarningsCallback extends ProtoCallback<ContractProductProfitListDao> {
        public IntervalEarningsCallback(Class<ContractProductProfitListDao> contractProductProfitListDaoClass, ResultCallback<ContractProductProfitListDao> callback) {
            super(contractProductProfitListDaoClass, callback);
        }
    }

    public static class IntervalAssetListRequest extends RequestParams {
        public IntervalAssetListRequest(String colId) {
            this.colId = colId;
        }

        @JsonName(name = "colId")
        public String colId;
    }

    private class IntervalAssetListCallback extends ProtoCallback<ContractAssetListDao> {
        public IntervalAssetListCallback(Class<ContractAssetListDao> contractAssetListDaoClass, ResultCallback<ContractAssetListDao> callback) {
            super(contractAssetListDaoClass, callback);
        }
    }

    /**
     * recdId is the same key that IntervalWithdrawRequest uses to name the record.
     */
    public static class IntervalAssetByIdRequest extends RequestParams {
        public IntervalAssetByIdRequest(String recdId) {
            this.recdId = recdId;
        }
        @JsonName(name = "recdId")
        public String recdId;
    }

    private class IntervalAssetByIdCallback extends ProtoCallback<ContractWithdrawDao> {
        public IntervalAssetByIdCallback(Class<ContractWithdrawDao> contractWithdrawDaoClass, ResultCallback<ContractWithdrawDao> callback) {
            super(contractWithdrawDaoClass, callback);
        }
    }

    /**
     * type is a free String with no values listed in this class.
     */
    public static class IntervalWithdrawRequest extends RequestParams {
        public IntervalWithdrawRequest(String recdId, String type) {
            this.recdId = recdId;
            this.type = type;
        }
        @JsonName(name = "recdId")
        public String recdId;
        @JsonName(name = "type")
        public String type;
    }

    /**
     * Last callback class; it delivers the withdraw reply as a BaseDao.
     */
    private class IntervalWithdrawCallback extends ProtoCallback<BaseDao> {
        public IntervalWithdrawCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }
}
