/*
 * Binds NoteActivity's top bar, taken from the `ling.dongdao.xiaozujian` R class, and its list,
 * taken from the app R class, from a source view. `unbind` nulls both fields and can run only
 * once.
 */
package com.component.flexible.island.ui.second;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  public NoteActivity_ViewBinding(NoteActivity target) {
    // The decor view is the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.list1 = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.list1, "field 'list1'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    // Repeated `unbind` calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.list1 = null;
  }
}
