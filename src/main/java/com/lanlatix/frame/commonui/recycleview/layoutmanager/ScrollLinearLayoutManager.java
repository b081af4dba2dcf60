/*
 * Smooth-scrolls a linear list so that the target item's centre ends up on the centre of the
 * RecyclerView, at a per-pixel speed the caller can change. Each smoothScrollToPosition call
 * builds a fresh inner scroller. That scroller reads speedPerPixel from the enclosing manager when
 * the framework asks it for a speed.
 */
package com.lanlatix.frame.commonui.recycleview.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Milliseconds per pixel, handed unchanged to LinearSmoothScroller, so a larger value gives a
     * slower scroll; 0.001 means 1 ms per 1000 px.
     */
    public float speedPerPixel = 0.001f;

    public ScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSpeedPerPixel(float speedPerPixel){
        this.speedPerPixel = speedPerPixel;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller per call, so no target or progress carries over between requests; the
        // inner class is non-static so it can read this manager's speed and scroll vector.
        LinearSmoothScroller smoothScroller = new ScrollSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class ScrollSmoothScroller extends LinearSmoothScroller {
        public ScrollSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // LinearLayoutManager derives the direction toward the target from its orientation and
            // reverse-layout setting.
            return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        /**
         * Returns the box centre minus the view centre and ignores snapPreference;
         * LinearSmoothScroller passes the child's edges as view and the parent's padded bounds as
         * box, so a child at 800..1000 in a 0..1000 parent gives 500 - 900 = -400, and a centred
         * child gives 0.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // 如果屏幕中间是 item 的中间, 就不会滚动.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
        }

        /**
         * displayMetrics is not used, so the speed is not scaled by screen density.
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return getSpeedPerPixel(ScrollLinearLayoutManager.this);
        }

        /**
         * calculateDtToFit above ignores the snap preference, so this value does not move the
         * final centred position.
         */
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    public static float getSpeedPerPixel(ScrollLinearLayoutManager layoutManager) {
        return layoutManager.speedPerPixel;
    }
}
