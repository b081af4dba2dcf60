/*
 * Binds fragment_family_join_level_requirement_select, a LinearLayout holding a Wheel3DView plus
 * cancel and confirm TextViews. It offers only bind, so the caller must inflate the layout and
 * pass the root in. IDs come from the family module's R class.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;
import com.lanlatix.weparty.family.R;

/**
 * Binding for layout fragment_family_join_level_requirement_select: the level wheel, cancel and confirm.
 */
public final class FragmentFamilyJoinLevelRequirementSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wheel3DView comes from the shared commonui widgets; the binding only holds it and sets nothing
   * on it.
   */
  @NonNull
  public final Wheel3DView levelWheel;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private FragmentFamilyJoinLevelRequirementSelectBinding(@NonNull LinearLayout rootView, @NonNull Wheel3DView levelWheel,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.levelWheel = levelWheel;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up all three views before checking any, then casts the root to LinearLayout; a root of
   * another type throws ClassCastException.
   */
  @NonNull
  public static FragmentFamilyJoinLevelRequirementSelectBinding bind(@NonNull View rootView) {
    Wheel3DView levelWheel = ViewBindings.findChildViewById(rootView, R.id.level_wheel);
    TextView cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancel_button);
    TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
    // One combined check means the error message names the layout, not the missing view.
    if (levelWheel == null || cancelButton == null || confirmButton == null) {
      throw new NullPointerException("Missing required view in fragment_family_join_level_requirement_select");
    }
    return new FragmentFamilyJoinLevelRequirementSelectBinding((LinearLayout) rootView, levelWheel, cancelButton, confirmButton);
  }
}
