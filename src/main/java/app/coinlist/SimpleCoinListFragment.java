/*
 * Shows a list of trading pairs in a recycler list whose pull-to-refresh and paging are turned
 * off. The whole list is replaced through updateData, and sticky KLineEntity events, delivered on
 * a background thread, patch the one matching row and redraw only that position on the UI thread.
 * CoinViewHolder draws each row with one of two layouts chosen by isSelectionMode. In selection
 * mode, tapping a row's icon calls SymbolApi to add or remove the pair, then marks the row and
 * reposts it as a sticky event. The shared items list is set to null in onDestroy, so several
 * readers check it for null first.
 */
package app.coinlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alpha.exmt.activity.kline.KLineActivity;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.trade.ProductDetailEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;
import com.github.fujianlian.klinechart.KLineEntity;

import app.ui.base.BaseListFragment2;
import app.ui.recycler.RecyclerItemHost;
import app.list.ItemViewHolder;
import api.request.SymbolApi;
import app.net.ws.WsDataHelper;
import app.statistics.StatisticHelper;
import app.statistics.StatisticKeys;
import app.util.BigDecimalUtils;
import app.util.DecimalFormatUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.data.DataHelper2;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//支持收藏的列表
public class SimpleCoinListFragment extends BaseListFragment2<ProductDetailEntity> {

