/*
 * Binds ImageActivity's grid, top bar and banner container from a source view and clears them in
 * unbind.
 */
package com.component.flexible.island.ui.second;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ImageActivity_ViewBinding implements Unbinder {
   private ImageActivity target;

   public ImageActivity_ViewBinding( ImageActivity target) {
      // Searches the window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   public ImageActivity_ViewBinding( ImageActivity target, View source) {
      this.target = target;

      target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
      target.topBar = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
      // The banner id comes from the pickmedialib R class, the same one ImageActivity imports as
      // R; findRequiredViewAsType throws if the view is missing.
      target.bannerView = Utils.findRequiredViewAsType(source, com.quexin.pickmedialib.R.id.bannerView, "field 'bannerView'", FrameLayout.class);
   }

   @Override
   public void unbind() {
      ImageActivity target = this.target;
      // A second unbind throws since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rv1 = null;
      target.topBar = null;
      target.bannerView = null;
   }
}
