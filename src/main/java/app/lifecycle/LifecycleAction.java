/*
 * Deferred call: perform runs it; getState returns an integer tag.
 */
package app.lifecycle;

import com.google.android.gms.dynamic.LifecycleDelegate;

public interface LifecycleAction {
    void perform(LifecycleDelegate lifecycleDelegate);

    int getState();
}
