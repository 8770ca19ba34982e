/*
 * Walks the whole binding flow from the main screen and reads the result from the server's record
 * of the user. The prompt dialog leads to GoogleCodeBuildActivity, which shows the secret. Its
 * submit button leads to GoogleDoValidationActivity, which is first given a wrong six-digit code
 * and then the correct one. The correct code opens the SMS popup, and the code the server issued
 * completes the bind. The correct code is computed locally from the shown secret and the current
 * 30-second step, and the server record must stay "unbind" until the SMS step is confirmed.
 */
package com.alpha.exmt.activity.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.dao.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.validation.google.GoogleValidationHelper;
import standin.Exchange;

/** Binding Google authenticator: the prompt, the secret, the authenticator code, the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class GoogleValidationTest extends WithStandInServer {
    /** A wrong authenticator code is refused and binds nothing; the code of the served secret binds. */
    @Test
    public void bindsOnlyWithTheAuthenticatorCodeOfTheServedSecret() throws Exception {
        String phone = "13900001234";
        TabMainActivityTest.login(server, phone);
        AppCache.getInstance().cacheDataRoot.userInfoDao.phone = phone; // the H5 session carries no phone
        // The user record held by the server, looked up by the session token. Its googleStatus and
        // googleSecret are read at the end.
        Exchange.User user = server.exchange.user(AppCache.getInstance().cacheDataRoot.userInfoDao.token);
        TabMainActivity main = TabMainActivityTest.startFromSplash(server);

        GoogleValidationHelper.judgeAndShowBindPrompt(main); // asks the status: unbound, so it offers to bind
        // The status query runs in the background, so the test waits for the dialog to be showing
        // before it taps confirm.
        assertTrue(TabMainActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_permision_ok).performClick();
        // next skips any other activities started along the way and returns the first intent for
        // the named screen.
        GoogleCodeBuildActivity build = (GoogleCodeBuildActivity) AppHarness.start(next(GoogleCodeBuildActivity.class));
        assertTrue(TabMainActivityTest.waitFor(() -> build.coinTokenView.getText().length() > 0, 5000));
        String secret = build.coinTokenView.getText().toString();

        build.submitButton.performClick();
        GoogleDoValidationActivity validation = (GoogleDoValidationActivity) AppHarness.start(next(GoogleDoValidationActivity.class));
        // The step is whole seconds divided by 30. For example, 90,000 ms gives 90 s and step 3,
        // and every time in the same 30-second window gives the same code.
        String right = totp(secret, System.currentTimeMillis() / 1000 / 30);
        StringBuilder wrong = new StringBuilder();
        // Adds 5 to each digit modulo 10, so every digit differs from the right code. For example,
        // "123456" becomes "678901".
        for (char c : right.toCharArray()) wrong.append((char) ('0' + (c - '0' + 5) % 10));
        validation.codeInput.setText(wrong);
        // Setting the text alone triggers the check, and a non-empty hint marks the refusal.
        assertTrue(TabMainActivityTest.waitFor(() -> validation.hintText.getText().length() > 0, 5000));
        assertNull(validation.popupWindow); // refused: no SMS step
        assertEquals("unbind", user.googleStatus);

        validation.codeInput.setText(right);
        assertTrue(TabMainActivityTest.waitFor(() -> validation.popupWindow != null && validation.popupWindow.isShowing(), 5000));
        validation.popupWindow.submitView.performClick(); // "get code"
        assertTrue(TabMainActivityTest.waitFor(() -> server.exchange.smsCode(phone) != null, 5000));
        // Requesting the SMS code does not bind yet. Binding happens only after the SMS code is
        // confirmed.
        assertEquals("unbind", user.googleStatus);
        ((EditText) validation.popupWindow.getContentView().findViewById(R.id.validationCodeEt)).setText(server.exchange.smsCode(phone));
        validation.popupWindow.getContentView().findViewById(R.id.confirmBtn).performClick();
        assertTrue(TabMainActivityTest.waitFor(() -> "bind".equals(user.googleStatus), 5000));
        assertEquals(secret, user.googleSecret);
    }

    /**
     * Waits up to 5 s for each started intent and throws away those for other screens. When
     * nothing more starts within the wait, it fails with the simple name of the missing screen.
     */
    private static Intent next(Class<?> type) throws InterruptedException {
        for (Intent next; (next = AppHarness.awaitNextStarted(5000)) != null; ) {
            if (next.getComponent().getClassName().equals(type.getName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** RFC 6238 as an authenticator app computes it: HMAC-SHA1 of the 30 s step under the base32 secret, six digits. */
    private static String totp(String base32, long step) throws Exception {
        // Each base32 character carries 5 bits, and bits that do not fill a whole byte are
        // dropped. For example, 16 characters make 80 bits, which is 10 bytes.
        byte[] key = new byte[base32.length() * 5 / 8];
        // Shifts 5 bits at a time into buffer. Whenever at least 8 bits are pending, the oldest 8
        // become the next byte, and fewer than 8 are carried over.
        for (int i = 0, bits = 0, buffer = 0, n = 0; i < base32.length(); i++) {
            buffer = buffer << 5 | "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".indexOf(base32.charAt(i));
            if ((bits += 5) >= 8) key[n++] = (byte) (buffer >> (bits -= 8));
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        // ByteBuffer writes big-endian, so the step becomes the 8-byte counter with its most
        // significant byte first.
        byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        // The low 4 bits of the last of the 20 HMAC-SHA1 bytes give an offset from 0 to 15. Four
        // bytes from there always fit, since 15 + 4 = 19.
        int at = h[19] & 15;
        // Clears the sign bit, keeps the last six decimal digits, and pads with zeros, so 42
        // becomes "000042".
        return String.format("%06d", (ByteBuffer.wrap(h, at, 4).getInt() & 0x7fffffff) % 1000000);
    }
}
