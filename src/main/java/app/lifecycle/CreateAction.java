/*
 * LifecycleAction that calls onCreate, with the bundle captured at construction, on the object the
 * helper's zaa returns.
 */
package app.lifecycle;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class CreateAction implements LifecycleAction {

    public final DeferredLifecycleHelper helper;
    public final Bundle savedInstanceState;

    public CreateAction(DeferredLifecycleHelper deferredLifecycleHelper, Bundle bundle) {
        this.helper = deferredLifecycleHelper;
        this.savedInstanceState = bundle;
    }

    @Override
    public final void perform(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.zaa(this.helper).onCreate(this.savedInstanceState);
    }

    @Override
    public final int getState() {
        // Returns 1, after InflateAction's 0 and before CreateViewAction's 2.
        return 1;
    }

}
