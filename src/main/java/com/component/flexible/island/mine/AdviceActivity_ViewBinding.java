/*
 * Wires AdviceActivity's views and its submit click in ButterKnife's generated style. The
 * constructor looks up each view under the source root, fails if a required one is missing or has
 * the wrong type, and stores it in the activity's fields. It then attaches a debounced listener
 * that calls onViewClick. unbind clears those fields and the listener, and a second call throws.
 */
package com.component.flexible.island.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import ling.dongdao.xiaozujian.R;

public class AdviceActivity_ViewBinding implements Unbinder {
  private AdviceActivity target;

  /**
   * Kept only so unbind can detach the submit button's click listener.
   */
  private View view7f080075;

  public AdviceActivity_ViewBinding(AdviceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if its id is absent from the inflated layout or the view
    // is not of the given class, so a binding never exists with null fields.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.editDes = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.edit_des, "field 'editDes'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.rgAdvice = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.rg_advice, "field 'rgAdvice'", RadioGroup.class);
    target.rbAdviceCheck = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.rb_advice_check, "field 'rbAdviceCheck'", RadioButton.class);
    target.rbQuestionCheck = Utils.findRequiredViewAsType(source, com.component.flexible.island.R.id.rb_question_check, "field 'rbQuestionCheck'", RadioButton.class);
    view = Utils.findRequiredView(source, com.component.flexible.island.R.id.btnSubmit, "method 'onViewClick'");
    view7f080075 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    target.topBar = null;
    target.editDes = null;
    target.editPhone = null;
    target.rgAdvice = null;
    target.rbAdviceCheck = null;
    target.rbQuestionCheck = null;

    view7f080075.setOnClickListener(null);
    view7f080075 = null;
  }
}
