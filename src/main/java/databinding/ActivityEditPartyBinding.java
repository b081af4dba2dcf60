/*
 * Wraps the inflated activity_edit_party view tree in one object whose final fields hold its top
 * bar, two text inputs with their count labels, the start-time and duration rows, the
 * activity-type views and the next button. Callers use either inflate overload, which both inflate
 * the layout and hand the result to bind, or call bind directly on a view tree they already have.
 * bind looks up each child by id in a fixed order and stops at the first one it cannot find. It
 * then throws with that id's resource name, so a returned binding always has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.frame.commonui.widget.tags.TagsLayout;
import com.lanlatix.weparty.R;

/** Binding for layout activity_edit_party. */
public final class ActivityEditPartyBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
   * LinearLayout there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBar topBar;

  @NonNull
  public final EditText etActivityTheme;

  @NonNull
  public final TextView tvThemeNum;

  @NonNull
  public final EditText etActivityDesc;

  @NonNull
  public final TextView tvDescNum;

  @NonNull
  public final LinearLayout layoutStartTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView activityTypeTitle;

  @NonNull
  public final TextView activityTypeHint;

  @NonNull
  public final FrameLayout activityTypeGroup;

  @NonNull
  public final TagsLayout tagsActivityType;

  @NonNull
  public final TextView tvNext;

  private ActivityEditPartyBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBar topBar, @NonNull EditText etActivityTheme, @NonNull TextView tvThemeNum, @NonNull EditText etActivityDesc, @NonNull TextView tvDescNum, @NonNull LinearLayout layoutStartTime, @NonNull TextView tvStartTime, @NonNull LinearLayout layoutDuration, @NonNull TextView tvDuration, @NonNull TextView activityTypeTitle, @NonNull TextView activityTypeHint, @NonNull FrameLayout activityTypeGroup, @NonNull TagsLayout tagsActivityType, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.etActivityTheme = etActivityTheme;
    this.tvThemeNum = tvThemeNum;
    this.etActivityDesc = etActivityDesc;
    this.tvDescNum = tvDescNum;
    this.layoutStartTime = layoutStartTime;
    this.tvStartTime = tvStartTime;
    this.layoutDuration = layoutDuration;
    this.tvDuration = tvDuration;
    this.activityTypeTitle = activityTypeTitle;
    this.activityTypeHint = activityTypeHint;
    this.activityTypeGroup = activityTypeGroup;
    this.tagsActivityType = tagsActivityType;
    this.tvNext = tvNext;
  }

  /**
   * Returns the tree's root view, so a caller can pass it to setContentView or add it to a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPartyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout_ attributes have no parent to produce
    // LayoutParams from, so the caller sets them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPartyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because inflate with true returns the parent rather
    // than the inflated layout, and bind needs the layout's own root; the parent still supplies
    // the LayoutParams.
    View root = inflater.inflate(R.layout.activity_edit_party, parent, false);
    // Attaching calls addView on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPartyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id that
    // failed; only a full run reaches the return inside it.
    missingId: {
      id = R.id.top_bar;
      // A null result means no view with this id was found under rootView; a view of another class
      // would fail here with ClassCastException, from the implicit cast to the declared type.
      CommonTopBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      id = R.id.et_activity_theme;
      EditText etActivityTheme = ViewBindings.findChildViewById(rootView, id);
      if (etActivityTheme == null) {
        break missingId;
      }
      id = R.id.tv_theme_num;
      TextView tvThemeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeNum == null) {
        break missingId;
      }
      id = R.id.et_activity_desc;
      EditText etActivityDesc = ViewBindings.findChildViewById(rootView, id);
      if (etActivityDesc == null) {
        break missingId;
      }
      id = R.id.tv_desc_num;
      TextView tvDescNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDescNum == null) {
        break missingId;
      }
      id = R.id.layout_start_time;
      LinearLayout layoutStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTime == null) {
        break missingId;
      }
      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }
      id = R.id.layout_duration;
      LinearLayout layoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (layoutDuration == null) {
        break missingId;
      }
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }
      id = R.id.activity_type_title;
      TextView activityTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeTitle == null) {
        break missingId;
      }
      id = R.id.activity_type_hint;
      TextView activityTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeHint == null) {
        break missingId;
      }
      id = R.id.activity_type_group;
      FrameLayout activityTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityTypeGroup == null) {
        break missingId;
      }
      id = R.id.tags_activity_type;
      TagsLayout tagsActivityType = ViewBindings.findChildViewById(rootView, id);
      if (tagsActivityType == null) {
        break missingId;
      }
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityEditPartyBinding((LinearLayout) rootView, topBar, etActivityTheme, tvThemeNum, etActivityDesc, tvDescNum, layoutStartTime, tvStartTime, layoutDuration, tvDuration, activityTypeTitle, activityTypeHint, activityTypeGroup, tagsActivityType, tvNext);
    }
    // Reached only through a break, so id is the first missing view in lookup order; for example,
    // if both tv_start_time and tv_next are absent, only tv_start_time is reported.
    // getResourceName turns the int into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
