/*
 * Binds DetailActivity's top bar and web view from a source view and clears both in unbind.
 */
package com.component.flexible.island.ui.second;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.component.flexible.island.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class DetailActivity_ViewBinding implements Unbinder {
   private DetailActivity target;

   public DetailActivity_ViewBinding( DetailActivity target) {
      // Searches the window's decor view.
      this(target, target.getWindow().getDecorView());
   }

   public DetailActivity_ViewBinding( DetailActivity target, View source) {
      this.target = target;

      // The two ids come from different R classes, matching those DetailActivity uses; a missing
      // view makes findRequiredViewAsType throw.
      target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
      target.webView = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.webView, "field 'webView'", ProgressWebView.class);
   }

   @Override
   public void unbind() {
      DetailActivity target = this.target;
      // target is nulled on the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.topBar = null;
      target.webView = null;
   }
}
