/*
 * Consent dialog that keeps appearing until the user accepts. showPrivacy reads a "first" flag
 * from the LuckyPrivacy preferences and builds and shows the dialog only while that flag is true.
 * onCreate inflates the layout, blocks cancelling by back press or outside touch, fills the
 * message, and wires the two buttons to the caller's OnClickBottomListener. Accepting writes
 * first=false, so later showPrivacy calls return false without showing anything. Declining writes
 * nothing, so the dialog returns next time. The message contains clickable ranges that open
 * PrivacyActivity on the user agreement or the policy.
 */
package com.component.flexible.island.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.component.flexible.island.R;
import com.component.flexible.island.common.PrivacyActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class PrivacyDialog extends Dialog {

    private QMUIAlphaTextView noBtn;
    private QMUIAlphaTextView yesBtn;
    private TextView messageTv;

    /**
     * Must be non-null, because both buttons call it unconditionally before dismissing.
     */
    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    /**
     * Returns whether the dialog was shown. On false the caller can proceed at once; on true it
     * should wait for the listener.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        SharedPreferences sp = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared app data shows the dialog.
        boolean isFirst = sp.getBoolean("first", true);
        if (isFirst) {
            PrivacyDialog dialog = new PrivacyDialog(context, onClickBottomListener);
            dialog.show();
        }
        return isFirst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both cancel paths off, the two buttons are the only way out, so the listener always
        // learns the choice.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Order matters: initView looks up the views that refreshView and initEvent then use.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        yesBtn.setOnClickListener(view -> {
            SharedPreferences sp = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
            // The flag is stored before the listener runs, and apply updates the in-memory
            // preferences at once. A showPrivacy call made from onYesClick therefore already reads
            // false.
            sp.edit().putBoolean("first", false).apply();
            onClickBottomListener.onYesClick();
            dismiss();
        });
        noBtn.setOnClickListener(view -> {
            onClickBottomListener.onNoClick();
            dismiss();
        });
    }

    /**
     * Rebuilds the two-paragraph message and replaces the text that initView set, so this is what
     * the user ends up seeing.
     */
    private void refreshView() {
        SpannableStringBuilder spanables = new SpannableStringBuilder();
        spanables.append("  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n");
        spanables.append("  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务");

        // Overrides the link look: sets the span color and removes underline and shadow.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // The offsets are fixed character positions in the appended text. Rewording anything
        // before them moves the tappable region onto other characters. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps a span from growing when text is inserted at its edges.
        spanables.setSpan(clickableSpan1, 94, 98, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanables.setSpan(clickableSpan2, 101, 105, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes the ClickableSpan ranges respond to taps.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spanables);
    }


    /**
     * The first show runs onCreate, which already calls refreshView, and then refreshView runs
     * again. Every later show rebuilds the message too.
     */
    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        noBtn = findViewById(R.id.no);
        yesBtn = findViewById(R.id.yes);
        messageTv = findViewById(R.id.message);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpanUser = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowUserAgreement);
            }

        };
        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.showRule(getContext(), PrivacyActivity.ShowPolicy);
            }
        };

        // Offsets 9–13 and 16–20 are character positions in the single sentence above and have the
        // same rewording caveat as refreshView.
        spannableString.setSpan(clickableSpanUser, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpanPrivacy, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannableString);
        // Two separate ForegroundColorSpan instances are needed. Setting the same span object
        // again would move it rather than add a second range.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7A46FF")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableString);
    }


    /**
     * Callback for the dialog's two buttons; each method is invoked before the dialog dismisses
     * itself.
     */
    public interface OnClickBottomListener {

        void onYesClick();

        void onNoClick();

    }

}
