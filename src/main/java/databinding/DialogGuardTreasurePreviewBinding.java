/*
 * Wraps the inflated dialog_guard_treasure_preview tree and keeps references to its seven named
 * child views: close, history and intro controls, title, treasure image, guard time and the reward
 * list. Both inflate overloads funnel into bind, which looks the views up one by one inside a
 * labeled block. A null lookup breaks out with id still set to that view's resource id, which is
 * then named in the exception. Only a full set of found views reaches the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_guard_treasure_preview.
 */
public final class DialogGuardTreasurePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnIntro;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NetworkImageView ivTreasure;

  @NonNull
  public final TextView tvGuardTime;

  @NonNull
  public final RecyclerView rvRewards;

  private DialogGuardTreasurePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull TextView btnHistory, @NonNull TextView btnIntro, @NonNull TextView tvTitle, @NonNull NetworkImageView ivTreasure, @NonNull TextView tvGuardTime, @NonNull RecyclerView rvRewards) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnHistory = btnHistory;
    this.btnIntro = btnIntro;
    this.tvTitle = tvTitle;
    this.ivTreasure = ivTreasure;
    this.tvGuardTime = tvGuardTime;
    this.rvRewards = rvRewards;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardTreasurePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuardTreasurePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters at inflation; the attach is a separate, optional
    // step that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_guard_treasure_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuardTreasurePreviewBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a failure can report that exact view.
    int id;
    // Breaking out of this block skips the return and any later lookups and reaches the throw
    // after it.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }
      id = R.id.btn_intro;
      TextView btnIntro = ViewBindings.findChildViewById(rootView, id);
      if (btnIntro == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The treasure image is a NetworkImageView, so the view behind iv_treasure must be that
      // class or a subclass.
      id = R.id.iv_treasure;
      NetworkImageView ivTreasure = ViewBindings.findChildViewById(rootView, id);
      if (ivTreasure == null) {
        break missingId;
      }
      id = R.id.tv_guard_time;
      TextView tvGuardTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardTime == null) {
        break missingId;
      }
      id = R.id.rv_rewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }
      // Runs only when all seven views were found; the cast requires the root element to be a
      // LinearLayout.
      return new DialogGuardTreasurePreviewBinding((LinearLayout) rootView, btnClose, btnHistory, btnIntro, tvTitle, ivTreasure, tvGuardTime, rvRewards);
    }
    // The numeric id is turned into its resource name for a readable message; an id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
