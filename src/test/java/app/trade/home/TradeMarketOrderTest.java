package app.trade.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.View;

import java.math.BigDecimal;
import java.net.URI;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.Base.BaseApplication;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.activity.trade.TradeCloseOutActivity;
import com.alpha.exmt.activity.trade.TradeEditPendingOrderActivity;
import com.alpha.exmt.activity.trade.TradeMarketEntryOrderFragment;
import com.alpha.exmt.activity.trade.TradeMarketEntryOrderHomeActivity;
import com.alpha.exmt.utils.HttpUtil;
import com.alpha.exmt.widget.simpleinputview.SimpleInputView;
import com.apzx.epzx.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.adapter.MainTabAdapter;
import app.util.AppUtils;
import standin.StandInServer;

/** A logged-in market order: entry screen -> order socket -> ack -> the position in the trade tab's list. */
@RunWith(RobolectricTestRunner.class)
public class TradeMarketOrderTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(URI.create(System.getProperty(StandInServer.SETTING)).getPort(), "1.1.2");
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void marketOrderOpensAPositionShownInTheTradeTab() throws Exception {
        TabMainActivityTest.login(server, "13900000002");
        TabMainActivity main = TabMainActivityTest.startFromSplash(server);
        main.setCurrentItem(MainTabAdapter.TAB_TRADE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeMarketEntryOrderHomeActivity.class)
                .putExtra("trade_exchange", "EURUSD").putExtra("is_sell_mode", false).putExtra("symbol_show", "EUR/USD");
        TradeMarketEntryOrderHomeActivity entry = (TradeMarketEntryOrderHomeActivity) AppHarness.start(intent);
        TradeMarketPriceFragment price = null;
        for (Fragment f : entry.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeMarketPriceFragment) price = (TradeMarketPriceFragment) f;
        }
        View page = price.getView();
        // The buy ladder shows the ask once a quote has come over the price socket; the lot range comes with the symbol info.
        SimpleInputView amount = page.findViewById(R.id.amountSiv);
        assertTrue(TabMainActivityTest.waitFor(() -> AppHarness.visibleTexts(page).toString().matches(".*\\d\\.\\d{5} .*")
                && AppHarness.visibleTexts(page).toString().contains("0.01～50"), 10000));
        // 50 lots need more margin than the account has: the server answers 513 and the recharge hint shows.
        SimpleInputView.getEditTextOf(amount).setText("50");
        page.findViewById(R.id.submitBtn).performClick();
        String noBalance = entry.getString(R.string.no_sufficient_balance_of_account);
        assertTrue(TabMainActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(noBalance), 5000));
        ShadowDialog.getLatestDialog().dismiss();

        SimpleInputView.getEditTextOf(amount).setText("0.1");
        AppUtils.lastClickTime = 0; // the user taps again more than a second later
        page.findViewById(R.id.submitBtn).performClick();

        // The ack and the position socket's frame make the trade tab reload its positions (report/pendingOrder).
        TradeHomeFragment trade = (TradeHomeFragment) main.getSupportFragmentManager().getFragments().get(MainTabAdapter.TAB_TRADE);
        assertTrue(TabMainActivityTest.waitFor(() -> AppHarness.visibleTexts(trade.getView()).contains("EUR/USD"), 10000));

        // A second later the success dialog shows; its confirm goes to the trade tab's positions.
        assertTrue(TabMainActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.orderIdTv) != null, 5000));
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(AppHarness.visibleTexts(success.getWindow().getDecorView()).contains("1000001"));
        success.findViewById(R.id.submitBtn).performClick();
        Intent next = AppHarness.awaitNextStarted(2000);
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        main.onNewIntent(next);
        assertEquals(MainTabAdapter.TAB_TRADE, ((ViewPager) main.findViewById(R.id.tabMainVp)).getCurrentItem());
        assertEquals(0, trade.homeViewPager.getCurrentItem());

        // Closing: the row's close button opens the close-out screen, which closes the whole position.
        withText(trade.getView(), "平仓").performClick();
        Intent close = AppHarness.awaitNextStarted(2000);
        TradeCloseOutActivity closeOut = (TradeCloseOutActivity) AppHarness.start(close);
        assertTrue(AppHarness.visibleTexts(closeOut.getWindow().getDecorView()).contains("0.1"));
        AppUtils.lastClickTime = 0; // the user taps more than a second after the order
        closeOut.findViewById(R.id.submitBtn).performClick();
        assertTrue(TabMainActivityTest.waitFor(closeOut::isFinishing, 5000));
        assertTrue(TabMainActivityTest.waitFor(() -> !AppHarness.visibleTexts(trade.getView()).contains("EUR/USD"), 5000));
    }

    /** The symbol info can come back before the pager makes its pages: the pages still get the lot range and Submit still orders. */
    @Test
    public void symbolInfoBeforeThePagesStillReachesThem() throws Exception {
        TabMainActivityTest.login(server, "13900000003");
        TabMainActivityTest.startFromSplash(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeMarketEntryOrderHomeActivity.class)
                .putExtra("trade_exchange", "EURUSD").putExtra("is_sell_mode", false).putExtra("symbol_show", "EUR/USD");
        ActivityController<TradeMarketEntryOrderHomeActivity> controller =
                Robolectric.buildActivity(TradeMarketEntryOrderHomeActivity.class, intent).create().start().resume();
        // The replies are handled before the window is first laid out, which is when the pager makes its pages.
        assertTrue(TabMainActivityTest.waitFor(() -> HttpUtil.getClient().dispatcher().runningCallsCount() == 0, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        View price = page(controller.visible().get().getSupportFragmentManager().getFragments(), TradeMarketPriceFragment.class);
        assertTrue(TabMainActivityTest.waitFor(() -> AppHarness.visibleTexts(price).toString().matches(".*\\d\\.\\d{5} .*")
                && AppHarness.visibleTexts(price).toString().contains("0.01～50"), 10000));
        // A lone decimal point as the stop loss is no price: nothing goes to the server, which would refuse it.
        SimpleInputView.getEditTextOf(price.findViewById(R.id.holdDamageSiv)).setText(".");
        int toasts = ShadowToast.shownToastCount();
        price.findViewById(R.id.submitBtn).performClick();
        assertFalse(TabMainActivityTest.waitFor(() -> ShadowToast.shownToastCount() > toasts, 3000));
        SimpleInputView.getEditTextOf(price.findViewById(R.id.holdDamageSiv)).setText("");
        price.findViewById(R.id.submitBtn).performClick();
        assertTrue(TabMainActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.orderIdTv) != null, 10000));
    }

    /** A pending order placed on the entry screen opens for editing from the pending orders list, filled with the order. */
    @Test
    public void pendingOrderOpensForEditingFromTheList() throws Exception {
        TabMainActivityTest.login(server, "13900000004");
        TabMainActivity main = TabMainActivityTest.startFromSplash(server);
        main.setCurrentItem(MainTabAdapter.TAB_TRADE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeMarketEntryOrderHomeActivity.class)
                .putExtra("trade_exchange", "EURUSD").putExtra("symbol_show", "EUR/USD");
        View order = page(((TradeMarketEntryOrderHomeActivity) AppHarness.start(intent)).getSupportFragmentManager().getFragments(),
                TradeMarketEntryOrderFragment.class);
        assertTrue(TabMainActivityTest.waitFor(() -> AppHarness.visibleTexts(order).toString().contains("0.01～50")
                && BaseApplication.klineCache.get("EURUSD") != null, 10000));
        // A sell limit 100 points above the bid.
        String price = new BigDecimal(BaseApplication.klineCache.get("EURUSD").BID).add(new BigDecimal("0.00100")).toPlainString();
        SimpleInputView.getEditTextOf(order.findViewById(R.id.limitSiv)).setText(price);
        order.findViewById(R.id.submitBtn).performClick();
        // The success dialog's confirm goes to the trade tab's pending orders.
        assertTrue(TabMainActivityTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.openPriceTv) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        main.onNewIntent(AppHarness.awaitNextStarted(2000));
        TradeHomeFragment trade = (TradeHomeFragment) main.getSupportFragmentManager().getFragments().get(MainTabAdapter.TAB_TRADE);
        View list = page(trade.getChildFragmentManager().getFragments(), PendingOrderListFragment.class);
        assertTrue(TabMainActivityTest.waitFor(() -> list.findViewById(R.id.editOrderTv) != null, 10000));

        list.findViewById(R.id.editOrderTv).performClick();
        Intent edit = AppHarness.awaitNextStarted(2000);
        assertEquals(TradeEditPendingOrderActivity.class.getName(), edit.getComponent().getClassName());
        TradeEditPendingOrderActivity editor = (TradeEditPendingOrderActivity) AppHarness.start(edit);
        assertEquals(price, ((SimpleInputView) editor.findViewById(R.id.limitSiv)).getContent());
        assertTrue(((TextView) editor.findViewById(R.id.submitBtn)).getText().toString().endsWith(editor.getString(R.string.change_order)));
    }

    private static View page(java.util.List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
