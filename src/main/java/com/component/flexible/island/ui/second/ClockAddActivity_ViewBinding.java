/*
 * Binds the clock add screen's top bar and banner container by id, searching from the window's
 * decor view by default, and nulls both fields on unbind.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClockAddActivity_ViewBinding implements Unbinder {
    private ClockAddActivity target;

    public ClockAddActivity_ViewBinding(ClockAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ClockAddActivity_ViewBinding(ClockAddActivity target, View source) {
        this.target = target;

        // Both lookups throw if the view is missing or has another type.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView,
                "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ClockAddActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topbar = null;
        target.bannerView = null;
    }
}
