/*
 * Shows the user's watched trading symbols as a list with live last, bid and ask prices, where the
 * last element of dataList is a blank ProductDetailEntity treated as a footer row. A full list
 * enters through refreshData, which fetchSelectionData calls with the server response, and later
 * changes arrive as EventBus events. KLineEntity events patch prices in matching rows and refresh
 * those rows alone, while ProductDetailEntity events remove a symbol or append one just before the
 * footer. ItemViewHolder compares each new price with the text it currently shows to choose
 * colours and arrows, and editMode switches which price columns are visible. The footer opens the
 * symbol picker or a login page.
 */
package app.coinlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;

import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.kline.KLineActivity;
import com.alpha.exmt.activity.market.MarketSelectionHomeActivity;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.dao.trade.TradeSelectionListDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.ui.base.BaseListFragment2;
import api.request.SymbolApi;
import app.net.ws.WsDataHelper;
import app.util.BigDecimalUtils;
import app.util.DecimalFormatUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.constants2.H5Urls;
import app.util.data.DataHelper2;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.ui.recycler.RecyclerItemHost;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自选币种 <br/>
 *
 * 重写以下方法来实现自定义
 * {@link #createViewHolder(ViewGroup, int)}
 * {@link #getItemType(int)}
 * {@link #createLayoutManager()}
 *
 */
public class MarketSelectionListFragment extends BaseListFragment2<ProductDetailEntity> {


    public static final String TAG = "MarketSelectionListFragment";

    /**
     * View type ids returned by getItemType; createViewHolder checks only TYPE_ITEM, so any other
     * type gets a footer holder.
     */
    public static int TYPE_ITEM = 1000;
    public static int TYPE_FOOTER = 1001;

    /**
     * When true, bind hides the bid and ask columns and shows the last price and change columns.
     * Change it through setEditMode so the adapter rebinds.
     */
    public boolean editMode =false;


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        //如果子类中需要使用该Eventbus对象，则需要设置成true
        eventBusEnabled = true;

        animatorDisabled = true;
    }

    /**
     * Loads the watched symbols and hands the list to refreshData. On success the refresh
     * indicator is stopped and load-more is turned off even if the response held no list. On
     * failure a toast shows the server message, or a generic retry text when that message is
     * blank.
     */
    private void fetchSelectionData() {
        LogUtil.logDebugWithPrefix("MarketSelectionListFragment","fetchSelectionData");
                new SymbolApi().getMySymbols(new SymbolApi.MySymbolsRequest(),
                        new ProtoBase.ResultCallback<TradeSelectionListDao>() {
                            @Override
                            public void onSuccess(TradeSelectionListDao data) {
                                // Each level is null-checked, so a response without a list leaves
                                // the current rows as they were.
                                if (data != null && data.result != null && data.result.list != null) {
                                    MarketSelectionListFragment.this.refreshData(data.result.list);
                                }

                                refreshLayout.stopRefreshing();
                                refreshLayout.finishLoading();
                                // The whole list arrives in one response, so there is nothing more
                                // to page in.
                                refreshLayout.setLoadMoreEnabled(false);
                            }

                            @Override
                            public void onFailure(String error, TradeSelectionListDao dao) {
                                refreshLayout.stopRefreshing();
                                ToastUtils.showLong(getHostContext(),
                                        (StringUtils.isNotBlank(error)) ? error
                                                : getString(R.string.try_later));
                            }
                        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off the swipe-to-refresh gesture, which matches the empty onRefresh below.
        if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
            refreshLayout.getmSwipeRefreshLayout().setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void refreshKLineData(final KLineEntity klineData) {
        // Runs on a background thread and is sticky, so the last posted quote is delivered again
        // when the subscriber registers. Quotes that arrive while the fragment is not started are
        // dropped.
        if (!isStarted()) {
            // 注意本方法的调用依赖于EventBus
            LogUtil.logErrorWithPrefix("MarketSelectionListFragment", "");
            return;
        }
        try {

            LogUtil.logErrorWithPrefix("MarketSelectionListFragment", "refreshKLineData-> 刷新行情数据");

            // Skips quotes with a blank symbol or a blank or "-" last price, since they cannot be
            // parsed into a change ratio.
            if (!StringUtils.isNotBlank(klineData.SYMBOL) || !StringUtils.isNotBlank(klineData.LASTPRICE) || "-".equals(klineData.LASTPRICE)) {
                return;
            }

            // The loop does not break, so every row with the same symbol is updated. Entries are
            // changed in place from the background thread, and only the UI refresh is posted.
            for (int pos = 0; pos < dataList.size(); pos++) {
                if (dataList.get(pos) == null || !klineData.SYMBOL.equals(dataList.get(pos).symbol)) continue;

                dataList.get(pos).LASTPRICE = klineData.LASTPRICE;
                dataList.get(pos).BID = klineData.BID;
                dataList.get(pos).ASK = klineData.ASK;

                // 计算涨跌幅需要基准价格
                if (dataList.get(pos).close_price != null) {
                    try {
                        double basePrice = Double.parseDouble(dataList.get(pos).close_price); // 上周期收盘价格为基准价格
                        double newPrice = Double.parseDouble(klineData.LASTPRICE);
                        // For example, close 100 and last 105 give (105 - 100) / 100 * 100 = 5.0,
                        // stored as the string "5.0", and bind rounds it for display. A close of 0
                        // gives Infinity or NaN rather than an exception. A parse failure also
                        // skips fillSpread.
                        dataList.get(pos).priceChangeRatio = "" + ((newPrice - basePrice) / basePrice) * 100; // 涨跌幅显示的数值

                        DataHelper2.fillSpread(dataList.get(pos), klineData.ASK, klineData.BID);//    fill spread

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (adapter != null && getActivity() != null) {
                    // pos is copied into a final local for the Runnable. notifyItemChanged must
                    // run on the UI thread because this handler does not.
                    final int position = pos;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemChanged(position); // 只更新发生价格变化的单条数据
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自选币种列表变化时更新列表
     * @param productDetailEntity
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshSelectionOp(ProductDetailEntity productDetailEntity) {
        // Runs on the main thread and is sticky. A symbol already in the list is removed only when
        // flagged TYPE_OF_NOT_ADD, and a symbol not in the list is appended only when flagged
        // TYPE_OF_ADDED. Any other combination changes nothing.
        LogUtil.logDebugWithPrefix("MarketSelectionListFragment", "refreshSelectionOp");

        if (productDetailEntity == null || dataList == null || productDetailEntity.symbol_added == null) {
            return;
        }

        LogUtil.logDebugWithPrefix("MarketSelectionListFragment", "refreshSelectionOp->" + productDetailEntity.symbol);
        // The checks below treat -1 as "not present".
        final int index = WsDataHelper.indexOfProduct(dataList, productDetailEntity);

        if (index > -1) {
            if (ProductDetailEntity.TYPE_OF_NOT_ADD.equals(productDetailEntity.symbol_added)) { // 前台被删除的币种直接删除
                dataList.remove(index);
                if (adapter != null && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemRemoved(index);
                        }
                    });

                    LogUtil.logDebugWithPrefix("MarketSelectionListFragment", "删除了自选列表position->" + index);
                }
            }
        } else {
            if (ProductDetailEntity.TYPE_OF_ADDED.equals(productDetailEntity.symbol_added)) { // 前台被添加的币种 拼接到已有列表后面
                // The footer is taken off, the new entity added and a fresh footer put back, so
                // the footer stays last. For example, three items plus the footer give size 4,
                // then 3, 4 and 5, and notifyItemInserted(5 - 2) = 3 points at the new entity.
                dataList.remove(dataList.size() - 1); // 删除最后那个footer数据，把新增的数据添加进最后

                String askPirce = productDetailEntity.ASK;
                String bidPirce = productDetailEntity.BID;

                // 优先使用缓存的行情数据
                if (StringUtils.isNotBlank(productDetailEntity.symbol)) {
                    // Cached quote prices replace the event's own ASK and BID only when both
                    // cached values are non-blank.
                    KLineEntity kLineEntity = BaseApplication.klineCache.get(productDetailEntity.symbol);
                    if (kLineEntity != null && StringUtils.isNotBlank(kLineEntity.ASK)
                            && StringUtils.isNotBlank(kLineEntity.BID)) {
                        askPirce = kLineEntity.ASK;
                        bidPirce = kLineEntity.BID;
                    }
                }

                DataHelper2.fillSpread(productDetailEntity, askPirce, bidPirce);

                // The entity from the event is stored itself, so later quote updates change this
                // same object.
                dataList.add(productDetailEntity);

                dataList.add(new ProductDetailEntity());
                if (adapter != null && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyItemInserted(dataList.size() - 2); // 添加自选列表到当前界面
                            LogUtil.logDebugWithPrefix("MarketSelectionListFragment", "");
                        }
                    });
                }
            }
        }
    }


    /**
     * A null list is ignored. Otherwise the contents are replaced wholesale, a blank footer entity
     * is appended and the whole adapter is redrawn. An empty list leaves only the footer.
     */
    public void refreshData(List<ProductDetailEntity> list) {
        if (list != null) {
            if (dataList == null) dataList = new CopyOnWriteArrayList<>();

            dataList.clear();
            dataList.addAll(list);
            dataList.add(new ProductDetailEntity());

            LogUtil.logDebugWithPrefix("refreshDataView", "" + dataList.toString());

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    public void setEditMode(boolean editMode) {
        // Returns early when the mode is unchanged, which avoids a full redraw.
        if (this.editMode == editMode) {
            return;
        }

        this.editMode = editMode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 最后一条为footer，其余为普通条目
     *
     * @param position
     * @return
     */
    @Override
    public int getItemType(int position) {
        // For example, with four symbols plus the footer the size is 5, so only position 4 is a
        // footer.
        if (position == (dataList.size() - 1))
            return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    /**
     * 定制显示列表的方式
     *
     * @return
     */
    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    /**
     * 根据类型创建普通条目或footer
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public app.list.ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Rows use the selection item layout, and every other view type inflates the footer
        // layout.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_selection_trade_exchange, parent, false);
            return new ItemViewHolder(view);
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer_selection, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onPageVisibleChanged(final boolean visible) {
        super.onPageVisibleChanged(visible);
        LogUtil.logErrorWithPrefix(TAG, "onPageVisibleChanged->" + visible);

        // Only the change to visible triggers WsDataHelper.pushCachedKLines, while hiding the page
        // just logs the change.
        if (visible) {
            WsDataHelper.pushCachedKLines();
        }
    }

    /**
     * Pull-to-refresh is disabled in onActivityCreated, and load-more is disabled after loading,
     * so both handlers are left empty.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Binds one symbol row. Price colours depend on what this holder displayed before, so the
     * result of a bind depends on the previous one.
     */
    public class ItemViewHolder extends app.list.ItemViewHolder {
        public TextView coinNameTv;
        public TextView coinNameShowTv;
        public TextView latestPriceTv;
        public TextView upDownScopeTv;
        public ImageView arrowIv;

        // 编辑模式下显示
        public LinearLayout latestPriceLayout;            // 最新成交价
        public FrameLayout upDownLayout;           // 涨跌幅

        public FrameLayout sellPriceLayout;// 卖出
        public FrameLayout buyPriceLayout;// 买入
        public TextView sellPriceTv;// 卖出价格
        public TextView buyPriceTv;// 买入价格

        public TextView spreadTv;// 点差

        public ImageView logoIv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            coinNameTv = (TextView) itemView.findViewById(R.id.coinNameTv);
            coinNameShowTv = (TextView) itemView.findViewById(R.id.coinNameShowTv);
            latestPriceTv = (TextView) itemView.findViewById(R.id.latestPriceTv);

            upDownScopeTv = (TextView) itemView.findViewById(R.id.upDownScopeTv);
            arrowIv = (ImageView) itemView.findViewById(R.id.arrowIv);

            latestPriceLayout = (LinearLayout) itemView.findViewById(R.id.latestPriceLl);
            upDownLayout = (FrameLayout) itemView.findViewById(R.id.upDownFl);

            sellPriceLayout = (FrameLayout) itemView.findViewById(R.id.sellPriceFl);
            buyPriceLayout = (FrameLayout) itemView.findViewById(R.id.buyPriceFl);

            sellPriceTv = (TextView) itemView.findViewById(R.id.sellPriceTv);
            buyPriceTv = (TextView) itemView.findViewById(R.id.buyPriceTv);
            logoIv = (ImageView) itemView.findViewById(R.id.logoIv);

            spreadTv = (TextView) itemView.findViewById(R.id.spreadTv);
        }

        @Override
        public void onItemClick(View v, int pos) {
            // The bounds check covers positions that are stale after a row was removed. A valid
            // row opens KLineActivity with the symbol in the "trade_exchange" extra.
            if (dataList == null || pos >= dataList.size()) {
                return;
            }

            ProductDetailEntity entitiesBean = dataList.get(pos);
            if (entitiesBean == null || getActivity() == null) return;

            startActivity(new Intent(getActivity(), KLineActivity.class).putExtra("trade_exchange", entitiesBean.symbol));
        }

        @Override
        public void bind(final int position) {
            // Footer and out-of-range positions, a detached fragment and null entries are all
            // skipped without touching the views.
            if (dataList == null || position >= dataList.size()) return;
            if (getActivity() == null) return;

            final ProductDetailEntity entity = dataList.get(position);
            if (entity == null) return;

            try {

                LogUtil.logDebugWithPrefix("MarketSelect", "onBindViewHolder: " + entity.logoUrl);
                // Only URLs starting with "http" are loaded. INVISIBLE rather than GONE keeps the
                // logo's space so the rows stay aligned.
                if (StringUtils.isNotBlank(entity.logoUrl) && entity.logoUrl.startsWith("http")) {
                    logoIv.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(entity.logoUrl).dontAnimate().into(logoIv);
                } else {
                    logoIv.setVisibility(View.INVISIBLE);
                }

                coinNameShowTv.setText("" + entity.symbol_name);

                // 涨跌幅：币种名字前括号显示涨跌幅
                String priceChangeRatio = "";
                // The live priceChangeRatio takes precedence. Otherwise price_rate is treated as a
                // fraction and multiplied by 100, so a rate of 0.05 shows as about 5%.
                if (StringUtils.isNotBlank(entity.priceChangeRatio)) {
                    priceChangeRatio = StringUtils.roundToString(entity.priceChangeRatio, 2) + "%";
                    upDownScopeTv.setText(priceChangeRatio);
                } else if (StringUtils.isNotBlank(entity.price_rate)) {
                    double rate = Double.parseDouble(StringUtils.roundToString(entity.price_rate, 4));
                    priceChangeRatio = StringUtils.roundToString(String.valueOf(rate * 100), 2) + "%";
                    upDownScopeTv.setText(priceChangeRatio);
                } else {
                    upDownScopeTv.setText("-%");
                }

                // The name line carries the same ratio in brackets, and the brackets are empty
                // when neither ratio source is set.
                coinNameTv.setText(entity.symbol_show + "(" + priceChangeRatio + ")");

                // 涨跌幅：默认涨跌幅+显示状态
                if (StringUtils.isNotBlank(entity.priceChangeRatio)) {
                    upDownScopeTv.setText(StringUtils.roundToString(entity.priceChangeRatio, 2) + "%");
                } else if (StringUtils.isNotBlank(entity.price_rate)) {
                    double rate = Double.parseDouble(StringUtils.roundToString(entity.price_rate, 4));
                    upDownScopeTv.setText(StringUtils.roundToString(String.valueOf(rate * 100), 2) + "%");
                } else {
                    upDownScopeTv.setText("-%");
                }

                // Falls back to the previous close so a row shows a price before any live quote
                // arrives.
                if (StringUtils.isBlank(entity.LASTPRICE) && StringUtils.isNotBlank(entity.close_price)) {
                    entity.LASTPRICE = entity.close_price;
                }

                // Runs only once a live ratio exists. It compares the new last price with the text
                // this holder currently shows, which is the value from its previous bind. A ratio
                // starting with '-' gets the red background and any other ratio gets green.
                if (entity.LASTPRICE != null && entity.priceChangeRatio != null && entity.priceChangeRatio.length() > 0) {
                    int result = BigDecimalUtils.comparePrice(entity.LASTPRICE, latestPriceTv.getText() + "");

                    latestPriceTv.setText("" + (entity.LASTPRICE));
                    upDownScopeTv.setText(StringUtils.roundToString(entity.priceChangeRatio, 2) + "%");
                    if (entity.priceChangeRatio.charAt(0) == '-') {
                        upDownScopeTv.setBackgroundResource(R.drawable.shape_btn_checked_red_least_round);
                    } else {
                        upDownScopeTv.setBackgroundResource(R.drawable.shape_btn_checked_green_least_round);
                    }

                    // An unchanged price hides the arrow but keeps the earlier text colour.
                    if (result == 0) { // 价格未变化，隐藏箭头
                        arrowIv.setVisibility(View.INVISIBLE);
                    } else if (result > 0) {
                        latestPriceTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));// 上涨
                        arrowIv.setVisibility(View.VISIBLE);
                        arrowIv.setImageResource(R.mipmap.arrow_up_green);// 上涨的箭头
                    } else {
                        latestPriceTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red)); // 下跌
                        arrowIv.setVisibility(View.VISIBLE);
                        arrowIv.setImageResource(R.mipmap.arrow_down_red);// 下跌的箭头
                    }
                }

                // This replaces the text set above with the price stripped of trailing zeros, and
                // it runs for every row, including rows that skipped the block above.
                latestPriceTv.setText("" + StringUtils.stripTrailingZeros(entity.LASTPRICE));

                if (spreadTv != null) {

                    // "-" is shown when no spread has been filled in.
                    String spread = StringUtils.isNotBlank(entity.spread) ? entity.spread : "-";

                    spreadTv.setText(spread);
                }

                // ASK is shown in the buy column and BID in the sell column. The background turns
                // green when the price is higher than the shown value and red when it is lower. It
                // is left alone when the prices are equal or when the shown text is blank or "-".
                if (StringUtils.isBlank(entity.ASK)) {
                    buyPriceTv.setText("-");
                } else {
                    if (StringUtils.isNotBlank(buyPriceTv.getText().toString()) && !buyPriceTv.getText().toString().equals("-")) {
                        int result = BigDecimalUtils.comparePrice(entity.ASK, buyPriceTv.getText().toString());
                        if (result > 0) {
                            buyPriceTv.setBackgroundResource(R.drawable.shape_btn_checked_green_least_round);
                        } else if (result < 0) {
                            buyPriceTv.setBackgroundResource(R.drawable.shape_btn_checked_red_least_round);
                        }
                    }

                    // Formatting uses the entity's digits.
                    String formatPrice = DecimalFormatUtil.formatStringValue(entity.ASK, entity.digits);

                    buyPriceTv.setText(formatPrice);
                }

                if (StringUtils.isBlank(entity.BID)) {
                    sellPriceTv.setText("-");
                } else {
                    // Same comparison as for ASK, applied to BID.
                    if (StringUtils.isNotBlank(sellPriceTv.getText().toString()) && !sellPriceTv.getText().toString().equals("-")) {
                        int result = BigDecimalUtils.comparePrice(entity.BID, sellPriceTv.getText().toString());
                        if (result > 0) {
                            sellPriceTv.setBackgroundResource(R.drawable.shape_btn_checked_green_least_round);
                        } else if (result < 0) {
                            sellPriceTv.setBackgroundResource(R.drawable.shape_btn_checked_red_least_round);
                        }
                    }
                    sellPriceTv.setText(DecimalFormatUtil.formatStringValue(entity.BID, entity.digits));
                }

                // Edit mode swaps the bid and ask columns for the last price and change columns.
                sellPriceLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
                buyPriceLayout.setVisibility(editMode ? View.GONE : View.VISIBLE);
                latestPriceLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
                upDownLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Footer row that leads to adding more symbols.
     */
    public class FooterViewHolder extends app.list.ItemViewHolder {

        public LinearLayout selectionLayout;

        public FooterViewHolder(View view) {
            super(view);

            selectionLayout = (LinearLayout) view.findViewById(R.id.selectionLl);

        }

        @Override
        public void bind(int position) {
            // The listener is set on each bind. It acts only when the host is TabMainActivity: a
            // logged-in user is counted and sent to MarketSelectionHomeActivity, and anyone else
            // is sent to the login page in BrowserActivity.
            selectionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (getActivity() instanceof TabMainActivity) {
                        final boolean isLogin = ((TabMainActivity) getActivity()).isLogin();

                        if (isLogin) {
                            StatisticHelper.addPageActionCount(StatisticKeys.ActionKeys.ADD_OPTIONAL);
                            startActivity(new Intent(getActivity(), MarketSelectionHomeActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), BrowserActivity.class).putExtra("url", H5Urls.loginJLUrl));
                        }
                    }
                }
            });
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    }
}
