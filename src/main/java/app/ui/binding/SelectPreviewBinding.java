/*
 * Binds a preview screen whose ConstraintLayout root holds top and bottom layouts, a back icon,
 * cancel and confirm controls, a further text view and a FusionPreviewImageView. Two inflate
 * overloads create the view tree from the layout and funnel into bind, which resolves the seven
 * children by id in order. A binding is built only when all seven are found; otherwise the first
 * missing one is thrown by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final CommonButton confirmButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final AppCompatTextView svipSkipText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final FusionPreviewImageView photoPreview;

  public SelectPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatTextView cancelButton,
      @NonNull CommonButton confirmButton, @NonNull ConstraintLayout bottomLayout,
      @NonNull AppCompatTextView svipSkipText, @NonNull ConstraintLayout topLayout,
      @NonNull FusionPreviewImageView photoPreview) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.bottomLayout = bottomLayout;
    this.svipSkipText = svipSkipText;
    this.topLayout = topLayout;
    this.photoPreview = photoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a root with no parent: nothing supplies layout params during inflation and
   * nothing is attached, so the caller must place the returned root itself.
   */
  @NonNull
  public static SelectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params for the root
    // from the parent while leaving the view detached. It is attached just below, and only when
    // asked.
    View root = inflater.inflate(R.layout.activity_select_preview, parent, false);
    // Needs a non-null parent when true. The one-argument overload always passes false, so it
    // never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root. The cast happens only at the return,
   * after all seven lookups succeed.
   */
  @NonNull
  public static SelectPreviewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, so the view's type is checked only when it is assigned here.
      // A view of another type under this id throws ClassCastException instead of the missing-view
      // error.
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_svip_skip;
      AppCompatTextView svipSkipText = ViewBindings.findChildViewById(rootView, id);
      if (svipSkipText == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      FusionPreviewImageView photoPreview = ViewBindings.findChildViewById(rootView, id);
      if (photoPreview == null) {
        break missingId;
      }

      return new SelectPreviewBinding((ConstraintLayout) rootView, backIcon, cancelButton,
          confirmButton, bottomLayout, svipSkipText, topLayout, photoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
