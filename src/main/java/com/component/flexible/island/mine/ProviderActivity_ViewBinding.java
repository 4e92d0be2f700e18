/*
 * Wires the four view fields of ProviderActivity to views looked up by id, and clears them again
 * on unbind.
 */
package com.component.flexible.island.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class ProviderActivity_ViewBinding implements Unbinder {
  private ProviderActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public ProviderActivity_ViewBinding(ProviderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if the id is missing or the view has another type.
   */
  public ProviderActivity_ViewBinding(ProviderActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.result = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.result, "field 'result'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.search, "field 'search'", EditText.class);
    target.qibSearch = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.qib_search, "field 'qibSearch'", QMUIAlphaImageButton.class);
  }

  /**
   * Nulls the fields so the activity's views can be released. A second call throws because the
   * first call already cleared target.
   */
  @Override
  public void unbind() {
    ProviderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.result = null;
    target.search = null;
    target.qibSearch = null;
  }
}
