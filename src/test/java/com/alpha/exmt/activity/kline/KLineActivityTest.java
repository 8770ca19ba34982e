/*
 * Opens KLineActivity for a symbol passed in the "trade_exchange" extra after the app has been
 * started from its splash screen. The test then waits on fields the activity fills asynchronously:
 * the candle list, the product detail, and the depth fragment's two lists. Prices in the order
 * book are checked against the close of the last candle within 5%. A new intent switches the same
 * activity to another symbol, and the book is checked again.
 */
package com.alpha.exmt.activity.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.R;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.activity.trade.depth.DepthFragment;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The K-line screen of one symbol: history over the socket, the favourite toggle when logged in, the order book. */
@RunWith(RobolectricTestRunner.class)
public class KLineActivityTest extends WithStandInServer {
    @Test
    public void historyFillsTheChartAndTheFavouriteToggles() throws Exception {
        // The favourite toggle needs a logged-in user, so login comes before the app starts.
        TabMainActivityTest.login(server, "13900000001");
        TabMainActivityTest.startFromSplash(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class).putExtra("trade_exchange", "EURUSD");
        KLineActivity activity = (KLineActivity) AppHarness.start(intent);
        // Waits until more than 100 candles have arrived, then checks that the server logged the
        // WebSocket history request.
        assertTrue(TabMainActivityTest.waitFor(() -> activity.klineEntities != null && activity.klineEntities.size() > 100, 10000));
        assertTrue(server.requests.contains("ws:hisklineprice"));

        // Clicks only once the product detail has arrived, because each toggle result is read from
        // its symbolAdded field.
        assertTrue(TabMainActivityTest.waitFor(() -> activity.productDetail != null, 10000));
        // The first click adds the symbol, the second removes it, and each change is awaited
        // before the next click. The server logs both MyPanel requests.
        activity.collectIv.performClick();
        assertTrue(TabMainActivityTest.waitFor(() -> ProductDetailWholeEntity.TYPE_OF_ADDED.equals(activity.productDetail.symbolAdded), 10000));
        activity.collectIv.performClick();
        assertTrue(TabMainActivityTest.waitFor(() -> ProductDetailWholeEntity.TYPE_OF_NOT_ADD.equals(activity.productDetail.symbolAdded), 10000));
        assertTrue(server.requests.contains("MyPanel/addMySymbols") && server.requests.contains("MyPanel/delMySymbols"));
    }

    /** Tapping the depth title opens the order-book popup; TabMainActivity's depth socket fills both sides with this symbol's book. */
    @Test
    public void depthPopupShowsTheSymbolsBook() throws Exception {
        TabMainActivityTest.startFromSplash(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class).putExtra("trade_exchange", "USDJPY");
        KLineActivity activity = (KLineActivity) AppHarness.start(intent);
        // Candles are needed first, because the book prices are compared with the last close.
        assertTrue(TabMainActivityTest.waitFor(() -> !activity.klineEntities.isEmpty(), 10000));
        activity.spreadDepthTv.performClick();
        DepthFragment depth = (DepthFragment) activity.getSupportFragmentManager().findFragmentById(R.id.depthFragment);
        assertTrue(TabMainActivityTest.waitFor(() -> depth.leftListView.getChildCount() > 0 && depth.rightListView.getChildCount() > 0, 10000));
        // Checks the top row of each side against the last close, with a tolerance of 5% of that
        // close. A close of 150, for example, accepts prices from 142.5 to 157.5.
        double close = activity.klineEntities.get(activity.klineEntities.size() - 1).CLOSE;
        for (ListView list : new ListView[]{depth.leftListView, depth.rightListView}) {
            TextView price = list.getChildAt(0).findViewById(R.id.priceTv);
            assertEquals(close, Double.parseDouble(price.getText().toString()), close * 0.05);
        }

        // Another symbol through a new intent: the popup, opened again, shows that symbol's book.
        activity.depthPopup.dismiss();
        // Switches the same activity to EURUSD. The wait ends only when the last close drops below
        // a tenth of the old close, so candles left over from USDJPY cannot pass. An old close of
        // 150, for example, requires a new close below 15.
        activity.onNewIntent(new Intent(intent).putExtra("trade_exchange", "EURUSD"));
        assertTrue(TabMainActivityTest.waitFor(() -> !activity.klineEntities.isEmpty()
                && activity.klineEntities.get(activity.klineEntities.size() - 1).CLOSE < close / 10, 10000));
        double eurClose = activity.klineEntities.get(activity.klineEntities.size() - 1).CLOSE;
        activity.spreadDepthTv.performClick();
        // Reopening the popup must show a top bid within 5% of the new close, which shows that the
        // book changed along with the symbol.
        assertTrue(TabMainActivityTest.waitFor(() -> depth.leftListView.getChildCount() > 0 && Math.abs(Double.parseDouble(
                ((TextView) depth.leftListView.getChildAt(0).findViewById(R.id.priceTv)).getText().toString()) - eurClose) < eurClose * 0.05, 10000));
    }
}
