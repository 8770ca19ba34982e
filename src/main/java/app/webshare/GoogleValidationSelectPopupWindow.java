/*
 * Bottom sheet of four option cards whose visibility follows StatusCodes.BindStates.prefix.
 * openCard starts GoogleDoValidationActivity with google_validation_op "open", while abortCard and
 * unbindCard ask for confirmation first and then send "suspend" or "unbind". bindCard only closes
 * the sheet. Every card and the transparent backdrop close the sheet through a 300 ms delayed
 * dismiss. show() refreshes card visibility before displaying at the bottom of the anchor's
 * window.
 */
package app.webshare;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import com.alpha.exmt.activity.validation.GoogleDoValidationActivity;
import com.apzx.epzx.R;

import app.util.DialogUtil;
import app.util.StringUtils;
import app.constants2.StatusCodes;
import app.common.generic.ResultCallback;

import java.lang.reflect.Field;

public class GoogleValidationSelectPopupWindow extends PopupWindow {
    public static int MODE_NONE = 0;
    public static int MODE_BIND = 1;
    public static int MODE_SUSPEND = 2;
    public static int MODE_UNBIND = 3;

    private Context context;
    private View contentView;
    private View anchorView;
    private CardView openCard;
    private CardView abortCard;
    private CardView bindCard;
    private CardView unbindCard;
    private int mode = 0;
    /**
     * If either argument is null, setup is skipped and contentView stays null, so bindClicks() and
     * refreshVisibility() return at once and show() has no content to display.
     */
    public GoogleValidationSelectPopupWindow(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
        if (null == context || null == anchorView) {
            return;
        }
        initPopup();
        initViews();
    }

    private void initPopup() {
        // 1.设置popup
        setOutsideTouchable(false);
        // Neither focusable nor outside-touchable, so closing goes through the click handlers
        // below, including the transparent backdrop.
        setFocusable(false);
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_google_validation_select, null);
        openCard = contentView.findViewById(R.id.openCv);
        abortCard = contentView.findViewById(R.id.abortCv);
        bindCard = contentView.findViewById(R.id.bindCv);
        unbindCard = contentView.findViewById(R.id.unbindCv);

        bindClicks();

        // Full width and content height, so the sheet spans the screen bottom without covering
        // more than its cards.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
    }

    private void bindClicks() {
        if (contentView == null) {
            return;
        }
        openCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GoogleDoValidationActivity.class).putExtra("google_validation_op", "open"));
                dismissDelayed();
            }
        });
        abortCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens and the sheet's dismissal is scheduled right away. The activity
                // starts only if the user confirms in the dialog.
                DialogUtil.showCallbackDialog(context, context.getString(R.string.gentle_hint), context.getString(R.string.abort_google_validation_hint),
                        context.getString(R.string.confirm), context.getString(R.string.cancel), new ResultCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                context.startActivity(new Intent(context, GoogleDoValidationActivity.class).putExtra("google_validation_op", "suspend"));
                            }
                        });
                // Scheduled whatever the dialog outcome, so the sheet closes whether the user
                // confirms or cancels.
                dismissDelayed();
            }
        });
        bindCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other cards, this one starts nothing and only closes the sheet.
                dismissDelayed();
            }
        });
        unbindCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showCallbackDialog(context, context.getString(R.string.gentle_hint), context.getString(R.string.unbind_hint),
                        context.getString(R.string.confirm), context.getString(R.string.cancel), new ResultCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                context.startActivity(new Intent(context, GoogleDoValidationActivity.class).putExtra("google_validation_op", "unbind"));
                            }
                        });
                dismissDelayed();
            }
        });
        // A see-through area of the layout; tapping it closes the sheet the same way the cards do.
        contentView.findViewById(R.id.transparentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDelayed();
            }
        });
    }

    /**
     * Maps the prefix to cards. "bind" shows abortCard and unbindCard. "suspend" shows openCard
     * and unbindCard. "unbind" hides all four. A blank or any other value leaves visibility as the
     * layout or a previous call set it.
     */
    public void refreshVisibility() {
        if (contentView == null) {
            return;
        }
        String bindInfo = StatusCodes.BindStates.prefix;
        if (StringUtils.isBlank(bindInfo)) {
            return;
        }
        if (bindInfo.equals("bind")) {
            openCard.setVisibility(View.GONE);
            abortCard.setVisibility(View.VISIBLE);
            bindCard.setVisibility(View.GONE);
            unbindCard.setVisibility(View.VISIBLE);
        } else if (bindInfo.equals("suspend")) {
            openCard.setVisibility(View.VISIBLE);
            abortCard.setVisibility(View.GONE);
            bindCard.setVisibility(View.GONE);
            unbindCard.setVisibility(View.VISIBLE);
        } else if (bindInfo.equals("unbind")) {
            openCard.setVisibility(View.GONE);
            abortCard.setVisibility(View.GONE);
            bindCard.setVisibility(View.GONE);
            unbindCard.setVisibility(View.GONE);
        }
    }

    public void show() {
        // Runs even when already showing, so a repeated show() updates the cards in place.
        refreshVisibility();
        if(!isShowing()) {
            if (null != anchorView) {
                // Gravity.BOTTOM with zero offsets pins the sheet to the bottom of the window that
                // holds anchorView.
                showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * 延迟300ms关闭弹窗
     */
    public void dismissDelayed() {
        // dismiss() is posted through anchorView to run 300 ms later, so anchorView must be
        // non-null here.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
               dismiss();
            }
        }, 300);
    }

    /**
     * Writes PopupWindow's private mLayoutInScreen field by reflection on API 21 and later. If the
     * field is missing or inaccessible, the stack trace is printed and the call changes nothing.
     */
    public void setLayoutInScreen(boolean inScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field f = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                f.setAccessible(true);
                f.set(this, inScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
