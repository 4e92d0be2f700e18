/*
 * Builds the dialog from a layout when it is first shown, filling in the title and message
 * captured beforehand, and it can't be dismissed by a touch outside; both buttons report to one
 * listener, whose boolean tells which was pressed.
 */
package com.component.flexible.island.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.component.flexible.island.R;

/**
 * A title, a message and 取消 / 确定. 取消 tells the listener and closes the dialog; 确定 only tells
 * the listener, which closes it when done.
 */
public class CommomDialog extends Dialog {
    private String content;
    private String title;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this so it can be chained after the constructor; it only takes effect before the
     * first show, because onCreate reads title just once, and a null title leaves the layout's own
     * text.
     */
    public CommomDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.commom_title);
        if (title != null) {
            titleView.setText(title);
        }
        ((TextView) findViewById(R.id.commom_content)).setText(content);
        findViewById(R.id.commom_cancel).setOnClickListener(v -> {
            listener.onClick(this, false);
            dismiss();
        });
        // Passing this lets the listener close the dialog itself once its work is done.
        findViewById(R.id.commom_submit).setOnClickListener(v -> {
            listener.onClick(this, true);
        });
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
