package bindingsupport;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views of a binding's layout, typed as the caller's field.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The first child of rootView (at any depth) with this id, or null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return (T) ViewBindings.findChildViewById(rootView, id);
    }
}
