/*
 * Robolectric tests that tap a tool tile on the main screen's tools list and check which screen it
 * opens, once with the ad flow running and once with ads switched off through the static
 * AdConfig.adDisable flag. Each test builds its own MainActivity through tapTool, and tearDown
 * destroys it and turns ads back on.
 */
package com.component.flexible.island.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.component.flexible.island.MainActivity;
import com.component.flexible.island.R;
import com.component.flexible.island.ui.second.TempActivity;
import com.component.flexible.island.ui.second.WeatherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Set by tapTool and destroyed in tearDown, so every test must call tapTool before it ends.
     */
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        // A live screen stays registered on EventBus and would take the next test's ad events.
        main.destroy();
        // adDisable is static and outlives the test, so it is turned back on for the next test.
        AdConfig.adDisable = false;
    }

    /** Taps the tool tile at position on MainActivity's tools tab; returns what it starts once the ad has ended. */
    private Intent tapTool(int position) {
        // setup() drives the activity through create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work posted to the main looper so the tools list is laid out;
        // findViewHolderForAdapterPosition returns null for items with no laid-out holder.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView funList = main.get().findViewById(R.id.funList);
        funList.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, including the ad flow, before the started screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if nothing was started, which then fails the caller with a
        // NullPointerException.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void tappedToolOpensAfterItsAdEnds() {
        Intent started = tapTool(0);
        assertEquals(WeatherActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withAdsDisabledToolOpensWithoutAd() {
        AdConfig.adDisable = true;
        // Tile 8 opens TempActivity straight away because adDisable is set first.
        Intent started = tapTool(8);
        assertEquals(TempActivity.class.getName(), started.getComponent().getClassName());
    }
}
