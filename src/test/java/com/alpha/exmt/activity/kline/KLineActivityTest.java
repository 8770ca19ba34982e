package com.alpha.exmt.activity.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.dao.trade.ProductDetailWholeEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The K-line screen of one symbol: history over the socket, and the favourite toggle when logged in. */
@RunWith(RobolectricTestRunner.class)
public class KLineActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startFromSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void historyFillsTheChartAndTheFavouriteToggles() throws Exception {
        TabMainActivityTest.login(server, "13900000001");
        TabMainActivityTest.startFromSplash(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KLineActivity.class).putExtra("trade_exchange", "EURUSD");
        KLineActivity activity = (KLineActivity) AppHarness.start(intent);
        assertTrue(TabMainActivityTest.waitFor(() -> activity.klineEntities != null && activity.klineEntities.size() > 100, 10000));
        assertTrue(server.requests.contains("ws:hisklineprice"));

        assertTrue(TabMainActivityTest.waitFor(() -> activity.productDetail != null, 10000));
        activity.collectIv.performClick();
        assertTrue(TabMainActivityTest.waitFor(() -> ProductDetailWholeEntity.TYPE_OF_ADDED.equals(activity.productDetail.symbolAdded), 10000));
        activity.collectIv.performClick();
        assertTrue(TabMainActivityTest.waitFor(() -> ProductDetailWholeEntity.TYPE_OF_NOT_ADD.equals(activity.productDetail.symbolAdded), 10000));
        assertTrue(server.requests.contains("MyPanel/addMySymbols") && server.requests.contains("MyPanel/delMySymbols"));
    }
}
