/*
 * Binds CloneFragment's views for ButterKnife. It sets the feed container field and attaches a
 * debouncing click listener to each of the four clickable views, and every listener forwards to
 * target.onClick. The views are kept so that unbind can detach the listeners later. Calling unbind
 * a second time throws.
 */
package com.component.flexible.island.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.flexible.island.R;

public class CloneFragment_ViewBinding implements Unbinder {
  private CloneFragment target;

  private View qibNewView;

  private View qibOldView;

  private View ivOldView;

  private View ivNewView;

  /**
   * findRequiredView throws when source has no view with the id, and the quoted text names the
   * field or method that needed it, so the layout must contain all five ids.
   */
  public CloneFragment_ViewBinding(final CloneFragment target, View source) {
    this.target = target;

    View view;
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    view = Utils.findRequiredView(source, ling.dongdao.xiaozujian.R.id.qib_new, "method 'onClick'");
    qibNewView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not call onClick
    // twice and queue two video ads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, ling.dongdao.xiaozujian.R.id.qib_old, "method 'onClick'");
    qibOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_old, "method 'onClick'");
    ivOldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new, "method 'onClick'");
    ivNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before the other fields lets a second unbind fail at once with the exception
    // instead of touching views that were already released.
    CloneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFeed = null;

    // Removing each listener drops the anonymous class, which captures the fragment.
    qibNewView.setOnClickListener(null);
    qibNewView = null;
    qibOldView.setOnClickListener(null);
    qibOldView = null;
    ivOldView.setOnClickListener(null);
    ivOldView = null;
    ivNewView.setOnClickListener(null);
    ivNewView = null;
  }
}
