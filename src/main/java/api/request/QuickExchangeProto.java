/*
 * Client methods for quick coin-to-coin conversion, built on the same ProtoBase pattern as the
 * other request classes. A typical sequence lists convertible coins, loads the conversion info for
 * a chosen coin, submits the conversion, and pages through past conversions. Each method joins its
 * path constant to reportUrl and posts asynchronously, and the caller's callback receives the
 * matching DAO. Amounts and paging values are strings passed through unchanged.
 */
package api.request;

import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.quickexchange.QuickExchangeCoinListDao;
import com.alpha.exmt.dao.quickexchange.QuickExchangeRecordListDao;
import com.alpha.exmt.dao.quickexchange.ToQuickExchangeCoinListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

public class QuickExchangeProto extends ProtoBase {

    public QuickExchangeProto() {

    }

    public final String convertableCoinPath = "wallet/open/getConvertableCoin.do";

    /**
     * Posts the requested type and delivers the coin list as a QuickExchangeCoinListDao.
     */
    public void getConvertableCoins(ConvertableCoinRequest request, ResultCallback<QuickExchangeCoinListDao> callback) {
        HttpUtil.postAsync(reportUrl + convertableCoinPath,request, new QuickExchangeCoinListCallback(QuickExchangeCoinListDao.class, callback));
    }
    public static class ConvertableCoinRequest extends RequestParams {
        //币种类型
        @JsonName(name = "type")
        public String type;
        public ConvertableCoinRequest(String type) {
            this.type = type;
        }
    }
    public class QuickExchangeCoinListCallback extends ProtoCallback<QuickExchangeCoinListDao> {
        public QuickExchangeCoinListCallback(Class<QuickExchangeCoinListDao> cl, ResultCallback<QuickExchangeCoinListDao> callback) {
            super(cl, callback);
        }
    }


    public final String convertInfoPath = "wallet/getConvertInfo.do";

    /**
     * Takes one coinId and delivers a ToQuickExchangeCoinListDao, so the reply's type differs from
     * the method's name.
     */
    public void getConvertInfo(ConvertInfoRequest request, ResultCallback<ToQuickExchangeCoinListDao> callback) {
        HttpUtil.postAsync(reportUrl + convertInfoPath,request, new ToQuickExchangeCoinListCallback(ToQuickExchangeCoinListDao.class, callback));
    }
    public static class ConvertInfoRequest extends RequestParams {
        @JsonName(name = "coinId")
        public String coinId;
        public ConvertInfoRequest(String coinId) {
            this.coinId = coinId;
        }
    }
    public class ToQuickExchangeCoinListCallback extends ProtoCallback<ToQuickExchangeCoinListDao> {
        public ToQuickExchangeCoinListCallback(Class<ToQuickExchangeCoinListDao> cl, ResultCallback<ToQuickExchangeCoinListDao> callback) {
            super(cl, callback);
        }
    }

    public final String convertCoinPath = "wallet/convertCoin.do";

    /**
     * Submits the conversion; only success or failure comes back, as a BaseDao, with no resulting
     * amount.
     */
    public void convertCoin(ConvertRequest request, ResultCallback<BaseDao> callback) {
        HttpUtil.postAsync(reportUrl + convertCoinPath,request, new ConvertCallback(BaseDao.class, callback));
    }
    public static class ConvertRequest extends RequestParams {
        @JsonName(name = "fromCoinId")
        public String fromCoinId;
        @JsonName(name = "toCoinId")
        public String toCoinId;
        @JsonName(name = "amount")
        public String amount;

        /**
         * Order is from, to, then amount, all strings, so swapped arguments compile and are sent
         * as given.
         */
        public ConvertRequest(String fromCoinId, String toCoinId, String amount) {
            this.fromCoinId = fromCoinId;
            this.toCoinId = toCoinId;
            this.amount = amount;
        }
    }
    public class ConvertCallback extends ProtoCallback<BaseDao> {
        public ConvertCallback(Class<BaseDao> cl, ResultCallback<BaseDao> callback) {
            super(cl, callback);
        }
    }


    public final String convertListPath = "wallet/getConvertList.do";

    /**
     * Paged history filtered by date; all three values are sent as strings without checks here.
     */
    public void getConvertList(QuickExchangeRecordRequest request, ResultCallback<QuickExchangeRecordListDao> callback) {
        HttpUtil.postAsync(reportUrl + convertListPath,request, new QuickExchangeRecordCallback(QuickExchangeRecordListDao.class, callback));
    }

    public static class QuickExchangeRecordRequest extends RequestParams {
        @JsonName(name = "date")
        public String date;
        @JsonName(name = "pageNum")
        public String pageNum;
        @JsonName(name = "pageSize")
        public String pageSize;

        public QuickExchangeRecordRequest(String date, String pageNum, String pageSize) {
            this.date = date;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
        }
    }

    public class QuickExchangeRecordCallback extends ProtoCallback<QuickExchangeRecordListDao> {
        public QuickExchangeRecordCallback(Class<QuickExchangeRecordListDao> cl, ResultCallback<QuickExchangeRecordListDao> callback) {
            super(cl, callback);
        }
    }
}
