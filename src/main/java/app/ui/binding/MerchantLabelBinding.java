/*
 * Binds the layout_merchat_label layout to its left image and its text view. inflate creates the
 * layout detached, adds it to the parent only when attachToParent is true, and passes the root on
 * to bind. bind checks that both children exist before building the binding, and otherwise throws
 * with the first missing id.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MerchantLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMerchantLeft;

  @NonNull
  public final AppCompatTextView tvMerchant;

  public MerchantLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMerchantLeft, @NonNull AppCompatTextView tvMerchant) {
    this.rootView = rootView;
    this.ivMerchantLeft = ivMerchantLeft;
    this.tvMerchant = tvMerchant;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name is used exactly as the resource declares it. The parent informs layout
    // params only; attaching is left to the next lines and needs a non-null parent.
    final View root = inflater.inflate(R.layout.layout_merchat_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantLabelBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned just before each search, breaking out reports the lookup that
    // failed. If iv_merchant_left is absent, the message names iv_merchant_left whether or not
    // tv_merchant exists.
    missingId: {
      id = R.id.iv_merchant_left;
      AppCompatImageView ivMerchantLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivMerchantLeft == null) {
        break missingId;
      }

      id = R.id.tv_merchant;
      AppCompatTextView tvMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchant == null) {
        break missingId;
      }

      // Both children were found to reach this line, but the root still has to be a
      // ConstraintLayout for this cast to succeed.
      return new MerchantLabelBinding((ConstraintLayout) rootView, ivMerchantLeft, tvMerchant);
    }
    // The thrown exception is a NullPointerException carrying the full resource name, for example
    // a name ending in "id/tv_merchant" when only that child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
