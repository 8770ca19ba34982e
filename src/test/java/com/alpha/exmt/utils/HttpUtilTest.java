/*
 * Runs real api.request calls from UserApi and CommonProto against a StandInServer subclass
 * started once for the whole class, and checks what reaches the callbacks, the request headers and
 * the saved session. The subclass records each route's latest request headers in headers and
 * answers the version route with an HTML page. Outcome collects a callback's result, and await()
 * keeps running main-looper tasks while it waits so callbacks posted there can fire. After each
 * test the session cache gets a fresh AppCacheData, so a token set in one test does not carry into
 * the next.
 */
package com.alpha.exmt.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.alpha.exmt.Base.BaseCameraActivity;
import com.alpha.exmt.R;
import com.alpha.exmt.dao.AppCache;
import com.alpha.exmt.dao.AppCacheData;
import com.alpha.exmt.dao.basic.AppInfoDao;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.eventbus.AccountChangeEvent;
import com.alpha.exmt.dao.local.UserInfoEntity;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import api.request.CommonProto;
import api.request.UserApi;
import app.common.generic.ResultCallback;
import app.util.FileUtil;
import app.util.SpUtils;
import standin.Exchange;
import standin.StandInServer;

/** API calls as the app makes them: api.request protos through HttpUtil.postAsync and ProtoBase.ProtoCallback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    /**
     * Created in startServer and stopped in stopServer; all tests in the class share it.
     */
    private static StandInServer server;
    /** The headers of the latest request per route. */
    private static final Map<String, Map<String, String>> headers = new ConcurrentHashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is taken from the URI in the system property named by StandInServer.SETTING.
        server = new StandInServer(URI.create(System.getProperty(StandInServer.SETTING)).getPort(), "1.1.2") {
            @Override
            protected Object answer(String route, Map<String, String> params, Map<String, String> sent) {
                // Headers are recorded before the answer is sent, so once a callback has run the
                // test sees that request's headers; a later request to the same route overwrites
                // them.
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
        /**
         * done is volatile because it can be set on a thread other than the one polling it in
         * await().
         */
        volatile boolean done;
        /**
         * A success fills only success; a failure fills failed and message, and failed stays null
         * when the reply could not be parsed.
         */
        T success, failed;
        String message;

        @Override
        public void onSuccess(T result) {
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
            // Polls for up to ten seconds, running main-looper tasks each round, then fails with
            // "no reply".
            long end = System.currentTimeMillis() + 10000;
            while (!done) {
                assertTrue("no reply", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            return this;
        }
    }

    /**
     * Counts the AccountChangeEvent posts it receives from the default EventBus while it is
     * registered.
     */
    public static class AccountEvents {
        int count;

        @Subscribe
        public void onEvent(AccountChangeEvent event) {
            count++;
        }
    }

    @Test
    public void theH5LoginIsKeptAndItsSessionReachesTheServer() throws Exception {
        // The user returned by server.login supplies the token and the live and demo logins for
        // the H5 login JSON below.
        Exchange.User user = server.login("13800000001", "pw");
        AccountEvents events = new AccountEvents();
        EventBus.getDefault().register(events);
        try {
            // The keys t, m, l and d carry user.token, "1", the live login and the demo login.
            // Saving this must post exactly one AccountChangeEvent, and unregistering in finally
            // keeps later events out of the count.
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
        // The user info request must carry the saved token and is_demo_account 100 in its headers,
        // and the reply's liveAccount is the live login.
        assertEquals(user.live.login, info.success.result.liveAccount);
        Map<String, String> sent = headers.get("commonfun/getuserinfo");
        assertEquals(user.token, sent.get("token"));
        assertEquals("100", sent.get("is_demo_account"));
        // The login also reports the first login once (HttpHelper.uploadFirstLoginData).
        long end = System.currentTimeMillis() + 10000;
        // The first-login report arrives separately, so its route, matched with its capitals as
        // recorded, is polled for up to ten seconds.
        while (!server.requests.contains("CommonFun/SynchroDownloadDate")) {
            assertTrue("no first-login report", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** A picture picked from the album goes up through HttpUtil.postFile: the server keeps its bytes and the screen gets its address. */
    @Test
    public void aPickedPictureIsUploadedAndItsAddressComesBack() throws Exception {
        // Marks external storage as mounted so the external files and picture directories can be
        // used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // Writes a 40 by 30 PNG as the file the gallery points to.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery answers the picked item's path.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query returns one row, whatever the uri, with the picked file's path in the
            // first requested column.
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor row = new MatrixCursor(columns);
                row.addRow(new Object[] {picked.getPath()});
                return row;
            }
            public String getType(Uri uri) { return "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        BaseCameraActivity screen = Robolectric.buildActivity(BaseCameraActivity.class).setup().get();
        String[] address = new String[1];
        // With "0" the screen must start an ACTION_PICK request; the test then delivers the result
        // itself with the content uri of external image 1.
        screen.selectImageSource("0", new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                address[0] = url;
            }
        });
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        long end = System.currentTimeMillis() + 10000;
        // The upload runs in the background and the address arrives through the callback, so the
        // main looper keeps running while the test waits up to ten seconds.
        while (address[0] == null) {
            assertTrue("no address", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // What is uploaded is temppic.jpg in FileUtil.picDirPath, not the original PNG. The server
        // must store those bytes under the last path segment of the returned address, and fetching
        // that address must return the same bytes.
        byte[] sent = Files.readAllBytes(new File(FileUtil.picDirPath + "temppic.jpg").toPath());
        assertArrayEquals(sent, server.files.get(address[0].substring(address[0].lastIndexOf('/') + 1)));
        try (InputStream served = new URL(address[0]).openStream()) {
            assertArrayEquals(sent, served.readAllBytes());
        }
    }

    @Test
    public void failedRepliesReachOnFailure() throws Exception {
        // A stale token with mode "0" is the session that the three failure cases start from.
        AppCache.getInstance().cacheDataRoot.userInfoDao.token = "stale";
        AppCache.getInstance().cacheDataRoot.userInfoDao.mode = "0";

        // A code other than 200: the parsed reply comes with the message; the session stays.
        Outcome<BaseDao> logout = new Outcome<>();
        // The logout reply has code 404: onFailure receives the parsed reply with its msg as the
        // message, and the token is left as it was.
        new UserApi().logout(new UserApi.LogoutRequest("stale"), logout);
        logout.await();
        assertNull(logout.success);
        assertEquals(404, logout.failed.code);
        assertEquals(logout.failed.msg, logout.message);
        assertEquals("stale", AppCache.getInstance().cacheDataRoot.userInfoDao.token);

        // 402: the session is over.
        Outcome<UserSimpleInfoDao> info = new Outcome<>();
        // The user info reply has code 402, which clears the token to an empty string and stores
        // is_token_validate as false; with this session the request carried is_demo_account 111.
        new UserApi().getUserInfo(new UserApi.UserInfoRequest(), info);
        info.await();
        assertEquals(402, info.failed.code);
        assertEquals("111", headers.get("commonfun/getuserinfo").get("is_demo_account"));
        assertEquals("", AppCache.getInstance().cacheDataRoot.userInfoDao.token);
        assertFalse(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "is_token_validate", true));

        // A reply that is not JSON.
        Outcome<AppInfoDao> version = new Outcome<>();
        // The version route answers HTML, so parsing fails: failed is null and the message is the
        // server_exception string.
        new CommonProto().fetchAppVersion(new CommonProto.AppVersionParams(), version);
        version.await();
        assertNull(version.failed);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_exception), version.message);
    }
}
