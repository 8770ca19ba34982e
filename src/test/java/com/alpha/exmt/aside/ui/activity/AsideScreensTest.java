/*
 * Runs the local account, feedback, enquiry, forum and information screens without any server.
 * Accounts live in AccountStorage as a map from account to password, together with an "isLogin"
 * flag. @Before clears both, so every test starts with no accounts and logged out. Each screen is
 * built with Robolectric, its fields are filled, and a button is clicked. The result is read from
 * the latest toast, the next started intent, or whether the screen is finishing.
 */
package com.alpha.exmt.aside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.aside.storage.AccountStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import app.constants.AppKeys;

/** The local account screens, feedback, the enquiry form and the forum. */
@RunWith(RobolectricTestRunner.class)
public class AsideScreensTest {
    /**
     * An 11-digit account that the checks below accept.
     */
    private static final String ACCOUNT = "13800000000";

    @Before
    public void noAccounts() {
        AccountStorage.getInstance().putBoolean("isLogin", false);
        AccountStorage.getInstance().saveMap(AppKeys.INSTANCE.getMAP(), Collections.emptyMap());
    }

    /**
     * The stored account map: each key is an account and each value its password.
     */
    private static Map<String, String> accounts() {
        return AccountStorage.getInstance().getMap(AppKeys.INSTANCE.getMAP());
    }

