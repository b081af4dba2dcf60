package o000O0o;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Looks up the views of a binding's layout.
 */
public final class OooOO0_2 {
    private OooOO0_2() {
    }

    /** The first child of rootView (at any depth) with this id, or null. */
    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T OooO00o(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
