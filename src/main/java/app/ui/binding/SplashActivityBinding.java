/*
 * Binds the splash screen layout, activity_splash: a ConstraintLayout root with an image, a skip
 * text and an animation view. The one-argument inflate forwards to the three-argument form with no
 * parent and no attaching, which inflates detached and hands the tree to bind. bind resolves
 * iv_splash, tv_skip and we_anim_view in that order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.WeAnimView;

public final class SplashActivityBinding implements ViewBinding {
    @NonNull
    public final NetworkImageView ivSplash;

    @NonNull
    public final AppCompatTextView tvSkip;

    @NonNull
    public final WeAnimView weAnimView;

    @NonNull
    public final ConstraintLayout root;

    public SplashActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull NetworkImageView ivSplash, @NonNull AppCompatTextView tvSkip,
            @NonNull WeAnimView weAnimView) {
        this.root = rootView;
        this.ivSplash = ivSplash;
        this.tvSkip = tvSkip;
        this.weAnimView = weAnimView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout parameters are applied to the root, and false
        // ensures the attach branch, which would dereference parent, is never taken.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashActivityBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The lookup order decides the error: with both tv_skip and we_anim_view absent, the
        // message names tv_skip.
        missingId: {
            id = R.id.iv_splash;
            NetworkImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
            if (ivSplash == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.we_anim_view;
            WeAnimView weAnimView = ViewBindings.findChildViewById(rootView, id);
            if (weAnimView == null) {
                break missingId;
            }

            // Reached only once all three children exist; the root must then be a
            // ConstraintLayout.
            return new SplashActivityBinding((ConstraintLayout) rootView, ivSplash, tvSkip,
                    weAnimView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
