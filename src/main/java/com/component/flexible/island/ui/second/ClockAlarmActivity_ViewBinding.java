/*
 * Connects ClockAlarmActivity's view fields and its add button to views found under a source view,
 * and clears them again in unbind. The fields must be bound before the activity touches them, and
 * unbind may run only once.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.component.flexible.island.view.ClockListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClockAlarmActivity_ViewBinding implements Unbinder {
    private ClockAlarmActivity target;

    private View view7f080052;

    public ClockAlarmActivity_ViewBinding(ClockAlarmActivity target) {
        // Uses the window's decor view as the root to search.
        this(target, target.getWindow().getDecorView());
    }

    public ClockAlarmActivity_ViewBinding(final ClockAlarmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvClock = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'tvClock'", TextView.class);
        target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
        target.clockList = Utils.findRequiredViewAsType(source, R.id.clock_list, "field 'clockList'", ClockListView.class);
        target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // Kept in view7f080052 so unbind can detach the listener later.
        view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
        view7f080052 = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClockAlarmActivity target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvClock = null;
        target.fl_feed = null;
        target.clockList = null;
        target.topBar = null;

        view7f080052.setOnClickListener(null);
        view7f080052 = null;
    }
}
