/*
 * Builds and shows the app's modal dialogs: confirmations, password and text input, notices, a
 * protocol page in a WebView, an app-update prompt and order-result summaries. Each show method
 * creates a new Dialog with the shared style, installs blockBackKeyListener, looks up the views of
 * its layout, fills them, and wires the buttons to the caller's listener, Receiver or
 * ResultCallback. Many methods also set the window to 80% of the screen width before show(). The
 * newest dialog and some of its views are kept in public fields, so dismiss() and the click
 * handlers that use those fields act on whichever dialog was created last. Many buttons only
 * report the click, and closing the dialog is then left to the caller.
 */
package app.dialog.transfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alpha.exmt.Base.BaseActivity;
import com.alpha.exmt.Base.BaseFragmentActivity;
import com.alpha.exmt.aside.ui.activity.UpDateActivity;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;
import com.alpha.exmt.widget.GeneralMyCombinEdit;
import com.alpha.exmt.widget.TransferDetailItem;
import com.apzx.epzx.R;

import app.common.generic.Receiver;
import app.common.generic.ResultCallback;
import app.util.InputMethodUtil;
import app.util.SpUtils;
import app.util.StringUtils;
import app.util.ToastUtils;
import com.bumptech.glide.Glide;

/**
 * Description: 对话框工具类
 */

public class DialogHelper {

  /**
   * Holds the dialog created most recently by any show method. Each call replaces it without
   * closing the earlier one, and dismiss() and the inner click handlers read it at click time, not
   * at creation time.
   */
  public Dialog dialog;
  /**
   * Title view of the last dialog that looked one up. Methods whose layout has no title, such as
   * showLoginDialog, leave the earlier reference in place.
   */
  public TextView titleTv;
  public TextView contentTv;
  /**
   * Confirm button of the last dialog that looked one up. The agreement toggle in
   * showProtocolDialog recolours the button through this field when it is clicked.
   */
  public Button okButton;
  public Button cancelButton;

