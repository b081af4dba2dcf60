/*
 * Declares the calls a component can make back into its host: creating and starting animators,
 * setting offsets, timeouts, state and enablement. Six of the eight methods return a
 * RefreshKernel, so those calls can be chained.
 */
package refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshKernel {

    /**
     * Only the int target is passed in; the returned ValueAnimator can then be handed to
     * startAnimator.
     */
    ValueAnimator createAnimator(int target);

    RefreshKernel startAnimator(Animator animator, boolean renew);

    RefreshKernel setSpinnerOffset(@NonNull RefreshComponent spinner, int offset);

    /**
     * 获取 layout 组件
     */
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel setFinishTimeout(int delay, boolean success);

    RefreshKernel resetStatus();

    RefreshKernel setRefreshState(@NonNull RefreshState newState);

    RefreshKernel setComponentEnabled(@NonNull RefreshComponent refreshComponent, boolean enabled);
}
