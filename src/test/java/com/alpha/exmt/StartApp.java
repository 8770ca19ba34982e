package com.alpha.exmt;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The start command's launcher (README): starts the stand-in server, boots the app from the
 * manifest's launcher activity, follows each activity that gets started and prints which screen
 * shows and its visible texts. -Dexmt.switch sets the switch the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.startFromSetting();
        try {
            // Integer.getInteger reads the system property, and a missing or unparsable value
            // gives 0.
            server.switchValue = Integer.getInteger("exmt.switch", 0);
            Intent intent = AppHarness.launchIntent();
            // The walk stops after four screens, or when no activity is started within 8 seconds,
            // so a screen that loops back cannot keep it running.
            for (int step = 0; intent != null && step < 4; step++) {
                Activity activity = AppHarness.start(intent);
                System.out.println("screen: " + activity.getClass().getName());
                System.out.println("texts: " + AppHarness.visibleTexts(activity.getWindow().getDecorView()));
                intent = AppHarness.awaitNextStarted(8000);
                if (intent != null) {
                    System.out.println("route: " + activity.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
                }
            }
        } finally {
            server.stop();
        }
    }
}
