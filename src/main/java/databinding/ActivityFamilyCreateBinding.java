/*
 * Binds activity_family_create, a page whose top bar, cover image, create button and requirement
 * tip are plain views and whose name, tag, tag preview, announcement, join mode and level
 * requirement sections are included layouts, each wrapped in its own binding class. bind finds
 * each included section's root view by id, throws right away if it is absent, and passes it to
 * that section's bind. The four plain views are fetched early but checked only after all six
 * includes have been bound. The returned object keeps the root and the nine resulting fields,
 * reached through getRoot and the public fields.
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
 * Binding for layout activity_family_create: the family create page.
 */
public final class ActivityFamilyCreateBinding implements ViewBinding {
  /**
   * Private; getRoot is the only way out, and bind casts it to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopBar topBar;

  @NonNull
  public final NetworkImageView familyCover;

  /**
   * The name and tag inputs share one binding type, so familyNameEdit and familyTagEdit expose the
   * same field set, each bound to its own include.
   */
  @NonNull
  public final FamilyEditBinding familyNameEdit;

  @NonNull
  public final FamilyEditBinding familyTagEdit;

  @NonNull
  public final FamilyTagPreviewBinding familyTagPreview;

  @NonNull
  public final FamilyAnnouncementEditBinding familyAnnouncementEdit;

  @NonNull
  public final FamilyJoinModeBinding joinModeSelect;

  @NonNull
  public final FamilyJoinLevelRequirementSelectBinding joinLevelRequirementSelect;

  @NonNull
  public final TextView createBtn;

  @NonNull
  public final TextView requirementTip;

  /**
   * Only bind calls this, after every lookup and nested bind has succeeded.
   */
  private ActivityFamilyCreateBinding(@NonNull ConstraintLayout rootView, @NonNull CommonTopBar topBar, @NonNull NetworkImageView familyCover, @NonNull FamilyEditBinding familyNameEdit, @NonNull FamilyEditBinding familyTagEdit, @NonNull FamilyTagPreviewBinding familyTagPreview, @NonNull FamilyAnnouncementEditBinding familyAnnouncementEdit, @NonNull FamilyJoinModeBinding joinModeSelect, @NonNull FamilyJoinLevelRequirementSelectBinding joinLevelRequirementSelect, @NonNull TextView createBtn, @NonNull TextView requirementTip) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.familyCover = familyCover;
    this.familyNameEdit = familyNameEdit;
    this.familyTagEdit = familyTagEdit;
    this.familyTagPreview = familyTagPreview;
    this.familyAnnouncementEdit = familyAnnouncementEdit;
    this.joinModeSelect = joinModeSelect;
    this.joinLevelRequirementSelect = joinLevelRequirementSelect;
    this.createBtn = createBtn;
    this.requirementTip = requirementTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller supplies LayoutParams when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFamilyCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps inflate's return value the layout's own root; true would return parent, which
    // bind must not receive.
    View root = inflater.inflate(R.layout.activity_family_create, parent, false);
    // parent.addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFamilyCreateBinding bind(@NonNull View rootView) {
    // These two are not checked until the combined test near the end, so a missing top bar is
    // reported only after all six includes have bound.
    CommonTopBar topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    NetworkImageView familyCover = ViewBindings.findChildViewById(rootView, R.id.family_cover);
    // An included layout is found by the id on its include tag, which becomes its root's id; its
    // children are then read through the nested binding, not from this class.
    View familyNameEditView = ViewBindings.findChildViewById(rootView, R.id.family_name_edit);
    if (familyNameEditView == null) {
      throw new NullPointerException("Missing required view family_name_edit in activity_family_create");
    }
    // The nested binding is built from the include's root view found above, so its lookups run
    // within that subtree.
    FamilyEditBinding familyNameEdit = FamilyEditBinding.bind(familyNameEditView);
    View familyTagEditView = ViewBindings.findChildViewById(rootView, R.id.family_tag_edit);
    if (familyTagEditView == null) {
      throw new NullPointerException("Missing required view family_tag_edit in activity_family_create");
    }
    FamilyEditBinding familyTagEdit = FamilyEditBinding.bind(familyTagEditView);
    View familyTagPreviewView = ViewBindings.findChildViewById(rootView, R.id.family_tag_preview);
    if (familyTagPreviewView == null) {
      throw new NullPointerException("Missing required view family_tag_preview in activity_family_create");
    }
    FamilyTagPreviewBinding familyTagPreview = FamilyTagPreviewBinding.bind(familyTagPreviewView);
    View familyAnnouncementEditView = ViewBindings.findChildViewById(rootView, R.id.family_announcement_edit);
    if (familyAnnouncementEditView == null) {
      throw new NullPointerException("Missing required view family_announcement_edit in activity_family_create");
    }
    FamilyAnnouncementEditBinding familyAnnouncementEdit = FamilyAnnouncementEditBinding.bind(familyAnnouncementEditView);
    View joinModeSelectView = ViewBindings.findChildViewById(rootView, R.id.join_mode_select);
    if (joinModeSelectView == null) {
      throw new NullPointerException("Missing required view join_mode_select in activity_family_create");
    }
    FamilyJoinModeBinding joinModeSelect = FamilyJoinModeBinding.bind(joinModeSelectView);
    View joinLevelRequirementSelectView = ViewBindings.findChildViewById(rootView, R.id.join_level_requirement_select);
    if (joinLevelRequirementSelectView == null) {
      throw new NullPointerException("Missing required view join_level_requirement_select in activity_family_create");
    }
    FamilyJoinLevelRequirementSelectBinding joinLevelRequirementSelect = FamilyJoinLevelRequirementSelectBinding.bind(joinLevelRequirementSelectView);
    TextView createBtn = ViewBindings.findChildViewById(rootView, R.id.create_btn);
    TextView requirementTip = ViewBindings.findChildViewById(rootView, R.id.requirement_tip);
    // One message covers all four plain views; for example, with createBtn missing, the text does
    // not say create_btn.
    if (topBar == null || familyCover == null || createBtn == null || requirementTip == null) {
      throw new NullPointerException("Missing required view in activity_family_create");
    }
    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityFamilyCreateBinding((ConstraintLayout) rootView, topBar, familyCover, familyNameEdit, familyTagEdit, familyTagPreview, familyAnnouncementEdit, joinModeSelect, joinLevelRequirementSelect, createBtn, requirementTip);
  }
}
