/*
 * Scaling is recomputed after every layout pass and every horizontal scroll step, so it follows
 * the finger. Selection is reported on the first completed layout and whenever scrolling comes to
 * rest, and only when the centred adapter position differs from the last one reported.
 */
package com.component.flexible.island.view;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout of RecyclerCoverFlow: the item at the centre is full size, the others shrink
 * (and fade, with alphaItem) with their distance from it; the centred item is reported when the
 * list comes to rest.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    public interface OnSelected {
        void onItemSelected(int position);
    }

    private static final float MIN_SCALE = 0.7f;
    private static final float MIN_ALPHA = 0.4f;

    private boolean alphaItem;
    private OnSelected onSelected;
    /**
     * Last reported position; NO_POSITION until the first layout, which is what makes
     * onLayoutCompleted report once.
     */
    private int selected = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setAlphaItem(boolean alphaItem) {
        this.alphaItem = alphaItem;
        // The new layout pass ends in onLayoutCompleted, which reapplies the alpha to the children
        // on screen.
        requestLayout();
    }

    public void setOnSelected(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformChildren();
        if (selected == RecyclerView.NO_POSITION) {
            reportSelected();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            reportSelected();
        }
    }

    private void transformChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            // Distance from the list's centre in item widths, capped at 1: a 300 px item whose
            // centre is 150 px off gives 0.5, so scale 0.85 and, with alphaItem, alpha 0.7;
            // Math.max(1, ...) keeps a zero-width child from dividing by zero.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / Math.max(1, child.getWidth()));
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(alphaItem ? 1f - (1f - MIN_ALPHA) * fraction : 1f);
        }
    }

    private View centreChild() {
        float center = getWidth() / 2f;
        View closest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2f - center);
            // Only a strictly smaller distance replaces the best, so on a tie the earlier child
            // wins.
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private void reportSelected() {
        View child = centreChild();
        // No children, for example with an empty adapter, means nothing to report.
        if (child == null) return;
        int position = getPosition(child);
        // Coming to rest again on the same item does not call the listener a second time.
        if (position != selected) {
            selected = position;
            if (onSelected != null) onSelected.onItemSelected(position);
        }
    }
}
