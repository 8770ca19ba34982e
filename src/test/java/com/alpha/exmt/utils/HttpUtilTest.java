package com.alpha.exmt.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alpha.exmt.R;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.AppCacheData;
import com.alpha.exmt.dao.basic.AppInfoDao;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;
import com.alpha.exmt.dao.local.UserInfoEntity;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.request.CommonProto;
import api.request.UserApi;
import app.util.SpUtils;
import standin.Exchange;
import standin.StandInServer;

/** API calls as the app makes them: api.request protos through HttpUtil.postAsync and ProtoBase.ProtoCallback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private static StandInServer server;
    /** The headers of the latest request per route. */
    private static final Map<String, Map<String, String>> headers = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(URI.create(System.getProperty(StandInServer.SETTING)).getPort(), "1.1.2") {
            @Override
            protected Object answer(String route, Map<String, String> params, Map<String, String> sent) {
                headers.put(route, sent);
                // A busy gateway answers with a page instead of JSON.
                return route.equals("home/checkappversion") ? "<html>busy</html>" : super.answer(route, params, sent);
            }
        };
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void logOut() {
        AppCache.getInstance().cacheDataRoot = new AppCacheData();
    }

    /** Records what reached the caller's callback. */
    static class Outcome<T> implements ProtoBase.ResultCallback<T> {
        volatile boolean done;
        T success, failed;
        String message;

        @Override
        public void onSuccess2(T result) {
            success = result;
            done = true;
        }

        @Override
        public void onFailure(String statusMsg, T result) {
            message = statusMsg;
            failed = result;
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (!done) {
                assertTrue("no reply", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    public static class AccountEvents {
        int count;

        @Subscribe
        public void onEvent(AccountChangeEvent event) {
            count++;
        }
    }

    @Test
    public void theH5LoginIsKeptAndItsSessionReachesTheServer() throws Exception {
        Exchange.User user = server.login("13800000001", "pw");
        AccountEvents events = new AccountEvents();
        EventBus.getDefault().register(events);
        try {
            UserInfoEntity.transferToUserInfoDaoDataAndSave(
                    "{\"t\":\"" + user.token + "\",\"m\":\"1\",\"l\":\"" + user.live.login + "\",\"d\":\"" + user.demo.login + "\"}");
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals(1, events.count);
        // The session was saved: a fresh load reads it back.
        AppCache.getInstance().cacheDataRoot = new AppCacheData();
        AppCache.getInstance().load(RuntimeEnvironment.getApplication());
        assertEquals(user.token, AppCache.getInstance().cacheDataRoot.userInfoDao.token);
        assertEquals(user.live.login, AppCache.getInstance().cacheDataRoot.userInfoDao.getAccount());

        Outcome<UserSimpleInfoDao> info = new Outcome<>();
        new UserApi().getUserInfo(new UserApi.UserInfoRequest(), info);
        info.await();
        assertEquals(user.live.login, info.success.result.liveAccount);
        Map<String, String> sent = headers.get("commonfun/getuserinfo");
        assertEquals(user.token, sent.get("token"));
        assertEquals("100", sent.get("is_demo_account"));
        // The login also reports the first login once (HttpHelper.uploadFirstLoginData).
        long end = System.currentTimeMillis() + 10000;
        while (!server.requests.contains("CommonFun/SynchroDownloadDate")) {
            assertTrue("no first-login report", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void failedRepliesReachOnFailure() throws Exception {
        AppCache.getInstance().cacheDataRoot.userInfoDao.token = "stale";
        AppCache.getInstance().cacheDataRoot.userInfoDao.mode = "0";

        // A code other than 200: the parsed reply comes with the message; the session stays.
        Outcome<BaseDao> logout = new Outcome<>();
        new UserApi().logout(new UserApi.LogoutRequest("stale"), logout);
        logout.await();
        assertNull(logout.success);
        assertEquals(404, logout.failed.code);
        assertEquals(logout.failed.msg, logout.message);
        assertEquals("stale", AppCache.getInstance().cacheDataRoot.userInfoDao.token);

        // 402: the session is over.
        Outcome<UserSimpleInfoDao> info = new Outcome<>();
        new UserApi().getUserInfo(new UserApi.UserInfoRequest(), info);
        info.await();
        assertEquals(402, info.failed.code);
        assertEquals("111", headers.get("commonfun/getuserinfo").get("is_demo_account"));
        assertEquals("", AppCache.getInstance().cacheDataRoot.userInfoDao.token);
        assertFalse(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "is_token_validate", true));

        // A reply that is not JSON.
        Outcome<AppInfoDao> version = new Outcome<>();
        new CommonProto().fetchAppVersion(new CommonProto.AppVersionParams(), version);
        version.await();
        assertNull(version.failed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_exception), version.message);
    }
}
