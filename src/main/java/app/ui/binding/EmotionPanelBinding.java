/*
 * Binds an already-inflated ConstraintLayout root that holds an inner ConstraintLayout, a
 * FrameLayout container, an arrow image and a RecyclerView, giving each a typed final field. Only
 * bind is offered, so the layout must be inflated before this class is used. bind looks the four
 * children up in a fixed order and builds the binding only when all are present; otherwise it
 * throws naming the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class EmotionPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout fcvEmotion;

  @NonNull
  public final AppCompatImageView ivBottomArrow;

  @NonNull
  public final RecyclerView rcQuickText;

  public EmotionPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout fcvEmotion,
      @NonNull AppCompatImageView ivBottomArrow, @NonNull RecyclerView rcQuickText) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.fcvEmotion = fcvEmotion;
    this.ivBottomArrow = ivBottomArrow;
    this.rcQuickText = rcQuickText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view just
    // searched for. For example, if cl_content and fcv_emotion resolve but iv_bottom_arrow does
    // not, the exception reports iv_bottom_arrow and rc_quick_text is never looked up.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fcv_emotion;
      FrameLayout fcvEmotion = ViewBindings.findChildViewById(rootView, id);
      if (fcvEmotion == null) {
        break missingId;
      }

      id = R.id.iv_bottom_arrow;
      AppCompatImageView ivBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomArrow == null) {
        break missingId;
      }

      id = R.id.rc_quick_text;
      RecyclerView rcQuickText = ViewBindings.findChildViewById(rootView, id);
      if (rcQuickText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other view type fails this cast with a
      // ClassCastException, even after all children were found.
      return new EmotionPanelBinding((ConstraintLayout) rootView, clContent, fcvEmotion,
          ivBottomArrow, rcQuickText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
