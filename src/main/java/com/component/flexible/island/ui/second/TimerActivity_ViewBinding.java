/*
 * Connects TimerActivity's five view fields to its layout and routes clicks on tv_set, qib_start
 * and qib_reset to target.onClick. Each listener is a DebouncingOnClickListener, which drops
 * further clicks that arrive before the posted re-enable runs. The three clicked views are kept in
 * their own fields so unbind() can remove their listeners. The reset button gets a listener but no
 * activity field. unbind() nulls the activity's fields and detaches all three listeners, and
 * throws if called a second time.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class TimerActivity_ViewBinding implements Unbinder {
  private TimerActivity target;

  /**
   * Kept only so unbind() can remove this listener. The same holds for the other two click views.
   */
  private View tvSetClickView;

  private View qibStartClickView;

  private View qibResetClickView;

  public TimerActivity_ViewBinding(TimerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Target is final because the anonymous listeners below capture it.
   */
  public TimerActivity_ViewBinding(final TimerActivity target, View source) {
    this.target = target;

    View view;
    target.list1 = Utils.findRequiredViewAsType(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.showTime = Utils.findRequiredViewAsType(source, R.id.showTime, "field 'showTime'", TextView.class);
    // The view is looked up once and serves both the field and the click listener. castView throws
    // if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
    target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
    tvSetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, ling.dongdao.xiaozujian.R.id.qib_start, "field 'qibStart' and method 'onClick'");
    target.qibStart = Utils.castView(view, ling.dongdao.xiaozujian.R.id.qib_start, "field 'qibStart'", QMUIAlphaImageButton.class);
    qibStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // Only a listener is attached here. The activity has no field for the reset button.
    view = Utils.findRequiredView(source, R.id.qib_reset, "method 'onClick'");
    qibResetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimerActivity target = this.target;
    // Target is nulled on the first unbind, so a repeat call throws before the listener views,
    // already nulled, are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list1 = null;
    target.showTime = null;
    target.tvSet = null;
    target.qibStart = null;
    target.topBar = null;

    // Removing the listeners stops further clicks from reaching the activity after unbind.
    tvSetClickView.setOnClickListener(null);
    tvSetClickView = null;
    qibStartClickView.setOnClickListener(null);
    qibStartClickView = null;
    qibResetClickView.setOnClickListener(null);
    qibResetClickView = null;
  }
}
