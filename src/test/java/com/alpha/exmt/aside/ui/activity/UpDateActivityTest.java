/*
 * Robolectric tests that run UpDateActivity against the HTTP server inherited from
 * WithStandInServer. They check what reached the server through server.requests, the file left
 * under the external cache, the progress views and the intents the activity starts. The first test
 * runs three scenarios in a row that share one apk File and its folder, so each later scenario
 * depends on what the one before it deleted or wrote. Activities are set up inside
 * synchronized(server.requests), so the test holds that list's monitor while each activity starts
 * its download.
 */
package com.alpha.exmt.aside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.R;
import com.alpha.exmt.WithStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

/** UpDateActivity downloads the APK from the "upUrl" extra and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpDateActivityTest extends WithStandInServer {
    /**
     * Builds a fresh intent on each call, pointing the upUrl extra at /app.apk on the test server,
     * so every scenario asks for the same file.
     */
    private static Intent update() {
        return new Intent(RuntimeEnvironment.getApplication(), UpDateActivity.class)
                .putExtra("upUrl", server.httpBase() + "/app.apk");
    }

    @Test
    public void downloadsTheApkAndOpensTheInstaller() throws Exception {
        // Granted up front; the denial test shows that without this permission the activity first
        // starts a REQUEST_PERMISSIONS intent instead of downloading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpDateActivity activity = Robolectric.buildActivity(UpDateActivity.class, update()).setup().get();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        Intent install = AppHarness.awaitNextStarted(10000);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(server.requests.contains("app.apk"));
        // The download target has the fixed name download/alp.apk under the external cache dir;
        // the later scenarios reuse this File and its parent folder.
        File apk = new File(activity.getExternalCacheDir(), "download/alp.apk");
        // 64 * 1024 = 65536 bytes is the body size that the checks here and in awaitWrittenIn
        // expect for app.apk.
        assertEquals(64 * 1024, apk.length());
        // The bar and the label are expected to end at 99, not 100, even though the whole file has
        // been written.
        assertEquals(99, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress());
        assertEquals("99%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
        assertTrue(activity.isFinishing());


        // Back on the screen before the download reports its end: no second download, one installer.
        server.requests.clear();
        // The folder is kept for awaitWrittenIn. The old file is deleted so that the complete
        // 65536-byte file from the first run cannot satisfy that wait before the new download has
        // written anything.
        File folder = apk.getParentFile();
        apk.delete();
        ActivityController<UpDateActivity> left;
        synchronized (server.requests) { // the server answers only once it has noted the request
            left = Robolectric.buildActivity(UpDateActivity.class, update()).setup();
        }
        awaitWrittenIn(folder);
        // A full stop and restart happens while the completion is still queued on the main looper.
        // The checks below require that the restart neither starts the installer at once nor
        // requests the file again.
        left.pause().stop().restart().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppHarness.awaitNextStarted(10000));
        // A second installer started by the restarted screen would show up in this 300 ms wait.
        assertNull(AppHarness.awaitNextStarted(300));
        // This counts 1 because the request list was cleared at the start of this scenario, so it
        // holds only this activity's request.
        assertEquals(1, Collections.frequency(server.requests, "app.apk"));

        // A screen closed midway leaves no package that the next one would take for whole.
        apk.delete();
        ActivityController<UpDateActivity> lost;
        synchronized (server.requests) {
            lost = Robolectric.buildActivity(UpDateActivity.class, update()).setup();
        }
        awaitWrittenIn(folder);
        lost.pause().stop().destroy(); // its download never reports its end
        synchronized (server.requests) {
            // A new activity for the same URL is set up after the destroyed one has written its
            // file. It must fetch the file again rather than install what it finds on disk.
            Robolectric.buildActivity(UpDateActivity.class, update()).setup();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(AppHarness.awaitNextStarted(10000));
        // The count is 3 because the list has not been cleared since the second scenario: one
        // request from that scenario, one from the destroyed activity and one from this last
        // activity.
        assertEquals(3, Collections.frequency(server.requests, "app.apk"));
        assertEquals(64 * 1024, apk.length());
    }

    /** Waits, without running the main looper that would finish the download, until its bytes are all on disk. */
    private static void awaitWrittenIn(File folder) throws InterruptedException {
        // Polls up to 500 times with 20 ms sleeps, about 10 s in all, and returns once the first
        // listed file has the full 65536 bytes. listFiles gives null while the folder does not
        // exist.
        for (int i = 0; i < 500; i++) {
            File[] written = folder.listFiles();
            if (written != null && written.length > 0 && written[0].length() == 64 * 1024) return;
            Thread.sleep(20);
        }
        throw new AssertionError("nothing downloaded");
    }

    @Test
    public void refusedPermissionDownloadsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cleared so that the final check sees only requests made in this test, whatever ran
        // earlier against the same server.
        server.requests.clear();
        UpDateActivity activity = Robolectric.buildActivity(UpDateActivity.class, update()).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", AppHarness.awaitNextStarted(300).getAction());
        // The denial is delivered by calling the callback directly, with the activity's own
        // request code from getCodePermission.
        activity.onRequestPermissionsResult(activity.getCodePermission(),
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());
        // The 300 ms wait gives a late installer start time to appear before the checks that
        // nothing was started and app.apk was never requested.
        assertEquals(null, AppHarness.awaitNextStarted(300));
        assertFalse(server.requests.contains("app.apk"));
    }
}
