/*
 * Checks that BaseApplication carries stored state into a new start. The test first sees the
 * install time recorded by the running application's own start, then writes the state an earlier
 * run would leave: domains, a saved user, a language and a fixed install time. It attaches fresh
 * BaseApplication instances to the live base context to check the locale. It then reruns onCreate
 * and checks the report URL, socket paths, user, install time, default time zone and static
 * context. @After restores the statics and the cache, which outlive the test.
 */
package com.alpha.exmt.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.AppCacheData;
import com.alpha.exmt.dao.common.ApiEntity;
import com.alpha.exmt.proto.ProtoBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.constants2.ApiEndpoints;
import app.db.helper.LitePalDbHelper;
import app.util.SpUtils;

/** The application's start: saved locale, stored domains, the cached user, first-install time and time zone. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {
    /**
     * Captured when the test instance is built, before the test changes them, so restoreDomains
     * can put the originals back.
     */
    private final String reportUrl = ProtoBase.reportUrl;
    private final String wsPrefix = ApiEndpoints.prefix;

    @After
    public void restoreDomains() {
        ProtoBase.reportUrl = reportUrl;
        ApiEndpoints.prefix = wsPrefix;
        // After the prefix is restored, reloadPaths rebuilds the paths derived from it, such as
        // pricePath.
        ApiEndpoints.reloadPaths();
        AppCache.getInstance().cacheDataRoot = new AppCacheData();
    }

    private static ArrayList<ApiEntity> domain(String url) {
        ApiEntity entity = new ApiEntity();
        entity.domainUrl = url;
        return new ArrayList<>(Collections.singletonList(entity));
    }

    @Test
    public void startUpTakesTheStoredStateIntoUse() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis() / 1000;
        long firstInstall = SpUtils.getLong(app, "first_install_time", 0L);
        // The running application has already stored its install time in seconds, within the last
        // ten minutes.
        assertTrue(firstInstall > now - 600 && firstInstall <= now);
        // The state a previous run left: domains, a logged-in user, a saved language and the install time.
        LitePalDbHelper.replaceAllApiEntities(domain("http://h.test"), "http");
        LitePalDbHelper.replaceAllApiEntities(domain("ws://w.test"), "ws");
        AppCache.getInstance().cacheDataRoot.userInfoDao.token = "tok-1";
        AppCache.getInstance().save(app);
        // The cache is emptied after saving, so the token can only come back by the start reading
        // what save wrote.
        AppCache.getInstance().cacheDataRoot = new AppCacheData();
        SpUtils.putLong(app, "first_install_time", 12345L);
        SpUtils.putString(app, "locale_language", "en");
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));

        // attachBaseContext is called directly on new instances that reuse the live base context,
        // and so read the same stored preferences.
        BaseApplication next = new BaseApplication();
        next.attachBaseContext(app.getBaseContext());
        assertEquals("en", next.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Traditional Chinese stays chosen from one start to the next.
        SpUtils.putString(app, "locale_language", "zh-hant");
        // This in-between instance is discarded and only the third one is checked, so whatever the
        // second start writes back must keep "zh-hant" chosen.
        new BaseApplication().attachBaseContext(app.getBaseContext());
        BaseApplication third = new BaseApplication();
        third.attachBaseContext(app.getBaseContext());
        assertEquals(Locale.TRADITIONAL_CHINESE, third.getResources().getConfiguration().getLocales().get(0));
        // Running onCreate again on the live application applies the stored domains, user and
        // install time.
        app.onCreate();

        // The report URL is the http domain plus "report/", and the socket prefix is the ws domain
        // with a trailing slash.
        assertEquals("http://h.test/report/", ProtoBase.reportUrl);
        assertEquals("ws://w.test/", ApiEndpoints.prefix);
        assertEquals("ws://w.test/price", ApiEndpoints.pricePath);
        assertEquals("tok-1", AppCache.getInstance().cacheDataRoot.userInfoDao.token);
        // The stored value 12345 survives the start, so an existing install time is not
        // overwritten.
        assertEquals(12345L, (long) SpUtils.getLong(app, "first_install_time", 0L));
        // The default zone set to Asia/Shanghai above is replaced during the start by one with a
        // zero raw offset.
        assertEquals(0, TimeZone.getDefault().getRawOffset());
        assertEquals(app, BaseApplication.getContext());
    }
}
