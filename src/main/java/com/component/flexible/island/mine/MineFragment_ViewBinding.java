/*
 * Binds MineFragment's fields and click handlers against a given root view, in ButterKnife's
 * generated style. qib_user_notice and tv_provider are both fields and click sources, so each is
 * found once, cast to its field type, and given a listener. qib_advice, qib_private and qib_user
 * are click sources only. All five listeners are debounced and forward to viewClick, which
 * branches on the view id. The saved view references let unbind detach each listener; unbind also
 * nulls the fragment's four fields and throws on a second call.
 */
package com.component.flexible.island.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These five references exist only so unbind can remove the listeners. The fragment's own fields
   * are not used for that.
   */
  private View qibUserNoticeView;

  private View tvProviderView;

  private View qibAdviceView;

  private View qibPrivateView;

  private View qibUserView;

  /**
   * There is no one-argument constructor here, so the caller must pass the fragment's inflated
   * root as source.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    // One lookup serves both the field and the listener. The description names both, so a missing
    // id reports both uses.
    view = Utils.findRequiredView(source, com.component.flexible.island.R.id.qib_user_notice, "field 'qib_user_notice' and method 'viewClick'");
    // castView throws if the found view is not an ImageView.
    target.qib_user_notice = Utils.castView(view, com.component.flexible.island.R.id.qib_user_notice, "field 'qib_user_notice'", ImageView.class);
    qibUserNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.flFeed = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.component.flexible.island.R.id.tv_provider, "field 'tvProvider' and method 'viewClick'");
    target.tvProvider = Utils.castView(view, com.component.flexible.island.R.id.tv_provider, "field 'tvProvider'", TextView.class);
    tvProviderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Click-only views: no fragment field is set, and the view is saved just for unbind.
    view = Utils.findRequiredView(source, com.component.flexible.island.R.id.qib_advice, "method 'viewClick'");
    qibAdviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.component.flexible.island.R.id.qib_private, "method 'viewClick'");
    qibPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.component.flexible.island.R.id.qib_user, "method 'viewClick'");
    qibUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the check above instead
    // of touching nulled references.
    this.target = null;

    target.topBar = null;
    target.qib_user_notice = null;
    target.flFeed = null;
    target.tvProvider = null;

    // Each saved reference is non-null here, because the constructor throws before completing if
    // any required view is missing.
    qibUserNoticeView.setOnClickListener(null);
    qibUserNoticeView = null;
    tvProviderView.setOnClickListener(null);
    tvProviderView = null;
    qibAdviceView.setOnClickListener(null);
    qibAdviceView = null;
    qibPrivateView.setOnClickListener(null);
    qibPrivateView = null;
    qibUserView.setOnClickListener(null);
    qibUserView = null;
  }
}
