/*
 * Defines the string keys under which StatisticHelper stores counters and which it uploads as
 * codes. TabKeys gathers the tab keys in the ALL array, which addTabActionCount indexes and the
 * report and reset loops walk. ActionKeys is not listed anywhere; StatisticHelper finds its fields
 * by reflection, so every field declared there becomes a key.
 */
package app.statistics;

/**
 * <p> 统计数据key </p>
 */
public class StatisticKeys {

    /**
     * Not final: the nested constants copy its value when their class initializes, so a change
     * made after that does not reach them.
     */
    public static String KEY_PREFIX = "app_";

    /**
     * 标签页
     */
    public static class TabKeys{
        /**
         * 首页
         */
        public static final String HOME_PAGE = KEY_PREFIX + "home_page";

        /**
         * 行情
         */
        public static final String MARKET = KEY_PREFIX + "market";

        /**
         * 交易标签
         */
        public static final String TRADE = KEY_PREFIX + "trade";

        /**
         * 新闻标签
         */
        public static final String NEWS = KEY_PREFIX + "news";

        /**
         * 用户中心
         */
        public static final String USER_CENTER = KEY_PREFIX + "user_center";

        /**
         * Array order defines tab indexes, because addTabActionCount(i) counts ALL[i]. A tab key
         * left out of this array is never counted, reported or reset.
         */
        public static String ALL[] = new String[]{HOME_PAGE,MARKET,TRADE,NEWS,USER_CENTER};
    }



    /**
     * 行为操作
     */
    public static class ActionKeys{

        /**
         * 浮动
         */
        public static final String FLOAT = KEY_PREFIX + "float";

        /**
         * Every field in ActionKeys must be a static String, because StatisticHelper casts each
         * declared field's value to String and uses it as a key; a non-String field fails with
         * ClassCastException. Later entries such as CHANGE_ORDER spell out "app_" instead of using
         * KEY_PREFIX, so changing the prefix would not rename them.
         */
        public static final String MARKET_OPTIONAL =KEY_PREFIX + "market_optional";
        /**
         * 添加自选
         */
        public static final String ADD_OPTIONAL = KEY_PREFIX + "add_optional";

        /**
         * 新开单
         */
        public static final String NEW_ORDER = KEY_PREFIX + "new_order";
        /**
         * 出入金
         */
        public static final String DEPOSIT_WITHDRAW = KEY_PREFIX + "deposit_withdraw";
        /**
         * 行情
         */
        public static final String MARKET_PRICE = KEY_PREFIX + "market_price";
        /**
         * 挂单
         */
        public static final String PENDING_ORDER = KEY_PREFIX + "pending_order";
        /**
         * 确认开单
         */
        public static final String CONFIRM_OPENING = KEY_PREFIX + "confirm_opening";
        /**
         * 确认挂单
         */
        public static final String CONFIRM_PENDING_ORDER = KEY_PREFIX + "confirm_pending_order";
        /*
         * 取消开单
         */
        public static final String CANCEL_ORDER = KEY_PREFIX + "cancel_order";
        /**
         * 确认取消开单
         */
        public static final String CONFIRM_CANCEL_ORDER = KEY_PREFIX + "confirm_cancel_order";
        /**
         * 取消取消开单
         */
        public static final String CANCEL_CANCEL_ORDER = KEY_PREFIX + "cancel_cancel_order";
        /**
         * 平仓
         */
        public static final String CLOSE = KEY_PREFIX + "close";
        /**
         * 确认平仓
         */
        public static final String CONFIRM_CLOSE = KEY_PREFIX + "confirm_close";
        /**
         * 改单
         */
        public static final String CHANGE_ORDER = "app_change_order";

        /**
         * 日交易记录
         */
        public static final String DAY_TRANSACTION = "app_day_transaction";
        /**
         * 日盈亏
         */
        public static final String DAILY_PROFIT_LOSS = "app_daily_profi_loss";
        /**
         * 历史盈亏
         */
        public static final String HISTORY_PROFIT_LOSS = "app_history_profi_loss";
        /**
         * 图表
         */
        public static final String CHART = "app_chart";
        /**
         *
         * 首页访问量
         */
        public static final String HOME_VISIT = "app_home_visit";
    }
}
