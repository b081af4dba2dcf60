/*
 * Declares layout settings whose setters each return a RefreshLayout, so they chain, plus access
 * to the backing ViewGroup.
 */
package refresh;

import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

public interface RefreshLayout {

    /**
     * 设置下拉 Header 的高度
     *
     * @param pixels 高度
     */
    RefreshLayout setHeaderHeight(int pixels);

    /**
     * Takes color resource ids, unlike RefreshComponent.setPrimaryColors, which takes resolved
     * color ints.
     */
    RefreshLayout setPrimaryColorIds(@ColorRes int... colors);

    /**
     * 设置是否启用越界回弹
     */
    RefreshLayout setEnableOverScroll(boolean enabled);

    /**
     * 设置下拉高度与手指滑动距离的比率
     *
     * @param rate 比率
     */
    RefreshLayout setDragRate(@FloatRange(from = 0, to = 1) float rate);

    @NonNull
    ViewGroup getLayout();
}
