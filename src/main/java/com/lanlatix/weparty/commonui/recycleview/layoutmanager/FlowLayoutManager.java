/*
 * Lays out RecyclerView items in wrapped rows (vertical) or columns (horizontal), starting a new
 * line when the next item would reach the cross-axis space or a per-line cap is hit.
 * onLayoutChildren rebuilds lines downward from the saved first item and its start. Scrolling
 * calls fillAfter or fillBefore, which add lines at one end through createRowDown or createRowUp
 * and recycle lines leaving the other end, then shift children and Line bounds together. The lines
 * list and the children stay in the same order, so each Line's views are a contiguous run of
 * children.
 */
package com.lanlatix.weparty.commonui.recycleview.layoutmanager;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 可流行布局的LayoutManager，可设置方向（横竖）
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    private static final String TAG_FIRST_VIEW_POS = "TAG_FIRST_ITEM_ADAPTER_INDEX";
    private static final String TAG_OVERSCROLL_BY_Y = "TAG_FIRST_LINE_START_POSITION";
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    /**
     * Only HORIZONTAL (0) or VERTICAL (1) get past the constructor; it decides which axis scrolls
     * and how the helper maps sizes.
     */
    public int orientation;
    /**
     * Translates scroll-axis and cross-axis sizes, paddings and gravity for the chosen
     * orientation, so the layout code can be written once for both.
     */
    public OrientationHelper orientationHelper;

    public ArrayList<Line> lines = new ArrayList<>();

    // 第一个view在adapter中的index
    public int firstItemIndex;
    // recyclerView顶部和第一行之间的距离
    public int firstLineStart;

    // 单行或单列最多item个数
    public int maxItemsPerLine;
    // 横屏时是item之间的垂直间距，竖屏时是item之间的水平间距
    public int itemSpacing;
    // 横屏时是行之间的水平间距，竖屏时是列之间的垂直间距
    public int lineSpacing;
    // 作为对齐方式（Gravity）传给OrientationHelper
    public int maxLines;

    /**
     * Passes -1 for the per-line cap, so lines are limited only by the available cross-axis space.
     */
    public FlowLayoutManager(int orientation, int maxLines, int itemSpacing, int lineSpacing) {
        this(orientation, maxLines, -1, itemSpacing, lineSpacing);
    }

    public FlowLayoutManager(int orientation, int maxLines, int maxItemsPerLine, int itemSpacing, int lineSpacing) {
        this.maxLines = maxLines;
        this.firstItemIndex = 0;
        this.firstLineStart = -1;
        // 单行或单列item个数，默认-1（自动填充）
        if (maxItemsPerLine == 0 || maxItemsPerLine < -1) {
            throw new IllegalArgumentException("Inappropriate field value!");
        }
        this.maxItemsPerLine = maxItemsPerLine;
        // item之间的间距
        if (this.itemSpacing < 0) {
            throw new IllegalArgumentException("Inappropriate field value!");
        }
        this.itemSpacing = itemSpacing;
        // 每行或每列之间的间距
        if (this.lineSpacing < 0) {
            throw new IllegalArgumentException("Inappropriate field value!");
        }
        this.lineSpacing = lineSpacing;
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Unknown orientation!");
        }
        this.orientation = orientation;
        this.orientationHelper = OrientationHelper.createHelper(this, orientation, maxLines);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // With no children there is no reference position, so no direction can be given.
        if (getChildCount() == 0) {
            return null;
        }
        final int firstChildPos = getPosition(getChildAt(0));
        // The direction comes only from comparing against the first attached child: any target
        // before it scrolls backward, anything else scrolls forward.
        final int direction = targetPosition < firstChildPos ? -1 : 1;
        if (orientation == HORIZONTAL) {
            return new PointF(direction, 0);
        } else {
            return new PointF(0, direction);
        }
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // -1 means no saved line start (fresh instance or after scrollToPosition), so the first
        // line begins at the start padding.
        if (firstLineStart == -1) {
            firstLineStart = orientationHelper.getStartAfterPadding();
        }
        int currentLineTop = firstLineStart;
        // Views are scrapped rather than removed so that createRowDown can pick them up again from
        // the recycler while rebuilding.
        detachAndScrapAttachedViews(recycler); // view临时移除绘制空间，但仍在缓存中
        lines.clear();

        Line line = null;
        // The step i += line.itemCount runs after the body, so it advances past the line just
        // built; each Line holds at least one item, because an item that does not fit an empty
        // line is still placed alone, so the loop always progresses.
        for (int i = firstItemIndex; i < getItemCount(); i += line.itemCount) {
            line = createRowDown(i, currentLineTop, recycler);
            lines.add(line);
            currentLineTop = line.end + lineSpacing;
            // Building stops at the first line whose end passes the end padding; that partly
            // visible line is still kept.
            if (line.end > orientationHelper.getEndAfterPadding()) {
                break;
            }
        }
        // When the list starts at item 0 the top stays anchored and any gap at the end is left as
        // is.
        if (firstItemIndex <= 0 || line == null) {
            // firstItemIndex > 0说明列表非顶部，line为null说明adapter为空
            return;
        }
        // Distance from the last line's end to the end-after-padding edge. With a height of 1000,
        // no padding and a last line ending at 800, offset is -200, so the scroll below pulls
        // earlier lines in until the gap is filled or item 0 is reached.
        final int offset =
                line.end - orientationHelper.getTotalSpace() + orientationHelper.getEndPadding();
        if (offset < 0) {
            // 向上滚动offset，填充子View
            if (orientation == VERTICAL) {
                scrollVerticallyBy(offset, recycler, state);
            } else {
                scrollHorizontallyBy(offset, recycler, state);
            }
        }
    }

    /**
     * Handles a forward scroll of offset pixels and returns how far the content can actually move.
     * excess is how far the last line already sticks out past the end; lines are appended until
     * that covers the request, and lines that would leave the start are recycled. With offset 50
     * and a last line ending 30 past the end and no more items, the result is 30, so the last line
     * lands flush with the end.
     */
    public final int fillAfter(int offset, RecyclerView.Recycler recycler) {
        int result = offset;
        Line line = lines.get(lines.size() - 1);
        int topEdge = line.end;
        int excess = topEdge - orientationHelper.getTotalSpace() + orientationHelper.getEndPadding();
        if (excess > offset) {
            excess = offset;
        }
        // New items start right after the last attached child, which is the last view of the last
        // Line.
        final int firstPos = getPosition(getChildAt(getChildCount() - 1)) + 1;
        int currentLineTop = line.end + lineSpacing;
        for (int i = firstPos; i < getItemCount(); i += line.itemCount) {
            // Once the content past the end covers the requested scroll, only lines that would end
            // before the start after moving by the full request are recycled.
            if (excess >= result) {
                recycleLinesAbove(result, recycler);
                break;
            } else {
                // Otherwise only lines hidden by the scroll distance known so far are recycled
                // before another line is added.
                recycleLinesAbove(excess, recycler);
            }
            line = createRowDown(i, currentLineTop, recycler);
            lines.add(line);
            currentLineTop = line.end + lineSpacing;
            excess = line.end - orientationHelper.getTotalSpace() + orientationHelper.getEndPadding();
        }
        // When the remaining content is shorter than the request, the scroll is cut to what
        // remains, and to 0 if the last line already ends inside the view.
        if (excess <= result) {
            result = Math.max(excess, 0);
        }
        return result;
    }

    /**
     * Mirror of fillAfter for a backward scroll, with a negative offset. excess is the first
     * line's start relative to the start padding. With offset -50, a first line starting at -20
     * and item 0 already shown, the loop does not run and the result is -20, so the first line
     * settles on the start padding.
     */
    public final int fillBefore(int offset, RecyclerView.Recycler recycler) {
        int result = offset;
        Line line = lines.get(0);
        int bottomEdge = line.start;
        int excess = bottomEdge - orientationHelper.getStartAfterPadding();
        if (excess < offset) {
            excess = offset;
        }
        // The item before the first attached child is the last item of the next line to prepend.
        final int firstPos = getPosition(getChildAt(0)) - 1;
        int currentLineStart = line.start - lineSpacing;
        for (int i = firstPos; i >= 0; i -= line.itemCount) {
            // A more negative excess means more hidden content; once it reaches the request, lines
            // that would start past the end after the full move are recycled.
            if (excess <= result) {
                recycleLinesBelow(result, recycler);
                break;
            } else {
                recycleLinesBelow(excess, recycler);
            }
            line = createRowUp(i, currentLineStart, recycler);
            lines.add(0, line);
            excess = line.start - orientationHelper.getStartAfterPadding();
            currentLineStart = line.start - lineSpacing;
        }
        // The scroll is limited to the hidden distance before the first line when that is smaller
        // than the request.
        if (excess >= result) {
            result = excess;
        }
        return result;
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored without a layout request.
        if (position < 0 || position > getItemCount() - 1) {
            return;
        }
        // Only the anchor is stored; the resetting of firstLineStart puts the target's line at the
        // start padding on the next onLayoutChildren.
        firstItemIndex = position;
        firstLineStart = -1;
        requestLayout();
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        if (getChildCount() > 0 && dy != 0) {
            if (dy > 0) {
                result = fillAfter(dy, recycler);
            } else {
                result = fillBefore(dy, recycler);
            }
            // Line bounds and child views are moved by the same amount so later fill and recycle
            // checks see the positions actually on screen.
            if (result != 0) {
                for (int i = 0; i < lines.size(); i++) {
                    Line line = lines.get(i);
                    line.offset(-result);
                }
                offsetChildrenVertical(-result);
            }
            // The first child's decorated start and adapter position become the anchor that
            // onLayoutChildren and onSaveInstanceState use.
            View firstChild = getChildAt(0);
            firstLineStart = orientationHelper.getDecoratedStart(firstChild);
            firstItemIndex = getPosition(firstChild);
        }
        return result;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int result = 0;
        if (getChildCount() > 0 && dx != 0) {
            if (dx > 0) {
                result = fillAfter(dx, recycler);
            } else {
                result = fillBefore(dx, recycler);
            }
            // Same sequence as scrollVerticallyBy, applied on the x axis for the horizontal
            // orientation.
            if (result != 0) {
                for (int i = 0; i < lines.size(); i++) {
                    Line line = lines.get(i);
                    line.offset(-result);
                }
                offsetChildrenHorizontal(-result);

            }
            View firstChild = getChildAt(0);
            firstLineStart = orientationHelper.getDecoratedStart(firstChild);
            firstItemIndex = getPosition(firstChild);
        }
        return result;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Only the anchor item and the start of its line are saved; lines are rebuilt from them on
        // the next layout.
        Bundle bundle = new Bundle();
        bundle.putInt(TAG_FIRST_VIEW_POS, firstItemIndex);
        bundle.putInt(TAG_OVERSCROLL_BY_Y, firstLineStart);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState, which always returns a Bundle.
        Bundle bundle = (Bundle) state;
        firstItemIndex = bundle.getInt(TAG_FIRST_VIEW_POS);
        firstLineStart = bundle.getInt(TAG_OVERSCROLL_BY_Y);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The stock LinearSmoothScroller finds its direction through
        // computeScrollVectorForPosition above.
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    /**
     * Removes whole lines from the front while their end, shifted back by above, would lie before
     * the start padding. A Line's views are the first itemCount children, so getChildAt(0) is
     * removed that many times before the Line itself goes.
     */
    public final void recycleLinesAbove(int above, RecyclerView.Recycler recycler) {
        for (Line line = lines.get(0); line != null; ) {
            if (line.end - above < orientationHelper.getStartAfterPadding()) {
                for (int i = 0; i < line.itemCount; i++) {
                    View view = getChildAt(0);
                    removeAndRecycleView(view, recycler);
                }
                lines.remove(line);
                line = lines.get(0);
            } else {
                line = null;
            }
        }
    }

    /**
     * Mirror of recycleLinesAbove: drops whole lines from the back while their start, shifted by
     * below (negative when scrolling back), would lie past the end padding, removing the last
     * child itemCount times for each.
     */
    public final void recycleLinesBelow(int below, RecyclerView.Recycler recycler) {
        for (Line line = lines.get(lines.size() - 1); line != null; ) {
            if (line.start - below > orientationHelper.getEndAfterPadding()) {
                for (int i = 0; i < line.itemCount; i++) {
                    View view = getChildAt(getChildCount() - 1);
                    removeAndRecycleView(view, recycler);
                }
                lines.remove(line);
                line = lines.get(lines.size() - 1);
            } else {
                line = null;
            }
        }
    }

    @NonNull
    public final Line createRowDown(int adapterPos, int top, RecyclerView.Recycler recycler) {
        Line line = new Line();
        line.start = top;

        int lineWidth = 0;
        int lineMaxSize = 0;
        boolean endLine = false;
        while (!endLine && adapterPos < getItemCount()) {
            View view = recycler.getViewForPosition(adapterPos);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int viewWidth = orientationHelper.getOtherMeasurement(view);
            int viewHeight = orientationHelper.getMeasurement(view);
            // A cap of -1 never equals itemCount, so in that case only the cross-axis space ends a
            // line; an exact fit also ends it because the test is >=.
            boolean isOverHeight = line.itemCount == maxItemsPerLine
                    || lineWidth + viewWidth >= orientationHelper.getOtherSpaceExcludingPadding();
            if (isOverHeight) {
                // An overflowing item is handed back to the recycler only when the line already
                // holds something; the first item of an empty line is always kept, even when it is
                // too large.
                if (lineWidth != 0) {
                    detachAndScrapView(view, recycler);
                    endLine = true;
                } else {
                    line.end = line.start + viewHeight;
                    lineMaxSize = viewHeight;
                    line.itemCount++;
                    endLine = true;
                    lineWidth += viewWidth + itemSpacing;
                    adapterPos++;
                }
            } else {
                // The line is as thick as its largest item; smaller items are placed inside it by
                // the alignment offset.
                if (viewHeight > lineMaxSize) {
                    line.end = line.start + viewHeight;
                    lineMaxSize = viewHeight;
                }
                lineWidth += viewWidth + itemSpacing;
                adapterPos++;
                line.itemCount++;
            }
        }
        // itemSpacing is subtracted because it was added after the last item too.
        layoutAppendedRow(lineWidth - itemSpacing, lineMaxSize, line.itemCount, line.start);
        return line;
    }

    @NonNull
    public final Line createRowUp(int adapterPos, int bottom, RecyclerView.Recycler recycler) {
        Line line = new Line();
        line.end = bottom;
        int lineWidth = 0;
        int lineMaxSize = 0;
        boolean overFlowView = false;
        while (!overFlowView && adapterPos >= 0) {
            View view = recycler.getViewForPosition(adapterPos);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            int viewWidth = orientationHelper.getOtherMeasurement(view);
            int viewHeight = orientationHelper.getMeasurement(view);
            boolean isOverHeight = line.itemCount == maxItemsPerLine
                    || lineWidth + viewWidth >= orientationHelper.getOtherSpaceExcludingPadding();
            if (isOverHeight) {
                if (lineWidth != 0) {
                    detachAndScrapView(view, recycler);
                    overFlowView = true;
                } else {
                    // An oversized first item gets its own line, which then starts its full size
                    // before bottom.
                    line.start = line.end - viewHeight;
                    lineMaxSize = viewHeight;
                    line.itemCount++;
                    overFlowView = true;
                    lineWidth += viewWidth + itemSpacing;
                    adapterPos--;
                }
            } else {
                if (viewHeight > lineMaxSize) {
                    line.start = line.end - viewHeight;
                    lineMaxSize = viewHeight;
                }
                lineWidth += viewWidth + itemSpacing;
                adapterPos--;
                line.itemCount++;
            }
        }
        // Passes the line's start as its top edge, so layout runs in the same direction as for
        // appended lines.
        layoutPrependedRow(lineWidth - itemSpacing, lineMaxSize,
                line.itemCount, line.start);
        return line;
    }

    /**
     * Positions the last lineViewCount children, which createRowDown just added. left runs along
     * the cross axis from the gravity-derived start, and each item is offset within the line's
     * thickness. In the horizontal orientation the two values are swapped so that top becomes x
     * and left becomes y.
     */
    public final void layoutAppendedRow(int lineWidth, int lineMaxSize, int lineViewCount, int lineTop) {
        int left = orientationHelper.getAlignmentStart(lineWidth);
        int startPos = getChildCount();
        for (int i = 0; i < lineViewCount; i++) {
            View view = getChildAt(startPos - lineViewCount + i);
            int viewWidth = orientationHelper.getOtherMeasurement(view);
            int viewHeight = orientationHelper.getMeasurement(view);
            int topOffset = orientationHelper.getOtherAlignmentOffset(lineMaxSize, viewHeight);
            int top = lineTop + topOffset;
            if (orientation == VERTICAL) {
                layoutDecoratedWithMargins(view, left, top, left + viewWidth, top + viewHeight);
            } else {
                layoutDecoratedWithMargins(view, top, left, top + viewHeight, left + viewWidth);
            }
            left += viewWidth + itemSpacing;
        }
    }

    /**
     * Same placement as layoutAppendedRow, but for the first lineViewCount children, which
     * createRowUp inserted at the front.
     */
    public final void layoutPrependedRow(int lineWidth, int lineMaxSize, int lineViewCount, int lineTop) {
        int left = orientationHelper.getAlignmentStart(lineWidth);
        for (int i = 0; i < lineViewCount; i++) {
            View view = getChildAt(i);
            int viewWidth = orientationHelper.getOtherMeasurement(view);
            int viewHeight = orientationHelper.getMeasurement(view);
            int topOffset = orientationHelper.getOtherAlignmentOffset(lineMaxSize, viewHeight);
            int top = lineTop + topOffset;
            if (orientation == VERTICAL) {
                layoutDecoratedWithMargins(view, left, top, left + viewWidth, top + viewHeight);
            } else {
                layoutDecoratedWithMargins(view, top, left, top + viewHeight, left + viewWidth);
            }
            left += viewWidth + itemSpacing;
        }
    }

    /**
     * One row or column: start and end along the scroll axis and the number of consecutive
     * children it owns.
     */
    public static final class Line {
        public int start;
        public int end;
        public int itemCount;

        /**
         * Moves both edges together, keeping the line's thickness; scrolling calls it with the
         * negated scroll distance.
         */
        public void offset(int offset) {
            start += offset;
            end += offset;
        }
    }

    /**
     * Scroll-axis methods (start, end, total space, measurement) and cross-axis methods (other
     * measurement, other space, alignment) are given per orientation; the gravity here comes from
     * the layout manager's maxLines value.
     */
    public abstract static class OrientationHelper {
        public RecyclerView.LayoutManager layoutManager;
        public int gravity;

        public OrientationHelper(RecyclerView.LayoutManager layoutManager, int gravity) {
            this.layoutManager = layoutManager;
            this.gravity = gravity;
        }

        public abstract int getStartAfterPadding();

        public abstract int getTotalSpace();

        public abstract int getMeasurement(View view);

        public abstract int getEndPadding();

        public abstract int getDecoratedStart(View view);

        public abstract int getEndAfterPadding();

        public abstract int getOtherMeasurement(View view);

        public abstract int getOtherSpaceExcludingPadding();

        public abstract int getOtherAlignmentOffset(int lineMaxSize, int itemSize);

        public abstract int getAlignmentStart(int totalSize);

        /**
         * The switch duplicates the constructor's orientation check, so the helper can be built
         * from any caller.
         */
        public static OrientationHelper createHelper(RecyclerView.LayoutManager layoutManager,
                                                     int orientation, int gravity) {
            switch (orientation) {
                case HORIZONTAL: {
                    return createHorizontalHelper(layoutManager, gravity);
                }
                case VERTICAL: {
                    return createVerticalHelper(layoutManager, gravity);
                }
                default: {
                    throw new IllegalArgumentException("Unknown orientation!");
                }
            }
        }

        public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager,
                                                               int gravity) {
            return new OrientationHelper(layoutManager, gravity) {
                @Override
                public int getStartAfterPadding() {
                    return layoutManager.getPaddingLeft();
                }

                @Override
                public int getTotalSpace() {
                    return layoutManager.getWidth();
                }

                @Override
                public int getMeasurement(View view) {
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    return layoutManager.getDecoratedMeasuredWidth(view)
                            + params.leftMargin + params.rightMargin;
                }

                @Override
                public int getEndPadding() {
                    return layoutManager.getPaddingRight();
                }

                @Override
                public int getDecoratedStart(View view) {
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    return layoutManager.getDecoratedLeft(view) - params.leftMargin;
                }

                @Override
                public int getEndAfterPadding() {
                    return layoutManager.getWidth() - layoutManager.getPaddingRight();
                }

                @Override
                public int getOtherMeasurement(View view) {
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    return layoutManager.getDecoratedMeasuredHeight(view)
                            + params.topMargin + params.bottomMargin;
                }

                @Override
                public int getOtherSpaceExcludingPadding() {
                    return layoutManager.getHeight() - layoutManager.getPaddingTop()
                            - layoutManager.getPaddingBottom();
                }

                @Override
                public int getOtherAlignmentOffset(int lineMaxSize, int itemSize) {
                    int offset = 0;
                    int absoluteGravity =
                            GravityCompat.getAbsoluteGravity(gravity, layoutManager.getLayoutDirection());
                    // Aligns an item across the column's width. Centering halves both sizes and
                    // then falls through to the right-aligned subtraction: a column 100 wide with
                    // an item 60 wide gives 20 when centered and 40 on the right.
                    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.CENTER_HORIZONTAL: {
                            lineMaxSize /= 2;
                            itemSize /= 2;
                        }
                        case Gravity.RIGHT: {
                            offset = lineMaxSize - itemSize;
                            break;
                        }
                        case Gravity.LEFT:
                        default: {
                            offset = 0;
                        }
                    }
                    return offset;
                }

                @Override
                public int getAlignmentStart(int totalSize) {
                    int offset = 0;
                    // Places the whole column along y. With height 500, paddings of 20 and 20 and
                    // a total of 200, the start is 150 when centered and 280 at the bottom.
                    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                        case Gravity.BOTTOM: {
                            offset = layoutManager.getHeight() - layoutManager.getPaddingBottom()
                                    - totalSize;
                            break;
                        }
                        case Gravity.CENTER_VERTICAL: {
                            offset = layoutManager.getPaddingTop() + (layoutManager.getHeight() - layoutManager.getPaddingTop()
                                    - layoutManager.getPaddingBottom()) / 2 - (totalSize / 2);
                            break;
                        }
                        case Gravity.TOP:
                        default: {
                            offset = layoutManager.getPaddingTop();
                        }
                    }
                    return offset;
                }
            };
        }

        public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager,
                                                             int gravity) {
            return new OrientationHelper(layoutManager, gravity) {
                @Override
                public int getStartAfterPadding() {
                    return layoutManager.getPaddingTop();
                }

                @Override
                public int getTotalSpace() {
                    return layoutManager.getHeight();
                }

                @Override
                public int getMeasurement(View view) {
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    return layoutManager.getDecoratedMeasuredHeight(view)
                            + params.topMargin + params.bottomMargin;
                }

                @Override
                public int getEndPadding() {
                    return layoutManager.getPaddingBottom();
                }

                @Override
                public int getDecoratedStart(View view) {
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    return layoutManager.getDecoratedTop(view) - params.topMargin;
                }

                @Override
                public int getEndAfterPadding() {
                    return layoutManager.getHeight() - layoutManager.getPaddingBottom();
                }

                @Override
                public int getOtherMeasurement(View view) {
                    RecyclerView.LayoutParams params =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    return layoutManager.getDecoratedMeasuredWidth(view)
                            + params.leftMargin + params.rightMargin;
                }

                @Override
                public int getOtherSpaceExcludingPadding() {
                    return layoutManager.getWidth() - layoutManager.getPaddingLeft()
                            - layoutManager.getPaddingRight();
                }

                @Override
                public int getOtherAlignmentOffset(int lineMaxSize, int itemSize) {
                    int offset = 0;
                    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                        // Centering halves both sizes and falls through to the bottom case: with a
                        // row 101 thick and an item 61 thick, integer division gives 50 - 30 = 20,
                        // while bottom alignment would give 40.
                        case Gravity.CENTER_VERTICAL: {
                            lineMaxSize /= 2;
                            itemSize /= 2;
                        }
                        case Gravity.BOTTOM: {
                           offset = lineMaxSize - itemSize;
                           break;
                        }
                        case Gravity.TOP:
                        default: {
                            offset = 0;
                        }
                    }
                    return offset;
                }

                // Places the whole row horizontally, resolving START and END against the layout
                // direction before reading the horizontal bits.
                @Override
                public int getAlignmentStart(int totalSize) {
                    int offset = 0;
                    int absoluteGravity =
                            GravityCompat.getAbsoluteGravity(gravity, layoutManager.getLayoutDirection());
                    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                        case Gravity.CENTER_HORIZONTAL: {
                            // With width 500, paddings of 20 and 20 and a total of 200, the
                            // centered start is 150 and the right start is 280.
                            offset = layoutManager.getPaddingLeft() + (layoutManager.getWidth() - layoutManager.getPaddingLeft()
                                    - layoutManager.getPaddingRight()) / 2 - (totalSize / 2);
                            break;
                        }
                        case Gravity.RIGHT: {
                            offset = layoutManager.getWidth() - layoutManager.getPaddingRight()
                                    - totalSize;
                            break;
                        }
                        case Gravity.LEFT:
                        default: {
                            offset = layoutManager.getPaddingLeft();
                        }
                    }
                    return offset;
                }
            };
        }
    }
}
