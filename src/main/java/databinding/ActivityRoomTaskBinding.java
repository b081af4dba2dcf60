/*
 * Wraps the tree inflated from activity_room_task: a ConstraintLayout root with a top bar, a help
 * icon, a title, a ViewStub, a tips container with its text, and a task RecyclerView. inflate
 * creates the tree and passes it to bind. bind finds all seven children and throws if any is
 * absent, so every field is set once an instance exists. The root is private and reached through
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_room_task: the top bar and its help button, the title, the aladdin lamp's stub, the
 * diary tips and the task list.
 */
public final class ActivityRoomTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBar topBar;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final TextView tvTitle;

  /**
   * A ViewStub removes itself from the hierarchy when it is inflated, so afterwards this field
   * still points at the detached stub. The inflated view has to be taken from the stub's inflate
   * result.
   */
  @NonNull
  public final ViewStub vsAladdin;

  @NonNull
  public final ConstraintLayout clTaskDiaryTips;

  @NonNull
  public final TextView tvTaskDiaryTips;

  @NonNull
  public final RecyclerView rvTask;

  /**
   * Private; bind calls it only after all seven lookups succeed.
   */
  private ActivityRoomTaskBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTopBar topBar,
      @NonNull ImageView ivHelp, @NonNull TextView tvTitle, @NonNull ViewStub vsAladdin,
      @NonNull ConstraintLayout clTaskDiaryTips, @NonNull TextView tvTaskDiaryTips,
      @NonNull RecyclerView rvTask) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.ivHelp = ivHelp;
    this.tvTitle = tvTitle;
    this.vsAladdin = vsAladdin;
    this.clTaskDiaryTips = clTaskDiaryTips;
    this.tvTaskDiaryTips = tvTaskDiaryTips;
    this.rvTask = rvTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; the addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_room_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomTaskBinding bind(@NonNull View rootView) {
    CommonTopBar topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    ImageView ivHelp = ViewBindings.findChildViewById(rootView, R.id.iv_help);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    // The stub is in the tree only until it is inflated, so bind has to run before that, or this
    // lookup may find nothing and bind throws.
    ViewStub vsAladdin = ViewBindings.findChildViewById(rootView, R.id.vs_aladdin);
    ConstraintLayout clTaskDiaryTips = ViewBindings.findChildViewById(rootView, R.id.cl_task_diary_tips);
    TextView tvTaskDiaryTips = ViewBindings.findChildViewById(rootView, R.id.tv_task_diary_tips);
    RecyclerView rvTask = ViewBindings.findChildViewById(rootView, R.id.rv_task);
    // All seven lookups finish before this single check, and the message does not say which id was
    // missing.
    if (topBar == null || ivHelp == null || tvTitle == null || vsAladdin == null
        || clTaskDiaryTips == null || tvTaskDiaryTips == null || rvTask == null) {
      throw new NullPointerException("Missing required view in activity_room_task");
    }
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityRoomTaskBinding((ConstraintLayout) rootView, topBar, ivHelp, tvTitle,
        vsAladdin, clTaskDiaryTips, tvTaskDiaryTips, rvTask);
  }
}
