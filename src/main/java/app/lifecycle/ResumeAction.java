/*
 * LifecycleAction that calls onResume on the object the helper's zaa returns.
 */
package app.lifecycle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class ResumeAction implements LifecycleAction {

    public final DeferredLifecycleHelper helper;

    public ResumeAction(DeferredLifecycleHelper deferredLifecycleHelper) {
        this.helper = deferredLifecycleHelper;
    }

    @Override
    public final void perform(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.zaa(this.helper).onResume();
    }

    @Override
    public final int getState() {
        // Returns 5, the highest value among these action classes, one above StartAction's 4.
        return 5;
    }

}
