/*
 * Static helpers that let the tests and StartApp play the system's part. launchIntent asks the
 * package manager for the launcher intent, and start builds and fully sets up the activity named
 * by an intent's component. The two wait methods pump Robolectric's main looper while polling in
 * real time. visibleTexts walks a view tree to give a readable list of what a screen shows.
 * Nothing is kept between calls; all state lives in Robolectric's application and looper.
 */
package com.alpha.exmt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part for the tests and the launcher: starts activities and waits for the next one. */
public final class AppHarness {
    private AppHarness() {
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    public static Intent launchIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The intent must carry an explicit component; its class name is loaded reflectively and
        // assumed to be an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity has
        // an attached window.
        return controller.setup().get();
    }

    /** Runs the main looper (without moving its clock) until the condition holds; fails after 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is in wall-clock time; idle() does not move the looper's clock, so messages
        // posted for later do not run here.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that is already true
            // returns at once, and one still false after 10 s fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives background threads real time to post their results to the looper.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until some activity is started, or returns null after the timeout. */
    public static Intent awaitNextStarted(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the shadow's queue, so each started
            // activity is returned only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The texts of the visible TextViews (buttons included) under a view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped and the rest are trimmed, so positions in the result count
            // only non-blank labels; TabMainActivityTest relies on this when it reads the bid
            // three entries after the symbol.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
