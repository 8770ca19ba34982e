package com.alpha.exmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.WelcomeActivity;
import com.alpha.exmt.activity.market.MarketHomeFragment;
import com.alpha.exmt.dao.local.UserInfoEntity;
import com.apzx.epzx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.trade.home.TradeHomeFragment;
import app.ui.adapter.MainTabAdapter;
import app.util.AppUtils;
import app.util.SpUtils;
import app.webshare.QrSharePopupWindow;
import standin.Exchange;
import standin.StandInServer;

/** The main screen as the splash opens it: five tabs, switched through the tab indicator. */
@RunWith(RobolectricTestRunner.class)
public class TabMainActivityTest extends WithStandInServer {
    /** Logs a phone in at the server and hands the session to the app, as the H5 login page does. */
    public static void login(StandInServer server, String phone) {
        // Logs in at the server with a fixed password; the returned user's token and its live and
        // demo login ids are handed on to the app.
        Exchange.User user = server.login(phone, "secret1");
        // The JSON keys t, m, l and d carry the token, "0", and the live and demo logins into
        // transferToUserInfoDaoDataAndSave.
        UserInfoEntity.transferToUserInfoDaoDataAndSave("{\"t\":\"" + user.token + "\",\"m\":\"0\",\"l\":\""
                + user.live.login + "\",\"d\":\"" + user.demo.login + "\"}");
    }

    /** Starts the splash (guide already seen) and then the screen it opens. */
    public static TabMainActivity startFromSplash(StandInServer server) throws Exception {
        // Storing the current version name as the last guide version checked lets the splash skip
        // the guide.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "last_guide_page_checked_version_name",
                AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
        AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        Intent next = null;
        // Each round runs 100 ms of looper time and then polls for 50 ms of real time; 200 rounds
        // give up to 20 s of looper time, well past the splash's one-second wait.
        for (int i = 0; i < 200 && next == null; i++) {
            // The splash waits a second of (paused) looper time before it moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = AppHarness.awaitNextStarted(50);
        }
        assertNotNull("the splash opens nothing", next);
        // The splash must open the main screen itself and not some other activity.
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        return (TabMainActivity) AppHarness.start(next);
    }

    /** Polls the main looper until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Looper time moves too, so that layout passes (frames) run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }

    /** A tap on a tab of the indicator turns the pager to that page and marks the tab. */
    @Test
    public void indicatorTabSwitchShowsTheSelectedPage() throws Exception {
        TabMainActivity activity = startFromSplash(server);
        ViewGroup indicator = activity.findViewById(R.id.tabmain_indicator);
        ViewPager pager = activity.findViewById(R.id.tabMainVp);
        // There are five indicator children, one per tab, and the pager starts on page 0.
        assertEquals(5, indicator.getChildCount());
        assertEquals(0, pager.getCurrentItem());

        indicator.getChildAt(MainTabAdapter.TAB_TRADE).performClick();
        // Idling delivers the page change before the pager is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabAdapter.TAB_TRADE, pager.getCurrentItem());
        assertTrue(indicator.getChildAt(MainTabAdapter.TAB_TRADE).isSelected());
        // The fragment list is indexed with the tab constant, which holds only while the manager
        // lists the pager's fragments in page order.
        Fragment shown = activity.getSupportFragmentManager().getFragments().get(MainTabAdapter.TAB_TRADE);
        assertTrue(shown instanceof TradeHomeFragment);
        // The shown page must have its user-visible hint set and the home page must have it
        // cleared after the switch.
        assertTrue(shown.getUserVisibleHint());
        assertFalse(activity.getSupportFragmentManager().getFragments().get(MainTabAdapter.TAB_HOME).getUserVisibleHint());
    }

