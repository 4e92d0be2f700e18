/*
 * Binds the thermal camera screen's preview and empty views, and routes clicks on the explanation
 * and back buttons to its onClick, undoing all of it on unbind. The single-argument constructor
 * searches from the window's decor view.
 */
package com.component.flexible.island.ui.second;

import android.view.TextureView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.component.flexible.island.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class CameraThermalActivity_ViewBinding implements Unbinder {
    private CameraThermalActivity target;

    /**
     * Both clicked views are kept so unbind can remove their listeners.
     */
    private View view7f080109;
    private View view7f08005f;

    public CameraThermalActivity_ViewBinding(CameraThermalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CameraThermalActivity_ViewBinding(final CameraThermalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type.
        target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView,
                "field 'mTextureView'", TextureView.class);
        target.emptyPickerMedia = Utils.findRequiredViewAsType(source, ling.dongdao.xiaozujian.R.id.empty_picker_media,
                "field 'emptyPickerMedia'", QMUIEmptyView.class);
        view = Utils.findRequiredView(source, R.id.explanation, "method 'onClick'");
        view7f080109 = view;
        // Both listeners hand the view to the same onClick, which tells them apart by id; the
        // debouncing base drops repeated clicks that arrive together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        view7f08005f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CameraThermalActivity target = this.target;
        // Throws if already unbound; target is cleared before the fields, so a second call always
        // hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextureView = null;
        target.emptyPickerMedia = null;

        // Removing the listeners stops them from calling into the activity after unbinding.
        view7f080109.setOnClickListener(null);
        view7f080109 = null;
        view7f08005f.setOnClickListener(null);
        view7f08005f = null;
    }
}
