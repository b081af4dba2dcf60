/*
 * Gives the medal share screen typed access to activity_medal_share. That covers a top bar, a
 * share content container, the medal image, name and time, the user's avatar, name and id, and
 * save and share buttons. Both inflate overloads end in bind, which walks the ten ids in a fixed
 * order and stops at the first one not found. Only when all ten are present does it call the
 * private constructor, so every public field of a returned instance is set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.medal.view.MedalImageView;

/** Binding for layout activity_medal_share. */
public final class ActivityMedalShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  /**
   * Declared as LinearLayout, so the view with id cl_share_content must be a LinearLayout or a
   * subclass; the lookup's generic result is cast to this type on assignment and throws
   * ClassCastException otherwise.
   */
  @NonNull
  public final LinearLayout clShareContent;

  @NonNull
  public final MedalImageView ivMedal;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnShare;

  private ActivityMedalShareBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout topBar, @NonNull LinearLayout clShareContent, @NonNull MedalImageView ivMedal, @NonNull TextView tvMedalName, @NonNull TextView tvTime, @NonNull NetworkImageView ivAvatar, @NonNull TextView tvUserName, @NonNull TextView tvUserId, @NonNull TextView btnSave, @NonNull TextView btnShare) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.clShareContent = clShareContent;
    this.ivMedal = ivMedal;
    this.tvMedalName = tvMedalName;
    this.tvTime = tvTime;
    this.ivAvatar = ivAvatar;
    this.tvUserName = tvUserName;
    this.tvUserId = tvUserId;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true the root is added to
    // parent after inflation, and either way bind receives the layout root.
    View root = inflater.inflate(R.layout.activity_medal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalShareBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. Because id is
    // reassigned before each lookup, the thrown message names exactly the first absent view. For
    // example, a missing tv_time after four successes reports id/tv_time, and iv_avatar and the
    // later ids are never searched.
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.cl_share_content;
      LinearLayout clShareContent = ViewBindings.findChildViewById(rootView, id);
      if (clShareContent == null) {
        break missingId;
      }
      id = R.id.iv_medal;
      MedalImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }
      id = R.id.tv_medal_name;
      TextView tvMedalName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalName == null) {
        break missingId;
      }
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }
      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }
      return new ActivityMedalShareBinding((ConstraintLayout) rootView, topBar, clShareContent, ivMedal, tvMedalName, tvTime, ivAvatar, tvUserName, tvUserId, btnSave, btnShare);
    }
    // getResourceName turns the int id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