    public static final String TAG = "SimpleCoinListFragment";
    /**
     * Read in createViewHolder to pick the row layout and in bind and onItemClick, so it should be
     * set before the adapter creates view holders.
     */
    public boolean isSelectionMode = false;
    /**
     * In normal mode, true shows the last-price and change columns and false shows the sell and
     * buy columns; selection-mode rows ignore it.
     */
    public boolean isCompactMode = false;
    /**
     * Set by updateData and used by setUserVisibleHint to build the statistics key; the key is
     * skipped while it is empty.
     */
    public String pageKey;
    /**
     * A copy-on-write list, because refreshKLineData iterates it on a background thread while
     * updateData and the SymbolApi callbacks replace or change it.
     */
    public CopyOnWriteArrayList<ProductDetailEntity> items = new CopyOnWriteArrayList<>();


    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off both the wrapper and its inner swipe layout so the list cannot be pulled;
        // onRefresh and onLoadMore are empty, and updateData is the only way data arrives.
        if (refreshLayout != null && refreshLayout.getmSwipeRefreshLayout() != null) {
            refreshLayout.setEnabled(false);
            refreshLayout.getmSwipeRefreshLayout().setEnabled(false);
        }
    }

    @Override
    public void onLoadMore() {

    }

    public void onLoadError(String msg) {

    }

    @Override
    public void onRefresh() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logDebugWithPrefix(TAG, "onCreate savedInstanceState->" + savedInstanceState);
        eventBusEnabled = true;
        animatorDisabled = true;
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Selection mode uses the simple selection layout and normal mode uses the trade-exchange
        // layout; views missing from a layout give null fields in CoinViewHolder.
        View view = LayoutInflater.from(getActivity()).inflate(isSelectionMode ? R.layout.listview_item_coin_simple_selection : R.layout.listview_item_selection_trade_exchange, parent, false);
        return new CoinViewHolder(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a non-empty list is cleared and nulled, so an empty list stays non-null after
        // destroy.
        if (items != null && items.size() > 0) {
            items.clear();
            items = null;
        }
    }

    /**
     * As a sticky subscriber it also receives the last KLineEntity posted before registration.
     * Because it runs off the main thread, it only changes data here and posts the redraw to the
     * UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void refreshKLineData(KLineEntity entity) {
        if (isFinishing()) {
            return;
        }
        try {
            // Ignores pushes with a blank symbol or a blank or "-" last price, so a placeholder
            // never overwrites a real price.
            if (!StringUtils.isNotBlank(entity.SYMBOL) || !StringUtils.isNotBlank(entity.LASTPRICE) || "-".equals(entity.LASTPRICE)) {
                return;
            }
            // Updates only the first row whose symbol matches, then stops at the break.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && entity.SYMBOL.equals(items.get(i).symbol)) {
                    items.get(i).LASTPRICE = entity.LASTPRICE;//更新最后价格
                    // The new bid is compared with the stored one before the stored one is
                    // overwritten below. A zero result keeps the previous direction, so the cell
                    // colour survives a push whose bid did not move.
                    int sellComparision = BigDecimalUtils.comparePrice(entity.BID, items.get(i).BID);
                    if (sellComparision != 0) {
                        items.get(i).sellPriceComparision = sellComparision;
                    }
                    int buyComparision = BigDecimalUtils.comparePrice(entity.ASK, items.get(i).ASK);
                    if (buyComparision != 0) {
                        items.get(i).buyPriceComparision = buyComparision;
                    }
                    items.get(i).optionalTimestamp = entity.TIMESTAMP;//更新价格推送时间戳
                    // The new bid and ask are stored only after both comparisons, which need the
                    // old values.
                    items.get(i).BID = entity.BID;
                    items.get(i).ASK = entity.ASK;
                    if (items.get(i).close_price != null) {
                        try {
                            double oldPrice = Double.parseDouble(items.get(i).close_price);
                            double currentPrice = Double.parseDouble(entity.LASTPRICE);
                            // The change is a percentage against close_price. For example, close
                            // 100 and last 105 give (105-100)/100*100 = 5.0, stored as "5.0". A
                            // parse failure skips both this and fillSpread for this push.
                            items.get(i).priceChangeRatio = "" + (currentPrice - oldPrice) / oldPrice * 100;
                            DataHelper2.fillSpread(items.get(i), entity.ASK, entity.BID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //只刷新当前交易对信息
                    if (adapter != null && getActivity() != null) {
                        // Copies the loop index into a final local so the runnable can use it
                        // after the loop has moved on.
                        final int position = i;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyItemChanged(position);
                            }
                        });
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row to the views of either layout. Holders are made non-recyclable because bind
     * compares the new last price with the text the holder already shows.
     */
    public class CoinViewHolder extends ItemViewHolder {
        public TextView coinName, coinNameShow, latestPrice, upDownScope;
        public ImageView selectIcon, arrowIcon, logoIcon;
        public LinearLayout latestPriceLayout;
        public FrameLayout upDownLayout;
        public TextView sellPrice, buyPrice, spread;
        public FrameLayout sellPriceLayout, buyPriceLayout;

        public CoinViewHolder(final View view) {
            super(view);
            coinName = (TextView) view.findViewById(R.id.coinNameTv);
            coinNameShow = (TextView) view.findViewById(R.id.coinNameShowTv);
            latestPrice = (TextView) view.findViewById(R.id.latestPriceTv);
            upDownScope = (TextView) view.findViewById(R.id.upDownScopeTv);
            selectIcon = (ImageView) view.findViewById(R.id.selectIv);
            arrowIcon = (ImageView) view.findViewById(R.id.arrowIv);
            logoIcon = (ImageView) view.findViewById(R.id.logoIv);
            latestPriceLayout = (LinearLayout) view.findViewById(R.id.latestPriceLl);
            upDownLayout = (FrameLayout) view.findViewById(R.id.upDownFl);
            sellPriceLayout = (FrameLayout) view.findViewById(R.id.sellPriceFl);
            buyPriceLayout = (FrameLayout) view.findViewById(R.id.buyPriceFl);

            sellPrice = (TextView) view.findViewById(R.id.sellPriceTv);
            buyPrice = (TextView) view.findViewById(R.id.buyPriceTv);
            spread = (TextView) view.findViewById(R.id.spreadTv);
            setIsRecyclable(false);
        }

        @Override
        public void onItemClick(View view, int adapterPosition) {
            // In selection mode a row tap does nothing, and the icon listener set in bind handles
            // selection instead. Otherwise the tap opens KLineActivity with the symbol in the
            // "trade_exchange" extra.
            if (items == null || adapterPosition >= items.size() || isSelectionMode) {
                return;
            }
            ProductDetailEntity entity = items.get(adapterPosition);
            if (entity == null) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            startActivity(new Intent(getActivity(), KLineActivity.class).putExtra("trade_exchange", entity.symbol));
        }

        @Override
        public void bind(final int position) {
            if (items == null || position >= items.size()) {
                return;
            }
            if (getActivity() == null) {
                return;
            }
            final ProductDetailEntity item = items.get(position);
            if (item == null) {
                return;
            }
            try {
                // Only URLs starting with "http" are loaded. Otherwise the logo is made INVISIBLE
                // rather than GONE, so the row keeps its spacing.
                if (StringUtils.isNotBlank(item.logoUrl) && item.logoUrl.startsWith("http")) {
                    logoIcon.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(item.logoUrl).dontAnimate().into(logoIcon);
                } else {
                    logoIcon.setVisibility(View.INVISIBLE);
                }
                String shortName = "" + item.symbol_name;
                coinNameShow.setText(shortName);

                // Prefers the live priceChangeRatio, which is already a percentage. Otherwise it
                // uses price_rate as a fraction: "0.01234" rounds to "0.0123", times 100 gives
                // 1.23, shown as "1.23%". With neither value, it shows "-%".
                String priceRateString = "-%";
                if (StringUtils.isNotBlank(item.priceChangeRatio)) {
                    priceRateString = StringUtils.roundToString(item.priceChangeRatio, 2) + "%";
                    upDownScope.setText(priceRateString);
                } else if (StringUtils.isNotBlank(item.price_rate)) {
                    priceRateString = StringUtils.roundToString(String.valueOf(Double.parseDouble(StringUtils.roundToString(item.price_rate, 4)) * 100), 2) + "%";
                    upDownScope.setText(priceRateString);
                } else {
                    upDownScope.setText(priceRateString);
                }
                // Adds "+" unless the text already starts with "-", so "1.23%" becomes "+1.23%"
                // and the "-%" placeholder stays as it is.
                if (!priceRateString.startsWith("-")) {
                    priceRateString = "+" + priceRateString;
                }
                coinName.setText(item.symbol_show + "(" + priceRateString + ")");
                // Before any push has set a live price, falls back to close_price and writes it
                // into the item, so later binds and comparisons see it.
                if (StringUtils.isBlank(item.LASTPRICE) && StringUtils.isNotBlank(item.close_price)) {
                    item.LASTPRICE = item.close_price;
                }
                if (item.LASTPRICE != null && item.priceChangeRatio != null && item.priceChangeRatio.length() > 0) {
                    // Must run before latestPrice is overwritten below, because it compares the
                    // item's price with the text still shown from the previous bind.
                    int result = BigDecimalUtils.comparePrice(item.LASTPRICE, "" + latestPrice.getText());//最新行情发生变化，不等于0
                    // The sign of the change picks red or green: a background shape in normal
                    // mode, and a text colour in selection mode.
                    if (item.priceChangeRatio.charAt(0) == '-') {
                        if (!isSelectionMode) {
                            upDownScope.setBackgroundResource(R.drawable.shape_btn_checked_red_least_round);
                        } else {
                            upDownScope.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
                        }
                    } else {
                        if (!isSelectionMode) {
                            upDownScope.setBackgroundResource(R.drawable.shape_btn_checked_green_least_round);
                        } else {
                            upDownScope.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
                        }
                    }
                    // An unchanged price hides the arrow without resetting the text colour, so the
                    // last up or down colour stays.
                    if (result == 0) {
                        arrowIcon.setVisibility(View.INVISIBLE);//没有发生变化隐藏图标
                    } else if (result > 0) {
                        latestPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
                        arrowIcon.setVisibility(View.VISIBLE);
                        arrowIcon.setImageResource(R.mipmap.arrow_up_green);//上涨
                    } else {
                        latestPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
                        arrowIcon.setVisibility(View.VISIBLE);
                        arrowIcon.setImageResource(R.mipmap.arrow_down_red);//下跌
                    }
                }
                // Runs even when the block above was skipped, so the shown price always matches
                // the item.
                latestPrice.setText("" + StringUtils.stripTrailingZeros(item.LASTPRICE));
                if (spread != null) {
                    spread.setText(StringUtils.isNotBlank(item.spread) ? item.spread : "-");
                }
                if (isSelectionMode) {
                    // The literal "111" in symbol_added marks the pair as already chosen, and it
                    // decides both the icon and whether a tap removes or adds.
                    final boolean symbolAdded = "111".equals(item.symbol_added);
                    selectIcon.setImageResource(symbolAdded ? R.mipmap.icon_selected : R.mipmap.icon_add_selection);
                    // The listener captures position and symbolAdded at bind time. After a
                    // successful call, notifyItemChanged rebinds the row, which refreshes both
                    // values.
                    selectIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateSymbolSelection(item.symbol, position, symbolAdded);
                        }
                    });
                } else {
                    //买入
                    if (StringUtils.isBlank(item.ASK)) {
                        buyPrice.setText("-");
                    } else {
                        int buyPriceComparision = item.ASK.compareTo(buyPrice.getText().toString());
                        // The background follows the direction stored by refreshKLineData; zero
                        // leaves the previous background in place.
                        if (item.buyPriceComparision > 0) {
                            buyPrice.setBackgroundResource(R.drawable.shape_btn_checked_green_least_round);
                        } else if (item.buyPriceComparision < 0) {
                            buyPrice.setBackgroundResource(R.drawable.shape_btn_checked_red_least_round);
                        }
                        // Formats the ask to the item's digits count.
                        buyPrice.setText(DecimalFormatUtil.formatStringValue(item.ASK, item.digits));
                    }
                    //卖出
                    if (StringUtils.isBlank(item.BID)) {
                        sellPrice.setText("-");
                    } else {
                        int sellPriceComparision = item.BID.compareTo(sellPrice.getText().toString());
                        if (item.sellPriceComparision > 0) {
                            sellPrice.setBackgroundResource(R.drawable.shape_btn_checked_green_least_round);
                        } else if (item.sellPriceComparision < 0) {
                            sellPrice.setBackgroundResource(R.drawable.shape_btn_checked_red_least_round);
                        }
                        sellPrice.setText(DecimalFormatUtil.formatStringValue(item.BID, item.digits));
                    }

                    // Shows either the sell and buy price blocks or the last-price and change
                    // blocks, never both.
                    sellPriceLayout.setVisibility(isCompactMode ? View.GONE : View.VISIBLE);
                    buyPriceLayout.setVisibility(isCompactMode ? View.GONE : View.VISIBLE);
                    latestPriceLayout.setVisibility(isCompactMode ? View.VISIBLE : View.GONE);
                    upDownLayout.setVisibility(isCompactMode ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCompactMode(boolean compactMode) {
        // Returning early when nothing changed avoids a full redraw of every row.
        if (this.isCompactMode == compactMode) {
            return;
        }
        this.isCompactMode = compactMode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        // Does not notify the adapter, so only view holders created later use the new layout.
        isSelectionMode = selectionMode;
    }

    public void updateData(String pageKey, List<ProductDetailEntity> productDetailEntityList) {
        this.pageKey = pageKey;
        // A null list is ignored and the old rows stay, though pageKey has already changed. The
        // list is recreated here if onDestroy had nulled it.
        if (productDetailEntityList != null) {
            if (items == null) {
                items = new CopyOnWriteArrayList<>();
            }
            items.clear();
            items.addAll(productDetailEntityList);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * currencyModuleIds receives the row's symbol. symbolAdded chooses between the delete request
     * and the add request.
     */
    private void updateSymbolSelection(final String currencyModuleIds, final int position, boolean symbolAdded) {
        SymbolApi symbolApi = new SymbolApi();
        if (symbolAdded) {//从选择中删除
            symbolApi.delMySymbols(new SymbolApi.DelMySymbolsRequest(currencyModuleIds), new ProtoBase.ResultCallback<BaseErr>() {

                @Override
                public void onSuccess(BaseErr result) {
                    // The callback can arrive after the list was replaced, shortened or nulled, so
                    // it checks bounds and nulls before touching the row.
                    if (items != null && position < items.size() && items.get(position) != null && adapter != null) {
                        items.get(position).symbol_added = ProductDetailEntity.TYPE_OF_NOT_ADD;
                        adapter.notifyItemChanged(position);
                        // Reposts the updated entity as a sticky event so other subscribers,
                        // including ones registered later, see the new selection state.
                        EventBus.getDefault().postSticky(items.get(position));//更新项目选择状态
                    }
                }


                @Override
                public void onFailure(String message, BaseErr err) {
                    // On failure the row is left unchanged and the message is shown; "" + turns a
                    // null message into text.
                    ToastUtils.showLong(SimpleCoinListFragment.this.getHostContext(), "" + message);
                }
            });
        } else {//添加到选择中
            symbolApi.addMySymbols(new SymbolApi.AddMySymbolsRequest(currencyModuleIds), new ProtoBase.ResultCallback<BaseErr>() {

                @Override
                public void onSuccess(BaseErr result) {
                    if (items != null && position < items.size() && items.get(position) != null && adapter != null) {
                        items.get(position).symbol_added = ProductDetailEntity.TYPE_OF_ADDED;
                        adapter.notifyItemChanged(position);
                        EventBus.getDefault().postSticky(items.get(position));//更新项目选择状态
                    }
                }


                @Override
                public void onFailure(String message, BaseErr err) {
                    ToastUtils.showLong(SimpleCoinListFragment.this.getHostContext(), "" + message);
                }
            });
        }
    }

    @Override
    public void onPageVisibleChanged(boolean currentPageVisible) {
        super.onPageVisibleChanged(currentPageVisible);
        LogUtil.logVerbose(TAG, "onPageVisibleChanged->" + currentPageVisible);
        if (currentPageVisible) {
            // Each time the page becomes visible, asks WsDataHelper to push its cached k-lines so
            // the rows catch up on prices.
            WsDataHelper.pushCachedKLines();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts the page under the prefixed pageKey every time the hint is set, whether it is
        // true or false.
        if (!TextUtils.isEmpty(pageKey)) {
            StatisticHelper.addPageActionCount(StatisticKeys.KEY_PREFIX + pageKey);
        }
    }

}
