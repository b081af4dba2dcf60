/*
 * Binds activity_family_edit to typed fields for its title bar, cover image and confirm button and
 * to nested bindings for six included sections. The includes are placed in the same order and with
 * the same binding types as on the create page, with placeholderOne as a second FamilyEditBinding
 * and placeholderTwo as a FamilyTagPreviewBinding. bind throws on the first missing include,
 * naming its id, and binds each one it finds through that include's own bind. The three plain
 * views are checked together at the end with one message for all of them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_family_edit: the family edit page.
 */
public final class ActivityFamilyEditBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot and cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBar titleBar;

  @NonNull
  public final NetworkImageView familyCover;

  @NonNull
  public final FamilyEditBinding familyNameEdit;

  /**
   * placeholderOne and placeholderTwo are required like the other includes; bind throws if either
   * id is absent.
   */
  @NonNull
  public final FamilyEditBinding placeholderOne;

  @NonNull
  public final FamilyTagPreviewBinding placeholderTwo;

  @NonNull
  public final FamilyAnnouncementEditBinding familyAnnouncementEdit;

  @NonNull
  public final FamilyJoinModeBinding joinModeSelect;

  @NonNull
  public final FamilyJoinLevelRequirementSelectBinding joinLevelRequirementSelect;

  @NonNull
  public final TextView confirmButton;

  /**
   * Reached only from bind, once every include has bound and the three plain views are non-null.
   */
  private ActivityFamilyEditBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTopBar titleBar, @NonNull NetworkImageView familyCover, @NonNull FamilyEditBinding familyNameEdit, @NonNull FamilyEditBinding placeholderOne, @NonNull FamilyTagPreviewBinding placeholderTwo, @NonNull FamilyAnnouncementEditBinding familyAnnouncementEdit, @NonNull FamilyJoinModeBinding joinModeSelect, @NonNull FamilyJoinLevelRequirementSelectBinding joinLevelRequirementSelect, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.familyCover = familyCover;
    this.familyNameEdit = familyNameEdit;
    this.placeholderOne = placeholderOne;
    this.placeholderTwo = placeholderTwo;
    this.familyAnnouncementEdit = familyAnnouncementEdit;
    this.joinModeSelect = joinModeSelect;
    this.joinLevelRequirementSelect = joinLevelRequirementSelect;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to turn the root's layout_ attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout's root, which bind needs; true would return parent.
    View root = inflater.inflate(R.layout.activity_family_edit, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyEditBinding bind(@NonNull View rootView) {
    // Fetched here but checked only at the combined test, after every include; a missing include
    // is reported first.
    CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
    NetworkImageView familyCover = ViewBindings.findChildViewById(rootView, R.id.family_cover);
    // The include's id lands on the included layout's root view, which is what the nested bind
    // receives.
    View familyNameEditView = ViewBindings.findChildViewById(rootView, R.id.family_name_edit);
    if (familyNameEditView == null) {
      throw new NullPointerException("Missing required view family_name_edit in activity_family_edit");
    }
    FamilyEditBinding familyNameEdit = FamilyEditBinding.bind(familyNameEditView);
    View placeholderOneView = ViewBindings.findChildViewById(rootView, R.id.placeholder_one);
    if (placeholderOneView == null) {
      throw new NullPointerException("Missing required view placeholder_one in activity_family_edit");
    }
    FamilyEditBinding placeholderOne = FamilyEditBinding.bind(placeholderOneView);
    View placeholderTwoView = ViewBindings.findChildViewById(rootView, R.id.placeholder_two);
    if (placeholderTwoView == null) {
      throw new NullPointerException("Missing required view placeholder_two in activity_family_edit");
    }
    // Bound with the tag-preview binding type, unlike placeholderOne above, so the two fields
    // expose different views.
    FamilyTagPreviewBinding placeholderTwo = FamilyTagPreviewBinding.bind(placeholderTwoView);
    View familyAnnouncementEditView = ViewBindings.findChildViewById(rootView, R.id.family_announcement_edit);
    if (familyAnnouncementEditView == null) {
      throw new NullPointerException("Missing required view family_announcement_edit in activity_family_edit");
    }
    FamilyAnnouncementEditBinding familyAnnouncementEdit = FamilyAnnouncementEditBinding.bind(familyAnnouncementEditView);
    View joinModeSelectView = ViewBindings.findChildViewById(rootView, R.id.join_mode_select);
    if (joinModeSelectView == null) {
      throw new NullPointerException("Missing required view join_mode_select in activity_family_edit");
    }
    FamilyJoinModeBinding joinModeSelect = FamilyJoinModeBinding.bind(joinModeSelectView);
    View joinLevelRequirementSelectView = ViewBindings.findChildViewById(rootView, R.id.join_level_requirement_select);
    if (joinLevelRequirementSelectView == null) {
      throw new NullPointerException("Missing required view join_level_requirement_select in activity_family_edit");
    }
    FamilyJoinLevelRequirementSelectBinding joinLevelRequirementSelect = FamilyJoinLevelRequirementSelectBinding.bind(joinLevelRequirementSelectView);
    TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirm_button);
    // The message does not name which of the three views is null.
    if (titleBar == null || familyCover == null || confirmButton == null) {
      throw new NullPointerException("Missing required view in activity_family_edit");
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityFamilyEditBinding((ConstraintLayout) rootView, titleBar, familyCover, familyNameEdit, placeholderOne, placeholderTwo, familyAnnouncementEdit, joinModeSelect, joinLevelRequirementSelect, confirmButton);
  }
}
