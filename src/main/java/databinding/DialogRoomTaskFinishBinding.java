/*
 * Holds typed references to the views of the dialog_room_task_finish layout: an AnimView, a
 * foreground image, and a content container holding a text view and a RecyclerView. inflate builds
 * the view tree and hands its root to bind, which resolves all five children before building the
 * binding. Unlike the other bindings shown, the root reference is a public field as well as the
 * value returned by getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Binding for layout dialog_room_task_finish: the effect view, the foreground glow, and the content
 * (task description and reward list).
 */
public final class DialogRoomTaskFinishBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimView vAnimView;

  @NonNull
  public final ImageView ivForeground;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView tvTaskDesc;

  @NonNull
  public final RecyclerView rvRewards;

  private DialogRoomTaskFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimView vAnimView, @NonNull ImageView ivForeground,
      @NonNull ConstraintLayout clContent, @NonNull TextView tvTaskDesc,
      @NonNull RecyclerView rvRewards) {
    this.rootView = rootView;
    this.vAnimView = vAnimView;
    this.ivForeground = ivForeground;
    this.clContent = clContent;
    this.tvTaskDesc = tvTaskDesc;
    this.rvRewards = rvRewards;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomTaskFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that bind receives the layout root rather than parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_room_task_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomTaskFinishBinding bind(@NonNull View rootView) {
    // All five lookups run before any check, so a failure reports only that some view is missing,
    // not which one.
    AnimView vAnimView = ViewBindings.findChildViewById(rootView, R.id.v_anim_view);
    ImageView ivForeground = ViewBindings.findChildViewById(rootView, R.id.iv_foreground);
    ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
    TextView tvTaskDesc = ViewBindings.findChildViewById(rootView, R.id.tv_task_desc);
    RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, R.id.rv_rewards);
    if (vAnimView == null || ivForeground == null || clContent == null || tvTaskDesc == null
        || rvRewards == null) {
      throw new NullPointerException("Missing required view in dialog_room_task_finish");
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DialogRoomTaskFinishBinding((ConstraintLayout) rootView, vAnimView, ivForeground,
        clContent, tvTaskDesc, rvRewards);
  }
}
