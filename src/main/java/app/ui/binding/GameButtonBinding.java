/*
 * Binds a merge-style layout whose two image views and GameTextView are placed straight into a
 * caller-supplied parent, so that parent becomes the binding's root. inflate needs a real parent
 * and binds over it after inflating. bind can also be called on any view that already contains
 * these three children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GameButtonBinding implements ViewBinding {
    /**
     * Typed as plain View rather than a layout class, because the root is whatever parent the
     * layout was merged into.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView ivLeft;

    @NonNull
    public final AppCompatImageView ivRight;

    @NonNull
    public final GameTextView tvName;

    public GameButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLeft,
            @NonNull AppCompatImageView ivRight, @NonNull GameTextView tvName) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static GameButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The explicit check fails fast with a NullPointerException naming parent. Otherwise
        // LayoutInflater would be handed a merge layout with no root to attach to.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Merge layout: children are added to the parent, which becomes the root
        inflater.inflate(R.layout.layout_game_button, parent);
        // The lookup runs over everything beneath parent. An earlier child of parent carrying one
        // of these IDs would therefore be matched before the newly merged views.
        return GameButtonBinding.bind(parent);
    }

    @NonNull
    public static GameButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_left;
            AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_right;
            AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.tv_name;
            GameTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // No cast is needed, unlike the other bindings, because the root field accepts any
            // View passed to bind.
            return new GameButtonBinding(rootView, ivLeft, ivRight, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
