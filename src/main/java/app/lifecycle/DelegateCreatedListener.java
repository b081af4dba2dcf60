/*
 * When a delegate arrives, passes it and the helper to zac, runs every LifecycleAction in the
 * helper's zab collection, then empties that collection.
 */
package app.lifecycle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;

import java.util.Iterator;

public final class DelegateCreatedListener implements OnDelegateCreatedListener {

    public final DeferredLifecycleHelper helper;

    public DelegateCreatedListener(DeferredLifecycleHelper deferredLifecycleHelper) {
        this.helper = deferredLifecycleHelper;
    }

    @Override
    public final void onDelegateCreated(LifecycleDelegate lifecycleDelegate) {
        DeferredLifecycleHelper.zac(this.helper, lifecycleDelegate);
        // Actions run in the collection's iteration order, so earlier-added calls reach the
        // delegate first.
        Iterator it = DeferredLifecycleHelper.zab(this.helper).iterator();
        while (it.hasNext()) {
            ((LifecycleAction) it.next()).perform(DeferredLifecycleHelper.zaa(this.helper));
        }
        // Clearing after the loop means a later callback does not run these actions again.
        DeferredLifecycleHelper.zab(this.helper).clear();
        DeferredLifecycleHelper.zad(this.helper, null);
    }
}
