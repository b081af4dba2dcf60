/*
 * LifecycleAction that builds the view later: perform empties the container, asks the object from
 * the helper's zaa for a view using the captured inflater, parent and bundle, and adds that view
 * to the container.
 */
package app.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.LifecycleDelegate;

public final class CreateViewAction implements LifecycleAction {

    public final DeferredLifecycleHelper helper;
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle savedInstanceState;

    public CreateViewAction(DeferredLifecycleHelper deferredLifecycleHelper, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.helper = deferredLifecycleHelper;
        this.container = frameLayout;
        this.inflater = layoutInflater;
        this.parent = viewGroup;
        this.savedInstanceState = bundle;
    }

    @Override
    public final void perform(LifecycleDelegate lifecycleDelegate) {
        // Clearing first keeps only the newest created view in the container, so running perform
        // again replaces views rather than stacking them.
        this.container.removeAllViews();
        View view = DeferredLifecycleHelper.zaa(this.helper).onCreateView(this.inflater, this.parent, this.savedInstanceState);
        this.container.addView(view);
    }

    @Override
    public final int getState() {
        // Returns 2, after CreateAction's 1 and before StartAction's 4.
        return 2;
    }

}
