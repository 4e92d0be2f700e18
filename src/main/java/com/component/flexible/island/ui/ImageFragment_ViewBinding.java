/*
 * Binds ImageFragment's views for ButterKnife. It sets four fields, the list, feed container,
 * banner and indicator, and attaches a debouncing click listener to each of the six buttons, and
 * each listener forwards to target.onClick. The button views are kept so that unbind can remove
 * their listeners and release the fields. unbind may run only once.
 */
package com.component.flexible.island.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

public class ImageFragment_ViewBinding implements Unbinder {
  private ImageFragment target;

  private View tvBtn1View;

  private View tvBtn2View;

  private View tvBtn3View;

  private View tvBtn4View;

  private View qibMoreView;

  private View qibSearchView;

  /**
   * Each findRequiredView lookup throws if the layout lacks the id, so fragment_image must provide
   * all ten views.
   */
  public ImageFragment_ViewBinding(final ImageFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups also check the view's class, so a layout change to a different widget type
    // fails here instead of at first use.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", DrawableIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_btn1, "method 'onClick'");
    tvBtn1View = view;
    // Debouncing drops a rapid second tap, so one press leads to a single onClick and a single
    // video ad.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn2, "method 'onClick'");
    tvBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn3, "method 'onClick'");
    tvBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn4, "method 'onClick'");
    tvBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_more, "method 'onClick'");
    qibMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qib_search, "method 'onClick'");
    qibSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches the listeners, which hold the fragment through
   * their captured target.
   */
  @Override
  public void unbind() {
    ImageFragment target = this.target;
    // Because target is nulled first, a repeated unbind throws here instead of working on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.flFeed = null;
    target.banner = null;
    target.indicator = null;

    // Each stored view has its listener removed before the reference is dropped.
    tvBtn1View.setOnClickListener(null);
    tvBtn1View = null;
    tvBtn2View.setOnClickListener(null);
    tvBtn2View = null;
    tvBtn3View.setOnClickListener(null);
    tvBtn3View = null;
    tvBtn4View.setOnClickListener(null);
    tvBtn4View = null;
    qibMoreView.setOnClickListener(null);
    qibMoreView = null;
    qibSearchView.setOnClickListener(null);
    qibSearchView = null;
  }
}
