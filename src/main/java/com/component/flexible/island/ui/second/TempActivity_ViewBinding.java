/*
 * Connects TempActivity's six view fields to their layout views, and nulls them all on unbind. The
 * one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * throws at bind time if an id is missing or the view has another type, so every id listed must
 * exist in the layout with the matching class. The binding holds its target until unbind clears
 * it, and unbind may run only once.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.component.flexible.island.view.Thermograph;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TempActivity_ViewBinding implements Unbinder {
  private TempActivity target;

  public TempActivity_ViewBinding(TempActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempActivity_ViewBinding(TempActivity target, View source) {
    this.target = target;

    target.tvWd = Utils.findRequiredViewAsType(source, R.id.tv_wd, "field 'tvWd'", TextView.class);
    target.tv_sd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'tv_sd'", TextView.class);
    // The field tv_fd is bound to the view id tv_sfd. The names differ, so any rename must keep
    // this pairing.
    target.tv_fd = Utils.findRequiredViewAsType(source, R.id.tv_sfd, "field 'tv_fd'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.tempView = Utils.findRequiredViewAsType(source, R.id.temp_view, "field 'tempView'", Thermograph.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
  }

  @Override
  public void unbind() {
    TempActivity target = this.target;
    // Target is nulled on the first unbind, so a repeat call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWd = null;
    target.tv_sd = null;
    target.tv_fd = null;
    target.topBar = null;
    target.tempView = null;
    target.tvLocation = null;
  }
}
