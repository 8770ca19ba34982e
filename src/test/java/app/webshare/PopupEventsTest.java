/*
 * Builds each popup on a bare AppCompatActivity with its decor view as the anchor, clicks views
 * inside the popup's content, and records what reaches the ResultCallback. Assertions on
 * events.toString() check both the order and the payload of the callbacks. The content is reached
 * through the popup's own getContentView, or, for the entry-order popup, through the last popup
 * window the shadow application recorded.
 */
package app.webshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alpha.exmt.dao.AppCache;
import com.apzx.epzx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.generic.ResultCallback;

/** The popups the trade, K-line and Google-validation screens open hand their events to the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class PopupEventsTest {
    private AppCompatActivity activity;
    private View anchor;
    /**
     * Each callback appends a short label here; JUnit builds a new test instance for every test,
     * so the list never carries over from one test to the next.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        anchor = activity.getWindow().getDecorView();
    }

    /**
     * Returns the most recent PopupWindow recorded by Robolectric's shadow application, which is
     * the path to the content views when the popup object's own view is not used.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void entryOrderWaysReportsTheChosenModeAndHides() {
        // As TradeMarketEntryOrderFragment does: limit mode first, the result arrives as onSuccess(Integer).
        EntryOrderWaysPopWindow popup = new EntryOrderWaysPopWindow(activity, anchor, true, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer mode) {
                events.add("mode " + mode);
            }
        });
        popup.showBelow(true);
        assertTrue(popup.isShowing());
        // holdDamageTv must report mode 1 and close the popup; the second round reopens it with
        // false and expects limitPriceTv to report mode 0.
        latestPopup().getContentView().findViewById(R.id.holdDamageTv).performClick();
        assertFalse(popup.isShowing());
        popup.showBelow(false);
        latestPopup().getContentView().findViewById(R.id.limitPriceTv).performClick();
        assertEquals("[mode 1, mode 0]", events.toString());
    }

    @Test
    public void depthPopupTellsKLineWhenPackedUp() {
        DepthPopupWindow popup = new DepthPopupWindow(activity, anchor, "USDJPY", new ResultCallback() {
            @Override
            public void onClose() {
                events.add("closed");
            }
        });
        popup.show();
        assertTrue(popup.isShowing());
        // packUpTv both hides the popup and calls onClose, the only callback this anonymous class
        // overrides.
        popup.getContentView().findViewById(R.id.packUpTv).performClick();
        assertFalse(popup.isShowing());
        assertEquals("[closed]", events.toString());
    }

    @Test
    public void smsPopupShowsMaskedPhoneAndReportsCodeAndResend() {
        // The cached user gets a number for the popup to mask; the expected text keeps the first
        // three and the last four digits.
        AppCache.getInstance().cacheDataRoot.userInfoDao.phone = "13812345678";
        // As GoogleDoValidationActivity does: the code arrives as onSuccess, a resend request as onCancel.
        SmsValidationPopupWindow popup = new SmsValidationPopupWindow(activity, anchor, new ResultCallback<String>() {
            @Override
            public void onSuccess(String code) {
                events.add("code " + code);
            }

            @Override
            public void onCancel() {
                events.add("resend");
            }
        });
        popup.show();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("138****5678", ((TextView) content.findViewById(R.id.phoneNumTv)).getText().toString());
        View confirm = content.findViewById(R.id.confirmBtn);
        ((EditText) content.findViewById(R.id.validationCodeEt)).setText("  ");
        confirm.performClick();
        assertTrue(events.isEmpty());
        ((EditText) content.findViewById(R.id.validationCodeEt)).setText("4321");
        // With a real code entered, the confirm button is enabled and its click delivers the code.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // submitView is the popup's public view for a resend; it reports through onCancel, so the
        // expected order is the code first and then the resend.
        popup.submitView.performClick();
        assertEquals("[code 4321, resend]", events.toString());
        // The popup is only expected to be closed after 400 ms of main-looper time have run, which
        // gives a delayed dismissal time to finish.
        content.findViewById(R.id.cancelTv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(popup.isShowing());
    }
}
