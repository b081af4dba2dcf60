/*
 * LifecycleAction that calls onInflate, passing the captured activity and both bundles, on the
 * object the helper's zaa returns.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class InflateAction implements LifecycleAction {

    public final DeferredLifecycleHelper helper;
    public final Activity activity;
    /**
     * attrs is passed as onInflate's second argument and savedInstanceState as its third.
     */
    public final Bundle attrs;
    public final Bundle savedInstanceState;

    public InflateAction(DeferredLifecycleHelper deferredLifecycleHelper, Activity activity, Bundle bundle, Bundle bundle2) {
        this.helper = deferredLifecycleHelper;
        this.activity = activity;
        this.attrs = bundle;
        this.savedInstanceState = bundle2;
    }

    @Override
    public final void perform(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.zaa(this.helper).onInflate(this.activity, this.attrs, this.savedInstanceState);
    }

    @Override
    public final int getState() {
        // Returns 0, the lowest value among these action classes, below CreateAction's 1.
        return 0;
    }

}
