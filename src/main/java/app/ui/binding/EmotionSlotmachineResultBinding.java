/*
 * Binds the three result image views of the slot-machine result layout, which inflate adds
 * straight into the caller's container instead of under a root of its own. The parent itself is
 * then bound, so getRoot returns that container. bind can also wrap a container that already holds
 * these views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class EmotionSlotmachineResultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivResult1;

  @NonNull
  public final AppCompatImageView ivResult2;

  @NonNull
  public final AppCompatImageView ivResult3;

  public EmotionSlotmachineResultBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivResult1, @NonNull AppCompatImageView ivResult2,
      @NonNull AppCompatImageView ivResult3) {
    this.rootView = rootView;
    this.ivResult1 = ivResult1;
    this.ivResult2 = ivResult2;
    this.ivResult3 = ivResult3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionSlotmachineResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation cannot stop a null parent, so this check turns one into an immediate
    // NullPointerException with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent; its return value is ignored because the binding is rooted at parent.
    inflater.inflate(R.layout.layout_emotion_slotmachine_result, parent);
    return bind(parent);
  }

  @NonNull
  public static EmotionSlotmachineResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.iv_result_1;
      AppCompatImageView ivResult1 = ViewBindings.findChildViewById(rootView, id);
      if (ivResult1 == null) {
        break missingId;
      }

      id = R.id.iv_result_2;
      AppCompatImageView ivResult2 = ViewBindings.findChildViewById(rootView, id);
      if (ivResult2 == null) {
        break missingId;
      }

      id = R.id.iv_result_3;
      AppCompatImageView ivResult3 = ViewBindings.findChildViewById(rootView, id);
      if (ivResult3 == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a root of any View type is accepted.
      return new EmotionSlotmachineResultBinding(rootView, ivResult1, ivResult2, ivResult3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
