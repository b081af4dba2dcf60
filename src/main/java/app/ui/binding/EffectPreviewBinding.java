/*
 * Holds typed references to the effect view, close icon and loading view found under an already
 * inflated root. No inflate method exists, so callers inflate the layout themselves and pass its
 * root to bind. bind tries the three ids in a fixed order, stops at the first one not found, and
 * reports that id's resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.EffectPreviewView;
import com.qmuiteam.qmui.widget.QMUILoadingView;

/**
 * Viewbinding类
 */
public final class EffectPreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EffectPreviewView effectView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final QMUILoadingView vLoading;

    public EffectPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull EffectPreviewView effectView, @NonNull AppCompatImageView ivClose, @NonNull QMUILoadingView vLoading) {
        this.rootView = rootView;
        this.effectView = effectView;
        this.ivClose = ivClose;
        this.vLoading = vLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EffectPreviewBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        // id always holds the last id tried, so when several views are missing only the first in
        // order is reported. For example, if effect_view is found but iv_close is not, the message
        // names iv_close and v_loading is never looked up.
        missingId: {
            id = R.id.effect_view;
            EffectPreviewView effectView = ViewBindings.findChildViewById(rootView, id);
            if (effectView == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.v_loading;
            QMUILoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
            if (vLoading == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other view type passes all three lookups
            // and then fails here with ClassCastException.
            return new EffectPreviewBinding((ConstraintLayout) rootView, effectView, ivClose, vLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
