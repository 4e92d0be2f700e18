/*
 * Looks up the feed ad container and the tools grid in the given view and stores them in
 * ToolFrame's fields; unbind clears them again. Each lookup throws if the id is missing from the
 * layout or the view has the wrong type.
 */
package com.component.flexible.island.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;

/**
 * Binds the tools grid and the feed ad container into ToolFrame.
 */
public class ToolFrame_ViewBinding implements Unbinder {
  private ToolFrame target;

  public ToolFrame_ViewBinding(ToolFrame target, View source) {
    this.target = target;

    target.fl_feed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'fl_feed'", FrameLayout.class);
    target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToolFrame target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the target does not keep views after its layout has been let go.
    target.fl_feed = null;
    target.funList = null;
  }
}