    private static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Resets the toast record first, so a toast from an earlier step cannot be mistaken for this
     * click's. Idles the main looper so posted work runs, and returns null if no toast appeared.
     */
    private static String toastAfterClick(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Waits up to 500 ms and returns the class name of the next started activity, or null when
     * none starts.
     */
    private static String started() throws InterruptedException {
        Intent next = AppHarness.awaitNextStarted(500);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Uses a new RegisterActivity for every attempt, so no state from one attempt carries into the
     * next.
     */
    private static void register(String account, String pwd, int expectedToast) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        fill(register, R.id.et_account, account);
        fill(register, R.id.et_pwd, pwd);
        assertEquals(register.getString(expectedToast),
                toastAfterClick(register, R.id.tv_register));
    }

    @Test
    public void registerThenLogIn() throws Exception {
        // A 10-digit account is refused, and a 5-character password is refused even with a valid
        // account. Neither attempt stores anything.
        register("1380000000", "secret1", R.string.input_11_accout);
        register(ACCOUNT, "12345", R.string.input_16_pwd);
        assertTrue(accounts().isEmpty());
        // A valid registration stores the password, logs the user in, and opens MainActivity.
        register(ACCOUNT, "secret1", R.string.register_scuuess);
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("secret1", accounts().get(ACCOUNT));
        assertTrue(AccountStorage.getInstance().getBoolean("isLogin"));
        // Registering the same account again is refused and keeps the first password.
        register(ACCOUNT, "other12", R.string.account_is_register);
        assertEquals("secret1", accounts().get(ACCOUNT));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.et_account, ACCOUNT);
        fill(login, R.id.et_pwd, "wrong12");
        // A wrong password shows the error toast, clears the "isLogin" flag that registration set,
        // and opens nothing.
        assertEquals(login.getString(R.string.error_account), toastAfterClick(login, R.id.tv_login));
        assertFalse(AccountStorage.getInstance().getBoolean("isLogin"));
        assertNull(started());
        fill(login, R.id.et_pwd, "secret1");
        toastAfterClick(login, R.id.tv_login);
        Intent main = AppHarness.awaitNextStarted(500);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must equal exactly CLEAR_TASK combined with NEW_TASK, so MainActivity starts a
        // fresh task and screens left behind are cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
        assertTrue(AccountStorage.getInstance().getBoolean("isLogin"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgetPasswordOverwritesOnlyAnExistingAccount() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        fill(forget, R.id.et_account, ACCOUNT);
        fill(forget, R.id.et_pwd, "newpwd1");
        // With no such account, the new password is refused and nothing is stored.
        assertEquals(forget.getString(R.string.account_not_exist), toastAfterClick(forget, R.id.tv_commit));
        assertTrue(accounts().isEmpty());

        // After the account is seeded with an old password, the same screen and input succeed,
        // overwrite the password, and close the screen.
        AccountStorage.getInstance().saveMap(AppKeys.INSTANCE.getMAP(), Collections.singletonMap(ACCOUNT, "oldpwd1"));
        assertEquals(forget.getString(R.string.pwd_edit_succ), toastAfterClick(forget, R.id.tv_commit));
        assertEquals("newpwd1", accounts().get(ACCOUNT));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void feedbackAndEnquiryFormsCheckTheirInput() throws Exception {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Input of only spaces counts as empty, so the feedback is refused and the screen stays
        // open.
        fill(feedback, R.id.et_opinion, "  ");
        assertEquals(feedback.getString(R.string.ipunt_feedback), toastAfterClick(feedback, R.id.tv_feedback));
        assertFalse(feedback.isFinishing());
        fill(feedback, R.id.et_opinion, "more projects please");
        Thread.sleep(500); // the click debounce (real time)
        assertEquals(feedback.getString(R.string.is_accept), toastAfterClick(feedback, R.id.tv_feedback));
        assertTrue(feedback.isFinishing());

        UnderStandProjectActivity enquiry = Robolectric.buildActivity(UnderStandProjectActivity.class).setup().get();
        // A 7-digit number is refused with the 11-digit message even though a name is filled in.
        fill(enquiry, R.id.et_number, "1380000");
        fill(enquiry, R.id.et_name, "Li");
        assertEquals(enquiry.getString(R.string.input_11_accout), toastAfterClick(enquiry, R.id.tv_commit));
        fill(enquiry, R.id.et_number, ACCOUNT);
        Thread.sleep(500);
        assertEquals(enquiry.getString(R.string.detail_commit_success), toastAfterClick(enquiry, R.id.tv_commit));
        assertTrue(enquiry.isFinishing());
    }

    @Test
    public void forumListOpensThePost() throws Exception {
        ForumCenterActivity forum = Robolectric.buildActivity(ForumCenterActivity.class).setup().get();
        // The adapter must have items before the list is laid out.
        RecyclerView list = forum.findViewById(R.id.rv_forum);
        assertTrue(list.getAdapter().getItemCount() > 0);
        // The RecyclerView creates its row views only after measure and layout, so it is given a
        // 1080 by 1920 size here. Without that, getChildAt(0) would have nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        list.getChildAt(0).performClick();
        Intent detail = AppHarness.awaitNextStarted(500);
        assertEquals(ForumCenterDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Builds the detail screen from the captured intent, so it must show the same name as the
        // tapped row, non-empty content, and 9 comments.
        ForumCenterDetailActivity post = Robolectric.buildActivity(ForumCenterDetailActivity.class, detail).setup().get();
        assertEquals(name, ((TextView) post.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) post.findViewById(R.id.tv_content)).getText().length() > 0);
        assertEquals(9, ((RecyclerView) post.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
    }

    @Test
    public void infoScreensRoute() throws Exception {
        HotProjectActivity hot = Robolectric.buildActivity(HotProjectActivity.class).setup().get();
        // The first project image opens the enquiry form.
        hot.findViewById(R.id.iv_img1).performClick();
        assertEquals(UnderStandProjectActivity.class.getName(), started());

        NotifyActivity notify = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        notify.findViewById(R.id.ll_system_notify).performClick();
        assertEquals(SystemNotifyActivity.class.getName(), started());
        // The click notification entry only shows the in-development toast.
        assertEquals(notify.getString(R.string.in_development), toastAfterClick(notify, R.id.ll_click_notify));
        SystemNotifyActivity system = Robolectric.buildActivity(SystemNotifyActivity.class).setup().get();
        // The system notification screen must show its title text somewhere in the view tree.
        assertTrue(AppHarness.visibleTexts(system.getWindow().getDecorView()).contains(system.getString(R.string.system_notify)));
        ImageView head = system.findViewById(R.id.iv_head);
        assertTrue(TabMainActivityTest.waitFor(() -> head.getDrawable() != null, 10000)); // the round head picture
        // The back icon finishes the screen.
        system.findViewById(R.id.iv_back).performClick();
        assertTrue(system.isFinishing());

        UserAgreementActivity user = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        // Both agreement screens load a URL into their WebView, and the URL starts with "http".
        assertTrue(shadowOf((WebView) user.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http"));
        PrivacyAgreementActivity privacy = Robolectric.buildActivity(PrivacyAgreementActivity.class).setup().get();
        assertTrue(shadowOf((WebView) privacy.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http"));
    }
}
