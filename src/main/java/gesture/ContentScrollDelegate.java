/*
 * Decides whether the content view can scroll up or down. A non-null delegate answers both
 * questions; otherwise SmartUtil.canRefresh or SmartUtil.canLoadMore decides using the stored
 * point.
 */
package gesture;

import android.graphics.PointF;
import android.view.View;

import listener.ScrollChecker;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ContentScrollDelegate implements ScrollChecker {
    public ScrollChecker delegate;
    public PointF point;
    /**
     * Read only by the load-more fallback, and ignored while a delegate is set.
     */
    public boolean allowBorder = true;

    @Override
    public boolean canScrollUp(View contentView) {
        if (delegate != null) {
            return delegate.canScrollUp(contentView);
        }
        return SmartUtil.canRefresh(contentView, point);
    }

    @Override
    public boolean canScrollDown(View contentView) {
        if (delegate != null) {
            return delegate.canScrollDown(contentView);
        }
        return SmartUtil.canLoadMore(contentView, point, allowBorder);
    }
}
