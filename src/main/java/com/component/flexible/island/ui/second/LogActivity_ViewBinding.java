/*
 * Fills LogActivity's six view fields by looking up each id in a source view, and clears them
 * again in `unbind`. The top bar id comes from the `ling.dongdao.xiaozujian` R class and the five
 * inputs from the app's own R class, matching the `@BindView` annotations.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class LogActivity_ViewBinding implements Unbinder {
  private LogActivity target;

  public LogActivity_ViewBinding(LogActivity target) {
    // The default source is the window's decor view, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public LogActivity_ViewBinding(LogActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` fails with an exception naming the field if the id is absent or the
    // view has another type, so a layout change surfaces here at bind time.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.et_title, "field 'etTitle'", EditText.class);
    target.etPlace = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.et_place, "field 'etPlace'", EditText.class);
    target.etTime = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.et_time, "field 'etTime'", EditText.class);
    target.etMan = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.et_man, "field 'etMan'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    LogActivity target = this.target;
    // A second `unbind` throws instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.etTitle = null;
    target.etPlace = null;
    target.etTime = null;
    target.etMan = null;
    target.etContent = null;
  }
}
