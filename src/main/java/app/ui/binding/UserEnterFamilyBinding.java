/*
 * Binds a ConstraintLayout root containing an avatar view, its frame view, a FrameLayout, a family
 * cover view, a tag layout, an icon, two background images and two text views, each exposed as a
 * typed field. inflate builds the tree from the layout unattached, adds it to the parent only on
 * request, and then binds the new root. bind searches the ten children one at a time in a fixed
 * order and constructs the binding only after every search returns a view. The first missing ID
 * stops the search and is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.effect.AvatarFrameView;
import com.lanlatix.weparty.module.family.view.FamilyCoverView;

public final class UserEnterFamilyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarFrameView avatarFrame;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final FamilyCoverView familyCoverView;

  @NonNull
  public final ConstraintLayout familyTagView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBgFamily;

  @NonNull
  public final AppCompatTextView textFamily;

  @NonNull
  public final AppCompatTextView tvNickName;

  /**
   * Takes the root plus ten child views in the same order bind resolves them. bind calls it only
   * after all ten lookups succeed; the constructor does not check its arguments itself.
   */
  public UserEnterFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarFrameView avatarFrame, @NonNull FrameLayout avatarLayout,
      @NonNull AvatarView avatarView, @NonNull FamilyCoverView familyCoverView,
      @NonNull ConstraintLayout familyTagView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBgFamily,
      @NonNull AppCompatTextView textFamily, @NonNull AppCompatTextView tvNickName) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.familyCoverView = familyCoverView;
    this.familyTagView = familyTagView;
    this.icon = icon;
    this.ivBg = ivBg;
    this.ivBgFamily = ivBgFamily;
    this.textFamily = textFamily;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserEnterFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind then casts to
    // ConstraintLayout. When attachToParent is true, a null parent throws at addView, so that
    // combination needs a parent.
    View root = inflater.inflate(R.layout.entereffect_layout_user_enter_family_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserEnterFamilyBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before every lookup, a break from any of the ten checks leaves it
    // naming the view just searched. For example, if only text_family is missing, the eight
    // earlier lookups succeed, tv_nick_name is never searched, and the message ends in the
    // resource name of text_family.
    missingId: {
      id = R.id.avatar_frame;
      AvatarFrameView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.family_cover_view;
      FamilyCoverView familyCoverView = ViewBindings.findChildViewById(rootView, id);
      if (familyCoverView == null) {
        break missingId;
      }

      id = R.id.family_tag_view;
      ConstraintLayout familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      // The icon ID is searched only beneath this root, so the same ID used in another layout does
      // not interfere.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_family;
      AppCompatImageView ivBgFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivBgFamily == null) {
        break missingId;
      }

      id = R.id.text_family;
      AppCompatTextView textFamily = ViewBindings.findChildViewById(rootView, id);
      if (textFamily == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new UserEnterFamilyBinding((ConstraintLayout) rootView, avatarFrame, avatarLayout,
          avatarView, familyCoverView, familyTagView, icon, ivBg, ivBgFamily, textFamily,
          tvNickName);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
