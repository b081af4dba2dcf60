/*
 * Wraps the tree inflated from activity_session_detail, a LinearLayout root with fourteen required
 * children. The header group holds ivBack, tvName, ivNation, userLevelView, viewOnlineStatus and a
 * follow group. The others are the message RecyclerView and an input row with ivGallery, an
 * EditText and tvSend. inflate creates the tree and hands it to bind, which looks up every id,
 * throws if any is absent, and otherwise builds the instance through the private constructor.
 * Every field is public and final, so nothing changes after binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_session_detail: the one-to-one chat page: header (back, name, flag, level, online status, follow), the messages, the input.
 */
public final class ActivitySessionDetailBinding implements ViewBinding {
  /**
   * The same object that getRoot returns, exposed here as a public field as well.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llHeader;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final com.lanlatix.frame.commonui.fresco.NetworkImageView ivNation;

  /**
   * Typed as plain View, so bind accepts any view class under user_level_view, and callers must
   * cast before using anything more specific.
   */
  @NonNull
  public final android.view.View userLevelView;

  /**
   * bind only requires that the view under view_online_status can be assigned to this type.
   */
  @NonNull
  public final com.lanlatix.weparty.module.profile.view.UserOnlineStatusView viewOnlineStatus;

  @NonNull
  public final android.widget.LinearLayout llFollow;

  @NonNull
  public final android.widget.ImageView ivFollow;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMessage;

  @NonNull
  public final android.widget.LinearLayout layoutInput;

  @NonNull
  public final android.widget.ImageView ivGallery;

  @NonNull
  public final android.widget.EditText etInput;

  @NonNull
  public final android.widget.TextView tvSend;

  /**
   * Private; only bind calls it, passing the views in the order the fields are declared.
   */
  private ActivitySessionDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llHeader, @NonNull android.widget.ImageView ivBack, @NonNull android.widget.TextView tvName, @NonNull com.lanlatix.frame.commonui.fresco.NetworkImageView ivNation, @NonNull android.view.View userLevelView, @NonNull com.lanlatix.weparty.module.profile.view.UserOnlineStatusView viewOnlineStatus, @NonNull android.widget.LinearLayout llFollow, @NonNull android.widget.ImageView ivFollow, @NonNull android.widget.TextView tvFollow, @NonNull androidx.recyclerview.widget.RecyclerView rvMessage, @NonNull android.widget.LinearLayout layoutInput, @NonNull android.widget.ImageView ivGallery, @NonNull android.widget.EditText etInput, @NonNull android.widget.TextView tvSend) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.ivBack = ivBack;
    this.tvName = tvName;
    this.ivNation = ivNation;
    this.userLevelView = userLevelView;
    this.viewOnlineStatus = viewOnlineStatus;
    this.llFollow = llFollow;
    this.ivFollow = ivFollow;
    this.tvFollow = tvFollow;
    this.rvMessage = rvMessage;
    this.layoutInput = layoutInput;
    this.ivGallery = ivGallery;
    this.etInput = etInput;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent's layout parameters; the addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_session_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionDetailBinding bind(@NonNull View rootView) {
    // Each lookup searches below rootView, not the root itself, and all fourteen run before any
    // result is checked.
    android.widget.LinearLayout llHeader = ViewBindings.findChildViewById(rootView, R.id.ll_header);
    android.widget.ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
    android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    // findChildViewById is generic, so the cast to the declared type happens at this assignment. A
    // view of another class under iv_nation throws ClassCastException rather than giving null.
    com.lanlatix.frame.commonui.fresco.NetworkImageView ivNation = ViewBindings.findChildViewById(rootView, R.id.iv_nation);
    android.view.View userLevelView = ViewBindings.findChildViewById(rootView, R.id.user_level_view);
    com.lanlatix.weparty.module.profile.view.UserOnlineStatusView viewOnlineStatus = ViewBindings.findChildViewById(rootView, R.id.view_online_status);
    android.widget.LinearLayout llFollow = ViewBindings.findChildViewById(rootView, R.id.ll_follow);
    android.widget.ImageView ivFollow = ViewBindings.findChildViewById(rootView, R.id.iv_follow);
    android.widget.TextView tvFollow = ViewBindings.findChildViewById(rootView, R.id.tv_follow);
    androidx.recyclerview.widget.RecyclerView rvMessage = ViewBindings.findChildViewById(rootView, R.id.rv_message);
    android.widget.LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, R.id.layout_input);
    android.widget.ImageView ivGallery = ViewBindings.findChildViewById(rootView, R.id.iv_gallery);
    android.widget.EditText etInput = ViewBindings.findChildViewById(rootView, R.id.et_input);
    android.widget.TextView tvSend = ViewBindings.findChildViewById(rootView, R.id.tv_send);
    // One combined test: any null among the fourteen throws, and the message names the layout
    // rather than the missing id.
    if (llHeader == null || ivBack == null || tvName == null || ivNation == null || userLevelView == null || viewOnlineStatus == null || llFollow == null || ivFollow == null || tvFollow == null || rvMessage == null || layoutInput == null || ivGallery == null || etInput == null || tvSend == null) {
      throw new NullPointerException("Missing required view in activity_session_detail");
    }
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ActivitySessionDetailBinding((android.widget.LinearLayout) rootView, llHeader, ivBack, tvName, ivNation, userLevelView, viewOnlineStatus, llFollow, ivFollow, tvFollow, rvMessage, layoutInput, ivGallery, etInput, tvSend);
  }
}
