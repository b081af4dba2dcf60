/*
 * Binds the photo preview layout, whose only required child is a preview image view inside a
 * ConstraintLayout root; bind returns the binding or throws if that child is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 图片预览
 */
public final class PhotoPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FusionPreviewImageView ivPhoto;

    public PhotoPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull FusionPreviewImageView ivPhoto) {
      this.rootView = rootView;
      this.ivPhoto = ivPhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PhotoPreviewBinding bind(@NonNull View rootView) {
      int id;
      // With one lookup the labelled block has a single exit path: any failure means iv_photo was
      // not found under rootView.
      MISSING_ID: {
        id = R.id.iv_photo;
        FusionPreviewImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
        if (ivPhoto == null) {
          break MISSING_ID;
        }

        // Throws ClassCastException if the given root is not a ConstraintLayout.
        return new PhotoPreviewBinding((ConstraintLayout) rootView, ivPhoto);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
