/*
 * The constructor wires three parts in order: the cover-flow layout manager, a LinearSnapHelper
 * that settles the item nearest the centre after a drag or fling, and a decoration that pads only
 * the first and last positions. The two setters pass straight through to the layout manager.
 */
package com.component.flexible.island.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal cover flow: it snaps an item to its centre, and the first and last items get room
 * at the edges so that they can be centred too.
 */
public class RecyclerCoverFlow extends RecyclerView {

    private CoverFlowLayoutManger layoutManger;

    public RecyclerCoverFlow(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCoverFlow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        layoutManger = new CoverFlowLayoutManger(context);
        setLayoutManager(layoutManger);
        new LinearSnapHelper().attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                int position = parent.getChildAdapterPosition(view);
                // Middle items get no offset; with a single item, position 0 is also the last and
                // gets both margins.
                if (position != 0 && position != state.getItemCount() - 1) return;
                int width = view.getLayoutParams().width;
                // MATCH_PARENT and WRAP_CONTENT are negative, so the item is then measured without
                // limits to get its own width.
                if (width <= 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    width = view.getMeasuredWidth();
                }
                // Half the leftover width, so the item's centre can meet the list's: a 1080 px
                // list and a 600 px item give 240 px on that side, and 0 when the item is wider
                // than the list.
                int edge = Math.max(0, (parent.getWidth() - width) / 2);
                if (position == 0) outRect.left = edge;
                if (position == state.getItemCount() - 1) outRect.right = edge;
            }
        });
    }

    public void setAlphaItem(boolean alphaItem) {
        layoutManger.setAlphaItem(alphaItem);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected listener) {
        layoutManger.setOnSelected(listener);
    }
}
