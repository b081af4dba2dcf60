/*
 * Binds a ConstraintLayout root whose one looked-up child is a GameTextView with ID tv_text.
 * inflate creates the layout, attaches it to the parent only when asked, and hands the new root to
 * bind. bind returns the binding or throws NullPointerException naming tv_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class QuickTextBubbleBottomBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final GameTextView text;

    public QuickTextBubbleBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull GameTextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuickTextBubbleBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_text;
            GameTextView text = (GameTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new QuickTextBubbleBottomBinding((ConstraintLayout) rootView, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static QuickTextBubbleBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the new root rather than parent, while
        // the parent still supplies layout parameters. addView below does the attaching when
        // attachToParent is true, and it throws if parent is null in that case.
        View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
