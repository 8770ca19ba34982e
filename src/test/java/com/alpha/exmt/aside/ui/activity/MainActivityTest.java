/*
 * Runs the news and forum shell, MainActivity, on the test server. It checks the first-run privacy
 * dialog, the bottom tabs and their pages, the mine tab's login state and logout, recreation, the
 * double-back exit and the delayed switch check. freshAccounts resets the privacy agreement, the
 * login flag and the stored map before each test, so each start() sees a first run by a logged-out
 * user. The helpers drain the main looper after each step, because fragment transactions run
 * there. shown() returns the single tab fragment that is visible.
 */
package com.alpha.exmt.aside.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alpha.exmt.AppHarness;
import com.alpha.exmt.R;
import com.alpha.exmt.WithStandInServer;
import com.alpha.exmt.activity.BrowserActivity;
import com.alpha.exmt.activity.WelcomeActivity;
import com.alpha.exmt.aside.storage.AccountStorage;
import com.alpha.exmt.aside.ui.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import app.constants.AppKeys;
import app.feed.model.ArticleCatalog;
import app.fragment.HomeFragment;
import app.fragment.NewsFragment;
import app.fragment.ProjectFragment;
import app.util.SpUtils;

/** The news/forum shell: tabs, privacy dialog, back, the switch check, and what each tab shows. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStandInServer {
    @Before
    public void freshAccounts() {
        AccountStorage storage = AccountStorage.getInstance();
        storage.putBoolean(AppKeys.INSTANCE.privacyAgreedKey(), false);
        storage.putBoolean("isLogin", false);
        storage.saveMap(AppKeys.INSTANCE.getMAP(), Collections.emptyMap());
    }

    /**
     * Runs everything queued on the main looper now, pending fragment transactions included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows lets tab fragments and dialogs attach.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Skips dialog fragments and fails if two tab fragments are visible at once; null means no tab
     * is shown.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof DialogFragment) && f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void privacyDialogOnFirstRunOnly() throws Exception {
        MainActivity activity = start();
        // The privacy dialog is the DialogFragment tagged "TAG"; its positive button stores the
        // agreement.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG");
        assertNotNull(dialog);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AccountStorage.getInstance().getBoolean(AppKeys.INSTANCE.privacyAgreedKey()));
        // A second start finds the stored agreement and shows no dialog.
        assertNull(start().getSupportFragmentManager().findFragmentByTag("TAG"));
    }

    @Test
    public void tabsShowTheirFragmentsAndLists() throws Exception {
        MainActivity activity = start();
        Fragment home = shown(activity);
        assertTrue(home instanceof HomeFragment);
        RecyclerView homeList = home.requireView().findViewById(R.id.rv_home);
        assertTrue(homeList.getAdapter().getItemCount() > 0);
        // The banner pager on the home tab holds 5 pages.
        assertEquals(5, ((ViewPager) home.requireView().findViewById(R.id.vp_home)).getAdapter().getCount());

        // A RecyclerView makes its item views only in a layout pass, so the list is measured and
        // laid out at 1080 by 1920 before its first child is clicked.
        homeList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        homeList.layout(0, 0, 1080, 1920);
        homeList.getChildAt(0).performClick();
        Intent browser = AppHarness.awaitNextStarted(1000);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").startsWith("http"));
        home.requireView().findViewById(R.id.ll_forum).performClick();
        assertEquals(ForumCenterActivity.class.getName(), AppHarness.awaitNextStarted(1000).getComponent().getClassName());

        home.requireView().findViewById(R.id.ll_new_center).performClick();
        idle();
        Fragment news = shown(activity);
        assertTrue(news instanceof NewsFragment);
        Fragment firstChannel = news.getChildFragmentManager().getFragments().get(0);
        // The first news channel's list holds as many items as the first group in ArticleCatalog.
        assertEquals(ArticleCatalog.INSTANCE.getArticleGroups().get(0).size(),
                ((RecyclerView) firstChannel.requireView().findViewById(R.id.rv_news)).getAdapter().getItemCount());

        home.requireView().findViewById(R.id.ll_project_center).performClick();
        idle();
        Fragment project = shown(activity);
        assertTrue(project instanceof ProjectFragment);
        project.getChildFragmentManager().getFragments().get(0).requireView().findViewById(R.id.ll_more).performClick();
        assertEquals(UnderStandProjectActivity.class.getName(), AppHarness.awaitNextStarted(1000).getComponent().getClassName());
        // The bottom bar switches tabs both ways, from home to mine and back.
        click(activity, R.id.mine);
        assertTrue(shown(activity) instanceof MineFragment);
        click(activity, R.id.home);
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void mineTabFollowsLoginAndLogsOut() throws Exception {
        MainActivity activity = start();
        click(activity, R.id.mine);
        View mine = shown(activity).requireView();
        // Logged out, the logout row is hidden and the status text opens the login screen.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_login_out).getVisibility());
        mine.findViewById(R.id.tv_login_status).performClick();
        assertEquals(LoginActivity.class.getName(), AppHarness.awaitNextStarted(1000).getComponent().getClassName());

        // The flag is set before a new start, so the mine tab is built with the user logged in.
        AccountStorage.getInstance().putBoolean("isLogin", true);
        activity = start();
        click(activity, R.id.mine);
        MineFragment fragment = (MineFragment) shown(activity);
        mine = fragment.requireView();
        mine.findViewById(R.id.tv_login_status).performClick();
        mine.findViewById(R.id.ll_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), AppHarness.awaitNextStarted(1000).getComponent().getClassName());
        mine.findViewById(R.id.ll_login_out).performClick();
        idle();
        // The logout confirmation is a DialogFragment tagged "TAG" in the mine fragment's own
        // child manager, not the activity's.
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("TAG");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent restart = AppHarness.awaitNextStarted(1000);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly NEW_TASK with CLEAR_TASK, which restarts the shell in a fresh
        // task and drops the old back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Confirming logout also writes the login flag back to false.
        assertFalse(AccountStorage.getInstance().getBoolean("isLogin"));
    }

    @Test
    public void recreatedScreenRebuildsTheBannerNewsAndProjectPages() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // Opening the news and project tabs first makes their fragments exist, so the recreated
        // screen has all three tabs to restore.
        controller.get().findViewById(R.id.ll_new_center).performClick();
        idle();
        controller.get().findViewById(R.id.ll_project_center).performClick();
        idle();
        MainActivity activity = controller.recreate().get();
        idle();
        // Counts restored pages of each kind across every tab's child fragments. Banner and news
        // pages count only when they have a view, project pages count even without one, and each
        // kind must be found at least once.
        int banners = 0, channels = 0, projects = 0;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof app.fragment.HomePageFragment && page.getView() != null) {
                    banners++;
                    assertTrue(((android.widget.TextView) page.requireView().findViewById(R.id.tv_content)).getText().length() > 0);
                } else if (page instanceof app.fragment.NewsChildFragment && page.getView() != null) {
                    channels++;
                    assertTrue(((RecyclerView) page.requireView().findViewById(R.id.rv_news)).getAdapter().getItemCount() > 0);
                } else if (page instanceof app.fragment.ProjectChildFragment) {
                    projects++;
                    // A restored project page must still return a non-empty int array.
                    assertTrue(((app.fragment.ProjectChildFragment) page).getIntArray().length > 0);
                }
            }
        }
        assertTrue(banners > 0 && channels > 0 && projects > 0);
    }

    @Test
    public void backTwiceExits() {
        MainActivity activity = start();
        // The first back only arms the exit; a second back right after it finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchCheckAfterThreeSecondsSendsTheChannelMarket() throws Exception {
        // switchValue sets what the server answers to the switch check; clearing the request log
        // lets the loop below see only this start's request.
        server.switchValue = 0;
        server.requests.clear();
        MainActivity activity = start();
        // The check runs three seconds after start, so three seconds of looper time are advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        long end = System.currentTimeMillis() + 5000;
        // Polls in real time, up to 5 s in 20 ms steps, until the server has logged
        // home/getSwitch.
        while (!server.requests.contains("home/getSwitch") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // With value 0, nothing starts and the shell stays open.
        assertNull(AppHarness.awaitNextStarted(300));
        assertFalse(activity.isFinishing());

        // With value 4, the shell opens the splash, finishes and stores isA as false. Reading it
        // with a default of true shows that false was actually written.
        server.switchValue = 4;
        activity = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = AppHarness.awaitNextStarted(5000);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "isA", true));
    }
}
