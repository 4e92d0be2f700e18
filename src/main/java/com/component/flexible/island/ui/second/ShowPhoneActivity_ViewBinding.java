/*
 * Connects ShowPhoneActivity's title and topBar fields to views in its layout, and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, so the
 * layout must be set before binding. findRequiredViewAsType throws at bind time if an id is
 * missing or the view has a different type.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShowPhoneActivity_ViewBinding implements Unbinder {
  private ShowPhoneActivity target;

  public ShowPhoneActivity_ViewBinding(ShowPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowPhoneActivity_ViewBinding(ShowPhoneActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    ShowPhoneActivity target = this.target;
    // Unbind works once. The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topBar = null;
  }
}
