/*
 * Builds an off-screen image of a QR code with a title and content text, or saves a given QR
 * bitmap to the gallery. The first constructor inflates the capture layout, binds the texts,
 * enables its drawing cache, and measures and lays it out at a fixed 360×640 dp, because the view
 * is never attached to a window. The second constructor skips the layout entirely and passes the
 * bitmap straight to saveBitmap, which reports back through the callback. refresh reruns the
 * capture setup; release drops the callback and view references.
 */
package app.ui.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apzx.epzx.R;

import app.common.generic.ResultCallback;
import app.util.DisplayUtil;
import app.util.FileUtil;
import app.util.LogUtil;
import app.util.StringUtils;

/**
 * 二维码视图封装
 *
 * <p>在 {@code captureView} 上显示二维码、标题与内容，
 * 并可将二维码图片保存到相册。
 */
public class QrcodeView
{
    /**
     * 日志标签。
     */
    public static final String LOG_TAG = "QrcodeView";

    /**
     * 分享链接。
     */
    public String shareUrl = "http://www.qrcode.example/download.html";

    /**
     * 用于承载二维码/文字的布局视图。
     */
    public View captureView;

    /**
     * 显示二维码的 ImageView。
     */
    public ImageView qrcodeImage;

    /**
     * 显示标题的 TextView。
     */
    public TextView titleText;

    /**
     * 显示内容的 TextView。
     */
    public TextView contentText;

    /**
     * 根布局（当前未使用）。
     */
    public View rootView;

    /**
     * 上下文。
     */
    public Context context;

    /**
     * 内容文本。
     */
    public String content;

    /**
     * 标题文本。
     */
    public String title;

    /**
     * 额外扩展信息（当前未使用）。
     */
    public String extra;

    /**
     * 保存二维码图片并回调的结果回调接口。
     */
    public ResultCallback callback;

    /**
     * 构造方法，会在构造过程中创建 {@code captureView}，并允许覆盖 {@code shareUrl}。
     *
     * @param context  上下文
     * @param shareUrl 分享链接（可为空，空时使用默认 shareUrl）
     * @param title    标题
     * @param content  内容
     * @param extra    扩展信息
     * @param callback 回调
     */
    public QrcodeView(Context context, String shareUrl, String title, String content, String extra, ResultCallback<Bitmap> callback)
    {
        this.context = context;
        // A blank shareUrl keeps the field's preset value.
        if (StringUtils.isNotBlank(shareUrl))
        {
            this.shareUrl = shareUrl;
        }
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.callback = callback;
        // Runs last because findViews calls bindTexts, which reads the title and content assigned
        // just above.
        createCaptureView();
    }

    /**
     * 构造方法，直接保存传入的二维码图片。
     */
    public QrcodeView(Context context, Bitmap qrcodeBitmap, ResultCallback<Bitmap> callback)
    {
        this.context = context;
        this.callback = callback;
        // This path leaves captureView and the text views unset; only the callback and context are
        // needed for saving.
        saveBitmap(qrcodeBitmap);
    }


