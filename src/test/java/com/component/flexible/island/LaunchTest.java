package com.component.flexible.island;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import androidx.viewpager.widget.ViewPager;

import com.component.flexible.island.common.SplashActivity;
import com.component.flexible.island.common.StartActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start job as the host runs it: the launcher activity, the privacy prompt, the splash (its
 * config server can't be reached, so it retries, then goes on through the ad SDK stand-in) and the
 * main screen. README's start command runs this class and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Runs the main looper, its clock too, until the activity starts another one, or gives up after 20 s. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // 400 rounds advance the looper clock 50 ms each and sleep 50 ms of real time, so 20 s in
        // all. The sleep lets the splash's retries on other threads post back to the main thread.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        // Null means nothing was started within the 20 s, and callers assert on it.
        return null;
    }

    /**
     * Launches the app, accepts the prompt when it shows, and returns the running main screen; the
     * caller destroys it, so that it leaves EventBus before the next test.
     */
    static ActivityController<MainActivity> launch() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The prompt shows only on a first launch, as secondLaunchShowsNoPrompt checks, so getting
        // no prompt here is not an error.
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            prompt.findViewById(R.id.yes).performClick();
        }
        // This must be read after the click, because declining starts nothing (see
        // decliningThePromptClosesTheAppWithoutSplash).
        Intent splashIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // Robolectric does not run a started intent by itself, so each screen is built by hand
        // from the intent the one before it started.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        Intent mainIntent = nextStarted(splash);
        assertNotNull("the splash never handed over", mainIntent);
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        // Runs what the screen posted during setup, so that the tabs and pager are in their
        // settled state when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void launchShowsPromptThenSplashThenMainWithThreeTabs() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.pager);
        StringBuilder shown = new StringBuilder("Main screen tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            shown.append(i == tabs.getSelectedIndex() ? " [" : " ").append(tabs.getTab(i).getText())
                    .append(i == tabs.getSelectedIndex() ? "]" : "");
        }
        Object page = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        shown.append("\nPage shown: ").append(page.getClass().getSimpleName());
        System.out.println(shown);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页", tabs.getTab(0).getText().toString());
        assertEquals("我的", tabs.getTab(2).getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        controller.destroy();
    }

    @Test
    public void secondLaunchShowsNoPrompt() throws Exception {
        // The first launch accepts the prompt, and the app remembers that. Destroying the screen
        // makes it leave EventBus.
        launch().destroy();
        // Drops the first launch's dialog, so a null below can only mean the second StartActivity
        // showed none.
        ShadowDialog.reset();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningThePromptClosesTheAppWithoutSplash() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.no).performClick();
        assertTrue(start.isFinishing());
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
