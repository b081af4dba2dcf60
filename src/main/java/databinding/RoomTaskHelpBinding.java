/*
 * Gives typed access to the room_task_help screen: a top bar, two tab containers with their bottom
 * underline views, an arrow image, a spacer view and a ViewPager2. The inflate overloads create
 * the tree and hand it to bind. bind looks up all eight children, fails with one message if any
 * are absent, and casts the root to ConstraintLayout. Switching tabs, showing underlines and
 * driving the pager are left to callers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;

/**
 * Binding for layout room_task_help: the top bar, the gift record and how-to-play tabs (with their
 * underlines and the arrow), the space shown in place of the gift record tab, and the pager.
 */
public final class RoomTaskHelpBinding implements ViewBinding {
  /**
   * Public here, so callers can reach the root either through this field or through getRoot();
   * both return the same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBar topBar;

  @NonNull
  public final ConstraintLayout clGiftRecord;

  @NonNull
  public final ConstraintLayout clHowToPlay;

  /**
   * Typed as plain View, so any view type with id cl_space satisfies bind.
   */
  @NonNull
  public final View clSpace;

  @NonNull
  public final ImageView ivArrow;

  /**
   * The underline views are also plain View, so bind does not constrain their concrete type.
   */
  @NonNull
  public final View vTabGiftRecordBottom;

  @NonNull
  public final View vTabHowToPlayBottom;

  @NonNull
  public final ViewPager2 viewPager;

  private RoomTaskHelpBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTopBar topBar,
      @NonNull ConstraintLayout clGiftRecord, @NonNull ConstraintLayout clHowToPlay,
      @NonNull View clSpace, @NonNull ImageView ivArrow, @NonNull View vTabGiftRecordBottom,
      @NonNull View vTabHowToPlayBottom, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.clGiftRecord = clGiftRecord;
    this.clHowToPlay = clHowToPlay;
    this.clSpace = clSpace;
    this.ivArrow = ivArrow;
    this.vTabGiftRecordBottom = vTabGiftRecordBottom;
    this.vTabHowToPlayBottom = vTabHowToPlayBottom;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTaskHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTaskHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.room_task_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTaskHelpBinding bind(@NonNull View rootView) {
    // Every lookup runs first and the result is checked afterwards. A missing view is only
    // detected once all eight have been queried.
    CommonTopBar topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    ConstraintLayout clGiftRecord = ViewBindings.findChildViewById(rootView, R.id.cl_gift_record);
    ConstraintLayout clHowToPlay = ViewBindings.findChildViewById(rootView, R.id.cl_how_to_play);
    View clSpace = ViewBindings.findChildViewById(rootView, R.id.cl_space);
    ImageView ivArrow = ViewBindings.findChildViewById(rootView, R.id.iv_arrow);
    View vTabGiftRecordBottom = ViewBindings.findChildViewById(rootView, R.id.v_tab_gift_record_bottom);
    View vTabHowToPlayBottom = ViewBindings.findChildViewById(rootView, R.id.v_tab_how_to_play_bottom);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    // Any single missing child triggers the same message. The exception does not identify which of
    // the eight ids failed.
    if (topBar == null || clGiftRecord == null || clHowToPlay == null || clSpace == null
        || ivArrow == null || vTabGiftRecordBottom == null || vTabHowToPlayBottom == null
        || viewPager == null) {
      throw new NullPointerException("Missing required view in room_task_help");
    }
    // The cast requires room_task_help's root to be a ConstraintLayout; otherwise a
    // ClassCastException is thrown.
    return new RoomTaskHelpBinding((ConstraintLayout) rootView, topBar, clGiftRecord, clHowToPlay,
        clSpace, ivArrow, vTabGiftRecordBottom, vTabHowToPlayBottom, viewPager);
  }
}
