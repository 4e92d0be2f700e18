/*
 * Fills NoteEditActivity's view fields from a source view and clears them in `unbind`. The top bar
 * id comes from the `ling.dongdao.xiaozujian` R class, the banner container id from the
 * `com.quexin.pickmedialib` R class, and the title, content, time and image ids from the app R
 * class.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class NoteEditActivity_ViewBinding implements Unbinder {
  private NoteEditActivity target;

  public NoteEditActivity_ViewBinding(NoteEditActivity target) {
    // Binding against the decor view requires the layout to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public NoteEditActivity_ViewBinding(NoteEditActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.et_title = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.content, "field 'et_content'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.time, "field 'time'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.add, "field 'add'", ImageView.class);
    // A missing or mistyped `bannerView` fails binding, just as the other required views do.
    target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NoteEditActivity target = this.target;
    // A second `unbind` throws, and the target is released before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.et_title = null;
    target.et_content = null;
    target.time = null;
    target.add = null;
    target.bannerView = null;
  }
}
