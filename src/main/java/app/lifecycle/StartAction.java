/*
 * LifecycleAction that calls onStart on the object the helper's zaa returns; it holds nothing but
 * the helper.
 */
package app.lifecycle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class StartAction implements LifecycleAction {

    public final DeferredLifecycleHelper helper;

    public StartAction(DeferredLifecycleHelper deferredLifecycleHelper) {
        this.helper = deferredLifecycleHelper;
    }

    @Override
    public final void perform(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.zaa(this.helper).onStart();
    }

    @Override
    public final int getState() {
        // Returns 4, between CreateViewAction's 2 and ResumeAction's 5.
        return 4;
    }

}
