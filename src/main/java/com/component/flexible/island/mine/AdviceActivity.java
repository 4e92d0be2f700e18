/*
 * Feedback screen with a description field, a contact field and a two-option radio group, plus a
 * submit button that either warns when both fields are blank or confirms and closes. init and
 * getContentViewId are hooks overridden from AdActivity. Views and the submit click are wired by
 * AdviceActivity_ViewBinding, which routes the click to onViewClick.
 */
package com.component.flexible.island.mine;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.component.flexible.island.R;
import com.component.flexible.island.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AdviceActivity extends AdActivity {

    /**
     * The topBar id resolves through the ling.dongdao.xiaozujian R class, while every other id
     * here comes from this package's R.
     */
    @BindView(ling.dongdao.xiaozujian.R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.rg_advice)
    RadioGroup rgAdvice;
    @BindView(R.id.rb_advice_check)
    RadioButton rbAdviceCheck;
    @BindView(R.id.rb_question_check)
    RadioButton rbQuestionCheck;

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.WHITE);
        // The back button only finishes this activity, returning to the screen that started it.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Mirrors the group's new selection onto the matching button; any id other than the two
        // cases is ignored.
        rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_advice_check:
                        rbAdviceCheck.setChecked(true);
                        break;
                    case R.id.rb_question_check:
                        rbQuestionCheck.setChecked(true);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btnSubmit})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String des = editDes.getText().toString();
                String phone = editPhone.getText().toString();
                // Submission is refused only when both trimmed fields are empty, so
                // whitespace-only text counts as empty. One filled field is enough: a phone number
                // with a blank description takes the else branch.
                if(des.trim().isEmpty() && phone.trim().isEmpty()){
                    Toast.makeText(activity,"未输入反馈建议及联系方式",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(activity,"反馈已提交",Toast.LENGTH_SHORT).show();
                    // The screen closes right after the confirmation toast is queued.
                    finish();
                }

                break;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_advice;
    }
}
