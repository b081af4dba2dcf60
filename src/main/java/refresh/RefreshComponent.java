/*
 * Declares the callbacks a refreshable component exposes, grouped by caller as the fold labels
 * show. The layout reads the component's view, spinner style and colors. Two kernel-side methods
 * pass a RefreshKernel or a RefreshLayout together with height values. The remaining methods
 * report moves, releases, horizontal drags and finishing. Because the interface extends
 * StateChangeListener, every implementer also receives state changes. Most methods carry
 * @RestrictTo, which lint uses to limit calls to the library group and subclasses; getView,
 * getSpinnerStyle, onMoved and isDraggable are not restricted.
 */
package refresh;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import listener.StateChangeListener;
import app.model.Flags;

/**
 * 可刷新的组件
 */
public interface RefreshComponent extends StateChangeListener {

    //<editor-fold desc="RefreshLayout 交互方法">

    /**
     * 获取当前 Component 真实视图
     */
    @NonNull
    View getView();

    /**
     * 获取变换方式
     */
    @NonNull
    Flags getSpinnerStyle();

    /**
     * 设置主题颜色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    //</editor-fold>

    //<editor-fold desc="RefreshKernel 交互方法">

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /**
     * Gets the same height and extendHeight pair as onInitialized, but alongside the layout
     * instead of the kernel.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight);

    //</editor-fold>

    //<editor-fold desc="RefreshLayout 状态更改事件">

    boolean onMoved(int offset, float dragRate, boolean immediate);

    /**
     * Here percent is a float, while onHorizontalDrag takes it as an int.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(float percent, int offset, int boundaryOffset);

    /**
     * Header and footer heights arrive separately here, unlike the single height given to
     * onInitialized.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(boolean immediate,
                    float percent,
                    int offset,
                    int headerHeight,
                    int footerHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onHorizontalDrag(@NonNull RefreshLayout layout, int percent, int maxOffset);

    //<editor-fold desc="OnRefresh 与 OnLoadMore 状态回调">

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    //</editor-fold>

    boolean isDraggable();

    //</editor-fold>

}
