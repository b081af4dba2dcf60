/*
 * Binds a ConstraintLayout root holding a circular progress bar, an inner ConstraintLayout, an
 * image and a text view, so callers reach them through typed fields. inflate builds the tree
 * without attaching it, adds it to the parent only when asked, and passes the new root to bind.
 * bind resolves the four children in a fixed order and either returns a complete binding or throws
 * a NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.progress.CircleProgressBar;

public final class GiftComboBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleProgressBar circleProgress;

  @NonNull
  public final ConstraintLayout comboButton;

  @NonNull
  public final AppCompatImageView comboIv;

  @NonNull
  public final WenextTextView comboTipTv;

  public GiftComboBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleProgressBar circleProgress, @NonNull ConstraintLayout comboButton,
      @NonNull AppCompatImageView comboIv, @NonNull WenextTextView comboTipTv) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.comboButton = comboButton;
    this.comboIv = comboIv;
    this.comboTipTv = comboTipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftComboBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_combo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftComboBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block skips the constructor and falls through to the error path, where
    // id still holds the failed lookup. For example, a missing combo_iv leaves id at
    // R.id.combo_iv, and combo_tip_tv is never searched.
    missingId: {
      id = R.id.circle_progress;
      CircleProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.combo_button;
      ConstraintLayout comboButton = ViewBindings.findChildViewById(rootView, id);
      if (comboButton == null) {
        break missingId;
      }

      id = R.id.combo_iv;
      AppCompatImageView comboIv = ViewBindings.findChildViewById(rootView, id);
      if (comboIv == null) {
        break missingId;
      }

      id = R.id.combo_tip_tv;
      WenextTextView comboTipTv = ViewBindings.findChildViewById(rootView, id);
      if (comboTipTv == null) {
        break missingId;
      }

      return new GiftComboBinding((ConstraintLayout) rootView, circleProgress, comboButton, comboIv,
          comboTipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
