/*
 * Shows a market depth panel as a popup placed directly above an anchor view. The constructor
 * inflates the layout and passes the symbol to a DepthFragment found through the hosting
 * activity's fragment manager. It also wires the collapse text to dismiss() and sizes the window
 * from a measurement of its content. show() repeats that measurement once, guarded by sized, then
 * positions the window so its bottom edge meets the anchor's top. Each dismissal ends in
 * callback.onClose().
 */
package app.webshare;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alpha.exmt.activity.trade.depth.DepthFragment;
import com.apzx.epzx.R;

import app.util.LogUtil;
import app.common.generic.ResultCallback;

/**
 * 市场的盘口弹窗
 */
public class DepthPopupWindow extends PopupWindow {
    private static final String TAG = "DepthPopupWindow";
    private Context context;
    private View anchorView;
    private String symbol;
    private ResultCallback callback;
    /**
     * Set by the first show() so the content is re-measured and the height fixed only once; later
     * shows reuse that height.
     */
    private boolean sized = false;
    private DepthFragment depthFragment;

    /**
     * initView() runs right away, so context must be a FragmentActivity for the cast there, and
     * callback must be non-null because the dismiss listener calls it without a check.
     */
    public DepthPopupWindow(Context context, View anchorView, String symbol, ResultCallback callback) {
        this.context = context;
        this.anchorView = anchorView;
        this.symbol = symbol;
        this.callback = callback;

        initView();
    }

    private void initView() {

        //引入布局
        @SuppressLint("InflateParams") View depthPopView = LayoutInflater.from(context).inflate(R.layout.content_depth_pop, null);
        FrameLayout contentFl = depthPopView.findViewById(R.id.contentFl);
        // 1.先获取盘口的fragment传入参数
        depthFragment = (DepthFragment) ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.depthFragment);

        // The fragment comes from the activity, not from the inflated popup view. It receives the
        // symbol only when both the fragment and the symbol are non-null; otherwise a debug line
        // is logged and nothing else happens.
        if (null != depthFragment && null != this.symbol) {
            depthFragment.setTradeExchange(this.symbol);
        } else {
            LogUtil.logDebugWithPrefix(TAG, "获取depthFragment为null");
        }

        //popwindow的一些设置
        //1.设置popwindow内容的View。
        setContentView(depthPopView);
        //2.设置容器的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT is provisional. It is replaced below by the measured pixel height so that
        // show() subtracts a real number from the anchor's y.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //3.设置是否可外部点击消失
        this.setBackgroundDrawable(null);
        this.setOutsideTouchable(true);

        //提前测量一次view的宽高
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //设置事件监听，收起点击
        bindPackUpClick(depthPopView);
        //PopWindow dismiss 监听，退出盘口页面
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path: the collapse text, outside touches, or an external
                // dismiss() call.
                callback.onClose();
            }
        });

        //提前测量一次view的宽高
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //设置popwindow 的高度
        this.setHeight(getContentView().getMeasuredHeight());

    }

    /**
     * 添加收起控件点击
     */
    private void bindPackUpClick(View view) {

        // The inflated layout must contain packUpTv, or findViewById returns null and the next
        // call throws.
        TextView packUpTv = view.findViewById(R.id.packUpTv);
        packUpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing logic lives in the dismiss listener, so this only needs to dismiss.
                dismiss();
            }
        });

    }

    /**
     * Returns early while visible so repeated calls don't re-show. Example: an anchor at screen
     * (0, 900) and a measured height of 400 place the popup at y = 500, with its bottom touching
     * the anchor's top.
     */
    public void show() {
        // 1.判断当前是否已经在显示
        if (isShowing()) {
            return;
        }

        // 2.测量弹框内容的高度
        if (!sized && getContentView() != null) {
            // The flag is set before measuring, so even a failing measure is not retried on later
            // shows.
            sized = true;

            // UNSPECIFIED specs let the content take its natural size, and that height replaces
            // the one set in initView().
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //设置popwindow 的高度
            this.setHeight(getContentView().getMeasuredHeight());
        }

        // 3.设置anchorView的位置（通过location来获取anchorView的位置）继而显示在其上方
        int[] location = new int[2];
        // location[0] receives the screen x and location[1] the screen y of the anchor's top-left
        // corner.
        anchorView.getLocationOnScreen(location);

        LogUtil.logDebugWithPrefix(TAG, "显示的位置->" + location[0] + " " + location[1] + " " + getHeight());

        // 此处设置偏移量为弹窗的高度
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - getHeight());
    }

}
