/*
 * Binds a bubble layout with a ConstraintLayout root, an EffectView for the emotion and a
 * background view. inflate creates the views from the layout resource, optionally attaches them to
 * a parent, and then passes the new root to bind. bind resolves both children or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EmotionBubbleLeftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final EffectView emotionView;

    /**
     * Parameters come in the order emotion view then background, which is the reverse of the field
     * declarations. bind passes the ev_emotion view first and the v_bg view second to match.
     */
    public EmotionBubbleLeftBinding(@NonNull ConstraintLayout rootView,
            @NonNull EffectView emotionView, @NonNull View background) {
        this.rootView = rootView;
        this.emotionView = emotionView;
        this.background = background;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmotionBubbleLeftBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ev_emotion;
            EffectView emotionView = (EffectView) ViewBindings.findChildViewById(rootView, id);
            if (emotionView == null) {
                break missingId;
            }

            id = R.id.v_bg;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            return new EmotionBubbleLeftBinding((ConstraintLayout) rootView, emotionView,
                    background);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static EmotionBubbleLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters.
        // Attaching is done by hand below, so the returned root is the inflated view rather than
        // parent. When attachToParent is true, a null parent throws from addView.
        View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
