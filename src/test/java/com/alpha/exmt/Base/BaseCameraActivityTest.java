package com.alpha.exmt.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.alpha.exmt.TabMainActivityTest;
import com.alpha.exmt.WithStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import app.common.generic.ResultCallback;
import app.util.FileUtil;

/** A photo taken with the camera is compressed and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class BaseCameraActivityTest extends WithStandInServer {
    /** FileProvider keeps its roots in a static map, but each test has storage folders of its own. */
    @Before
    @After
    public void forgetFileProviderRoots() throws Exception {
        // Reads the private static field sCache by reflection; the name must match the androidx
        // FileProvider in use, or getDeclaredField throws.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void takenPhotoIsUploaded() throws Exception {
        // Storage is marked as mounted before the activity starts, so paths on it are usable for
        // the capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        BaseCameraActivity camera = Robolectric.buildActivity(BaseCameraActivity.class).setup().get();
        // The callback is an empty ResultCallback because the upload is checked at the server, not
        // through the callback.
        camera.selectImageSource("1", new ResultCallback());
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes the photo where it was asked to.
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The result data is null, so the activity must find the photo through the output it asked
        // for.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // The upload path is looked up among the server's recorded requests, with up to 10 s of
        // polling.
        assertTrue(TabMainActivityTest.waitFor(() -> server.requests.contains("report/user/uploadFile.do"), 10000));
        // What was handed to the upload is the photo itself (64x48), read from the file the camera wrote.
        BufferedImage sent = ImageIO.read(new File(FileUtil.picDirPath, "temppic.jpg"));
        assertEquals("64x48", sent.getWidth() + "x" + sent.getHeight());
    }
}
