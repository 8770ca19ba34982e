/*
 * Drives the in-app browser's JS bridge object directly and checks what each call leads to: a new
 * browser screen, the tab screen at a chosen tab, a named local screen, another app, the share
 * flow, or a message passed back into the page. Each test starts from a BrowserActivity that
 * openBrowser opens on the test server's page. Before the test runs, the queue of started intents
 * is emptied, so a test reads only what its own bridge call starts. dropStickyMessages then undoes
 * the static state the calls touch.
 */
package com.alpha.exmt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.WithStandInServer;
import com.apzx.epzx.R;
import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.AppCacheData;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.constants2.H5Urls;
import app.util.AppUtils;
import app.util.SpUtils;

/** What pages ask of the in-app browser through its JS object "app". */
@RunWith(RobolectricTestRunner.class)
public class BrowserBridgeTest extends WithStandInServer {
    private BrowserActivity browser;
    /**
     * Holds the prefix as it was before any test, because openBrowser overwrites the static field
     * and dropStickyMessages writes this value back.
     */
    private final String h5Prefix = H5Urls.prefix;

    @Before
    public void openBrowser() throws Exception {
        H5Urls.prefix = server.httpBase() + "/#/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", server.httpBase() + "/h5/page");
        browser = (BrowserActivity) AppHarness.start(intent);
        // Pops every intent the start-up queued, so each test's awaitNextStarted sees only the
        // intents its own bridge call causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what the start-up itself started
        }
        // The page is what the view shows (the shadow's getUrl is its last load, scripts included).
        browser.webView.loadUrl(server.httpBase() + "/h5/page");
    }

    @After
    public void dropStickyMessages() {
        // Sticky events stay on the default bus after a test, so they are removed here to keep one
        // test's messages from reaching the next browser.
        EventBus.getDefault().removeAllStickyEvents();
        H5Urls.prefix = h5Prefix;
        // A fresh AppCacheData drops the token that onlyTheAppsOwnPagesGetTheTokenAndOpenApps
        // stores.
        AppCache.getInstance().cacheDataRoot = new AppCacheData();
    }

    @Test
    public void openWebViewStartsANewBrowserWithUrlAndTitle() throws Exception {
        browser.jsBridge.openWebView("{\"pageUrl\":\"https://example.org/news\",\"title\":\"News\"}");
        Intent next = AppHarness.awaitNextStarted(2000);
        assertNotNull(next);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/news", next.getStringExtra("url"));
        assertEquals("News", next.getStringExtra("title"));
        BrowserActivity opened = (BrowserActivity) AppHarness.start(next);
        assertEquals("News", opened.titleView.getText().toString());
        assertEquals("https://example.org/news", opened.url);
    }

    @Test
    public void selectTabBarReachesTheRunningTabMain() throws Exception {
        browser.jsBridge.selectTabBar("{\"tabBarIndex\":2}");
        Intent next = AppHarness.awaitNextStarted(2000);
        assertNotNull(next);
        assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
        // The JSON's tabBarIndex travels as the int extra select_position; -1 is only the fallback
        // for a missing extra.
        assertEquals(2, next.getIntExtra("select_position", -1));
        // TabMain reads select_position only in onNewIntent, so the running one must get the intent.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), TabMainActivity.class), 0);
        // LAUNCH_MULTIPLE is the standard mode, which would make a fresh TabMain instead of
        // calling onNewIntent on the running one.
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, info.launchMode);
        // The running TabMain, as the splash opens it, gets the intent and shows tab 2.
        SpUtils.putString(RuntimeEnvironment.getApplication(), "last_guide_page_checked_version_name",
                AppUtils.getVersionName(RuntimeEnvironment.getApplication()));
        // Storing the current version as already guided makes the splash go on to the tabs instead
        // of the guide.
        AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class));
        Intent main = null;
        // Polls at most 100 rounds. Each round advances the main looper by 100 ms and then waits
        // up to 50 ms for a started intent, which gives the splash up to 10 s of looper time to
        // open TabMain.
        for (int i = 0; i < 100 && main == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main = AppHarness.awaitNextStarted(50);
        }
        // The splash's own intent builds the TabMain that plays the running one; newIntent then
        // delivers the bridge's intent to it.
        ActivityController<TabMainActivity> tabMain = Robolectric.buildActivity(TabMainActivity.class, main).setup();
        tabMain.newIntent(next);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) tabMain.get().findViewById(R.id.tabMainVp)).getCurrentItem());
        tabMain.pause().stop().destroy();
    }

    /** A page opens a local screen by name; its other values, a number too, go along as text. */
    @Test
    public void interfaceJumpOpensTheNamedScreenWithItsValues() throws Exception {
        browser.jsBridge.interfaceJump("{\"page\":\"activity.BrowserActivity\",\"url\":\"https://example.org/a\",\"n\":5}");
        Intent next = AppHarness.awaitNextStarted(2000);
        assertNotNull(next);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/a", next.getStringExtra("url"));
        // The JSON number 5 reaches the intent as the string "5.0", so number values are passed as
        // text rather than as number extras.
        assertEquals("5.0", next.getStringExtra("n"));
    }

    /** Only the app's own pages get the token and open apps; an app is opened by its package on the page's address. */
    @Test
    public void onlyTheAppsOwnPagesGetTheTokenAndOpenApps() throws Exception {
        AppCache.getInstance().cacheDataRoot.userInfoDao.token = "tok";
        String app = "{\"isNative\":\"1\",\"param\":\"com.other.app\",\"pageUrl\":\"https://example.org/app\"}";
        assertEquals("tok", browser.jsBridge.getO());
        assertTrue(browser.jsBridge.doAppInfoController(app));
        // The param becomes the intent's package and the pageUrl its data, which together pick the
        // app and what it opens.
        Intent opened = AppHarness.awaitNextStarted(2000);
        assertEquals("com.other.app", opened.getPackage());
        assertEquals("https://example.org/app", opened.getDataString());

        // An intent with an outside address changes the page the browser counts as shown. From
        // here on the token, app launches and interfaceJump are all refused.
        browser.onNewIntent(new Intent().setData(android.net.Uri.parse("https://example.org/elsewhere")));
        assertEquals("", browser.jsBridge.getO());
        assertFalse(browser.jsBridge.doAppInfoController(app));
        browser.jsBridge.interfaceJump("{\"page\":\"activity.BrowserActivity\",\"url\":\"https://example.org/a\"}");
        assertNull(AppHarness.awaitNextStarted(300));
    }

    /** A page shares a link: the board's choice (its first platform) reaches the share handler, whose share reports a cancel. */
    @Test
    public void shareLinkBoardChoiceReachesTheShareHandler() {
        browser.jsBridge.shareLink("{\"title\":\"Invite\",\"jumpUrl\":\"" + server.httpBase() + "/h5/invite\"}");
        // Draining the main looper lets the board's choice and the share result run before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(browser.getString(R.string.share_cancle), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postMessageReachesTheOpenPagesReceiveMessage() {
        browser.jsBridge.postMessage("{\"type\":\"paid\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The message JSON is put into a JS string literal, so each of its quotes arrives escaped
        // as \" inside receiveMessage's argument.
        assertEquals("javascript:receiveMessage(\"{\\\"type\\\":\\\"paid\\\"}\")", shadowOf(browser.webView).getLastLoadedUrl());
    }
}
