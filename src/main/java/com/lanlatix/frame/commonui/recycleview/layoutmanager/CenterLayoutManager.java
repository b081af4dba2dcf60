package com.lanlatix.frame.commonui.recycleview.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scrolls stop with the target item centred in the list instead
 * of flush with an edge.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * A single scroller instance is created per manager and reused by every smoothScrollToPosition
     * call, which only retargets it.
     */
    public CenterSmoothScroller smoothScroller;

    public final void initScroller(Context context) {
        smoothScroller = new CenterSmoothScroller(context);
    }

    public CenterLayoutManager(Context context,int orientation,boolean reverseLayout) {
        super(context,orientation,reverseLayout);
        initScroller(context);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScroller(context);
    }

    /**
     * 平滑滚动的实现类
     */
    public static class CenterSmoothScroller extends LinearSmoothScroller {

        /**
         * Ignores snapPreference and returns boxCenter minus viewCenter, so the result is 0 when
         * both centres match. Example: box 0..1000 and view 700..900 give 500 - 800 = -300.
         */
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 任意方向上的滚动步骤
         *
         * @param viewStart      RecyclerView 的起始位置
         * @param viewEnd        RecyclerView 的结束位置
         * @param boxStart       item的起始值
         * @param boxEnd         item的结束值
         * @param snapPreference prefer where to place the view. If this is 0, then view can be
         *                       anywhere.Otherwise, it can be {@link #SNAP_TO_START} or
         *                       {@link #SNAP_TO_END}.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                       int snapPreference) {
            // 如果屏幕中间是 item 的中间, 就不会滚动.
            return (boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2));
        }
    }

    /**
     * 平滑滚动
     *
     * @param recyclerView RecyclerView
     * @param state        RecyclerView.State
     * @param position     item 的位置
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        super.smoothScrollToPosition(recyclerView, state, position);
        smoothScroller.setTargetPosition(position);
        // startSmoothScroll stops any other scroller still running, including one started by
        // super, so this centring scroller is the one that runs.
        startSmoothScroll(smoothScroller);
    }
}
