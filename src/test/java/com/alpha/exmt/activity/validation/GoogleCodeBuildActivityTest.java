/*
 * Opens GoogleCodeBuildActivity for a logged-in user and checks three things. The secret shown as
 * text is part of verifyCode, and the QR image decodes back to verifyCode. The help entry opens
 * the guide URL served by the server. A long press, followed by granted storage permission, writes
 * the QR image as a PNG under DCIM/Camera.
 */
package com.alpha.exmt.activity.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.activity.BrowserActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Binding Google Authenticator: the secret from the server is shown as text and as a QR image; help opens the guide. */
@RunWith(RobolectricTestRunner.class)
public class GoogleCodeBuildActivityTest extends WithStandInServer {
    /**
     * Copies the bitmap's ARGB pixels row by row into one array, binarizes them, and reads a QR
     * code with ZXing. A picture without a readable code makes the reader throw, and the test
     * fails.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void secretShowsAsAQrImageThatALongPressSaves() throws Exception {
        TabMainActivityTest.login(server, "13900000021");
        GoogleCodeBuildActivity build = (GoogleCodeBuildActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), GoogleCodeBuildActivity.class));
        assertTrue(TabMainActivityTest.waitFor(() -> build.qrImageView.getDrawable() instanceof BitmapDrawable, 10000));
        // The shown text only needs to be contained in verifyCode, while the QR image must decode
        // to all of it.
        assertTrue(build.verifyCode.contains(build.coinTokenView.getText()));
        assertEquals(build.verifyCode, decode(((BitmapDrawable) build.qrImageView.getDrawable()).getBitmap()));

        // The help entry opens the guide page that the server names.
        build.rightTextView.performClick();
        Intent help = AppHarness.awaitNextStarted(2000);
        assertEquals(BrowserActivity.class.getName(), help.getComponent().getClassName());
        // The guide URL is the server's HTTP base followed by /h5/google-guide.
        assertEquals(server.httpBase() + "/h5/google-guide", help.getStringExtra("url"));

        // The phone's storage, with its DCIM folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The test creates only DCIM. The Camera folder inside it, where the file is expected, is
        // not created by the test.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdir();
        // The long press asks for the storage permission, and the save follows once the permission
        // is granted.
        build.qrImageView.performLongClick();
        // The user allows storage in the permission dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(build).getLastRequestedPermission();
        shadowOf(build.getApplication()).grantPermissions(asked.requestedPermissions);
        // The all-zero array reports every permission as PERMISSION_GRANTED.
        build.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/googlecode.png");
        // Checked at once without waiting, so the file is already written when
        // onRequestPermissionsResult returns.
        assertTrue(saved.length() > 0);
    }
}
