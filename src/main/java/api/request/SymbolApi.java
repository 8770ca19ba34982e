/*
 * Covers trade order lists and the symbol watch lists. Order calls append a path to reportUrl as
 * is. Symbol calls first cut reportUrl at its first "report/" and then add a Panel/ or MyPanel/
 * segment, so both families share one configured base URL. Each call posts a RequestParams
 * subclass through HttpUtil.postAsync and returns at once, and an inner ProtoCallback subclass
 * typed to the DAO routes the answer to the caller's ResultCallback. Symbol requests send the
 * fixed default ALP under wl_no.
 */
package api.request;

import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.trade.AllTabSymbolsDao;
import com.alpha.exmt.dao.trade.SymbolInfoDao;
import com.alpha.exmt.dao.trade.TradeChiCangListDao;
import com.alpha.exmt.dao.trade.TradeSelectionListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;
import app.util.DesCryptoUtil;

public class SymbolApi extends ProtoBase {
    public static DesCryptoUtil cipher = new DesCryptoUtil();

    /**
     * 获取待成交订单
     */
    public static final String pendingOrderPath = "pendingOrder";
    /**
     * None of the four order paths has a .do suffix or a panel segment. Any of them can be passed
     * to getOrdersByPath.
     */
    public static final String limitStopOrderPath = "limitStopOrder";
    public static final String closedOrderPath = "closedOrder";
    public static final String dayOrderPath = "dayOrder";


    /**
     * Same as calling getOrdersByPath with pendingOrderPath.
     */
    public void getPendingOrders(final OrderListRequest param, ResultCallback<TradeChiCangListDao> callback) {
        HttpUtil.postAsync(reportUrl + pendingOrderPath, param, new PendingOrderCallback(TradeChiCangListDao.class, callback));
    }

    /**
     * orderStatusPath is appended verbatim. Every status reuses PendingOrderCallback, so all four
     * lists decode as TradeChiCangListDao.
     */
    public void getOrdersByPath(String orderStatusPath,final OrderListRequest param, ResultCallback<TradeChiCangListDao> callback) {
        HttpUtil.postAsync(reportUrl + orderStatusPath, param, new PendingOrderCallback(TradeChiCangListDao.class, callback));
    }

    public static class OrderListRequest extends RequestParams {
        /**
         * Leaves startDate and endDate at their empty defaults.
         */
        public OrderListRequest(String page, String pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }

        /**
         * All four fields keep their empty-string initial values, so none is null.
         */
        public OrderListRequest() {

        }

        /**
         * fromdate and toData are stored as startDate and endDate.
         */
        public OrderListRequest(String page, String pageSize,String fromdate,String toData) {
            this.page = page;
            this.pageSize = pageSize;
            this.startDate=fromdate;
            this.endDate=toData;
        }

        @JsonName(name = "page")
        public String page="";

        @JsonName(name = "pageSize")
        public String pageSize="";

        @JsonName(name = "startDate")
        public String startDate="";

        @JsonName(name = "endDate")
        public String endDate="";
    }

    /**
     * Also serves getOrdersByPath for every order status, not only pending orders.
     */
    public class PendingOrderCallback extends ProtoCallback<TradeChiCangListDao> {

