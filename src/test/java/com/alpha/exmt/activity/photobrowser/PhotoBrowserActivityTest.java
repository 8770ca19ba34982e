/*
 * Opens the full-screen picture pager on PNG files written to the app's cache and checks loading,
 * paging, the position label, the error icon and saving. The tests take slot i of loadedPositions
 * equalling i as the sign that page i's picture has loaded. centerImageView is the error icon,
 * which must stay hidden while pictures load.
 */
package com.alpha.exmt.activity.photobrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.TabMainActivityTest;
import com.bm.library.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The full-screen picture pager that pages open through their JS image bridge. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserActivityTest {

    private static String picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void swipingLoadsEachPictureAndSaveWritesIt() throws Exception {
        String[] urls = {picture("a.png", 0xff0000), picture("b.png", 0x00ff00)};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowserActivity.class)
                .putExtra("imageUrls", urls).putExtra("curImageUrl", urls[0]);
        PhotoBrowserActivity photos = (PhotoBrowserActivity) AppHarness.start(intent);
        assertTrue("first picture", TabMainActivityTest.waitFor(() -> photos.loadedPositions[0] == 0, 10000));
        assertEquals(View.GONE, photos.centerImageView.getVisibility());

        photos.pager.setCurrentItem(1);
        assertTrue("second picture", TabMainActivityTest.waitFor(() -> photos.loadedPositions[1] == 1
                && ((PhotoView) photos.currentPhotoView).getDrawable() != null, 10000));
        // The label counts from 1 over the total, so the second of two pictures reads 2/2.
        assertEquals("2/2", photos.photoOrderText.getText().toString());
        assertEquals(View.GONE, photos.centerImageView.getVisibility());

        // Saving needs mounted external storage; the picture is written into its tokenew_pic
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        File saved = new File(Environment.getExternalStorageDirectory(), "tokenew_pic");
        photos.saveText.performClick();
        // The user allows storage in the permission dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(photos).getLastRequestedPermission();
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // permission asked for comes back granted.
        shadowOf(photos.getApplication()).grantPermissions(asked.requestedPermissions);
        photos.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        // Exactly one non-empty file in the directory shows that the current picture was written
        // once.
        assertTrue("saved file", TabMainActivityTest.waitFor(() -> saved.list() != null && saved.list().length == 1
                && saved.listFiles()[0].length() > 0, 10000));
    }

    /** The next picture, built off screen, fails to load: the shown picture gets no error icon. */
    @Test
    public void aNeighbourThatFailsLeavesTheShownPictureClear() throws Exception {
        // The third URL names no file, so that page's load fails.
        String[] urls = {picture("c.png", 0x0000ff), picture("d.png", 0xffff00), "file:///no/such.png"};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowserActivity.class)
                .putExtra("imageUrls", urls).putExtra("curImageUrl", urls[0]);
        PhotoBrowserActivity photos = (PhotoBrowserActivity) AppHarness.start(intent);
        // Waiting for the second picture before paging keeps the result from depending on load
        // order.
        assertTrue(TabMainActivityTest.waitFor(() -> photos.loadedPositions[1] == 1, 10000));
        // On page 1 the pager also builds page 2 off screen, and that load fails; for 3 s the
        // error icon must never show for the page in view.
        photos.pager.setCurrentItem(1);
        assertFalse(TabMainActivityTest.waitFor(() -> photos.centerImageView.getVisibility() == View.VISIBLE, 3000));
    }
}
