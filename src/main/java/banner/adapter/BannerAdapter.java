package banner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import banner.holder.BannerHolderFactory;
import banner.holder.BannerViewHolder;
import banner.listener.BannerClickListener;

import java.util.List;

/**
 * BannerAdapter 是轮播图的适配器，委托 {@link BannerHolderFactory} 创建 ViewHolder，
 * 负责数据绑定、条目间距设置以及点击事件分发。
 * <p>
 * 启用循环时，条目数量为真实数据数量的 3 倍，绑定时位置对真实数量取模。
 *
 * @param <T> 持有数据类型
 */

public class BannerAdapter<T> extends RecyclerView.Adapter<BannerViewHolder>
{

    /**
     * 是否启用循环模式。
     */
    public boolean loop;

    /**
     * ViewHolder 工厂。
     */
    public BannerHolderFactory holderFactory;

    /**
     * 数据源。
     */
    public List<T> data;

    /**
     * Item Click 监听器。
     */
    public BannerClickListener itemClickListener;

    /**
     * 间距辅助类。
     */
    public ItemSpacingHelper spacingHelper;

    /**
     * BannerAdapter 的构造函数。
     *
     * @param data          数据源列表
     * @param holderFactory ViewHolder 工厂，用于创建 ViewHolder
     * @param loop          是否启用循环模式
     */
    public BannerAdapter(BannerHolderFactory holderFactory, List<T> data, boolean loop)
    {
        // data must not be null; getItemCount and getRealCount call size() on it.
        this.holderFactory = holderFactory;
        this.data = data;
        this.loop = loop;

        // 初始化间距辅助类
        spacingHelper = new ItemSpacingHelper();


    }

    /**
     * 获取数据的真实数量（不乘以循环复制次数）。
     *
     * @return 实际数据数量
     */
    public int getRealCount()
    {
        return data.size();
    }

    /**
     * 获取是否为循环模式。
     *
     * @return 是否启用循环模式
     */
    public boolean isLoop()
    {
        return loop;
    }

    /**
     * 创建 ViewHolder。
     * <p>
     * 加载工厂提供的布局，调整条目宽度后委托给
     * {@link BannerHolderFactory#createViewHolder(View)} 创建 ViewHolder。
     *
     * @param parent   父容器
     * @param viewType View 类型，当前实现中不使用
     * @return BannerViewHolder 的实例
     */
    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        int layoutId = holderFactory.getLayoutId();
        // Inflating with the parent and false gives the item RecyclerView.LayoutParams, which
        // adjustItemWidth casts to.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);

        // 应用间距设置
        spacingHelper.adjustItemWidth(parent, itemView);
        return holderFactory.createViewHolder(itemView);
    }

    /**
     * Spacing uses the adapter position, so in loop mode only position 0 and the last copy get
     * edge margins. With 4 items that is positions 0 and 11 of 12.
     */
    @Override
    public void onBindViewHolder(BannerViewHolder holder, final int position)
    {

        // 应用间距设置（动态设置 Padding 与 Margin）
        spacingHelper.applyItemSpacing(holder.itemView, position, getItemCount());

        // 对真实数量取模得到真实位置
        int realPosition = position % data.size();

        // The position wraps into the data range; with 4 items, position 9 binds item 1. Without
        // loop, positions stay unchanged.
        holder.bindData(data.get(realPosition));

        // 设置点击事件
        if (itemClickListener != null)
        {
            // Each bind creates a listener holding the data index, so clicks report the real item,
            // not the adapter position.
            holder.itemView.setOnClickListener(new PositionClickListener(realPosition));
        }
    }

    /**
     * 获取条目数量，若数据源长度大于 0 且启用循环则返回 3 倍数据源长度。
     *
     * @return 条目数量
     */
    @Override
    public int getItemCount()
    {
        // Empty data gives 0 even in loop mode, so the modulo in onBindViewHolder never divides by
        // zero.
        if (data.size() == 0)
        {
            return 0;
        }
        // With 5 items in loop mode this returns 15, three copies, so the middle copy always has
        // neighbours on both sides.
        return loop ? data.size() * 3 : data.size();
    }

    /**
     * 设置是否为循环模式。
     *
     * @param loop true 启用循环，false 禁用循环
     */
    public void setLoop(boolean loop)
    {
        this.loop = loop;
    }

    /**
     * 携带真实位置的点击监听内部类。
     */
    public class PositionClickListener implements View.OnClickListener
    {
        public int position;

        public PositionClickListener(int position)
        {
            this.position = position;
        }

        public int getPosition()
        {
            return position;
        }

        public void setPosition(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The listener is checked again at click time, so clearing it stops dispatch from
            // views that are already bound.
            if (itemClickListener != null)
            {
                itemClickListener.onItemClick(position);
            }
        }
    }

    /**
     * 设置点击监听器。
     *
     * @param itemClickListener 点击监听器
     */
    public void setItemClickListener(BannerClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

}
