/*
 * Boots the app from its launcher intent and checks where EmptyActivity sends it for each value
 * the server returns for home/getSwitch. Switch 0 and 3 lead to the aside MainActivity, and switch
 * 4 leads to WelcomeActivity. 3 and 4 also store the "isA" preference as true or false. When the
 * request fails, the stored flag decides the route.
 */
package com.alpha.exmt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.aside.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SpUtils;

/** The launcher boots against the stand-in server and EmptyActivity routes by the switch. */
@RunWith(RobolectricTestRunner.class)
public class EmptyActivityRouteTest extends WithStandInServer {
    /**
     * The value given to the server decides its home/getSwitch answer, and null stands for a
     * failed request. The method waits up to 10 s for the next started activity and returns its
     * class name, or "nothing" if none starts.
     */
    private static String routeFor(Integer switchValue) throws Exception {
        server.switchValue = switchValue;
        Intent launch = AppHarness.launchIntent();
        assertEquals(EmptyActivity.class.getName(), launch.getComponent().getClassName());
        AppHarness.start(launch);
        Intent next = AppHarness.awaitNextStarted(10000);
        return next == null ? "nothing" : next.getComponent().getClassName();
    }

    /**
     * Each caller passes the opposite of the value it expects as the fallback, so a missing key
     * fails the assertion instead of passing by default.
     */
    private static boolean storedIsA(boolean fallback) {
        return SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "isA", fallback);
    }

    @Test
    public void switchZeroOpensTheShell() throws Exception {
        assertEquals(MainActivity.class.getName(), routeFor(0));
        assertTrue(server.requests.contains("home/getSwitch"));
    }

    @Test
    public void switchThreeStoresAAndOpensTheShell() throws Exception {
        assertEquals(MainActivity.class.getName(), routeFor(3));
        assertTrue(storedIsA(false));
    }

    @Test
    public void switchFourStoresNotAAndOpensWelcome() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), routeFor(4));
        assertFalse(storedIsA(true));
    }

    @Test
    public void failedSwitchRequestRoutesByTheStoredFlag() throws Exception {
        // In a fresh test no "isA" flag is stored, and a failed request then leads to
        // MainActivity. Once false is stored, the same failure leads to WelcomeActivity.
        assertEquals(MainActivity.class.getName(), routeFor(null));
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "isA", false);
        assertEquals(WelcomeActivity.class.getName(), routeFor(null));
    }
}
