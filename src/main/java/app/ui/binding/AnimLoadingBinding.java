/*
 * Holds typed references to the animated loading layout's root and its three required children: an
 * animation view, a close image and a loading indicator. bind looks up each child by ID inside the
 * given root and either returns a fully populated binding or throws, so every field of a returned
 * instance is non-null. Callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.WeAnimView;
import com.qmuiteam.qmui.widget.QMUILoadingView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 动画效果的loading
 */
public final class AnimLoadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WeAnimView animView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final QMUILoadingView loadingView;

    public AnimLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull WeAnimView animView,
            @NonNull AppCompatImageView ivClose, @NonNull QMUILoadingView loadingView) {
      this.rootView = rootView;
      this.animView = animView;
      this.ivClose = ivClose;
      this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static AnimLoadingBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so when a lookup fails and the labelled block is left it
      // still holds the ID that was not found.
      int id;
      MISSING_ID: {
        id = R.id.animView;
        WeAnimView animView = ViewBindings.findChildViewById(rootView, id);
        if (animView == null) {
          break MISSING_ID;
        }

        id = R.id.iv_close;
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break MISSING_ID;
        }

        id = R.id.v_loading;
        QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
          break MISSING_ID;
        }

        return new AnimLoadingBinding((ConstraintLayout) rootView, animView, ivClose, loadingView);
      }
      // E.g. if animView and iv_close resolve but v_loading does not, the message names
      // v_loading's resource.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
