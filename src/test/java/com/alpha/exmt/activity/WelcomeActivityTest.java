/*
 * Starts the splash screen against the test server and checks where it routes. On the first run of
 * a version it goes to the guide; on later runs it opens the tabs after a delay or through an ad.
 * An early back opens nothing, and a mall deep link opens the tabs only when a token is cached.
 * The first test also checks the domain lists the splash stores from Home/getUrl and the websocket
 * prefix it switches to. The splash rewrites static address fields, so they are copied when each
 * test instance is made and written back in restoreAddresses.
 */
package com.alpha.exmt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.AppCacheData;
import com.alpha.exmt.dao.common.ApiEntity;
import com.alpha.exmt.proto.ProtoBase;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.constants2.ApiEndpoints;
import app.constants2.H5Urls;
import app.db.helper.LitePalDbHelper;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.SpUtils;

/** The splash screen resolves the server addresses, stores the domain lists and routes as its code says. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends WithStandInServer {
    /**
     * Read when the test instance is made, before the splash under test can rewrite these static
     * fields.
     */
    private final String baseUrl = ProtoBase.baseUrl, reportUrl = ProtoBase.reportUrl;
    private final String wsPrefix = ApiEndpoints.prefix, h5Prefix = H5Urls.prefix;

    @After
    public void restoreAddresses() {
        ProtoBase.baseUrl = baseUrl;
        ProtoBase.reportUrl = reportUrl;
        ApiEndpoints.prefix = wsPrefix;
        // Each reload follows its prefix reset, so whatever the two classes load from the prefixes
        // sees the restored values.
        ApiEndpoints.reloadPaths();
        H5Urls.prefix = h5Prefix;
        H5Urls.reloadUrls();
        AppCache.getInstance().cacheDataRoot = new AppCacheData();
    }

    /**
     * A null data Uri is a plain launch; a non-null one is a deep link such as the mall link.
     */
    private static WelcomeActivity start(Uri data) throws Exception {
        return (WelcomeActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).setData(data));
    }

    /**
     * Pops the next queued started intent at once, without waiting; null means nothing was
     * started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Storing the running version as the last one guided marks this as a later run, so the splash
     * skips the guide.
     */
    private static void knownVersion() {
        SpUtils.putString(RuntimeEnvironment.getApplication(), "last_guide_page_checked_version_name",
                AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void firstRunOfTheVersionOpensTheGuideAndStoresTheDomains() throws Exception {
        start(null);
        Intent next = AppHarness.awaitNextStarted(10000);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next).setup();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Pause, stop, restart and resume mimic coming back from another screen, and the count of
        // shown dialogs must not grow.
        guide.pause().stop().restart().resume(); // back from another screen
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(server.requests.contains("Home/getUrl"));

        // Waits until the ws list has been written before reading both lists.
        AppHarness.await(() -> !LitePalDbHelper.loadApiEntitiesByDomain("ws").isEmpty());
        List<ApiEntity> http = LitePalDbHelper.loadApiEntitiesByDomain("http");
        assertEquals(server.httpBase() + "/", http.get(0).domainUrl);
        assertEquals(server.wsBase() + "/", LitePalDbHelper.loadApiEntitiesByDomain("ws").get(0).domainUrl);
        assertEquals(server.wsBase() + "/", ApiEndpoints.prefix);
    }

    @Test
    public void backBeforeTheAddressesArriveOpensNothing() throws Exception {
        // Holding the lock on the request list keeps the server from taking Home/getUrl until back
        // has been pressed, so back surely comes before the addresses.
        synchronized (server.requests) { // the server takes a request only once it has noted it
            start(null).onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        }
        AppHarness.await(() -> server.requests.contains("Home/getUrl"));
        // Once the request has been taken, nothing may start within 2 s.
        assertNull(AppHarness.awaitNextStarted(2000));
    }

    @Test
    public void withoutANetworkTheSplashTriesAgainUntilTheAddressesArrive() throws Exception {
        ConnectivityManager connectivity = NetworkHelper.getInstance(RuntimeEnvironment.getApplication()).connectivityManager;
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Makes the active network a disconnected Wi-Fi one; the real one is kept in online to put
        // back.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        try {
            WelcomeActivity splash = start(null);
            // Without a network, the splash has a retry queued as message 0 on launchHandler.
            assertTrue(splash.launchHandler.hasMessages(0));
            shadowOf(connectivity).setActiveNetworkInfo(online);
            // Three seconds of looper time with the network back let the queued retry run and
            // fetch the addresses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(GuideActivity.class.getName(), AppHarness.awaitNextStarted(10000).getComponent().getClassName());
        } finally {
            // The finally block puts the network back even if an assertion fails, so later tests
            // are not left offline.
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void laterRunsOpenTheTabsAfterTheDelayOrThroughTheAd() throws Exception {
        knownVersion();
        WelcomeActivity plain = start(null);
        // The route waits as message 0 on delayHandler: nothing has started yet, and one second of
        // looper time later the tabs open.
        AppHarness.await(() -> plain.delayHandler.hasMessages(0));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(TabMainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With a splash picture and jump URL stored, the splash shows the ad with a countdown and
        // a visible skip frame.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_splash_pic_url", server.httpBase() + "/ad.png");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "sp_splash_jump_url", server.httpBase() + "/h5/offer");
        WelcomeActivity ad = start(null);
        AppHarness.await(() -> ad.countDownTimer != null);
        assertEquals(View.VISIBLE, ad.skipFrame.getVisibility());
        // Tapping the ad opens the tabs at once with the jump URL as an extra, and the splash
        // finishes.
        ad.backgroundImageView.performClick();
        Intent next = nextStarted();
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.httpBase() + "/h5/offer", next.getStringExtra("sp_splash_jump_url"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void mallLinkOpensTheTabsOnlyWhenLoggedIn() throws Exception {
        knownVersion();
        Uri link = Uri.parse("exmt://com.alpha.exmt?mall_tag=from_mall");
        WelcomeActivity loggedOut = start(link);
        // Logged out, the mall link only finishes the splash and starts nothing.
        AppHarness.await(loggedOut::isFinishing);
        assertNull(nextStarted());

        AppCache.getInstance().cacheDataRoot.userInfoDao.token = "tok";
        WelcomeActivity loggedIn = start(link);
        AppHarness.await(loggedIn::isFinishing);
        assertEquals(TabMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No message 0 is left on delayHandler, so the delayed route to the tabs does not also
        // run.
        assertFalse(loggedIn.delayHandler.hasMessages(0));
    }
}
