/*
 * Binds the top emotion bubble layout's root and its two required children for direct access.
 * Callers either use inflate, which creates the tree detached, optionally attaches it and then
 * binds it, or call bind on an existing tree. Both paths end in the same lookups of ev_emotion and
 * v_bg, in that order. A missing child, or a root that is not a ConstraintLayout, makes binding
 * fail.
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

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout_zalvovo_emotion_bubble_top. Its field set matches the bottom and right
 * bubble bindings exactly.
 */
public final class EmotionBubbleTopBinding implements ViewBinding {
    @NonNull
    public final EffectView evEmotion;

    @NonNull
    public final View vBg;

    @NonNull
    public final ConstraintLayout root;

    public EmotionBubbleTopBinding(@NonNull ConstraintLayout rootView,
            @NonNull EffectView evEmotion, @NonNull View vBg) {
        this.root = rootView;
        this.evEmotion = evEmotion;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EmotionBubbleTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached keeps the layout's own root as the returned view, so the later bind
        // searches the bubble and not the parent.
        View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmotionBubbleTopBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.ev_emotion;
            EffectView evEmotion = ViewBindings.findChildViewById(rootView, id);
            if (evEmotion == null) {
                break missingId;
            }

            id = R.id.v_bg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // The root cast is done only after both children are found, so a missing child is
            // reported before a wrong root type.
            return new EmotionBubbleTopBinding((ConstraintLayout) rootView, evEmotion, vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
