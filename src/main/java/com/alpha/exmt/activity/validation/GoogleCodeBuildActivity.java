/*
 * Sets up an authenticator binding screen: it requests a secret, a code and an optional guide URL
 * from GoogleVerifyApi, shows the secret as text and renders the code as a QR image. Tapping the
 * secret or the copy view puts the secret on the clipboard. Long-pressing the QR image checks
 * storage permissions and then writes the image as a PNG under DCIM/Camera. The submit button
 * opens GoogleDoValidationActivity with the operation "bind". onCreate must run initViews before
 * loadData and bindListeners, because both use the views it looks up.
 */
package com.alpha.exmt.activity.validation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.alpha.exmt.Base.BaseStoragePermissionActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.dao.GetGoogleVerifyCodeDao;
import com.alpha.exmt.proto.ProtoBase;

import app.common.generic.ResultCallback;
import api.request.GoogleVerifyApi;
import app.util.StringUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils;
import app.util.ClipUtils;
import app.util.DisplayUtil;
import app.util.FileUtil;
import app.util.LogUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;

/**
 * 构建GoogleToken
 *
 */
public class GoogleCodeBuildActivity extends BaseStoragePermissionActivity implements View.OnClickListener,ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String TAG = "GoogleCodeBuildActivity";
    public ImageView qrImageView;
    public TextView coinTokenView;
    public Bitmap qrBitmap;
    public TextView titleView, copyView;
    public Button submitButton;
    public FrameLayout qrLayout;

    /**
     * Stays empty until a response brings a non-blank code; saveQrCode writes nothing while it is
     * blank.
     */
    public String verifyCode = "";

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.receipt_money);

        copyView = (TextView) findViewById(R.id.tv_copy);
        submitButton = (Button) findViewById(R.id.submitBtn);
        coinTokenView = (TextView) findViewById(R.id.tv_coin_token);
        qrImageView = (ImageView) findViewById(R.id.iv_zxing);
        qrLayout = (FrameLayout) findViewById(R.id.qrFl);

        setBackButton(true);
        setTitleText(getString(R.string.bind_google_auth));

    }

    private void saveQrCode() {
        // Builds <external storage>/DCIM/Camera/ as the target directory for the saved QR image.
        StringBuilder capturedPicturePath = new StringBuilder();
        capturedPicturePath.append(
                Environment
                        .getExternalStorageDirectory())
                .append(File.separator)
                .append(Environment.DIRECTORY_DCIM)
                .append(File.separator)
                .append("Camera")
                .append(File.separator);

       if(StringUtils.isNotBlank(verifyCode)){
           // Reads the bitmap back from the ImageView, which assumes its drawable is a
           // BitmapDrawable, as setImageBitmap produces.
           FileUtil.savePng(((BitmapDrawable) qrImageView.getDrawable()).getBitmap(), capturedPicturePath.toString(), "/googlecode" + ".png", new ResultCallback());
       }
    }

    private void setZxingBitmap(String content) {

        LogUtil.logErrorWithPrefix(TAG,"setZxingBitmap");
        // A 180dp square converted to pixels, so the QR keeps the same physical size on any screen
        // density.
        int size = DisplayUtil.dp2px(this, 180f);
        try {
            // Encoding can throw WriterException; the catch below only logs it, leaving the
            // ImageView as it was.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Row-major fill: with a width of 540, module (x=3, y=2) goes to index 2*540+3
                    // = 1083. Set modules are black and the rest white.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qrBitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            qrImageView.setImageBitmap(qrBitmap);
        } catch (WriterException e) {
            LogUtil.logErrorWithPrefix(TAG, "setZxingBitmap——>" + e.getMessage());
        }
    }

    private void copySecret() {
        // A blank secret, before the response arrives or when it carried none, copies nothing and
        // shows no toast.
        if (StringUtils.isBlank(coinTokenView.getText().toString())) {
            return;
        }

        ClipUtils.copyToClipboard(getApplicationContext(), coinTokenView.getText().toString());
        ToastUtils.showLongOnUiThread(this, getString(R.string.copy_success));
    }

    private void requestVerifyCode() {

        // The loading indicator is dismissed first in both onSuccess and onFailure.
        showSimpleLoading();

        new GoogleVerifyApi().getGoogleVerifyCode(new GoogleVerifyApi.GetVerifyCodeRequest(), new ProtoBase.ResultCallback<GetGoogleVerifyCodeDao>() {

            @Override
            public void onSuccess(final GetGoogleVerifyCodeDao response) {
                dismissLoading();
                if (response != null) {
                    // Each of secret, code and guideUrl is applied only when non-blank, so a
                    // partial result updates only the parts it carries.
                    if (StringUtils.isNotBlank(response.result.secret)) {
                        coinTokenView.setText(response.result.secret);
                    }
                    if (StringUtils.isNotBlank(response.result.code)) {
                        // The QR is drawn before verifyCode is set, so verifyCode only becomes
                        // non-blank after a render attempt for that code.
                        setZxingBitmap(response.result.code);
                        verifyCode = response.result.code;
                    }

                    // 帮助
                    if (StringUtils.isNotBlank(response.result.guideUrl)) {
                        // The help button appears only when the server sends a guide URL; it opens
                        // that URL in BrowserActivity.
                        setRightTextButton(getString(R.string.help), R.color.colorPrimary, 0, new ResultCallback() {
                            @Override
                            public void onResult() {
                                super.onResult();
                                startActivity(new Intent
                                        (getActivity(), BrowserActivity.class)
                                        .putExtra("url", response.result.guideUrl)
                                        .putExtra("finish_current_page", true));
                            }
                        });
                    }

                } else {
                    // With no response body there is nothing to show, so the screen closes after
                    // the toast.
                    ToastUtils.showShortOnUiThread(getActivity(), getString(R.string.try_later));
                    finish();
                }
            }

            @Override
            public void onFailure(String errorMsg, final GetGoogleVerifyCodeDao response) {
                dismissLoading();
                ToastUtils.showLongOnUiThread(getActivity(),errorMsg);
                if (response != null && response.result != null) {
                   // When the failure carries a result, its code, url and desctxt are passed to
                   // DisplayUtil.showMessage in addition to the toast.
                   DisplayUtil.showMessage(getActivity(), response.code, response.result.url, response.result.desctxt);
                }
            }
        });
    }

    private void loadData() {
        requestVerifyCode();
    }

    private void bindListeners() {

        coinTokenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copySecret();
            }
        });

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copySecret();
            }
        });

        qrImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only a BitmapDrawable, as set once a QR has been rendered, leads to a save
                // attempt. Returning false leaves the long click unconsumed.
                if (qrImageView.getDrawable() instanceof BitmapDrawable) {
                    reportAppStart();
                }
                return false;
            }
        });

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only submitBtn has this activity as its click listener, and it starts the validation
        // screen with operation "bind".
        if (v.getId() == R.id.submitBtn) {
            startActivity(new Intent(getActivity(), GoogleDoValidationActivity.class)
                    .putExtra("google_validation_op", "bind"));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_code_build_activity);
        initViews();
        loadData();
        bindListeners();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reached after the request made in reportAppStart with code 100; saveQrCode still writes
        // nothing until verifyCode is non-blank.
        saveQrCode();
    }

    public void reportAppStart() {
        // An empty array means every storage permission is already granted, so the image is saved
        // at once; otherwise only the missing ones are requested, with request code 100.
        String[] deniedPermissionArray = PermissionUtils.getUngrantedStoragePermissions(this);
        if (deniedPermissionArray.length == 0) {
            saveQrCode();
        } else {
            ActivityCompat.requestPermissions(this, deniedPermissionArray, 100);
        }
    }
}
