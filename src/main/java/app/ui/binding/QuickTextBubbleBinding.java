/*
 * Wraps a bubble layout whose only required child is a text view. inflate inflates without
 * attaching, optionally adds the result to parent, and then calls bind on the new view, so both
 * entry points share one lookup and error path.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

/**
 * Binding for layout_zalvovo_quick_text_bubble_left. It needs one GameTextView under a
 * ConstraintLayout root.
 */
public final class QuickTextBubbleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final GameTextView tvText;

    public QuickTextBubbleBinding(@NonNull ConstraintLayout rootView, @NonNull GameTextView tvText) {
        this.rootView = rootView;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickTextBubbleBinding bind(@NonNull View rootView) {
        int id = R.id.tv_text;
        GameTextView tvText = ViewBindings.findChildViewById(rootView, id);
        // A missing tv_text throws NullPointerException with the full resource name, such as one
        // ending in id/tv_text, instead of returning a binding with a null field.
        if (tvText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the given root is not a ConstraintLayout.
        return new QuickTextBubbleBinding((ConstraintLayout) rootView, tvText);
    }

    @NonNull
    public static QuickTextBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; with attachToParent true,
        // parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
