/*
 * Base for pull-to-refresh list screens whose rows come from dataList. A DelegateAdapter passes
 * row count, row type, holder creation and full-span rows back to overridable methods of this
 * activity, and subclasses must supply createViewHolder. initTitle sets the layout,
 * registerEventBus binds the layout's views, and initView then attaches the adapter, layout
 * manager and divider to the bound recycler, so initView needs registerEventBus to have run first.
 * The class also manages optional top, empty and bottom areas, transfer buttons, and a share board
 * whose clicks share shareEntity as text or as a link, or copy its link, depending on shareType.
 */
package com.alpha.exmt.Base;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.ShareEntity;
import com.alpha.exmt.widget.pullrecycler.PullToRefreshRecycler;
import com.alpha.exmt.widget.pullrecycler.layoutmanager.MyLinearLayoutManager;
import com.rey.material.widget.Button;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.PlatformName;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import app.common.generic.ResultCallback;
import app.list.BaseListAdapter;
import app.list.DividerItemDecoration;
import app.list.ItemViewHolder;
import app.ui.recycler.RecyclerItemHost;
import app.util.AppInstallUtils;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 基础列表视图
 */
public abstract class BaseListActivity<T> extends BaseActivity implements
        PullToRefreshRecycler.PullRefreshListener {
    /**
     * TAG
     */
    public static final String TAG4 = "BaseListActivity";
    /**
     * 数据列表
     */
    public ArrayList<T> dataList = new ArrayList<T>();
    /**
     * 拉动刷新控件
     */
    public PullToRefreshRecycler pullRecycler;
    /**
     * 适配器
     */
    public BaseListAdapter adapter;
    /**
     * 空视图时的界面
     */
    public FrameLayout emptyContainer;
    /**
     * 底部的容器
     */
    public LinearLayout bottomContainer;
    /**
     * 提示视图
     */
    public View hintView;
    /**
     * 底部提示文字
     */
    public TextView bottomHintView;
    /**
     * 转出按钮
     */
    public Button transferOutButton;
    /**
     * 转入按钮
     */
    public Button transferInButton;
    /**
     * 顶部的容器
     */
    public FrameLayout topContainer = null;
    /**
     * 页码
     */
    public int pageIndex = 1;
    /**
     * 每页数量
     */
    public int pageSize = 20;
    /**
     * 分享类型参数
     */
    public int shareType = 0;
    /**
     * 链接类型
     */
    public static final int TYPE_LINK = 0;
    /**
     * 其他
     */
    public static final int TYPE_OTHER = 1;
    /**
     * 文本类型
     */
    public static final int TYPE_TEXT = 2;
    /**
     * 分享链接对象
     */
    public ShareEntity shareEntity = new ShareEntity();
    /**
     * 分享监听.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            LogUtil.logErrorWithPrefix(TAG4, "shareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.logErrorWithPrefix(TAG4, "shareListener onResult");
            // A successful share is counted as an "invite_success" analytics event.
            MobclickAgent.onEvent(context, "invite_success");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.logErrorWithPrefix(TAG4, "shareListener onError");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.logErrorWithPrefix(TAG4, "shareListener onCancel");
            ToastUtils.showShort(getApplicationContext(), getString(R.string.share_cancle));
        }
    };
    /**
     * 分享监听
     */
    public ShareBoardlistener shareBoardListener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia) {
            LogUtil.logErrorWithPrefix(TAG4, "shareBoardlistener onclick——>" + new Gson().toJson(shareEntity));
            // A null share media marks one of the custom buttons added in showShareBoard; only the
            // "copy_link" keyword is handled, and it copies the jump URL or shows a try-later
            // toast when that URL is blank.
            if (shareMedia == null) {
                LogUtil.logErrorWithPrefix(TAG4, "shareBoardlistener 自定义类型");
                if (snsPlatform.mKeyword.equals("copy_link")) {
                    if (null == shareEntity || !StringUtils.isNotBlank(shareEntity.getJumpUrl())) {
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.try_later));
                    } else {
                        AppUtils.copyText(getApplicationContext(), shareEntity.getJumpUrl());
                        ToastUtils.showShort(getApplicationContext(), getString(R.string.copy_success));
                    }
                }
            } else {
                // The install check only decides whether to log; sharing goes on whether or not
                // the platform app is installed.
                if (AppInstallUtils.isInstalled(shareMedia.getName(), getActivity())) {
                    LogUtil.logErrorWithPrefix(TAG4, "shareBoardlistener 分享——>" + new Gson().toJson(snsPlatform) + "    " + shareMedia);
                }
                // Text sharing needs a non-blank title as well as TYPE_TEXT. For example,
                // TYPE_TEXT with a blank title fails this test and the TYPE_LINK test below, so
                // nothing is shared, and TYPE_OTHER also shares nothing.
                if (StringUtils.isNotBlank(shareEntity.getTitle()) && getShareType(BaseListActivity.this) == TYPE_TEXT) {
                    LogUtil.logErrorWithPrefix(TAG4, "分享类型是——>文本   " + shareEntity.getTitle());
                    ShareAction shareAction = new ShareAction(getActivity());
                    shareAction.setPlatform(shareMedia).withText(shareEntity.getTitle()).setCallback(shareListener).share();
                } else if (getShareType(BaseListActivity.this) == TYPE_LINK) {
                    LogUtil.logErrorWithPrefix(TAG4, "分享类型是——>链接   " + shareEntity.getTitle());
                    MobclickAgent.onEvent(context, "invite_chooseSharePlatform");
                    String titleStr;
                    // A link share with no title falls back to the app name followed by the share
                    // suffix string.
                    if (StringUtils.isNotBlank(shareEntity.getTitle())) {
                        titleStr = shareEntity.getTitle();
                    } else {
                        titleStr = getString(R.string.app_name) + getString(R.string.justtoken_share);
                    }
                    UMWeb web = new UMWeb(shareEntity.getJumpUrl());
                    UMImage iconImage = new UMImage(getActivity(), shareEntity.getIconUrl());

                    web.setTitle(titleStr);//标题
                    web.setThumb(iconImage);
                    web.setDescription(shareEntity.getContent());//描述
                    ShareAction shareAction = new ShareAction(getActivity()).setPlatform(shareMedia).withText(titleStr).setCallback(shareListener).withMedia(web);
                    shareAction.share();
                }


            }
        }
    };


    @Override
    public void initTitle() {
        // From Lollipop on the activity_base_list layout is used, and older versions get the
        // activity_base_list_lollipop layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setContentView(R.layout.activity_base_list);
        } else {
            setContentView(R.layout.activity_base_list_lollipop);
        }
    }

    @Override
    public void registerEventBus() {
        // 拉动刷新控件
        pullRecycler = (PullToRefreshRecycler) findViewById(R.id.pullRecycler);
        topContainer = (FrameLayout) findViewById(R.id.topFl);
        emptyContainer = (FrameLayout) findViewById(R.id.emptyFl);
        bottomContainer = (LinearLayout) findViewById(R.id.bottomLl);
        transferOutButton = (Button) findViewById(R.id.transferOutBtn);
        transferInButton = (Button) findViewById(R.id.transferInBtn);
        bottomHintView = (TextView) findViewById(R.id.bottomHintTv);

        if (null != pullRecycler && null != pullRecycler.recyclerView) {
            pullRecycler.recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touching the list closes the keyboard, and returning false lets the recycler
                    // still scroll and handle the touch.
                    if (inputMethodManager != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void initView() {
        // The adapter is created first so it is non-null when passed to setAdapter, and the layout
        // manager and divider are set before the adapter is attached.
        createAdapter();
        pullRecycler.setOnRefreshListener(this);
        pullRecycler.setLayoutManager(createLayoutManager());
        pullRecycler.recyclerView.addItemDecoration(createItemDecoration());
        pullRecycler.setAdapter(adapter);
    }

    /**
     * 创建适配器
     */
    public void createAdapter() {
        // DelegateAdapter is an inner class, so it reads this activity's dataList and overridable
        // methods directly.
        adapter = new DelegateAdapter();
    }

    /**
     * 获取项目类型
     *
     * @param position 位置
     * @return 项目类型
     */
    public int getItemType(int position) {
        // Every row gets type 0 by default, meaning a single row layout until a subclass overrides
        // this.
        return 0;
    }

    /**
     * 是否需要特殊处理的项目
     *
     * @param position 位置
     * @return 是否需要特殊处理的项目
     */
    public boolean isSpecialItem(int position) {
        // Returns false for every row by default; DelegateAdapter reports the result as
        // isFullSpan, so a subclass returns true for rows that should span the full width.
        return false;
    }


    /**
     * 数据数量
     */
    public int reportAppStart() {
        // This is the row count DelegateAdapter reports; a null list counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * 创建项目修饰符
     *
     * @return 返回项目修饰符实例
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new DividerItemDecoration(getApplicationContext(), R.drawable.list_divider);
    }

    /**
     * 创建布局管理
     *
     * @return 布局管理
     */
    public RecyclerItemHost createLayoutManager() {
        return new MyLinearLayoutManager(getApplicationContext());
    }

    // ====================================== 自定义API ========================================


    /**
     * 设置背景
     *
     * @param resourceId 资源ID
     */
    public void setRootBackground(int resourceId) {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.rootLl);
        // A resource id of zero or below is ignored, and so is a layout without rootLl.
        if (rootLayout != null && resourceId > 0) {
            rootLayout.setBackgroundResource(resourceId);
        }
    }

    /**
     * 设置提示视图可见
     *
     * @param visible 是否可见
     */
    public void setHintViewVisible(boolean visible) {
        if (visible) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标题栏可见
     *
     * @param titleVisible 标题栏可见
     */
    public void setListTitleBarVisible(boolean titleVisible) {
        View titleBar = findViewById(R.id.listTitleBar);
        if (titleBar != null) {
            titleBar.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 显示提示视图
     *
     * @param hintText    提示文字
     * @param heightLight 是否显示
     */
    public void showHintView(String hintText, boolean heightLight) {
        LogUtil.logErrorWithPrefix(TAG4, "showHintView——>" + hintText + " " + heightLight);
        // Layouts without bottomHintTv make this a no-op.
        if (bottomHintView == null) {
            return;
        }
        if (heightLight) {
            // Highlight with blank text returns without touching visibility, so whatever the hint
            // showed before stays on screen.
            if (StringUtils.isBlank(hintText)) {
                return;
            }
            bottomHintView.setVisibility(View.VISIBLE);
            bottomHintView.setText(hintText);
        } else {
            bottomHintView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置传输按钮
     *
     * @param visible      是否可见
     * @param outlineResId 转出资源ID
     * @param inlineResId  转入资源ID
     * @param listener     监听
     */
    public void setTransferButtons(boolean visible, int outlineResId, int inlineResId,
                                   final ResultCallback listener) {
        if (visible) {
            bottomContainer.setVisibility(View.VISIBLE);
            // A resource id of zero or below keeps the button's current background.
            if (outlineResId > 0) {
                transferOutButton.setBackgroundResource(outlineResId);
            }
            if (inlineResId > 0) {
                transferInButton.setBackgroundResource(inlineResId);
            }

            transferOutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called on each click, so it must not be null whenever the
                    // buttons are shown.
                    listener.onTransferOut();
                }
            });

            transferInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTransferIn();
                }
            });

        } else {
            // Hiding only changes visibility; the click listeners set earlier stay attached.
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 添加顶部的视图
     *
     * @param resourceView 资源视图实例
     */
    public void addTopView(View resourceView) {
        if (topContainer == null) {
            return;
        }
        // Views are appended, so calling this twice stacks both views in the top container.
        topContainer.addView(resourceView);
        topContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 设置空视图
     *
     * @param visible      可见布尔值, 值为true表示可见, 反之为不可见
     * @param emptyView    空视图实例
     * @param continueView 是否替换已有视图
     */
    public void setEmptyView(boolean visible, View emptyView, boolean continueView) {
        if (emptyContainer == null) {
            return;
        }

        if (visible) {
            // With continueView true the given view replaces whatever the container holds. With
            // false a view is added only to an empty container; for example, passing A and then B
            // with false keeps A on screen.
            if (continueView) {

                if (emptyView != null) {
                    if (emptyContainer.getChildCount() > 0) {
                        emptyContainer.removeAllViews();
                    }
                    emptyContainer.addView(emptyView);
                }
            } else {
                if (emptyView != null && emptyContainer.getChildCount() == 0) {
                    emptyContainer.addView(emptyView);
                }
            }
            emptyContainer.setVisibility(View.VISIBLE);
            // The empty click listener makes the container clickable, so taps on the empty view
            // are consumed there and do not reach the views beneath it.
            emptyContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            emptyContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // 隐藏键盘
                    hideKeyboard();
                    return false;
                }
            });
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 展示分享视图
     */
    public void showShareBoard() {
        LogUtil.logErrorWithPrefix(TAG4, "showUmengShare——>" + new Gson().toJson(shareEntity));
        ShareBoardConfig config = new ShareBoardConfig();
        config.setTitleText("");
        config.setIndicatorVisibility(false);
        config.setCancelButtonText(getString(R.string.cancle_share));
        // PlatformName fields are static, so these localized labels apply to every share board the
        // app opens after this call.
        PlatformName.WEIXIN = getString(R.string.wechat);
        PlatformName.WEIXIN_CIRCLE = getString(R.string.wechat_circle);
        PlatformName.SINA = getString(R.string.Weibo);
        ShareAction shareAction = new ShareAction(getActivity()).withText(getString(R.string.share)).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(shareBoardListener);

        // The "copy_link" keyword is the one shareBoardListener checks when a custom button, which
        // arrives with a null share media, is tapped.
        shareAction.addButton(getString(R.string.copy_link), "copy_link", "icon_copy", "icon_copy");
        shareAction.setCallback(shareListener).open(config);
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity entity) {
        this.shareEntity = entity;
    }

    public static int getShareType(BaseListActivity activity) {
        // Static read of the given activity's shareType, used by the share board listener to
        // choose between text and link sharing.
        return activity.shareType;
    }

    public static UMShareListener getShareListener(BaseListActivity activity) {
        return activity.shareListener;
    }

    /**
     * 创建项目的视图
     *
     * @param parent   父级视图
     * @param viewType 视图类型
     * @return 项目的视图
     */
    public abstract ItemViewHolder createViewHolder(ViewGroup parent, int viewType);

    /**
     * 委托给外部类的适配器
     */
    public class DelegateAdapter extends BaseListAdapter {


        @Override
        public int getContentCount() {
            // The row count comes from the activity's reportAppStart, which returns the dataList
            // size.
            return reportAppStart();
        }

        @Override
        public int getContentItemViewType(int position) {
            // Row types come from getItemType, so a subclass can define several row layouts
            // without writing its own adapter.
            return getItemType(position);
        }

        @Override
        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // Holder creation is passed to the activity's abstract createViewHolder with the same
            // parent and view type.
            return createViewHolder(parent, viewType);
        }

        @Override
        public boolean isFullSpan(int position) {
            // Full-span rows are the ones the activity marks in isSpecialItem.
            return isSpecialItem(position);
        }
    }
}
