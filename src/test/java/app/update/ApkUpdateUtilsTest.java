/*
 * Drives an update download from the main screen and checks both halves of ApkUpdateUtils' work.
 * The request queued with the shadow DownloadManager is found through the id stored under
 * KEY_DOWNLOAD_ID, and it must target tokenew/tokenew.apk in the public Download folder. A
 * completion broadcast for that id must then start exactly one view of a package archive. An
 * installer activity is registered with the shadow package manager before the broadcast, so an
 * ACTION_VIEW intent for the package-archive type has an activity to resolve to.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.WithStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import app.util.SpUtils;

/** The update download through the system DownloadManager, and the install when it completes. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateUtilsTest extends WithStandInServer {
    /** The apk goes to tokenew/ under the public Download folder, and its completion opens the installer once. */
    @Test
    public void downloadGoesToTheDownloadFolderAndInstallsOnce() throws Exception {
        TabMainActivity activity = TabMainActivityTest.startFromSplash(server);
        new AppAutoUpdate(activity).startUpdate("http://127.0.0.1/app.apk", "");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowManager = shadowOf(manager);
        // The id is read back from SpUtils rather than from the manager, so the test also covers
        // that startUpdate records it; the -1 default only appears when nothing was saved.
        long id = SpUtils.get(activity, ApkUpdateUtils.KEY_DOWNLOAD_ID, Long.valueOf(-1L));
        DownloadManager.Request request = shadowManager.getRequest(id);
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "tokenew/tokenew.apk");
        // Both sides go through File, so the comparison is between paths rather than between a Uri
        // string and a File.
        assertEquals(target, new File(shadowOf(request).getDestination().getPath()));

        // The download finishes: the system's installer (a package viewer) is there to open it.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // These component names only give the shadow package manager an activity to hold; the
        // filter added below is what makes it match an ACTION_VIEW for the apk MIME type.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallStart");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, filter);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        // Sent with the stored id and limited to the app's own package; idling the main looper
        // afterwards lets the receiver run before the started activities are read.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .setPackage(activity.getPackageName()).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        int installs = 0;
        // Counts only intents of the package-archive type, so other activities started in between
        // don't change the result; a count of exactly one shows that the install is not opened
        // twice for one completion.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) installs++;
        }
        assertEquals(1, installs);
    }
}