    /**
     * 创建 captureView 并进行视图测量与布局，使其具备可生成 Drawing Cache 的能力。
     *
     * <p>如果 captureView 为空：创建 captureView、查找子 View、绑定标题/内容，
     * 开启 Drawing Cache 并按 360dp x 640dp 测量布局；否则销毁已有的绘图缓存。
     */
    @SuppressWarnings("deprecation")
    private void createCaptureView()
    {
        // The first call builds the view. Later calls, through refresh, only drop the old drawing
        // cache so the next cache read renders the current state.
        if (captureView == null)
        {
            captureView = LayoutInflater.from(context).inflate(R.layout.layout_qrcode_capture, null);
            //从捕获视图当中获取控件
            findViews(captureView);
            // With the cache enabled, a bitmap of the view's drawing can be read from it once it
            // has a size.
            captureView.setDrawingCacheEnabled(true);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // The screen width is only logged; the measurement below uses fixed dp sizes, not the
            // screen.
            int width = dm.widthPixels;
            LogUtil.logDebugWithPrefix(LOG_TAG, "屏幕的宽度是：" + width);

            // 将布局进行measure/layout
            captureView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                            DisplayUtil.dp2px(context, 360f),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(
                            DisplayUtil.dp2px(context, 640f),
                            View.MeasureSpec.EXACTLY)
            );
            // A detached view gets no layout pass of its own, so this call and the measure above
            // give it real bounds; without them its size stays 0 and nothing can be drawn into the
            // cache.
            captureView.layout(0, 0, //从（0,0）开始画
                    captureView.getMeasuredWidth(), captureView.getMeasuredHeight());
            LogUtil.logDebugWithPrefix(LOG_TAG, "生成的二维码图片宽高是——>" + captureView.getMeasuredWidth() + "  " + captureView.getMeasuredHeight());
            LogUtil.logDebugWithPrefix(LOG_TAG, "按dp计算生成的二维码图片宽高是——>" + DisplayUtil.dp2px(context, 360f) + "  " + DisplayUtil.dp2px(context, 640f));

        }
        else
        {
            //销毁已有的绘图缓存
            captureView.destroyDrawingCache();
        }
        // An empty hook, reached after both the build branch and the cache-reset branch.
        onCaptureReady();
    }

    /**
     * 绑定标题/内容文本到视图。
     */
    private void bindTexts()
    {
        if (StringUtils.isNotBlank(title))
        {
            // Titles longer than 24 characters are scaled down from the layout's size so they take
            // about the width of 24 characters. A blank title or content keeps the layout's default text.
            if (title.length() > 24)
            {
                // For a 30-character title at 48 px, the new size is 48 × 24 / 30 = 38.4 px.
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleText.getTextSize() * 24f / title.length());
            }
            titleText.setText(title);
        }
        if (StringUtils.isNotBlank(content))
        {
            contentText.setText(content);
        }
    }

    /**
     * 释放对外部回调与视图的引用，避免内存泄漏。
     */
    public void release()
    {
        // Once both references are cleared, a later refresh finds captureView null and inflates a
        // new one.
        if (callback != null)
        {
            callback = null;
        }

        if (captureView != null)
        {
            captureView = null;
        }
    }

    /**
     * 刷新视图。
     */
    public void refresh()
    {
        createCaptureView();
    }


    private void onCaptureReady()
    {

    }

    /**
     * 保存二维码Bitmap到相册。
     *
     * @param bitmap 二维码的bitmap
     */
    private void saveBitmap(Bitmap bitmap)
    {
        // On a null bitmap, the user sees the obtain_again message and the callback is not invoked
        // at all.
        if (bitmap == null)
        {
            LogUtil.logDebugWithPrefix(LOG_TAG, "onResourceReady bitmap==null，进行了返回");
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.obtain_again), Toast.LENGTH_LONG).show();
            return;
        }
        //直接快速保存Bitmap到相册
        FileUtil.saveImageToGallery(context, bitmap, true, new FileUtil.ResultCallback<String>()
        {
            @Override
            public void onSuccess()
            {
                callback.notifyComplete();
            }

            @Override
            public void onFailure()
            {

            }

            @Override
            public void onSuccessWithPath(String imagePath)
            {
                LogUtil.logDebugWithPrefix(LOG_TAG, "生成的文件地址为——>" + imagePath);
                //此处返回图片生成的地址
                callback.onPathReady(imagePath);
            }
        });
        // Reached as soon as saveImageToGallery returns, whichever FileUtil callback fires.
        callback.onResult(bitmap);

    }

    /**
     * 初始化子View并绑定内容。
     *
     * @param view 捕获视图容器
     */
    private void findViews(View view)
    {
        // The lookups read the captureView field; the only caller passes that same view as the
        // argument.
        qrcodeImage = (ImageView) captureView.findViewById(R.id.qrcodeIv);
        titleText = (TextView) captureView.findViewById(R.id.titleTv);
        contentText = (TextView) captureView.findViewById(R.id.contentTv);
        // Must come after the three lookups, since bindTexts writes to titleText and contentText.
        bindTexts();
    }
}
