/*
 * Checks against the test server what WsDataHelper gives the trade screens. Only certain codes
 * open the recharge dialog, and command acks reach onCancel as a code plus its localized text. A
 * third test covers WebSocketClient reconnecting after a refused handshake.
 */
package app.net.ws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.R;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.activity.BrowserActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.constants2.ApiEndpoints;
import app.constants2.H5Urls;
import app.data.trade.OpenOrderRequest;
import app.net.callback.ConnectionErrorHandler;
import app.net.callback.ResultCallback;
import standin.Exchange;

/** What the trade screens get back from WsDataHelper: the recharge dialog for balance codes, and ack codes as text. */
@RunWith(RobolectricTestRunner.class)
public class WsDataHelperTest extends WithStandInServer {
    /**
     * Captured for each test instance before any test changes the prefix, so restorePrefix can put
     * it back.
     */
    private final String wsPrefix = ApiEndpoints.prefix;

    @After
    public void restorePrefix() {
        ApiEndpoints.prefix = wsPrefix;
        // reloadPaths rebuilds paths such as deletePendingOrderPath from prefix, so it has to
        // follow every prefix change.
        ApiEndpoints.reloadPaths();
    }

    @Test
    public void balanceCodesOfferARechargeThatTheConfirmButtonOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 400 is not a balance code, giving false and no dialog; 513 is one, and the hint dialog
        // shows.
        assertFalse(WsDataHelper.showBalanceHintIfNeeded(activity, 400));
        assertTrue(WsDataHelper.showBalanceHintIfNeeded(activity, 513));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_permision_ok).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(H5Urls.goldCashUrl, next.getStringExtra("url"));
        // The confirm button both opens the browser at goldCashUrl and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /**
     * The fields are volatile because the socket delivers callbacks on another thread while the
     * test thread polls them.
     */
    static class Ack extends ResultCallback<OpenOrderRequest> {
        volatile boolean open;
        /**
         * -1 means no ack yet, so waiting for code >= 0 detects the next ack.
         */
        volatile int code = -1;
        volatile String message;

        @Override
        public void onResponse(okhttp3.Response response) {
            open = true;
        }

        @Override
        public void onCancel(int code, String message) {
            this.message = message;
            this.code = code;
        }
    }

    @Test
    public void failedCommandAcksArriveAsTheirMessage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Points the endpoints at the test server's ws base with a trailing slash, so the paths
        // join onto it.
        ApiEndpoints.prefix = server.wsBase() + "/";
        ApiEndpoints.reloadPaths();
        Ack ack = new Ack();
        WebSocketClient client = WsManagerHelper.connectAndParse(activity, ApiEndpoints.deletePendingOrderPath, ack, OpenOrderRequest.class);
        try {
            AppHarness.await(() -> ack.open);
            client.send("{\"ORDERBY\":\"nobody\",\"ORDERID\":\"1\",\"SYMBOL\":\"XAUUSD\"}");
            AppHarness.await(() -> ack.code >= 0);
            assertEquals(401, ack.code);
            assertEquals(activity.getString(R.string.code_401), ack.message);

            Exchange.User user = server.login("13800000002", "pw");
            // Reset so that the wait below only passes on the second ack, not on the 401 already
            // stored.
            ack.code = -1;
            // The same command sent as the logged-in user's demo login is answered with 505 rather
            // than 401.
            client.send("{\"ORDERBY\":\"" + user.demo.login + "\",\"ORDERID\":\"1\",\"SYMBOL\":\"XAUUSD\"}");
            AppHarness.await(() -> ack.code >= 0);
            assertEquals(505, ack.code);
            assertEquals(activity.getString(R.string.code_505), ack.message);
        } finally {
            client.disconnect();
        }
    }

    /** A socket whose handshake is refused is tried again: the scheduled reconnect connects anew. */
    @Test
    public void refusedHandshakeIsTriedAgain() throws Exception {
        AtomicInteger failures = new AtomicInteger();
        WebSocketClient client = new WebSocketClient.Builder(RuntimeEnvironment.getApplication())
                .setUrl(server.httpBase().replace("http", "ws") + "/no-socket").setAutoReconnect(true).build();
        client.setWsStatusListener(new ConnectionErrorHandler() {
            @Override
            public void handleError(Throwable throwable, okhttp3.Response response) {
                failures.incrementAndGet();
            }
        });
        client.connect();
        try {
            // A second failure shows that a reconnect happened, since connect was called only
            // once.
            AppHarness.await(() -> failures.get() >= 2);
        } finally {
            // Disconnecting in finally means a failed wait does not leave the client reconnecting
            // during later tests.
            client.disconnect();
        }
    }
}
