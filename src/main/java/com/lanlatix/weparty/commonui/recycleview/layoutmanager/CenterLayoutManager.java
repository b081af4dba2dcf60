/*
 * Lays out items in a line like LinearLayoutManager but smooth-scrolls a target item to the middle
 * of the list instead of to its nearest edge. Each instance keeps one CenterSmoothScroller,
 * created by both constructors, and reuses it for every smooth-scroll request.
 */
package com.lanlatix.weparty.commonui.recycleview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 里面的item滑动到中间
 *
 */
public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager.CenterSmoothScroller smoothScroller;

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSmoothScroller(context);
    }

    public final void initSmoothScroller(Context context) {
        smoothScroller = new CenterLayoutManager.CenterSmoothScroller(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The superclass starts a plain LinearSmoothScroller first; starting the centering
        // scroller right after it makes the centering scroller the one that runs.
        super.smoothScrollToPosition(recyclerView, state, position);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance that moves the view's midpoint onto the box's midpoint,
            // whatever snapPreference asks for. With a box of 0..1000 and a view at 100..300, the
            // result is 500 - 200 = 300, so the view moves forward by 300.
            return (boxStart+(boxEnd-boxStart)/2) - (viewStart+(viewEnd-viewStart)/2);
        }
    }
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSmoothScroller(context);
    }
}
