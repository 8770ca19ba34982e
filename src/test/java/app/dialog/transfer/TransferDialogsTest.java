/*
 * Drives each dialog directly with Robolectric by filling inputs and clicking views. Every value a
 * dialog reports is recorded in results. The order and count of reports are then asserted as one
 * string, such as "[654321, 111111]".
 */
package app.dialog.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apzx.epzx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.generic.ResultCallback;
import app.util.DialogUtil;

/** The password, transfer-amount, K-line index and red packet dialogs report what the user entered to their caller. */
@RunWith(RobolectricTestRunner.class)
public class TransferDialogsTest {
    private AppCompatActivity activity;
    /**
     * JUnit makes a new test instance for each method, so this list starts empty in each test.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs the tasks due by then, covering
        // dialog work that is posted or delayed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fundPasswordReportsSixDigitsAndCloses() {
        FundPwdDialog dialog = FundPwdDialog.create(activity, "USDT", "10", pwd -> results.add(pwd));
        assertEquals("USDT", dialog.coinNameTv.getText().toString());
        dialog.passwordInput.setText("12345");
        // Five digits are not enough: nothing is reported and the dialog stays open.
        assertTrue(results.isEmpty());
        assertTrue(dialog.isShowing());
        // The sixth digit alone triggers the report and closes the dialog, with no button press.
        dialog.passwordInput.append("6");
        assertEquals("[123456]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void transferPasswordStaysOpenAndShowErrorClearsInput() {
        TransferPasswordDialog dialog = TransferPasswordDialog.create(activity, (pwd, d) -> results.add(pwd));
        dialog.passwordInput.setText("654321");
        // Unlike FundPwdDialog, a full six-digit entry is reported but the dialog stays open, so
        // the caller can close it or show an error.
        assertEquals("[654321]", results.toString());
        assertTrue(dialog.isShowing());
        dialog.showError("wrong");
        assertEquals("wrong", dialog.errorText.getText().toString());
        assertEquals("", dialog.passwordInput.getPasswordString());
        dialog.passwordInput.setText("111111");
        // The confirm button reports the current input too, so results then hold both entries in
        // order.
        dialog.confirmButton.performClick();
        assertEquals("[654321, 111111]", results.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void transferAmountMustBePositiveAndWithinBalance() {
        TransferDialog dialog = TransferDialog.create(activity, "USDT", TransferDialog.TransferType.OUT, "12.5",
                amount -> results.add(amount));
        assertEquals(activity.getString(R.string.wallet_account), dialog.fromTv.getText().toString());
        // Empty, a value with a leading dot, zero, and 13 against a balance of 12.5 are each
        // refused, with no report and no closing.
        for (String bad : new String[]{"", ".5", "0", "13"}) {
            dialog.amountEdit.getEditText().setText(bad);
            dialog.confirmBtn.performClick();
            assertTrue(bad, results.isEmpty());
            assertTrue(dialog.isShowing());
        }
        // 12.5 equals the balance and is accepted, so the upper bound is inclusive.
        dialog.amountEdit.getEditText().setText("12.5");
        dialog.confirmBtn.performClick();
        assertEquals("[12.5]", results.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void kLineIndexDialogReportsTheSelectionOnClose() {
        // Starts with main 0, switch 1 and child 0; the listener gets the three indexes joined by
        // commas.
        KLineIndexDialog dialog = new KLineIndexDialog(activity, 0, 1, 0,
                (main, sw, child) -> results.add(main + "," + sw + "," + child));
        idle();
        assertTrue(dialog.mainButtons.get(0).isChecked());
        dialog.mainIndexLayout.getChildAt(2).performClick();
        assertFalse(dialog.mainButtons.get(0).isChecked());
        // The main buttons act as a single choice: checking index 2 unchecks index 0.
        assertTrue(dialog.mainButtons.get(2).isChecked());
        ((RadioButton) dialog.switchGroup.getChildAt(0)).performClick();
        dialog.childIndexLayout.getChildAt(3).performClick();
        // Nothing is reported until close, and idle must run before the report arrives.
        dialog.closeView.performClick();
        idle();
        assertEquals("[2,0,3]", results.toString());
    }

    @Test
    public void redPacketShowsTheTextAndReportsSend() {
        DialogUtil.showLoadingDialog(activity, "8.88 USDT", new ResultCallback() {
            @Override
            public void onComplete() {
                results.add("send");
            }
        });
        // showLoadingDialog with these arguments shows a RedPacketDialog, so the latest dialog can
        // be cast to it.
        RedPacketDialog dialog = (RedPacketDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("8.88 USDT", ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        dialog.sendButton.performClick();
        assertEquals("[send]", results.toString());
        dialog.closeIv.performClick();
        assertFalse(dialog.isShowing());
    }
}
