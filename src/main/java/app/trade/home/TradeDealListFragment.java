/*
 * Lists the orders returned by the server's "dayOrder" path, loading them page by page with only a
 * page number and size. fetchData is guarded by isFetching and either replaces or extends the
 * shared dataList, then decides from the row count whether more pages can be loaded. onRefresh and
 * onVisibilityChanged restart at page 1, while onLoadMore advances the page. Each row shows
 * symbol, direction, close price, volume, open time and ticket, with the direction coloured by its
 * cmd code.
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
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;

//交易 成交记录
//dayOrder结果
public class TradeDealListFragment extends BaseListFragment2<TradeOrderEntity> {
    /**
     * True from the start of fetchData until either callback runs. onRefresh resets it so a
     * pull-to-refresh is never blocked by a pending request.
     */
    public boolean isFetching=false;
    public static final String TAG="TradeDealListFragment";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getContext()!=null){
            if(refreshLayout!=null){
                refreshLayout.recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.APP_BACKGROUND));
            }
        }
    }

    /**
     * Issues at most one request at a time. Its callbacks update dataList, the spinner and the
     * load-more switch.
     */
    private void fetchData(){
        if(isFetching){
            return;
        }
        isFetching=true;
        LogUtil.logDebugWithPrefix(TAG,"fetchData");
        // Unlike the closed-order request, no date range is passed, only the page number and page
        // size as strings.
        new SymbolApi().getOrdersByPath("dayOrder",new SymbolApi.OrderListRequest(""+pageIndex,""+pageSize), new ProtoBase.ResultCallback<TradeChiCangListDao>() {
            @Override
            public void onSuccess(TradeChiCangListDao data) {
                isFetching=false;
                if(refreshLayout!=null&&refreshLayout.getmSwipeRefreshLayout()!=null){
                    refreshLayout.getmSwipeRefreshLayout().setRefreshing(false);
                }
                // A response without a list stops loading and disables load-more while keeping the
                // current rows.
                if(data==null||data.result==null||data.result.list==null){
                    refreshLayout.finishLoading();
                    refreshLayout.setLoadMoreEnabled(false);
                    return;
                }
                // Page 1 clears old rows first. An empty later page steps pageIndex back so the
                // same page is requested on the next load-more.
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

                // Load-more is allowed only when the list holds pageSize rows for every page so
                // far. For example, pageSize 20 at page 3 needs 60 rows, and 52 rows means the end
                // was reached.
                if(dataList.size()<pageSize*pageIndex){
                    refreshLayout.setLoadMoreEnabled(false);
                }else{
                    refreshLayout.setLoadMoreEnabled(true);
                }
            }

            @Override
            public void onFailure(String errCode, TradeChiCangListDao errMsg) {
                // UI updates after a failure go through runOnUiThread and are skipped once the
                // fragment is detached. isFetching is still reset so later requests are possible.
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
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_trade_deal,parent,false);
        return new DealViewHolder(view);
    }

    @Override
    public void onRefresh() {
        // Clears the busy flag before restarting at page 1, so this call always reaches the
        // server.
        isFetching=false;
        pageIndex=1;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        // Nothing happens while a request is already running; otherwise advanced before the fetch.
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
        // Reloads page 1 whenever the fragment becomes visible while attached and no request is
        // pending. The spinner is shown only for an empty list.
        if(canVisible&&isAdded()){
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
     * Binds one dataList entry to the six text views of a deal row.
     */
    public class DealViewHolder extends ItemViewHolder {
        public TextView purchaseTypeTv;
        public TextView productNameTv;
        public TextView timeTv;
        public TextView closePriceTv;
        public TextView amountTv;
        public TextView chiCangNumTv;
        public DealViewHolder(View itemView) {
            super(itemView);
            productNameTv=itemView.findViewById(R.id.productNameTv);
            purchaseTypeTv=itemView.findViewById(R.id.purchaseTypeTv);
            amountTv=itemView.findViewById(R.id.amountTv);
            timeTv=itemView.findViewById(R.id.timeTv);
            closePriceTv=itemView.findViewById(R.id.closePriceTv);
            chiCangNumTv=itemView.findViewById(R.id.chiCangNumTv);
        }

        @Override
        public void bind(int position) {
            // Out-of-range positions and a detached fragment are ignored, because the colour
            // lookups need the activity.
            if(dataList==null||position>dataList.size()-1|| getActivity()==null){
                return;
            }
            TradeOrderEntity info=dataList.get(position);
            productNameTv.setText(""+info.symbolShow+"");
            purchaseTypeTv.setText(""+info.cmdName+"");
            // The close price is rounded to the symbol's digit count from CacheManager, while
            // volume, time and ticket are shown as received, with null fields appearing as "null".
            int digit= CacheManager.getSymbolDigit(info.symbol);
            closePriceTv.setText(DecimalFormatUtil.formatValue(""+info.closePrice,digit));
            // cmd 0, 2 and 4 are shown in green, all others in red
            if("0".equals(info.cmd)||"2".equals(info.cmd)||"4".equals(info.cmd)){
                purchaseTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_green));
            }else{
                purchaseTypeTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.mt_red));
            }
            amountTv.setText(""+info.volume+"");
            timeTv.setText(""+info.openTime+"");
            // The order's ticket number fills chiCangNumTv.
            chiCangNumTv.setText(""+info.ticket+"");
        }

        /**
         * Row taps have no effect.
         */
        @Override
        public void onItemClick(View view, int position) {
        }
    }
}
