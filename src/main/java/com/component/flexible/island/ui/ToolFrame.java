/*
 * A grid of nine tool shortcuts in three columns under a feed ad. A tap stores the adapter
 * position and shows a video ad. When the ad closes, fragmentAdClose posts a task that opens the
 * tool activity matching that position and then resets the stored position.
 */
package com.component.flexible.island.ui;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdFragment;
import com.component.flexible.island.adapter.FunAdapter;
import com.component.flexible.island.space.GridSpaceItemDecoration;
import com.component.flexible.island.ui.second.CalculatorActivity;
import com.component.flexible.island.ui.second.CalenderActivity;
import com.component.flexible.island.ui.second.ClockAlarmActivity;
import com.component.flexible.island.ui.second.CompassActivity;
import com.component.flexible.island.ui.second.FlashlightActivity;
import com.component.flexible.island.ui.second.NoteActivity;
import com.component.flexible.island.ui.second.TempActivity;
import com.component.flexible.island.ui.second.TimerActivity;
import com.component.flexible.island.ui.second.WeatherActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Arrays;

public class ToolFrame extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout fl_feed;

    @BindView(R.id.funList)
    RecyclerView funList;

    private FunAdapter funAdapter;
    /**
     * Adapter position of the tapped tool, from 0 to 8, or -1 when nothing is pending.
     */
    private int clickFun = -1;

    /**
     * Icon index i is adapter position i, which selects case i in fragmentAdClose, so reordering
     * these icons requires reordering the switch too.
     */
    private Integer[] clicks = {R.mipmap.ta1_5,
            R.mipmap.ta1_6,
            R.mipmap.ta1_7,
            R.mipmap.ta1_8,
            R.mipmap.ta1_9,
            R.mipmap.ta1_10,
            R.mipmap.ta1_11,
            R.mipmap.ta1_12,
            R.mipmap.ta1_13};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    protected void init() {
        showFeedAd(fl_feed);
        funList.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The decoration's column count of 3 must match the GridLayoutManager span, and both gaps
        // are 7dp converted to pixels.
        funList.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(mContext, 7), QMUIDisplayHelper.dp2px(mContext, 7)));
        funAdapter = new FunAdapter(Arrays.asList(clicks));
        funList.setAdapter(funAdapter);
        funAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position is stored rather than acted on, because navigation happens only after
            // the video ad closes.
            clickFun = position;
            showVideoAd();
        });
    }

    @Override
    protected void fragmentAdClose() {
        // Posting to fl_feed runs the navigation on the main thread after the ad-close callback
        // returns.
        fl_feed.post(() -> {
            if (clickFun != -1) {
                // Each position from 0 to 8 opens one tool screen, from WeatherActivity at 0 to
                // TempActivity at 8, and other values open nothing.
                switch (clickFun) {
                    case 0:
                        startActivity(new Intent(getContext(), WeatherActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(getContext(), CalenderActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), CalculatorActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getContext(), FlashlightActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getContext(), CompassActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(getContext(), ClockAlarmActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getContext(), NoteActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(getContext(), TimerActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(getContext(), TempActivity.class));
                        break;
                }
            }
            // Reset so that a later ad close with no new tap does not reopen the same tool.
            clickFun = -1;
        });
    }
}
