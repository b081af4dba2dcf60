/*
 * View binding for item_choice_text. inflate builds the row and bind finds the check mark, avatar
 * and tv_text views in it, keeping them with the LinearLayout root. If any of the three is absent,
 * bind throws NullPointerException, so a binding never exists with a view missing.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout item_choice_text: a text message row of the report's chat step. */
public final class ItemChoiceTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvText;

  /**
   * Reached only through bind, once every view is known to exist.
   */
  private ItemChoiceTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivAvatar = ivAvatar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the inflater call never attaches. A true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_choice_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceTextBinding bind(@NonNull View rootView) {
    ImageView ivCheck = ViewBindings.findChildViewById(rootView, R.id.iv_check);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    TextView tvText = ViewBindings.findChildViewById(rootView, R.id.tv_text);
    // All three lookups run before this one check, and the message gives the layout name only.
    if (ivCheck == null || ivAvatar == null || tvText == null) {
      throw new NullPointerException("Missing required view in item_choice_text");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new ItemChoiceTextBinding((LinearLayout) rootView, ivCheck, ivAvatar, tvText);
  }
}
