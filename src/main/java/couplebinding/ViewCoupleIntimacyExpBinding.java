/*
 * Holds view_couple_intimacy_exp: a LinearLayout root with the heart NetworkImageView and the
 * TextView for the value. inflate builds the layout unattached, and bind checks iv_heart, then
 * tv_exp, throwing a NullPointerException with the full resource name of the first one absent.
 */
package couplebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout view_couple_intimacy_exp: the intimacy badge: a heart and the intimacy value.
 */
public final class ViewCoupleIntimacyExpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView ivHeart;

  @NonNull
  public final TextView tvExp;

  private ViewCoupleIntimacyExpBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView ivHeart, @NonNull TextView tvExp) {
    this.rootView = rootView;
    this.ivHeart = ivHeart;
    this.tvExp = tvExp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCoupleIntimacyExpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Kept unattached so the returned view is this layout's root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_couple_intimacy_exp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCoupleIntimacyExpBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path after the block knows which view was
    // missing.
    int id;
    missingId: {
      id = R.id.iv_heart;
      NetworkImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }
      id = R.id.tv_exp;
      TextView tvExp = ViewBindings.findChildViewById(rootView, id);
      if (tvExp == null) {
        break missingId;
      }
      return new ViewCoupleIntimacyExpBinding((LinearLayout) rootView, ivHeart, tvExp);
    }
    // Runs only after a break; e.g. with iv_heart present and tv_exp absent, id still holds
    // R.id.tv_exp and the message ends in id/tv_exp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
