/*
 * Extends RefreshComponent with one restricted callback that takes and returns a boolean.
 */
package refresh;

import androidx.annotation.RestrictTo;

public interface RefreshComponentWithFlag extends RefreshComponent {

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean onFlagChanged(boolean internal);
}
