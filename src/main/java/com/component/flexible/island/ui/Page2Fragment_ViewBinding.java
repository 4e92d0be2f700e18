/*
 * Binds Page2Fragment's three view fields for ButterKnife. No click listeners are attached here,
 * because the fragment sets its own in init. unbind clears the fields and throws if called twice.
 */
package com.component.flexible.island.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.component.flexible.island.view.RecyclerCoverFlow;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class Page2Fragment_ViewBinding implements Unbinder {
  private Page2Fragment target;

  public Page2Fragment_ViewBinding(Page2Fragment target, View source) {
    this.target = target;

    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.rcf = Utils.findRequiredViewAsType(source, R.id.rcf, "field 'rcf'", RecyclerCoverFlow.class);
    // The start button's id comes from the ling.dongdao.xiaozujian R, not this app's R.
    target.qibStart = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.qib_start, "field 'qibStart'", QMUIAlphaImageButton.class);
  }

  @Override
  public void unbind() {
    Page2Fragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFeed = null;
    target.rcf = null;
    target.qibStart = null;
  }
}
