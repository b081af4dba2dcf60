/*
 * Declares what a content host offers: its content view and its own view, a ScrollChecker and an
 * over-drag switch, and an animator listener built for a maximum drag height. It also takes a
 * RefreshKernel with fixed header and footer views, and has entry points for scroll changes and
 * touch events.
 */
package refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import listener.ScrollChecker;

public interface RefreshComponentHost {

    boolean isDraggableHost();

    /**
     * 获取 Content View
     */
    @NonNull
    View getContentView();

    /**
     * 设置主体滚动状态检测监听器
     */
    void setStateListener(ScrollChecker scrollChecker);

    /**
     * 设置是否启用越界拖动
     */
    void setEnableDrag(boolean overDraggable);

    /**
     * 获取动画监听器
     */
    ValueAnimator.AnimatorUpdateListener getAnimatorListener(int maxDragHeight);

    boolean canScroll();

    void setRefreshKernel(RefreshKernel refreshKernel, View fixedHeader, View fixedFooter);

    void onScrolled(int oldScrollY, int scrollY, int maxScrollY);

    void onTouchEvent(MotionEvent event);

    @NonNull
    View getView();
}
