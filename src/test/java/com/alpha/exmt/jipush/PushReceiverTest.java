/*
 * Opens JPush notification messages through PushReceiver.onNotifyMessageOpened and reads which
 * activity each one starts. A non-empty url in the extras leads to BrowserActivity. An empty or
 * missing url with text leads to NotifyTextActivity. The literal url "null" with empty content
 * leads to TabMainActivity. Each intent must carry FLAG_ACTIVITY_NEW_TASK, because it is started
 * from the application context and not from an activity.
 */
package com.alpha.exmt.jipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alpha.exmt.TabMainActivity;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.NotifyTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;

/** An opened notification leads to its url, its text, or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /**
     * Builds a message with a fixed title and the given extras JSON and content, hands it to a new
     * receiver, and returns the activity it started.
     */
    private static Intent open(String extras, String content) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "Notice";
        message.notificationContent = content;
        message.notificationExtras = extras;
        new PushReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        // getNextStartedActivity removes the intent it returns, so each call to open sees only its
        // own start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    @Test
    public void anOpenedNotificationIsRoutedByItsContent() {
        Intent url = open("{\"url\":\"https://example.com/news\"}", "text");
        assertEquals(BrowserActivity.class.getName(), url.getComponent().getClassName());
        assertEquals("https://example.com/news", url.getStringExtra("url"));

        Intent text = open("{\"url\":\"\"}", "Market closes early");
        assertEquals(NotifyTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("Market closes early", text.getStringExtra("text"));
        assertEquals("Notice", text.getStringExtra("text_title"));
        // An extras object with no url key is routed the same way as an empty url.
        assertEquals(NotifyTextActivity.class.getName(), open("{}", "Market closes early").getComponent().getClassName());

        // The literal string null as url, with empty content, falls back to the main screen, which
        // is marked by the pushOpen extra.
        Intent main = open("{\"url\":\"null\"}", "");
        assertEquals(TabMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("pushOpen", main.getStringExtra("pushOpen"));
    }
}
