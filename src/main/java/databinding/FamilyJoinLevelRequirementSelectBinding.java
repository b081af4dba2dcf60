/*
 * Inflates or wraps the family_join_level_requirement_item layout and holds direct references to
 * its two text views, the title and the level. Both inflate overloads end in bind, which looks the
 * views up once by ID. Callers then reach them through the public fields, and reach the
 * LinearLayout root through getRoot.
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
import com.lanlatix.weparty.R;

/**
 * Binding for layout family_join_level_requirement_item: the family join level row (title and the chosen level).
 */
public final class FamilyJoinLevelRequirementSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView levelTv;

  private FamilyJoinLevelRequirementSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView levelTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.levelTv = levelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyJoinLevelRequirementSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the inflater never adds the view itself, then adds it by
   * hand only when asked. A true flag therefore needs a non-null parent, or the addView call
   * throws NullPointerException.
   */
  @NonNull
  public static FamilyJoinLevelRequirementSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_join_level_requirement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyJoinLevelRequirementSelectBinding bind(@NonNull View rootView) {
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    TextView levelTv = ViewBindings.findChildViewById(rootView, R.id.level_tv);
    // If either view is absent the whole bind fails, so a returned binding never holds a null
    // field.
    if (titleTv == null || levelTv == null) {
      throw new NullPointerException("Missing required view in family_join_level_requirement_item");
    }
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new FamilyJoinLevelRequirementSelectBinding((LinearLayout) rootView, titleTv, levelTv);
  }
}
