/*
 * Scrolls by a stored offset when a view inside it gains focus. Callers store a distance per view
 * with addViewDistance. Every focus change in the view tree records the new focus and arms
 * pendingScroll. The next scroll event in the tree looks up that view's distance and scrolls by it
 * once, so the jump waits for some scroll after the focus change. Every constructor registers both
 * listeners through initView.
 */
package com.alpha.exmt.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;

import app.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 根据控件距离顶部的相对位置，进行跳到对应位置
 */
public class ScrollAddView extends NestedScrollView {
    public static final String TAG="ScrollAddView";
    /**
     * Keys are view instances, so adding the same view again replaces its distance. Being a soft
     * reference, the map can be cleared by the garbage collector; get() then returns null, later
     * distances are dropped and no jump happens.
     */
    public SoftReference<HashMap<View,Integer>> distanceCache=new SoftReference<>(new HashMap<View, Integer>());
    public boolean pendingScroll=false;

    public View focusedView=null;
    public ScrollAddView(Context context) {
        super(context);
        initView();
    }

    public ScrollAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ScrollAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化焦点变化与滚动监听
     */
    private void initView(){
        LogUtil.logDebugWithPrefix(TAG,"initView");
        getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                LogUtil.logDebugWithPrefix(TAG,"onGlobalFocusChanged->"+newFocus);
                focusedView=newFocus;
                handleFocusChanged(ScrollAddView.this,newFocus);
            }
        });

        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                LogUtil.logDebugWithPrefix(TAG,"onScrollChanged");
                handleScrollChanged(ScrollAddView.this);
            }
        });
    }

    /**
     * 将控件与相对位置的值添加到表中去
     * @param view 控件
     * @param distance distance
     */
    public void addViewDistance(View view,int distance){
        LogUtil.logDebugWithPrefix(TAG,"addViewIdAndDistanceMap->"+view+" "+distance);
        if(distanceCache!=null&&distanceCache.get()!=null){
            distanceCache.get().put(view,distance);
        }
    }

    public static void handleFocusChanged(ScrollAddView scrollView,View focus) {
        scrollView.matchViewAndAutoScroll(focus);
    }

    public static void handleScrollChanged(ScrollAddView scrollView){
        //自动滚动
        scrollView.applyPendingScroll();
    }

    private void matchViewAndAutoScroll(View focus){
        LogUtil.logDebugWithPrefix(TAG,"matchViewAndAutoScroll");
        //有焦点且缓存可用时，标记在下次滚动时跳转到相对距离
        if(focus!=null&&distanceCache!=null&&distanceCache.get()!=null){
            pendingScroll=true;
        }else {
            pendingScroll=false;
        }
    }

    private void applyPendingScroll(){
        if(pendingScroll&&focusedView!=null&&distanceCache.get()!=null){
            Integer distance = distanceCache.get().get(focusedView);
            if(distance!=null) {
                // Cleared before scrolling because scrollBy causes a later scroll event, which
                // would otherwise apply the same distance again. The move is relative: with
                // scrollY 100 and distance 200 the view asks for 300.
                pendingScroll=false;
                scrollBy(0, distance);
                LogUtil.logDebugWithPrefix(TAG,"相对距离->"+distance);
            }
        }
    }


}