  /**
   * Two-button confirmation with HTML-formatted title, content and labels. Confirm clicks go to
   * the caller's listener, which must close the dialog itself. Cancel goes through dismiss(), so
   * it closes the dialog held in the field at click time.
   */
  public void showTwoButtonDialog(Context activityContext, String title, String content,
      String confirm, String cancel, AbstractClickListener clickListener) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog);
    // Outside touches are ignored and the key listener consumes Back, so only the buttons can
    // close the dialog.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    // Html.fromHtml renders tags such as <b> or <br> in the strings, so callers can pass formatted
    // text.
    titleTv.setText(Html.fromHtml(title));
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(clickListener);
    cancelButton.setText(Html.fromHtml(cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // dismiss() closes the field's dialog, not the one this button belongs to if another
        // dialog was shown in between.
        dismiss();
      }
    });
    dialog.show();
  }

  /**
   * One-button notice that is 80% of the screen wide. The confirm listener receives the click and
   * is responsible for closing the dialog.
   */
  public void showOneButtonDialog(Context activityContext, String title, String content,
      String confirm, AbstractClickListener clickListener) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_one_button);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    // A blank title sets the view to GONE, so it takes no space instead of leaving an empty row
    // above the content.
    if (StringUtils.isBlank(title)) {
      titleTv.setVisibility(View.GONE);
    } else {
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(Html.fromHtml(title));
    }
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(clickListener);
    Window window = dialog.getWindow();
    WindowManager wm = null;
    // The window manager comes from BaseActivity or BaseFragmentActivity. The context passed in
    // needs to be one of these for wm to be set before getDefaultDisplay().
    if (activityContext instanceof BaseActivity) {
      wm = ((BaseActivity) activityContext).getWindowManager();
    } else if (activityContext instanceof BaseFragmentActivity) {
      wm = ((BaseFragmentActivity) activityContext).getWindowManager();
    }
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    // The width is 80% of the display width in pixels, truncated by the int cast. For example, a
    // 1080-px screen gives 864.
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * Both buttons only notify the receiver: success for confirm and failure for cancel, each with a
   * null argument. Neither button closes the dialog, so the receiver has to call dismiss().
   */
  public void showTwoButtonSimpleDialog(Context activityContext, String title, String content,
      String confirm, String cancel, final Receiver receiver) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_two_button_simple);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    if (StringUtils.isNotBlank(title)) {
      titleTv.setVisibility(View.VISIBLE);
    } else {
      titleTv.setVisibility(View.GONE);
    }
    titleTv.setText(Html.fromHtml(title));
    // Blank content is replaced by the empty string before HTML parsing, so the content area shows
    // nothing.
    content = StringUtils.isNotBlank(content) ? content : "";
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        receiver.handleSuccess(null);
      }
    });
    cancelButton.setText(Html.fromHtml(cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        receiver.handleFailure(null);
      }
    });
    dialog.show();
  }

  /**
   * Password prompt. The typed text is checked for spaces and passed to the callback, and the
   * dialog stays open after a successful confirm.
   */
  public void showPassValidateDialog(final Context activityContext, String title,
      final ResultCallback<String> resultCallback) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.hd_widget_pass_validate_dialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    final GeneralMyCombinEdit passEdit =
        (GeneralMyCombinEdit) dialog.findViewById(R.id.passGce);
    // The filter drops a single inserted space or newline. Text inserted in one piece that
    // contains a space among other characters passes, which is why the confirm handler checks
    // again.
    passEdit.getEditText().setFilters(new InputFilter[]{noSpaceFilter});
    final Button confirmBtn =
        (Button) dialog.findViewById(R.id.confirmBtn);
    Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);

    // 给确认按钮增加点击方法
    confirmBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Content containing any space is refused with a toast, and the callback is not called.
        // Otherwise the raw text, which may be empty or null, goes to handleSuccess and the dialog
        // remains showing.
        if (passEdit.getEditContent() != null && passEdit.getEditContent().contains(" ")) {
          ToastUtils.showShort(activityContext, activityContext.getString(R.string.hd_pass_not_contain_null));
        } else {
          resultCallback.handleSuccess(passEdit.getEditContent());
        }
      }
    });

    cancelBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Only cancel closes this dialog, through the shared dismiss().
        dismiss();
      }
    });
    dialog.show();
  }

  /**
   * 签到对话框（可带图标）
   */
  public void showSignInDialog(Context activityContext, String title, String content,
      String imageUrl, String confirm, AbstractClickListener clickListener) {
    // Sign-in notice with an optional remote icon. It is sized like the other single-button
    // notices, and the listener must close it.
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_sign_in);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    ImageView iconIv = (ImageView) dialog.findViewById(R.id.iconIv);
    // The icon is loaded asynchronously with Glide and center-cropped, but only when a URL is
    // given. Otherwise the image view keeps what its layout defines.
    if (StringUtils.isNotBlank(imageUrl)) {
      Glide.with(activityContext).load(imageUrl).centerCrop().into(iconIv);
    }
    if (StringUtils.isBlank(title)) {
      titleTv.setVisibility(View.GONE);
    } else {
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(Html.fromHtml(title));
    }
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(clickListener);
    Window window = dialog.getWindow();
    WindowManager wm = null;
    if (activityContext instanceof BaseActivity) {
      wm = ((BaseActivity) activityContext).getWindowManager();
    } else if (activityContext instanceof BaseFragmentActivity) {
      wm = ((BaseFragmentActivity) activityContext).getWindowManager();
    }
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * 手数提示框
   */
  public void showLotHintDialog(Context activityContext, ProductDetailWholeEntity entity) {
    // A null entity returns before any dialog is created, so nothing is shown and the dialog field
    // keeps its previous value.
    if (entity == null) {
      return;
    }
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_lot_hint);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    TextView symbolNameTv = (TextView) dialog.findViewById(R.id.symbolNameTv);
    TextView lotTv = (TextView) dialog.findViewById(R.id.lotTv);
    TextView symbolTv = (TextView) dialog.findViewById(R.id.symbolTv);
    TextView lotRangeTv = (TextView) dialog.findViewById(R.id.lotRangeTv);

    // The name is followed by the symbol in parentheses. For example, symbolName Gold and symbol
    // XAU give "Gold(XAU)".
    symbolNameTv.setText(entity.symbolName + "(" + entity.symbol + ")");
    // Concatenating with the empty string turns the field into text whatever its type.
    lotTv.setText(entity.contractSize + "");
    symbolTv.setText(entity.valueCurrency + "");
    // The lot range reads min-max followed by the localized unit string. For example, minTrade
    // 0.01 and maxTrade 50 give "0.01-50" plus the unit.
    lotRangeTv.setText(entity.minTrade + "-" + entity.maxTrade + activityContext
        .getString(R.string.hand));

    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Closes through the field, that is, the dialog this helper holds when the button is
        // clicked.
        dialog.dismiss();
      }
    });

    Window window = dialog.getWindow();
    WindowManager wm = null;
    if (activityContext instanceof BaseActivity) {
      wm = ((BaseActivity) activityContext).getWindowManager();
    } else if (activityContext instanceof BaseFragmentActivity) {
      wm = ((BaseFragmentActivity) activityContext).getWindowManager();
    }
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * 今日收益界面显示
   */
  public void showTodayProfitDialog(final Context activityContext) {
    // Today's-profit panel. It closes through its close row or an outside tap.
    dialog = new Dialog(activityContext, R.style.dialog);
    // The layout is inflated here and passed to setContentView as a view, so the root is available
    // for lookups before the dialog is shown.
    LayoutInflater inflater = LayoutInflater.from(activityContext);
    View view = inflater.inflate(R.layout.widget_dialog_today_profit,null);
    dialog.setContentView(view);
    // Unlike the other dialogs, a tap outside closes this one. Back is still consumed by the key
    // listener.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnKeyListener(blockBackKeyListener);
    if (view != null) {
      ImageView todayProfitIv = (ImageView) view.findViewById(R.id.todayProfitIv);
    }
    // The close row is found through the dialog after setContentView, so the lookup searches the
    // inflated layout.
    dialog.findViewById(R.id.closeLl).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    Window window = dialog.getWindow();
    WindowManager wm = null;
    if (activityContext instanceof BaseActivity) {
      wm = ((BaseActivity) activityContext).getWindowManager();
    } else if (activityContext instanceof BaseFragmentActivity) {
      wm = ((BaseFragmentActivity) activityContext).getWindowManager();
    }
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * 显示推送询问权限对话框
   */
  public void showAuthorityAskDialog(final Context activityContext, String title, String content,
      final String confirm, String cancel, final Receiver receiver) {
    // Asks whether to allow notifications. It offers a do-not-remind checkbox that only takes
    // effect when the user declines.
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_notification_authority_ask_dialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    if (StringUtils.isNotBlank(title)) {
      titleTv.setVisibility(View.VISIBLE);
    }
    final CheckBox reminderCheckBox =
        (CheckBox) dialog.findViewById(R.id.noReminderCb);
    titleTv.setText(Html.fromHtml(title));
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    // Confirm ignores the checkbox and only reports success. Neither button closes the dialog, so
    // the receiver must do it.
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        receiver.handleSuccess(null);
      }
    });
    cancelButton.setText(Html.fromHtml(cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Declining with the box ticked stores true under
        // no_reminder_of_notification_authority_ask via SpUtils before the receiver hears the
        // failure. An unticked box stores nothing.
        if (reminderCheckBox.isChecked()) {
          SpUtils.putBoolean(activityContext, "no_reminder_of_notification_authority_ask", true);
        }
        receiver.handleFailure(null);
      }
    });
    dialog.show();
  }

  /**
   * 错误对话框
   */
  public void showErrorDialog(Context activityContext, int imageRes, String content, String confirm,
      AbstractClickListener clickListener) {
    // Error notice with a local icon and one button. The caller's listener receives the click and
    // must close it.
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_err_hint);
    ImageView iconIv = (ImageView) dialog.findViewById(R.id.iconIv);
    // imageRes is a drawable resource id, set synchronously, unlike the Glide load in
    // showSignInDialog.
    iconIv.setImageResource(imageRes);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    // Content is set as plain text, so HTML tags in it appear literally. Only the confirm label is
    // parsed as HTML.
    contentTv.setText(content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(clickListener);
    Window window = dialog.getWindow();
    // The cast needs an Activity context. Any other Context throws ClassCastException here, before
    // the dialog is shown.
    Activity activity = (Activity)activityContext;
    Display display = activity.getWindowManager().getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * 显示两个按钮的对话框
   */
  public void showSimpleDialog(Context activityContext, String title, String content,
      String confirm, String cancel, final Receiver resultReceiver) {
    // Same flow as showTwoButtonSimpleDialog but on the layout used by showTwoButtonDialog. The
    // receiver gets null from either button and must close the dialog.
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    if (StringUtils.isNotBlank(title)) {
      titleTv.setVisibility(View.VISIBLE);
    }
    titleTv.setText(Html.fromHtml(title));
    // Blank content becomes the empty string, so parsing gets a non-null value and the area stays
    // empty.
    content = StringUtils.isNotBlank(content) ? content : "";
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resultReceiver.handleSuccess(null);
      }
    });
    cancelButton.setText(Html.fromHtml(cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        resultReceiver.handleFailure(null);
      }
    });
    dialog.show();
  }

  /**
   * Single-field input dialog with caller-supplied button labels. The keyboard opens automatically
   * for the field.
   */
  public void showLoginDialog(Context activityContext, String confirm, String cancel,
      final Receiver receiver) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_login_dialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    okButton.setText(Html.fromHtml(confirm));
    final GeneralMyCombinEdit loginEdit =
        (GeneralMyCombinEdit) dialog.findViewById(R.id.loginGmc);
    // A post on a view that is not attached yet is queued until it attaches. The keyboard request
    // therefore runs after dialog.show() below has put the window on screen.
    loginEdit.post(new Runnable() {
      @Override
      public void run() {
        InputMethodUtil.showKeyboard(loginEdit.getTvEditHint());
      }
    });
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirm passes the input with surrounding whitespace trimmed, and cancel passes null.
        // Neither button closes the dialog.
        receiver.handleSuccess(loginEdit.getEditContent().trim());
      }
    });
    cancelButton.setText(Html.fromHtml(cancel));
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        receiver.handleFailure(null);
      }
    });
    dialog.show();
  }

  /**
   * Reuses the login layout with a title and content. The confirm and cancel labels are not set
   * here, so the layout's own text shows.
   */
  public void showInputDialog(Context activityContext, String title, String content,
      final Receiver receiver) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_login_dialog);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    final GeneralMyCombinEdit inputEdit =
        (GeneralMyCombinEdit) dialog.findViewById(R.id.loginGmc);
    // Blank title and content become empty strings before HTML parsing, so the views show nothing
    // rather than leftover layout text.
    titleTv.setText(Html.fromHtml(StringUtils.isNotBlank(title) ? title : ""));
    contentTv.setText(Html.fromHtml(StringUtils.isNotBlank(content) ? content : ""));
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        receiver.handleSuccess(null);
      }
    });
    cancelButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        receiver.handleFailure(inputEdit.getEditContent().trim());
      }
    });
    dialog.show();
  }

  /**
   * Agreement dialog. It shows a protocol page and lets the user proceed only after ticking the
   * agreement toggle.
   */
  public void showProtocolDialog(Context activityContext, String title, String content,
      String confirm, final ResultCallback resultCallback) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_prototal);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    WebView webView = (WebView) dialog.findViewById(com.umeng.R.id.webView);
    ImageView crossIv = (ImageView) dialog.findViewById(R.id.crossIv);
    LinearLayout selectLl = (LinearLayout) dialog.findViewById(R.id.selectLl);
    final ImageView selectIv = (ImageView) dialog.findViewById(R.id.selectIv);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    // The one-element array lets the anonymous handlers below share and flip the flag. A captured
    // local boolean would have to be final and could not change.
    final boolean[] checked = {false};
    if (StringUtils.isBlank(title)) {
      titleTv.setVisibility(View.GONE);
    } else {
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(Html.fromHtml(title));
    }
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Confirm does nothing until the toggle is on. Once it is on, the dialog itself goes to
        // handleSuccess so the caller can close it after acting.
        if (resultCallback != null && checked[0]) {
          resultCallback.handleSuccess(dialog);
        }
      }
    });

    selectLl.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Each tap inverts the flag. The confirm button switches to the blue drawable when the
        // flag is on and the gray one when it is off, and the radio icon follows the same state.
        checked[0] = !checked[0];

        okButton.setBackgroundResource(checked[0] ? R.drawable
            .shape_btn_checked_blue_little_round : R.drawable
            .shape_btn_checked_gray_little_round);
        selectIv.setBackgroundResource(checked[0] ? R.mipmap
            .icon_finance_radio_selected : R.mipmap.icon_finance_radio_unselect);
      }
    });
    crossIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The cross closes the dialog first, then notifies the caller through handleClose if a
        // callback was given.
        dialog.dismiss();
        if (resultCallback != null) {
          resultCallback.handleClose();
        }
      }
    });
    // Only content starting with "http" is used, and it is loaded as a URL. Any other content
    // leaves the web view empty and is never shown as text.
    if (StringUtils.isNotBlank(content) && content.startsWith("http")) {
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      // setMixedContentMode exists only from API 21, hence the version guard.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
      }
      webView.setWebChromeClient(new WebChromeClient());
      // A WebViewClient keeps link navigation inside this WebView instead of handing it to another
      // app.
      webView.setWebViewClient(new WebViewClient());
      webView.loadUrl(content);
    }
    Window window = dialog.getWindow();
    WindowManager wm = null;
    if (activityContext instanceof BaseActivity) {
      wm = ((BaseActivity) activityContext).getWindowManager();
    } else if (activityContext instanceof BaseFragmentActivity) {
      wm = ((BaseFragmentActivity) activityContext).getWindowManager();
    }
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * Same construction as showOneButtonDialog on its own layout. Only the confirm button gets a
   * handler, and that listener must close the dialog.
   */
  public void showLargestOffsetDialog(Context activityContext, String title, String content,
      String confirm, AbstractClickListener clickListener) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_largest_offset);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    titleTv = (TextView) dialog.findViewById(R.id.tv_title);
    contentTv = (TextView) dialog.findViewById(R.id.tv_title_content);
    okButton = (Button) dialog.findViewById(R.id.bt_permision_ok);
    cancelButton = (Button) dialog.findViewById(R.id.bt_permision_cancel);
    // A blank title hides the view. Otherwise the title is shown as parsed HTML.
    if (StringUtils.isBlank(title)) {
      titleTv.setVisibility(View.GONE);
    } else {
      titleTv.setVisibility(View.VISIBLE);
      titleTv.setText(Html.fromHtml(title));
    }
    contentTv.setText(Html.fromHtml(content));
    okButton.setText(Html.fromHtml(confirm));
    okButton.setOnClickListener(clickListener);
    Window window = dialog.getWindow();
    WindowManager wm = null;
    if (activityContext instanceof BaseActivity) {
      wm = ((BaseActivity) activityContext).getWindowManager();
    } else if (activityContext instanceof BaseFragmentActivity) {
      wm = ((BaseFragmentActivity) activityContext).getWindowManager();
    }
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    dialog.show();
  }

  /**
   * Closes the dialog this helper created most recently. Does nothing if no show method has run
   * yet.
   */
  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void showBlank(Context activityContext, String marketName, String marketAddress) {

  }

  /**
   * Returning true consumes the event. A Back press delivers its first down and its up event with
   * repeat count 0, so the dialog never sees Back and does not cancel.
   */
  public DialogInterface.OnKeyListener blockBackKeyListener = new DialogInterface.OnKeyListener() {
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
    }
  };

  /**
   * Returning the empty string discards the inserted text, and returning null accepts it
   * unchanged. Only an insertion equal to a single space, or one that is a newline, is discarded;
   * a pasted "a b" is kept whole.
   */
  public InputFilter noSpaceFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
      if (source.equals(" ") || source.toString().contentEquals("\n")) {
        return "";
      }
      return null;
    }
  };

  /**
   * Update prompt. It offers an update-now action and, unless the update is forced, a later
   * option.
   */
  public void showUpdateDialog(final Activity activity,boolean forceUpdate,String
      updateContent,@NonNull final String downloadUrl,final ResultCallback resultCallback) {
    dialog = new Dialog(activity, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_update);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    ImageView topBgIv = (ImageView) dialog.findViewById(R.id.topBgIv);
    TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
    final Button nextBtn = (Button) dialog.findViewById(R.id.nextBtn);
    Button rightNowBtn = (Button) dialog.findViewById(R.id.rightNowBtn);
    // A forced update hides the later button so only the update action remains. Back and outside
    // touches are already blocked.
    nextBtn.setVisibility(forceUpdate?View.GONE:View.VISIBLE);
    nextBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Later closes the dialog through the field, then reports handleNext if a callback was
        // given.
        dialog.dismiss();
        if(resultCallback!=null){
          resultCallback.handleNext();
        }
      }
    });
    rightNowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens UpDateActivity with the download URL in the "upUrl" extra. The dialog is not
        // closed, so it remains when the user returns.
        Intent intent =
            new Intent(activity, UpDateActivity.class);
        intent.putExtra("upUrl",downloadUrl);
        activity.startActivity(intent);
      }
    });
    // Blank update notes become the empty string, and the content is set as plain text.
    updateContent = StringUtils.isNotBlank(updateContent)?updateContent:"";
    contentTv.setText(updateContent);
    Window window = dialog.getWindow();
    // Without a window the method returns before show(), so the prompt does not appear.
    if(window==null){
      return;
    }
    // The Activity parameter supplies the window manager directly, so no context type check is
    // needed.
    WindowManager wm = activity.getWindowManager();
    Display display = wm.getDefaultDisplay();
    WindowManager.LayoutParams wl = window.getAttributes();
    wl.width = (int) (display.getWidth() * 0.8);
    window.setAttributes(wl);
    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) topBgIv.getLayoutParams();
    //按对话框宽度比例调整顶部图片高度
    int h = (int) (wl.width*0.52);
    // For example, a dialog width of 864 px gives an image height of 449 px (864 × 0.52 = 449.28,
    // truncated).
    linearParams.height = h;
    topBgIv.setLayoutParams(linearParams);
    dialog.show();
  }

  /**
   * Summary shown after an order is opened. Each value is prefixed with "" before being set, so a
   * null argument appears as the text null. The price goes through StringUtils.stripTrailingZeros
   * first.
   */
  public void showOpenOrderSuccessDialog(Context activityContext, String orderId, String
      productName, String openPrice, String openDirection, String lot, String stopLoss, String
      takeProfit, final ResultCallback resultCallback) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_success_open_order);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    ((TransferDetailItem) dialog.findViewById(R.id.orderIdTv)).setContent(""+orderId);
    ((TransferDetailItem) dialog.findViewById(R.id.productNameTv)).setContent(""+productName);
    ((TransferDetailItem) dialog.findViewById(R.id.openPriceTv)).setContent(""+StringUtils.stripTrailingZeros(openPrice));
    ((TransferDetailItem) dialog.findViewById(R.id.openDirectionTv)).setContent(""+openDirection);
    ((TransferDetailItem) dialog.findViewById(R.id.lotTv)).setContent(""+lot);
    // A blank value, or exactly "0", shows the localized unset label. Any other text, such as
    // "0.0" or "1850.5", is shown as given.
    stopLoss = StringUtils.isBlank(stopLoss)||"0".equals(stopLoss)?activityContext.getString
        (R.string.unset):stopLoss;
    // Take-profit follows the same rule as stop-loss.
    takeProfit = StringUtils.isBlank(takeProfit)||"0".equals(takeProfit)?activityContext.getString(R.string.unset):takeProfit;
    ((TransferDetailItem) dialog.findViewById(R.id.holdDamageTv)).setContent(""+stopLoss);
    ((TransferDetailItem) dialog.findViewById(R.id.holdProfitTv)).setContent(""+takeProfit);
    ((Button) dialog.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    ((Button) dialog.findViewById(R.id.submitBtn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirm closes the dialog before onConfirm, so the callback runs with it already
        // dismissed. Cancel only closes the dialog.
        dialog.dismiss();
        if(resultCallback!=null){
          resultCallback.onConfirm();
        }
      }
    });
    // The width is adjusted only for an Activity context. For any other context the window keeps
    // the width from the style and layout.
    if(activityContext instanceof Activity){
      Window window = dialog.getWindow();
      Activity activity = (Activity)activityContext;
      Display display = activity.getWindowManager().getDefaultDisplay();
      WindowManager.LayoutParams wl = window.getAttributes();
      wl.width = (int) (display.getWidth() * 0.8);
      window.setAttributes(wl);
    }
    dialog.show();
  }

  /**
   * Summary shown after a pending order is placed or edited. The edit flag chooses between the two
   * title strings, and values are shown with the same null and unset rules as
   * showOpenOrderSuccessDialog.
   */
  public void showPendingOrderSuccessDialog(Context activityContext, boolean edit, String orderId, String
      productName, String type, String price, String openDirection, String lot,
      String stopLoss, String takeProfit, String exPireTime, final ResultCallback resultCallback) {
    dialog = new Dialog(activityContext, R.style.dialog);
    dialog.setContentView(R.layout.widget_dialog_success_pending_order);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(blockBackKeyListener);
    ((TextView) dialog.findViewById(R.id.titleTv)).setText(
      activityContext.getString(edit?R.string.
          edit_pending_order_success:R.string.
          entry_order_success));
    ((TransferDetailItem) dialog.findViewById(R.id.orderIdTv)).setContent(""+orderId);
    ((TransferDetailItem) dialog.findViewById(R.id.productNameTv)).setContent(""+productName);
    ((TransferDetailItem) dialog.findViewById(R.id.typeTv)).setContent(""+type);
    ((TransferDetailItem) dialog.findViewById(R.id.openPriceTv)).setContent(""+StringUtils.stripTrailingZeros(price));
    ((TransferDetailItem) dialog.findViewById(R.id.openDirectionTv)).setContent(""+openDirection);
    ((TransferDetailItem) dialog.findViewById(R.id.lotTv)).setContent(""+lot);
    // A blank or exactly "0" stop-loss or take-profit shows the unset label. For example, "0"
    // becomes unset, while "1.5" stays.
    stopLoss = StringUtils.isBlank(stopLoss)||"0".equals(stopLoss)?activityContext.getString(R.string.unset):stopLoss;
    takeProfit = StringUtils.isBlank(takeProfit)||"0".equals(takeProfit)?activityContext.getString(R.string.unset):takeProfit;
    ((TransferDetailItem) dialog.findViewById(R.id.holdDamageTv)).setContent(""+stopLoss);
    ((TransferDetailItem) dialog.findViewById(R.id.holdProfitTv)).setContent(""+takeProfit);
    ((TransferDetailItem) dialog.findViewById(R.id.expireTimeTv)).setContent(""+exPireTime);
    ((Button) dialog.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    ((Button) dialog.findViewById(R.id.submitBtn)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the caller's onConfirm runs. Cancel only dismisses and
        // calls nothing.
        dialog.dismiss();
        if(resultCallback!=null){
          resultCallback.onConfirm();
        }
      }
    });
    // The width is adjusted to 80% of the screen only when the context is an Activity.
    if(activityContext instanceof Activity){
      Window window = dialog.getWindow();
      Activity activity = (Activity)activityContext;
      Display display = activity.getWindowManager().getDefaultDisplay();
      WindowManager.LayoutParams wl = window.getAttributes();
      wl.width = (int) (display.getWidth() * 0.8);
      window.setAttributes(wl);
    }
    dialog.show();
  }

}
