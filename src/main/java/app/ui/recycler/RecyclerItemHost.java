package app.ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;

/**
 * 列表条目宿主契约。
 */
public interface RecyclerItemHost
{
    /**
     * 获取条目数量。
     *
     * @return 条目数量
     */
    int findLastVisiblePosition();

    /**
     * 获取布局管理器。
     *
     * @return 布局管理器
     */
    RecyclerView.LayoutManager getLayoutManager();

    /**
     * 设置列表适配器。
     *
     * @param listAdapter 列表适配器
     */
    void setRecyclerListener(BaseListAdapter listAdapter);


}
