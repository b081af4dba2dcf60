/*
 * Holds typed references for the right-hand emotion bubble layout. inflate builds the tree without
 * attaching, adds it to parent when asked, then calls bind. bind requires ev_emotion and v_bg
 * under the root, checked in that order, and a ConstraintLayout root; it throws on the first
 * absent child. The binding keeps no state beyond the three final view references.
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
 * Binding for layout_zalvovo_emotion_bubble_right. Same ids as the top and bottom variants, so
 * one layout can be swapped for another without changing callers.
 */
public final class EmotionBubbleRightBinding implements ViewBinding {
    @NonNull
    public final EffectView evEmotion;

    @NonNull
    public final View vBg;

    /**
     * Set from the constructor's first argument rather than from a lookup, so it is the exact view
     * passed to bind.
     */
    @NonNull
    public final ConstraintLayout root;

    public EmotionBubbleRightBinding(@NonNull ConstraintLayout rootView,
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
    public static EmotionBubbleRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_right, parent, false);
        if (attachToParent) {
            // With attachToParent true and parent null this call has no target, so callers must
            // pair attaching with a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmotionBubbleRightBinding bind(@NonNull View rootView) {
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

            return new EmotionBubbleRightBinding((ConstraintLayout) rootView, evEmotion, vBg);
        }
        // getResourceName renders the failing numeric id as its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
