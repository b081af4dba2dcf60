/*
 * Binds the item_zalvovo_quick_text layout, whose root view is itself the GameTextView, so there
 * are no children to look up and bind only wraps the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemZalvovoQuickTextBinding implements ViewBinding {
    @NonNull
    public final GameTextView rootView;

    public ItemZalvovoQuickTextBinding(@NonNull GameTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public GameTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemZalvovoQuickTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_zalvovo_quick_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemZalvovoQuickTextBinding bind(@NonNull View rootView) {
        // Explicit check, so a null root fails here with the message rootView; a non-null root of
        // another type throws ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemZalvovoQuickTextBinding((GameTextView) rootView);
    }
}
