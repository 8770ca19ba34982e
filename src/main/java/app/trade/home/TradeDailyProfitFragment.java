/*
 * Lists the orders closed today, loading them page by page from the server's "closedOrder" path
 * with today as both the start and end date and showing each one in a row. Paging state
 * (pageIndex, pageSize, dataList, adapter, refreshLayout) comes from BaseListFragment2. onRefresh
 * and onVisibilityChanged restart at page 1, and onLoadMore moves to the next page. All three
 * route through fetchData, which the isFetching flag keeps to one request at a time. The row
 * holder reads the same dataList by position and colours profit by its sign.
 */
package app.trade.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alpha.exmt.dao.cache.CacheManager;
import com.alpha.exmt.dao.trade.TradeChiCangListDao;
import com.alpha.exmt.dao.trade.TradeOrderEntity;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.apzx.epzx.R;

import api.request.SymbolApi;
import app.ui.base.BaseListFragment2;
import app.util.DecimalFormatUtil;
import app.util.LogUtil;
import app.util.StringUtils;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

//交易 当日盈亏
//closedOrder结果
public class TradeDailyProfitFragment extends BaseListFragment2<TradeOrderEntity> {
    /**
     * Set at the start of fetchData and cleared in both callbacks. onRefresh also clears it by
     * force, so a pull-to-refresh always sends a request even while an earlier one is still
     * pending.
     */
    public boolean isFetching=false;
    public static final String TAG="TradeDailyProfitListFragment";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.logDebugWithPrefix(TAG,"onActivityCreated");
        if(getContext()!=null){
            if(refreshLayout!=null){
                refreshLayout.recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.APP_BACKGROUND));
            }
        }
    }

    /**
     * Sends one page request unless one is already running. The response either replaces dataList
     * (page 1) or is appended to it, and it also decides whether load-more stays enabled.
     */
    private void fetchData(){
        if(isFetching){
            return;
        }
        isFetching=true;
        LogUtil.logDebugWithPrefix(TAG,"fetchData");
        // The page number and size are sent as strings, and both date bounds are
        // StringUtils.getToday(), which limits the result to today's closed orders.
        new SymbolApi().getOrdersByPath("closedOrder",new SymbolApi.OrderListRequest(""+pageIndex,""+pageSize, StringUtils.getToday(),StringUtils.getToday()), new ProtoBase.ResultCallback<TradeChiCangListDao>() {
            @Override
            public void onSuccess(TradeChiCangListDao data) {
                isFetching=false;
                if(refreshLayout!=null&&refreshLayout.getmSwipeRefreshLayout()!=null){
                    refreshLayout.getmSwipeRefreshLayout().setRefreshing(false);
                }
                // A missing response, result or list ends loading and turns load-more off but
                // leaves the rows already shown untouched.
                if(data==null||data.result==null||data.result.list==null){
                    refreshLayout.finishLoading();
                    refreshLayout.setLoadMoreEnabled(false);
                    return;
                }
                // Page 1 replaces the list. An empty later page rolls pageIndex back, so the next
                // load-more asks for that same page again instead of skipping past it.
                if(pageIndex==1){
                    dataList.clear();
                }else if(data.result.list.size()==0){
                    pageIndex--;
                }
                if(data.result.list!=null){
                    dataList.addAll(data.result.list);
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoading();

                // Load-more stays on only while every page so far came back full. For example,
                // with pageSize 20 and pageIndex 2, 40 rows are needed; 35 rows means the last
                // page was short, so it turns off. If page 3 comes back empty, pageIndex drops to
                // 2 and the 40 rows keep it on.
                if(dataList.size()<pageSize*pageIndex){
                    refreshLayout.setLoadMoreEnabled(false);
                }else{
                    refreshLayout.setLoadMoreEnabled(true);
                }
            }

            @Override
            public void onFailure(String errCode, TradeChiCangListDao errMsg) {
                // Failure handling is posted to the UI thread. When the fragment has no activity,
                // only isFetching is reset and the spinner state is left as it was.
                isFetching=false;
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(refreshLayout!=null&&refreshLayout.getmSwipeRefreshLayout()!=null){
                                refreshLayout.getmSwipeRefreshLayout().setRefreshing(false);
                                refreshLayout.finishLoading();
                                refreshLayout.setLoadMoreEnabled(false);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_trade_daily_profit,parent,false);
        return new DailyProfitViewHolder(view);
    }

    @Override
    public void onRefresh() {
        // Forces a new page-1 request regardless of any request in flight. Its response, like any
        // earlier one still pending, is applied to dataList when it arrives.
        isFetching=false;
        pageIndex=1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        // A load-more during a running request is dropped without touching pageIndex, so the page
        // counter does not run ahead of what was loaded.
        if(isFetching){
            return;
        }
        pageIndex++;
        fetchData();
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getActivity());
    }

    @Override
    public void onVisibilityChanged(boolean canVisible) {
        super.onVisibilityChanged(canVisible);
        // Each time the fragment turns visible while attached, page 1 is reloaded. The spinner is
        // shown only when there are no rows yet, so existing rows stay on screen during the
        // reload.
        if(canVisible&&isAdded()){
            LogUtil.logDebugWithPrefix(TAG,"canVisibleFromInVisible & isAdded");
            if(dataList==null|| dataList.size()==0){
                if(refreshLayout!=null&&refreshLayout.getmSwipeRefreshLayout()!=null){
                    refreshLayout.getmSwipeRefreshLayout().setRefreshing(true);
                }
            }

            if(!isFetching){
                pageIndex=1;
                fetchData();
            }
        }
    }

    /**
     * Holds the nine text views of one row and fills them from dataList in bind.
     */
    public class DailyProfitViewHolder extends ItemViewHolder {
        public TextView productNameTv;
        public TextView openPriceTv;
        public TextView timeTv;
        public TextView closePriceTv;
        public TextView profitTv;
        public TextView interestTv;
        public TextView feeTv;
        public TextView amountTv;
        public TextView purchaseTypeNameTv;
        public DailyProfitViewHolder(View itemView) {
            super(itemView);
            productNameTv=itemView.findViewById(R.id.productNameTv);
            openPriceTv=itemView.findViewById(R.id.openPriceTv);
            timeTv=itemView.findViewById(R.id.timeTv);
            closePriceTv=itemView.findViewById(R.id.closePriceTv);
            profitTv=itemView.findViewById(R.id.profitTv);
            interestTv=itemView.findViewById(R.id.interestTv);
            feeTv=itemView.findViewById(R.id.feeTv);
            amountTv=itemView.findViewById(R.id.amountTv);
            purchaseTypeNameTv=itemView.findViewById(R.id.purchaseTypeNameTv);
        }

        @Override
        public void bind(int position) {
            // Positions past the end of dataList are ignored, as is a detached fragment, because
            // the colour lookups below need the activity.
            if(dataList==null||position>dataList.size()-1|| getActivity()==null){
                return;
            }
            TradeOrderEntity info=dataList.get(position);
            // String concatenation turns a null field into the text "null" instead of throwing.
            productNameTv.setText(""+info.symbolShow+"");
            timeTv.setText(""+info.openTime+"");
            openPriceTv.setText(""+info.openPrice+"");
            // Only the close price is rounded, to the symbol's digit count from CacheManager. The
            // open price and the other values are shown exactly as received.
            int digit= CacheManager.getSymbolDigit(info.symbol);
            closePriceTv.setText(DecimalFormatUtil.formatValue(""+info.closePrice,digit));
            profitTv.setText(""+info.profit+"");
            interestTv.setText(""+info.swaps+"");
            feeTv.setText(""+info.commission+"");
            amountTv.setText(""+info.volume+"");
            purchaseTypeNameTv.setText(""+info.cmdName+"");
            // Positive profit is green, zero is gray and negative is red. A null or non-numeric
            // profit throws inside the try, and that exception is only printed, so the text colour
            // stays as it was.
            try {
                double profitD=Double.parseDouble(info.profit);
                if(profitD>0){
                    profitTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
                }else if(profitD==0){
                    profitTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_text_gray));
                }else{
                    profitTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Tapping a row does nothing.
         */
        @Override
        public void onItemClick(View view, int position) {

        }
    }
}