    /** The market tab loads the symbol tabs and rows from the server; the price socket then moves the prices. */
    @Test
    public void marketTabShowsTheServersSymbolsWithLivePrices() throws Exception {
        TabMainActivity activity = startFromSplash(server);
        ViewGroup indicator = activity.findViewById(R.id.tabmain_indicator);
        indicator.getChildAt(MainTabAdapter.TAB_MARKET).performClick();
        MarketHomeFragment market = (MarketHomeFragment) activity.getSupportFragmentManager().getFragments().get(MainTabAdapter.TAB_MARKET);
        // More than one tab means the server's symbol groups have arrived next to the favourites
        // tab.
        assertTrue(waitFor(() -> market.tabLayout.getTabCount() > 1, 10000));
        assertEquals(4, market.tabLayout.getTabCount()); // favourites + Forex, Metals, Crypto
        Supplier<String> euro = () -> { // the bid of the EUR/USD row
            List<String> texts = AppHarness.visibleTexts(market.getView());
            // In the list of visible texts, the bid sits three entries after the "EUR/USD(" label;
            // this offset follows from the order of the row's views.
            for (int i = 0; i < texts.size(); i++) if (texts.get(i).startsWith("EUR/USD(")) return texts.get(i + 3);
            return null;
        };
        assertTrue(waitFor(() -> euro.get() != null, 10000));
        String first = euro.get();
        // Live prices come over the price socket and replace the row's price.
        assertTrue(waitFor(() -> !first.equals(euro.get()), 8000));
        // Both the symbols request and the price socket connection must appear in the server's
        // request log.
        assertTrue(server.requests.contains("Panel/getToAddSymbols") && server.requests.contains("ws:price"));
    }

    /** A login while the main screen is open reloads the market tab, which keeps its pages. */
    @Test
    public void loginWithTheMainScreenOpenReloadsTheMarketPages() throws Exception {
        TabMainActivity activity = startFromSplash(server);
        ViewGroup indicator = activity.findViewById(R.id.tabmain_indicator);
        indicator.getChildAt(MainTabAdapter.TAB_MARKET).performClick();
        MarketHomeFragment market = (MarketHomeFragment) activity.getSupportFragmentManager().getFragments().get(MainTabAdapter.TAB_MARKET);
        assertTrue(waitFor(() -> market.tabLayout.getTabCount() > 1, 10000));
        // The market tab is left before the login, so returning to it is what starts the reload.
        indicator.getChildAt(MainTabAdapter.TAB_MINE).performClick();
        login(server, "13900000002");
        indicator.getChildAt(MainTabAdapter.TAB_MARKET).performClick(); // the guest load is redone for the user
        // After the reload, dataLoaded is set and there are still four tabs, so the user's load
        // replaced the pages rather than adding to them.
        assertTrue(waitFor(() -> market.dataLoaded, 10000));
        assertEquals(4, market.tabLayout.getTabCount());
        assertTrue(waitFor(() -> AppHarness.visibleTexts(market.getView()).stream().anyMatch(t -> t.startsWith("EUR/USD(")), 10000));
    }

    /** The server's advert pops up over the main screen; a tap on its picture opens the advert's page. */
    @Test
    public void advertPopupShowsTheServersAdvert() throws Exception {
        startFromSplash(server);
        // The advert popup is recognised as the latest popup window being a QrSharePopupWindow.
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof QrSharePopupWindow, 10000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The close button shows once the advert's picture has loaded from the server.
        assertTrue(waitFor(() -> popup.getContentView().findViewById(R.id.crossIv).getVisibility() == View.VISIBLE, 10000));
        // shareIv is the advert's picture; tapping it must start BrowserActivity with the advert's
        // link in the "url" extra.
        popup.getContentView().findViewById(R.id.shareIv).performClick();
        Intent next = AppHarness.awaitNextStarted(2000);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.advert.link, next.getStringExtra("url"));
    }

    /** An advert whose picture does not load can still be closed. */
    @Test
    public void advertWithoutItsPictureCanBeClosed() throws Exception {
        StandInServer.Advert advert = server.advert;
        // Only the picture URL changes, to one under uploads that does not load; the link is kept,
        // and the original advert is put back in finally whatever the outcome.
        server.advert = new StandInServer.Advert(server.httpBase() + "/uploads/none.bmp", advert.link, 1);
        try {
            startFromSplash(server);
            assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof QrSharePopupWindow, 10000));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View close = popup.getContentView().findViewById(R.id.crossIv);
            // crossIv must become visible even though the picture never loads, and a click on it
            // must close the popup.
            assertTrue(waitFor(() -> close.getVisibility() == View.VISIBLE, 10000));
            close.performClick();
            assertFalse(popup.isShowing());
        } finally {
            server.advert = advert;
        }
    }
}
