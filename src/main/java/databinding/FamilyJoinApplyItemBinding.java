/*
 * Holds typed references to one row of the family_join_apply_item layout: the applicant's network
 * avatar, name, LevelView and ID text, a status text, and a container holding reject and agree
 * text views. inflate creates the layout and passes its root to bind, which resolves all eight
 * children and throws if any is absent. This class does not set the visibility of the status text
 * or the button container; it only exposes the views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.level.view.LevelView;

/**
 * Binding for layout family_join_apply_item: one application to join the family (the user, and its status or the
 * reject/agree buttons).
 */
public final class FamilyJoinApplyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This NetworkImageView comes from the commonui fresco package, a different class from the
   * NetworkImageView used in the other bindings shown.
   */
  @NonNull
  public final NetworkImageView avatarIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final LinearLayout opLayout;

  @NonNull
  public final TextView rejectBtn;

  @NonNull
  public final TextView agreeBtn;

  private FamilyJoinApplyItemBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatarIv,
      @NonNull TextView nameTv, @NonNull LevelView levelView, @NonNull TextView idTv, @NonNull TextView statusTv,
      @NonNull LinearLayout opLayout, @NonNull TextView rejectBtn, @NonNull TextView agreeBtn) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
    this.levelView = levelView;
    this.idTv = idTv;
    this.statusTv = statusTv;
    this.opLayout = opLayout;
    this.rejectBtn = rejectBtn;
    this.agreeBtn = agreeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyJoinApplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so bind receives the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.family_join_apply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyJoinApplyItemBinding bind(@NonNull View rootView) {
    // All eight lookups run before one combined check, so the error names the layout but not the
    // missing view.
    NetworkImageView avatarIv = ViewBindings.findChildViewById(rootView, R.id.avatar_iv);
    TextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
    LevelView levelView = ViewBindings.findChildViewById(rootView, R.id.level_view);
    TextView idTv = ViewBindings.findChildViewById(rootView, R.id.id_tv);
    TextView statusTv = ViewBindings.findChildViewById(rootView, R.id.status_tv);
    LinearLayout opLayout = ViewBindings.findChildViewById(rootView, R.id.op_layout);
    TextView rejectBtn = ViewBindings.findChildViewById(rootView, R.id.reject_btn);
    TextView agreeBtn = ViewBindings.findChildViewById(rootView, R.id.agree_btn);
    if (avatarIv == null || nameTv == null || levelView == null || idTv == null || statusTv == null
        || opLayout == null || rejectBtn == null || agreeBtn == null) {
      throw new NullPointerException("Missing required view in family_join_apply_item");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new FamilyJoinApplyItemBinding((LinearLayout) rootView, avatarIv, nameTv, levelView, idTv, statusTv,
        opLayout, rejectBtn, agreeBtn);
  }
}
