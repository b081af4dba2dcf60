/*
 * Wraps the room_task layout: a frame root holding a task icon, a name, a finished marker, a fluid
 * frame view and a reward list view. Only the three-argument inflate exists, so callers must pass
 * a parent (possibly null) and the attach flag. bind resolves all five children before checking
 * any of them. It then passes the root frame twice, so activityLayout and getRoot() return the
 * same view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.widget.FluidFrameView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.roomtask.view.RoomTaskRewardListView;

/**
 * Binding for layout room_task: the room's task entry (icon, name, finished mark, its rewards and the
 * flowing frame of a finished task).
 */
public final class RoomTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so changes to it affect the
   * whole item.
   */
  @NonNull
  public final FrameLayout activityLayout;

  @NonNull
  public final NetworkImageView ivTaskIcon;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final ImageView ivTaskIsFinish;

  @NonNull
  public final FluidFrameView vFluid;

  @NonNull
  public final RoomTaskRewardListView rewardListView;

  public RoomTaskBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityLayout,
      @NonNull NetworkImageView ivTaskIcon, @NonNull TextView tvTaskName, @NonNull ImageView ivTaskIsFinish,
      @NonNull FluidFrameView vFluid, @NonNull RoomTaskRewardListView rewardListView) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.ivTaskIcon = ivTaskIcon;
    this.tvTaskName = tvTaskName;
    this.ivTaskIsFinish = ivTaskIsFinish;
    this.vFluid = vFluid;
    this.rewardListView = rewardListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, parent only contributes layout params. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.room_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTaskBinding bind(@NonNull View rootView) {
    // All five lookups run before the null check, so every id is queried even when an earlier one
    // is missing.
    NetworkImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, R.id.iv_task_icon);
    TextView tvTaskName = ViewBindings.findChildViewById(rootView, R.id.tv_task_name);
    ImageView ivTaskIsFinish = ViewBindings.findChildViewById(rootView, R.id.iv_task_is_finish);
    FluidFrameView vFluid = ViewBindings.findChildViewById(rootView, R.id.v_fluid);
    RoomTaskRewardListView rewardListView = ViewBindings.findChildViewById(rootView, R.id.reward_list_view);
    // A single combined check means the message does not say which of the five views was absent; a
    // debugger or the layout file is needed to find out.
    if (ivTaskIcon == null || tvTaskName == null || ivTaskIsFinish == null || vFluid == null
        || rewardListView == null) {
      throw new NullPointerException("Missing required view in room_task");
    }
    // The root is cast once to FrameLayout and reused for both rootView and activityLayout, so a
    // non-FrameLayout root throws here.
    FrameLayout root = (FrameLayout) rootView;
    return new RoomTaskBinding(root, root, ivTaskIcon, tvTaskName, ivTaskIsFinish, vFluid, rewardListView);
  }
}
