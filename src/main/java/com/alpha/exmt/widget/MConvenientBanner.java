/*
 * Extends ConvenientBanner to show a list of BannerInfo images, size itself by one of two height
 * types and handle taps. setBannerData sets the height and keeps only items with an image URL. It
 * passes their URLs to setPages, with one ImageViewHolder per page, and when there is more than
 * one page it adds indicator dots styled by height type and starts auto-turning. A tap looks up
 * the stored BannerInfo at the tapped position and either opens its http link in BrowserActivity
 * or shows its remark as a toast. The overridden setPageIndicator adjusts the indicator margins
 * after the parent builds the indicator.
 */
package com.alpha.exmt.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alpha.exmt.R;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.child.BannerInfo;
import com.bigkoo.convenientbanner.ConvenientBanner;

import banner.holder.BannerHolderFactory;
import banner.listener.BannerClickListener;

import app.util.StringUtils;
import app.util.ToastUtils;
import app.util.DisplayUtil;
import app.util.LogUtil;
import app.filter.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MConvenientBanner extends ConvenientBanner {
    /**
     * 高度类型
     */
    public final static int HEIGHT_TYPE_RATIO = 0;

    /**
     * 高度类型
     */
    public final static int HEIGHT_TYPE_SCREEN = 1;

    /**
     * banner数据
     */
    private List<BannerInfo> banners = new ArrayList<>();

    /**
     * banner切换时长
     */
    public static int autoTurnDelay = 4000;

    private static final String TAG = "MConvenientBanner";


    public MConvenientBanner(Context context) {
        super(context);
    }

    public MConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置点击事件
     */
    private void setBannerClickListener() {
        // This listener is registered on every setBannerData call. It reads the banners field at
        // tap time, so it sees whatever list is current, including null after clearBanners.
        super.setOnItemClickListener(new BannerClickListener() {
            @Override
            public void onItemClick(int position) {
                if (banners != null && banners.size() >= position) {
                    BannerInfo banner = banners.get(position);
                    // 打开指定URL页面
                    if (banner != null && StringUtils.isNotBlank(banner.jumpUrl)&&banner.jumpUrl.startsWith("http")) {
                        LogUtil.logErrorWithPrefix(TAG, "点击的url是——>" + banner.jumpUrl);
                        Intent intent = new Intent(getContext(), BrowserActivity.class);
                        intent.putExtra("url", banner.jumpUrl);
                        if (StringUtils.isNotBlank(banner.bannerName)) {
                            intent.putExtra("title", banner.bannerName);
                        }
                        getContext().startActivity(intent);
                        // 显示备注内容
                    } else if (banner != null && StringUtils.isNotBlank(banner.remark)) {
                        ToastUtils.showLong(getContext(), banner.remark);
                    }

                }
            }
        });
    }

    /**
     * 根据类型动态计算banner的高度
     * @param heightType 高度类型
     */
    private void setDynamicBannerHeight(int heightType){
        // Expects the view to already have layout params. A height type other than the two
        // constants leaves the height as it was but still reapplies the params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (heightType == HEIGHT_TYPE_RATIO){
            layoutParams.height = DisplayUtil.getBannerHeightC(getContext());
        }else if (heightType == HEIGHT_TYPE_SCREEN){
            layoutParams.height = DisplayUtil.getBannerHeightD(getContext());
        }
        setLayoutParams(layoutParams);
    }

    /**
     * 清除 Banner 页面
     */
    public void clearBanners(){
        // After clearing, the list reference is dropped and setBannerData recreates it on its next
        // run. removeAllViews then takes every child view off the banner.
        if (banners != null){
            banners.clear();
            banners = null;
        }
        removeAllViews();
    }

    /**
     * 设置banner数据源
     * @param banners 数据源
     */
    public void setBannerData(List<BannerInfo> banners,int heightType){
        // 设置banner高度
        setDynamicBannerHeight(heightType);

        // The height is applied before this check, so a null or empty list still resizes the
        // banner but leaves the current pages and click handler unchanged.
        if (banners == null || banners.size() ==0){
            return ;
        }

        // 清空数据
        if (this.banners != null)
            this.banners.clear();

        // 存放banner数据
        if (this.banners == null)
            this.banners = new ArrayList<>();
        // Null items and items with a blank bannerUrl are skipped, so positions in this.banners
        // follow the displayed pages rather than the caller's list.
        for (BannerInfo item : banners) {
            if (item != null && StringUtils.isNotBlank(item.bannerUrl)) {
                this.banners.add(item);
            }
        }

        // 更新数据
        List<String> url = new ArrayList<>();
        // Null items and blank image URLs were skipped above, so url matches this.banners by index.
        for (int i=0;i < this.banners.size(); i++){
            if (this.banners.get(i) != null && StringUtils.isNotBlank(this.banners.get(i).bannerUrl)){
                url.add(this.banners.get(i).bannerUrl);
            }
        }
        // Each page is inflated from item_banner and bound by an ImageViewHolder, and the
        // indicators are centred horizontally and made visible.
        super.setPages(new BannerHolderFactory() {
            @Override
            public ImageViewHolder createViewHolder(View itemView) {
                return  new ImageViewHolder(getContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, url).setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL).setPointViewVisible(true);

        // banner指示器
        if (url.size() > 1) {
            if (heightType == HEIGHT_TYPE_SCREEN){
                setPageIndicator(new int[] {R.mipmap.icon_indicator_unselect, R.mipmap.icon_indicator_selected});
            }else if (heightType == HEIGHT_TYPE_RATIO){
                setPageIndicator(new int[] {R.drawable.dot_banner_rectangle_unselect, R.drawable.dot_banner_rectangle_selected});
            }
            // autoTurnDelay is static, so changing it affects every banner that starts turning
            // afterwards.
            super.startTurning((long) autoTurnDelay);
        }

        // 设置点击事件
        setBannerClickListener();
    }

    @Override
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        super.setPageIndicator(page_indicatorId);
        if (getRootView() !=null) {
            LogUtil.logErrorWithPrefix(TAG, "当前的childCount是——>" + getChildCount());
            // The second child of the banner is treated as the indicator container. It gets a
            // 4-pixel bottom margin, and each ImageView dot inside it that uses LinearLayout
            // params gets a 2-pixel right margin.
            ViewGroup viewGroup = (ViewGroup) getChildAt(1);
            // 设置距离底部的边距
            if (viewGroup != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                layoutParams.bottomMargin = 4;
                viewGroup.setLayoutParams(layoutParams);
                int childCount = viewGroup.getChildCount();
                LogUtil.logErrorWithPrefix(TAG, "子view的childCount是——>" + childCount);
                for (int i = 0; i < childCount; i++) {
                    if (viewGroup.getChildAt(i) != null && viewGroup.getChildAt(i) instanceof ImageView) {
                        ImageView imageView = (ImageView) viewGroup.getChildAt(i);
                        if (imageView.getLayoutParams() != null && imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams itemLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            itemLayoutParams.rightMargin = 2;
                            imageView.setLayoutParams(itemLayoutParams);
                        }
                    }
                }
            }
        }
            // Returns this so the call can be chained like the parent method.
            return this;
    }
}
