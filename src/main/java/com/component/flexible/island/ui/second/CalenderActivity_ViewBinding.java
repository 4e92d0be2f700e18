/*
 * Binds the calendar screen's views to its fields by id and clears those fields again on unbind.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.necer.calendar.Miui10Calendar;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CalenderActivity_ViewBinding implements Unbinder {
    private CalenderActivity target;

    public CalenderActivity_ViewBinding(CalenderActivity target) {
        // Searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CalenderActivity_ViewBinding(CalenderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // mismatch shows up at bind time.
        target.miui10Calendar = Utils.findRequiredViewAsType(source, R.id.miui10Calendar,
                "field 'miui10Calendar'", Miui10Calendar.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.qibAdd = Utils.findRequiredViewAsType(source, R.id.qib_add,
                "field 'qibAdd'", QMUIAlphaImageButton.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'",
                QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        CalenderActivity target = this.target;
        // A second unbind throws; target is cleared first, so the fields below are reset only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its view references after unbinding.
        target.miui10Calendar = null;
        target.tvDate = null;
        target.qibAdd = null;
        target.rv = null;
        target.topBar = null;
    }
}