         public PendingOrderCallback(Class<TradeChiCangListDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 获取可用自选列表
     */
    public static final String toAddSymbolsPath = "getToAddSymbols";
    /**
     * isMyPanel chooses the MyPanel/ or Panel/ segment. Example: a reportUrl of x/api/report/
     * becomes x/api/, then x/api/MyPanel/getToAddSymbols. If the URL holds no report/, split
     * returns it whole and the segment is added to the full URL.
     */
    public void getToAddSymbols(final ToAddSymbolsRequest param, boolean isMyPanel, ResultCallback<AllTabSymbolsDao> callback) {
        // The panel endpoints use the base URL with the "report/" part cut off
        HttpUtil.postAsync(reportUrl.split("report/")[0] + (isMyPanel?"MyPanel/":"Panel/") + toAddSymbolsPath, param, new ToAddSymbolsCallback(AllTabSymbolsDao.class, callback));
    }

    public static class ToAddSymbolsRequest extends RequestParams {
        public ToAddSymbolsRequest() {

        }

        /**
         * Fixed default sent as wl_no. The empty constructor never changes it.
         */
        @JsonName(name = "wl_no")
        public String walletNo = "ALP";
    }

    public class ToAddSymbolsCallback extends ProtoCallback<AllTabSymbolsDao> {

         public ToAddSymbolsCallback(Class<AllTabSymbolsDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 获取自选列表
     */
    public static final String mySymbolsPath = "getMySymbols";
    /**
     * Always uses the MyPanel/ segment; getToAddSymbols lets the caller choose.
     */
    public void getMySymbols(final MySymbolsRequest param, ResultCallback<TradeSelectionListDao> callback) {
        HttpUtil.postAsync(reportUrl.split("report/")[0] + "MyPanel/" + mySymbolsPath, param, new MySymbolsCallback(TradeSelectionListDao.class, callback));
    }

    public static class MySymbolsRequest extends RequestParams {
        public MySymbolsRequest() {

        }

        @JsonName(name = "wl_no")
        public String walletNo = "ALP";
    }

    public class MySymbolsCallback extends ProtoCallback<TradeSelectionListDao> {

         public MySymbolsCallback(Class<TradeSelectionListDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 添加我的自选
     */
    public static final String addMySymbolsPath = "addMySymbols";
    /**
     * The answer decodes to BaseErr rather than a data DAO, the same as delMySymbols.
     */
    public void addMySymbols(final AddMySymbolsRequest param, ResultCallback<BaseErr> callback) {
        HttpUtil.postAsync(reportUrl.split("report/")[0] + "MyPanel/" + addMySymbolsPath, param, new AddMySymbolsCallback(BaseErr.class, callback));
    }

    public static class AddMySymbolsRequest extends RequestParams {
        public AddMySymbolsRequest(String symbol) {
            this.symbol = symbol;
        }

        @JsonName(name = "symbol")
        public String symbol;
    }

    public class AddMySymbolsCallback extends ProtoCallback<BaseErr> {

         public AddMySymbolsCallback(Class<BaseErr> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 获取品种信息列表
     */
    public static final String symbolInfoPath = "Panel/getSymbolInfo";
    /**
     * Both constants already include the panel segment, so getSymbolInfo puts nothing between the
     * cut base URL and the path.
     */
    public static final String myPanelSymbolInfoPath = "MyPanel/getSymbolInfo";
    public void getSymbolInfo(final SymbolInfoRequest param, boolean isMyPanel, ResultCallback<SymbolInfoDao> callback) {
        // true picks MyPanel/getSymbolInfo and false picks Panel/getSymbolInfo; the base URL is
        // cut the same way for both.
        String path = isMyPanel ? myPanelSymbolInfoPath : symbolInfoPath;
        HttpUtil.postAsync(reportUrl.split("report/")[0] + path, param, new SymbolInfoCallback(SymbolInfoDao.class, callback));
    }

    public static class SymbolInfoRequest extends RequestParams {
        /**
         * The argument is named symbols but is stored in the single symbol field and posted as
         * given, so the caller decides its format.
         */
        public SymbolInfoRequest(String symbols) {
            this.symbol = symbols;
        }

        /**
         * The same fixed wl_no default as the other symbol requests.
         */
        @JsonName(name = "wl_no")
        public String walletNo = "ALP";

        @JsonName(name = "symbol")
        public String symbol;
    }

    public class SymbolInfoCallback extends ProtoCallback<SymbolInfoDao> {

         public SymbolInfoCallback(Class<SymbolInfoDao> c, ResultCallback callback) {
            super(c, callback);
        }
    }

    /**
     * 删除自选列表
     */
    public static final String delMySymbolsPath = "delMySymbols  ";
    /**
     * Built like addMySymbols: a single symbol key, the MyPanel/ segment and a BaseErr answer.
     */
    public void delMySymbols(final DelMySymbolsRequest param, ResultCallback<BaseErr> callback) {
        HttpUtil.postAsync(reportUrl.split("report/")[0] + "MyPanel/" + delMySymbolsPath, param, new DelMySymbolsCallback(BaseErr.class, callback));
    }

    public static class DelMySymbolsRequest extends RequestParams {
        public DelMySymbolsRequest(String s) {
            this.symbol = s;
        }

        @JsonName(name = "symbol")
        public String symbol;
    }

    public class DelMySymbolsCallback extends ProtoCallback<BaseErr> {

         public DelMySymbolsCallback(Class<BaseErr> c, ResultCallback callback) {
            super(c, callback);
        }
    }
}
