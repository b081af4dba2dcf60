/*
 * Binds a family summary layout, made of a tag view, a cover view, a name text and a count text,
 * to typed, final fields. inflate creates the layout with attachToRoot false, adds it to the
 * parent only when asked, and then delegates to bind. bind resolves the four children in a fixed
 * order and returns them with the root, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.family.view.FamilyCoverView;
import com.lanlatix.weparty.module.family.view.FamilyTagView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FamilyInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FamilyTagView familyTagView;

  @NonNull
  public final FamilyCoverView ivCoverView;

  @NonNull
  public final AppCompatTextView tvFamilyName;

  @NonNull
  public final AppCompatTextView tvFamilyNum;

  public FamilyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FamilyTagView familyTagView, @NonNull FamilyCoverView ivCoverView,
      @NonNull AppCompatTextView tvFamilyName, @NonNull AppCompatTextView tvFamilyNum) {
    this.rootView = rootView;
    this.familyTagView = familyTagView;
    this.ivCoverView = ivCoverView;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyNum = tvFamilyNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes produce matching layout parameters,
    // while attachToRoot false keeps the return value the layout root itself.
    View root = inflater.inflate(R.layout.family_layout_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run family_tag_view, iv_cover_view, tv_family_name, tv_family_num in that order; a
    // break leaves id set to the failing one. For instance, a missing tv_family_name is reported
    // even when tv_family_num is also missing.
    missingId: {
      id = R.id.family_tag_view;
      FamilyTagView familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      id = R.id.iv_cover_view;
      FamilyCoverView ivCoverView = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverView == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      id = R.id.tv_family_num;
      AppCompatTextView tvFamilyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNum == null) {
        break missingId;
      }

      // Fields are filled positionally; tvFamilyName and tvFamilyNum share a type, so swapping
      // them here would still compile.
      return new FamilyInfoBinding((ConstraintLayout) rootView, familyTagView, ivCoverView,
          tvFamilyName, tvFamilyNum);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // an id unknown to the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
