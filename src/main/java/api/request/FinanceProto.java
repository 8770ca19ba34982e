/*
 * Client methods for the finance section, following the same pattern as the other request classes:
 * a path constant is joined to reportUrl, the request is posted with HttpUtil.postAsync, and the
 * reply goes to a DAO-typed ProtoCallback. One group covers financial products, rules and profit
 * records. A second, larger group covers the flush-order ("brush") feature: margin scopes,
 * transfers in and out, transfer and order logs, withdrawal, and switching the feature on or off.
 * All request values, including amounts and page numbers, are strings, so formatting them is left
 * to the caller. Operations that only confirm success are read as BaseDao.
 */
package api.request;

import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.FinanceProfitRecordListDao;
import com.alpha.exmt.dao.FinanceRuleDao;
import com.alpha.exmt.dao.HotFinanceProListDao;
import com.alpha.exmt.dao.finance.flushorder.AmountScopeListDao;
import com.alpha.exmt.dao.finance.flushorder.FlushOrderInfoDao;
import com.alpha.exmt.dao.finance.flushorder.FlushOrderRecordListDao;
import com.alpha.exmt.dao.finance.flushorder.FlushOrderTransferRecordListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class FinanceProto extends ProtoBase {

    public FinanceProto() {

    }

    /**
     * Paths in this class carry no .do suffix, unlike those in the other request classes; they are
     * joined to reportUrl exactly as written.
     */
    public final String hotProListPath = "cloud/financial/open/getProList";

    public void getHotFinanceProList(HotFinanceProRequest request, ResultCallback<HotFinanceProListDao> callback) {
        HttpUtil.postAsync(reportUrl + hotProListPath,request, new HotFinanceProCallback(HotFinanceProListDao.class, callback));
    }
    public static class HotFinanceProRequest extends RequestParams {
        public HotFinanceProRequest() {
        }
    }
    public class HotFinanceProCallback extends ProtoCallback<HotFinanceProListDao> {
        public HotFinanceProCallback(Class<HotFinanceProListDao> cl, ResultCallback<HotFinanceProListDao> callback) {
            super(cl, callback);
        }
    }


    public final String profitRecordListPath = "cloud/financial/getRecdList";
    /**
     * Paged query: new FinanceProfitRecordRequest("1", "20", coinId) sends pageNum "1" and
     * pageSize "20" as strings for that coin.
     */
    public void getFinanceProfitRecordList(FinanceProfitRecordRequest request, ResultCallback<FinanceProfitRecordListDao> callback) {
        HttpUtil.postAsync(reportUrl + profitRecordListPath,request, new FinanceProfitRecordCallback(FinanceProfitRecordListDao.class, callback));
    }
    public static class FinanceProfitRecordRequest extends RequestParams {
        @JsonName(name = "pageNum")
        public String pageNum;
        @JsonName(name = "pageSize")
        public String pageSize;
        @JsonName(name = "coinId")
        public String coinId;
        public FinanceProfitRecordRequest(String pageNum, String pageSize, String coinId) {
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.coinId = coinId;
        }
    }
    public class FinanceProfitRecordCallback extends ProtoCallback<FinanceProfitRecordListDao> {
        public FinanceProfitRecordCallback(Class<FinanceProfitRecordListDao> cl, ResultCallback<FinanceProfitRecordListDao> callback) {
            super(cl, callback);
        }
    }


    public final String financialRulePath = "cloud/financial/open/getFinancialRule";

    public void getFinanceRule(FinanceRuleRequest request, ResultCallback<FinanceRuleDao> callback) {
        HttpUtil.postAsync(reportUrl + financialRulePath,request, new FinanceRuleCallback(FinanceRuleDao.class, callback));
    }
    public static class FinanceRuleRequest extends RequestParams {
        public FinanceRuleRequest() {
        }
    }
    public class FinanceRuleCallback extends ProtoCallback<FinanceRuleDao> {
        public FinanceRuleCallback(Class<FinanceRuleDao> cl, ResultCallback<FinanceRuleDao> callback) {
            super(cl, callback);
        }
    }


    public final String brushProPath = "cloud/shop/getBrushPro";

    /**
     * Method and class names say FlushOrder while the path constant says brush; search by the
     * constant when tracing the endpoint.
     */
    public void getFlushOrderInfo(FlushOrderInfoRequest request, ResultCallback<FlushOrderInfoDao> callback) {
        HttpUtil.postAsync(reportUrl + brushProPath,request, new FlushOrderInfoCallback(FlushOrderInfoDao.class, callback));
    }
    public static class FlushOrderInfoRequest extends RequestParams {
        @JsonName(name = "payCoinId")
        public String payCoinId;
        @JsonName(name = "coinId")
        public String coinId;
        /**
         * Argument order is payCoinId, then coinId; both are strings, so swapping them still
         * compiles.
         */
        public FlushOrderInfoRequest(String payCoinId, String coinId) {
            this.payCoinId = payCoinId;
            this.coinId = coinId;
        }
    }
    public class FlushOrderInfoCallback extends ProtoCallback<FlushOrderInfoDao> {
        public FlushOrderInfoCallback(Class<FlushOrderInfoDao> cl, ResultCallback<FlushOrderInfoDao> callback) {
            super(cl, callback);
        }
    }


    /**
     * Shared by the flush-order methods below. marginListPath backs getAmountScopeList,
     * marginLogPath backs queryTransferRecordList, and brushLogPath backs
     * queryFlushOrderRecordList.
     */
    public final String marginListPath = "cloud/shop/getMarginList";
    public final String marginTransferInPath = "cloud/shop/transferMarginIn";
    public final String marginTransferOutPath = "cloud/shop/transferMarginOut";
    public final String marginLogPath = "cloud/shop/queryMarginLog";
    public final String brushLogPath = "cloud/shop/queryBrushLog";
    public final String withdrawalPath = "cloud/withdrawal";
    public final String updateBrushStatePath = "cloud/updateBrushState";

    public void getAmountScopeList(AmountScopeListRequest request, ResultCallback<AmountScopeListDao> callback) {
        HttpUtil.postAsync(reportUrl + marginListPath,request, new AmountScopeListCallback(AmountScopeListDao.class, callback));
    }
    public static class AmountScopeListRequest extends RequestParams {
        @JsonName(name = "payCoinId")
        public String payCoinId;
        @JsonName(name = "coinId")
        public String coinId;
        public AmountScopeListRequest(String payCoinId, String coinId) {
            this.payCoinId = payCoinId;
            this.coinId = coinId;
        }
    }
    public class AmountScopeListCallback extends ProtoCallback<AmountScopeListDao> {
        public AmountScopeListCallback(Class<AmountScopeListDao> cl, ResultCallback<AmountScopeListDao> callback) {
            super(cl, callback);
        }
    }


    /**
     * Sends payCoinId, coinId and amount; only success or failure comes back, as a BaseDao.
     */
    public void transferMarginIn(TransferMarginInRequest request, ResultCallback<BaseDao> callback) {
        HttpUtil.postAsync(reportUrl + marginTransferInPath,request, new TransferMarginInCallback(BaseDao.class, callback));
    }
    public static class TransferMarginInRequest extends RequestParams {
        @JsonName(name = "payCoinId")
        public String payCoinId;
        @JsonName(name = "coinId")
        public String coinId;
        @JsonName(name = "amount")
        public String amount;
        /**
         * amount travels as a string exactly as passed, with no numeric parsing or range check
         * here.
         */
        public TransferMarginInRequest(String payCoinId, String coinId, String amount) {
            this.payCoinId = payCoinId;
            this.coinId = coinId;
            this.amount = amount;
        }
    }
    public class TransferMarginInCallback extends ProtoCallback<BaseDao> {
        public TransferMarginInCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }


    /**
     * Reads margin transfer history from marginLogPath, paged by the string pageNum and pageSize.
     */
    public void queryTransferRecordList(FlushOrderTransferRecordRequest request, ResultCallback<FlushOrderTransferRecordListDao> callback) {
        HttpUtil.postAsync(reportUrl + marginLogPath,request, new FlushOrderTransferRecordCallback(FlushOrderTransferRecordListDao.class, callback));
    }
    public static class FlushOrderTransferRecordRequest extends RequestParams {
        @JsonName(name = "createDay")
        public String createDay;
        @JsonName(name = "pageNum")
        public String pageNum;
        @JsonName(name = "pageSize")
        public String pageSize;
        /**
         * createDay is sent as given; no date format is checked here.
         */
        public FlushOrderTransferRecordRequest(String createDay, String pageNum, String pageSize) {
            this.createDay = createDay;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }
    public class FlushOrderTransferRecordCallback extends ProtoCallback<FlushOrderTransferRecordListDao> {
        public FlushOrderTransferRecordCallback(Class<FlushOrderTransferRecordListDao> cl, ResultCallback<FlushOrderTransferRecordListDao> callback) {
            super(cl, callback);
        }
    }


    /**
     * Same three request fields as the transfer-record query but posted to brushLogPath, so the
     * two must not be swapped.
     */
    public void queryFlushOrderRecordList(FlushOrderRecordRequest request, ResultCallback<FlushOrderRecordListDao> callback) {
        HttpUtil.postAsync(reportUrl + brushLogPath, request, new FlushOrderRecordCallback(FlushOrderRecordListDao.class, callback));
    }

    public static class FlushOrderRecordRequest extends RequestParams {
        @JsonName(name = "createDay")
        public String createDay;
        @JsonName(name = "pageNum")
        public String pageNum;
        @JsonName(name = "pageSize")
        public String pageSize;

        public FlushOrderRecordRequest(String createDay, String pageNum, String pageSize) {
            this.createDay = createDay;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }

    public class FlushOrderRecordCallback extends ProtoCallback<FlushOrderRecordListDao> {
        public FlushOrderRecordCallback(Class<FlushOrderRecordListDao> cl, ResultCallback<FlushOrderRecordListDao> callback) {
            super(cl, callback);
        }
    }

    /**
     * Posts a withdrawal for one coin name; the reply is only a BaseDao.
     */
    public void withdraw(WithdrawalRequest request, ResultCallback<BaseDao> callback) {
        HttpUtil.postAsync(reportUrl + withdrawalPath,request, new WithdrawalCallback(BaseDao.class, callback));
    }
    public static class WithdrawalRequest extends RequestParams {
        @JsonName(name = "type")
        public String type = "brush";
        @JsonName(name = "coinName")
        public String coinName;
        public WithdrawalRequest(String coinName) {
            this.coinName = coinName;
        }
    }
    public class WithdrawalCallback extends ProtoCallback<BaseDao> {
        public WithdrawalCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }


    public void transferMarginOut(TransferMarginOutRequest request, ResultCallback<BaseDao> callback) {
        HttpUtil.postAsync(reportUrl + marginTransferOutPath,request, new TransferMarginOutCallback(BaseDao.class, callback));
    }
    public static class TransferMarginOutRequest extends RequestParams {
        @JsonName(name = "coinId")
        public String coinId;
        @JsonName(name = "payCoinId")
        public String payCoinId;

        /**
         * Order here is coinId, then payCoinId, the reverse of AmountScopeListRequest and
         * TransferMarginInRequest. A mix-up silently sends swapped IDs.
         */
        public TransferMarginOutRequest(String coinId, String payCoinId) {
            this.coinId = coinId;
            this.payCoinId = payCoinId;
        }
    }
    public class TransferMarginOutCallback extends ProtoCallback<BaseDao> {
        public TransferMarginOutCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }

    //开启或关闭刷单功能
    public void updateBrushState(UpdateBrushStateRequest request, ResultCallback<BaseDao> callback) {
        // state is expected to be one of UpdateBrushStateRequest.start or end; the reply is only a
        // BaseDao.
        HttpUtil.postAsync(reportUrl + updateBrushStatePath,request, new UpdateBrushStateCallback(BaseDao.class, callback));
    }
    public static class UpdateBrushStateRequest extends RequestParams {
        /**
         * start and end are the offered state values; the constructor accepts any string without
         * checking.
         */
        public static final String start = "start";
        public static final String end = "end";
        @JsonName(name = "coinId")
        public  String coinId;
        @JsonName(name = "state")
        public  String state;
        public UpdateBrushStateRequest(String coinId, String state) {
            this.coinId = coinId;
            this.state = state;
        }
    }
    public class UpdateBrushStateCallback extends ProtoCallback<BaseDao> {
        public UpdateBrushStateCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }
}
