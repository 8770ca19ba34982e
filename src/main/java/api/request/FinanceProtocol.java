/*
 * Wraps a set of finance endpoints as request calls: each public method joins a base URL with one
 * of the path constants below and passes HttpUtil.sendRequest the request object plus a
 * per-endpoint callback wrapper. Request classes carry their parameters in public String fields
 * tagged with @JsonName keys. Each private callback class only forwards the expected DAO class and
 * the caller's ResultCallback to ProtoCallback. Two bases are used: most cloud/app paths go to
 * reportUrl cut at its first "report/", while the product list, purchase, agreement and disclaimer
 * calls append to reportUrl unchanged.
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
import com.alpha.exmt.dao.ProtocolDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class FinanceProtocol extends ProtoBase {

    /**
     * Relative paths with no leading slash; each URL is built as base + path with nothing inserted
     * between them, so any separator has to come from the base. Which base a path gets is decided
     * by the method that uses it, not by the constant.
     */
    public final String proListByColPath = "cloud/open/getProListByCol";
    public final String assetCollectPath = "cloud/app/eusc/getAssetCollet";
    public final String productInfoPath = "cloud/app/eusc/getProInfoById";
    public final String buyProPath = "euscFinancial/buyFinancialPro.do";
    public final String investPath = "cloud/app/eusc/repInvest";
    public final String operRecordPath = "cloud/app/eusc/getOperRecdByProId";
    public final String earningsRecordPath = "cloud/app/eusc/getEarningsRecd";
    public final String assetRecordPath = "cloud/app/eusc/getAssetRecd";
    public final String assetByIdPath = "cloud/app/eusc/getAssetById";
    public final String withdrawEarningsPath = "cloud/app/eusc/withdrawProEarnings";
    public final String agreePath = "cloud/agree";
    public final String getDisclaimersPath = "info/open/getDisclaimers.do";
    public final String agreeDisclaimersPath = "info/agreeDisclaimers.do";

    public FinanceProtocol() {
    }

    /**
     * Keeps reportUrl whole and sends colId, pageNum and pageSize. ProListCallback pairs the
     * caller's callback with ContractFinanceProListDao.class, the type the callback is declared to
     * receive.
     */
    public void queryProList(ProListRequest request, ResultCallback<ContractFinanceProListDao> callback) {
        HttpUtil.sendRequest(reportUrl + proListByColPath, request, new ProListCallback(ContractFinanceProListDao.class, callback));
    }

    /**
     * split takes a regex, but "report/" has no special characters, so it matches literally. Index
     * 0 keeps only the text before the first match and drops everything after it as well. Example:
     * a reportUrl of x/report/y/ gives x/, so the request goes to x/cloud/app/eusc/getAssetCollet.
     * With no "report/" in reportUrl, split returns the whole string and the path is appended to
     * it as is.
     */
    public void queryAssetCollect(AssetCollectRequest request, ResultCallback<ContractAssetInfoDao> callback){
        // these endpoints live on the base URL without the "report/" segment
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + assetCollectPath,request, new AssetCollectCallback(ContractAssetInfoDao.class,callback));
    }

    /**
     * Uses the same split base as queryAssetCollect and sends only proId; the reply type is
     * ContractProductInfoDao.
     */
    public void queryProductInfo(ProductInfoRequest request, ResultCallback<ContractProductInfoDao> callback){
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + productInfoPath, request, new ProductInfoCallback(ContractProductInfoDao.class, callback));
    }

    /**
     * The purchase goes to reportUrl unchanged, not to the split base. With a reportUrl ending in
     * report/, the path therefore lands under that segment. proId and amount are passed through
     * with no check in this class.
     */
    public void buyProduct(BuyProRequest request, ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + buyProPath, request, new BuyProCallback(BaseDao.class, callback));

    }

    /**
     * Takes the split base like the other cloud/app calls. It sends the same proId and amount pair
     * as buyProduct but reaches a different endpoint, and only a BaseDao comes back.
     */
    public void invest(InvestRequest request,ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + investPath, request, new InvestCallback(BaseDao.class, callback));
    }

    /**
     * Split base; the request's constructor takes date before proId, so argument order matters
     * when building it.
     */
    public void queryOperRecords(OperRecordRequest request,ResultCallback<ContractProductRechargeListDao> callback) {
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + operRecordPath, request, new OperRecordCallback(ContractProductRechargeListDao.class, callback));
    }

    /**
     * Split base; filters by date alone, and no date format is checked here.
     */
    public void queryEarningsRecords(EarningsRecordRequest request,ResultCallback<ContractProductProfitListDao> callback) {
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + earningsRecordPath, request, new EarningsRecordCallback(ContractProductProfitListDao.class, callback));
    }

    /**
     * Split base; looks records up by colId and delivers a ContractAssetListDao.
     */
    public void queryAssetRecords(AssetRecordRequest request,ResultCallback<ContractAssetListDao> callback) {
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + assetRecordPath, request, new AssetRecordCallback(ContractAssetListDao.class, callback));
    }

    /**
     * Split base; fetches a single record by recdId into a ContractWithdrawDao.
     */
    public void queryAssetById(AssetByIdRequest request,ResultCallback<ContractWithdrawDao> callback) {
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + assetByIdPath, request, new AssetByIdCallback(ContractWithdrawDao.class, callback));
    }

    /**
     * Split base; recdId and type select what is withdrawn, and the reply is only a BaseDao.
     */
    public void withdrawEarnings(WithdrawEarningsRequest request,ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl.split("report/")[0] + withdrawEarningsPath, request, new WithdrawEarningsCallback(BaseDao.class, callback));
    }
    /**
     * This call and the two disclaimer calls below append to reportUrl unchanged, like
     * queryProList and buyProduct.
     */
    public void agree(AgreeRequest request,ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + agreePath, request, new AgreeCallback(BaseDao.class, callback));
    }
    /**
     * Its request has no fields of its own; the reply is delivered as a ProtocolDao.
     */
    public void getDisclaimers(GetDisclaimersRequest request,ResultCallback<ProtocolDao> callback) {
        HttpUtil.sendRequest(reportUrl + getDisclaimersPath, request, new GetDisclaimersCallback(ProtocolDao.class, callback));
    }
    public void agreeDisclaimers(AgreeDisclaimersRequest request,ResultCallback<BaseDao> callback) {
        HttpUtil.sendRequest(reportUrl + agreeDisclaimersPath, request, new AgreeDisclaimersCallback(BaseDao.class, callback));
    }

    /**
     * Paging values are Strings, so converting numbers is left to the caller; each JsonName key
     * equals its field name.
     */
    public static class ProListRequest extends RequestParams {
        public ProListRequest(String colId, String pageNum, String pageSize) {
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
     * Non-static inner class, so each instance holds a reference to the enclosing FinanceProtocol.
     * It adds nothing to ProtoCallback beyond fixing the type parameter, and every other callback
     * class below follows the same pattern.
     */
    private class ProListCallback extends ProtoCallback<ContractFinanceProListDao> {
        public ProListCallback(Class<ContractFinanceProListDao> contractFinanceProListDaoClass, ResultCallback<ContractFinanceProListDao> callback) {
            super(contractFinanceProListDaoClass, callback);
        }
    }

    /**
     * No fields of its own, so whatever RequestParams contributes is all that queryAssetCollect
     * sends.
     */
    public static class AssetCollectRequest extends RequestParams {
    }

    private class AssetCollectCallback extends ProtoCallback<ContractAssetInfoDao> {
        public AssetCollectCallback(Class<ContractAssetInfoDao> contractAssetInfoDaoClass, ResultCallback<ContractAssetInfoDao> callback) {
            super(contractAssetInfoDaoClass, callback);
        }
    }

    /**
     * Carries a single proId; the class is static, so it can be built without a FinanceProtocol
     * instance.
     */
    public static class ProductInfoRequest extends RequestParams {
        public ProductInfoRequest(String proId) {
            this.proId = proId;
        }

        @JsonName(name = "proId")
        public String proId;
    }

    private class ProductInfoCallback extends ProtoCallback<ContractProductInfoDao> {
        public ProductInfoCallback(Class<ContractProductInfoDao> contractProductInfoDaoClass, ResultCallback<ContractProductInfoDao> callback) {
            super(contractProductInfoDaoClass, callback);
        }
    }

    /**
     * Both fields are public and non-final, so a caller can change them after construction and
     * before the request is sent.
     */
    public static class BuyProRequest extends RequestParams {
        public BuyProRequest(String proId, String amount) {
            this.proId = proId;
            this.amount = amount;
        }

        @JsonName(name = "proId")
        public String proId;

        @JsonName(name = "amount")
        public String amount;
    }

    private class BuyProCallback extends ProtoCallback<BaseDao> {
        public BuyProCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }

    /**
     * Same field layout as BuyProRequest; only the endpoint, not the request shape, tells invest
     * apart from buyProduct.
     */
    public static class InvestRequest extends RequestParams {
        public InvestRequest(String proId, String amount) {
            this.proId = proId;
            this.amount = amount;
        }

        @JsonName(name = "proId")
        public String proId;

        @JsonName(name = "amount")
        public String amount;
    }

    private class InvestCallback extends ProtoCallback<BaseDao> {
        public InvestCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }

    /**
     * The constructor order is date, proId, type, pageNum, pageSize, while the fields are declared
     * with proId first. Because all five are Strings, swapped arguments still compile.
     */
    public static class OperRecordRequest extends RequestParams {
        public OperRecordRequest(String date,String proId, String type, String pageNum, String pageSize) {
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
         * Ready-made values "0" and "1" for the type field; nothing in this class restricts type
         * to these two.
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

    private class OperRecordCallback extends ProtoCallback<ContractProductRechargeListDao> {
        public OperRecordCallback(Class<ContractProductRechargeListDao> contractProductRechargeListDaoClass, ResultCallback<ContractProductRechargeListDao> callback) {
            super(contractProductRechargeListDaoClass, callback);
        }
    }

    /**
     * Carries only date, so nothing in this request narrows the results to one product.
     */
    public static class EarningsRecordRequest extends RequestParams {
        public EarningsRecordRequest(String date) {
            this.date = date;
        }

        @JsonName(name = "date")
        public String date;
    }

    private class EarningsRecordCallback extends ProtoCallback<ContractProductProfitListDao> {
        public EarningsRecordCallback(Class<ContractProductProfitListDao> contractProductProfitListDaoClass, ResultCallback<ContractProductProfitListDao> callback) {
            super(contractProductProfitListDaoClass, callback);
        }
    }

    /**
     * A single colId, the same key that ProListRequest and AgreeRequest use.
     */
    public static class AssetRecordRequest extends RequestParams {
        public AssetRecordRequest(String colId) {
            this.colId = colId;
        }

        @JsonName(name = "colId")
        public String colId;
    }

    private class AssetRecordCallback extends ProtoCallback<ContractAssetListDao> {
        public AssetRecordCallback(Class<ContractAssetListDao> contractAssetListDaoClass, ResultCallback<ContractAssetListDao> callback) {
            super(contractAssetListDaoClass, callback);
        }
    }

    /**
     * recdId is the only parameter; the same key identifies the record in WithdrawEarningsRequest.
     */
    public static class AssetByIdRequest extends RequestParams {
        public AssetByIdRequest(String recdId) {
            this.recdId = recdId;
        }

        @JsonName(name = "recdId")
        public String recdId;
    }

    private class AssetByIdCallback extends ProtoCallback<ContractWithdrawDao> {
        public AssetByIdCallback(Class<ContractWithdrawDao> contractWithdrawDaoClass, ResultCallback<ContractWithdrawDao> callback) {
            super(contractWithdrawDaoClass, callback);
        }
    }

    /**
     * type here is a free String; no values for it are defined in this class, unlike
     * OperRecordRequest.
     */
    public static class WithdrawEarningsRequest extends RequestParams {
        public WithdrawEarningsRequest(String recdId, String type) {
            this.recdId = recdId;
            this.type = type;
        }
        @JsonName(name = "recdId")
        public String recdId;
        @JsonName(name = "type")
        public String type;

    }

    private class WithdrawEarningsCallback extends ProtoCallback<BaseDao> {
        public WithdrawEarningsCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }

    /**
     * colId is the only parameter of the agreement call.
     */
    public static class AgreeRequest extends RequestParams {
        public AgreeRequest(String colId) {
            this.colId = colId;
        }
        @JsonName(name = "colId")
        public String colId;
    }
    private class AgreeCallback extends ProtoCallback<BaseDao> {
        public AgreeCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }

    /**
     * No fields of its own; getDisclaimers sends only what RequestParams supplies.
     */
    public static class GetDisclaimersRequest extends RequestParams {
    }
    private class GetDisclaimersCallback extends ProtoCallback<ProtocolDao> {
        public GetDisclaimersCallback(Class<ProtocolDao> disclaimerDaoClass, ResultCallback<ProtocolDao> callback) {
            super(disclaimerDaoClass, callback);
        }
    }

    /**
     * type is a free String; no values for it are listed here.
     */
    public static class AgreeDisclaimersRequest extends RequestParams {
        public AgreeDisclaimersRequest(String type) {
            this.type = type;
        }
        @JsonName(name = "type")
        public String type;
    }
    /**
     * Last of the BaseDao wrappers; like the others, it only forwards the class token and the
     * callback.
     */
    private class AgreeDisclaimersCallback extends ProtoCallback<BaseDao> {
        public AgreeDisclaimersCallback(Class<BaseDao> baseDaoClass, ResultCallback<BaseDao> callback) {
            super(baseDaoClass, callback);
        }
    }
}
