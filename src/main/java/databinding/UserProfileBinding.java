/*
 * Binds user_profile: a CoordinatorLayout root with an app bar, header background, an included
 * header, tabs, a pager, a top bar and a bottom bar of controls. bind looks up thirteen ids in a
 * fixed order. It wraps the header include in its own UserProfileHeaderBinding, so the whole
 * header tree is checked during this same bind. A missing id stops the walk and is named in the
 * exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import android.view.View;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlatix.frame.commonui.widget.CommonTabLayout;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.frame.image.view.NetworkImageView;
import databinding.UserProfileHeaderBinding;

/**
 * Binding for layout user_profile: the root and each view with an id.
 */
public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Several controls, this one included, are typed as plain View, so callers get only View methods
   * on them without a cast.
   */
  @NonNull
  public final View banBtn;

  @NonNull
  public final View bottomLayout;

  @NonNull
  public final View chatBtn;

  @NonNull
  public final View followButton;

  @NonNull
  public final View followCl;

  /**
   * Of the follow-related fields, only followLabel is typed as a TextView.
   */
  @NonNull
  public final TextView followLabel;

  @NonNull
  public final NetworkImageView headerBg;

  /**
   * A nested holder, not a view. Its root is the view found under header_layout in bind.
   */
  @NonNull
  public final UserProfileHeaderBinding headerLayout;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final CommonTopBar titleBar;

  @NonNull
  public final View vHeaderBgMask;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind with all thirteen parts present.
   */
  private UserProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull View banBtn, @NonNull View bottomLayout, @NonNull View chatBtn, @NonNull View followButton, @NonNull View followCl, @NonNull TextView followLabel, @NonNull NetworkImageView headerBg, @NonNull UserProfileHeaderBinding headerLayout, @NonNull CommonTabLayout tabLayout, @NonNull CommonTopBar titleBar, @NonNull View vHeaderBgMask, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banBtn = banBtn;
    this.bottomLayout = bottomLayout;
    this.chatBtn = chatBtn;
    this.followButton = followButton;
    this.followCl = followCl;
    this.followLabel = followLabel;
    this.headerBg = headerBg;
    this.headerLayout = headerLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.vHeaderBgMask = vHeaderBgMask;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // The ids are tried in alphabetical order by name, and id always holds the one being tried.
    // For example, a layout lacking both chat_btn and view_pager reports chat_btn.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ban_btn;
      View banBtn = ViewBindings.findChildViewById(rootView, id);
      if (banBtn == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_btn;
      View chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.follow_button;
      View followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.follow_cl;
      View followCl = ViewBindings.findChildViewById(rootView, id);
      if (followCl == null) {
        break missingId;
      }

      id = R.id.follow_label;
      TextView followLabel = ViewBindings.findChildViewById(rootView, id);
      if (followLabel == null) {
        break missingId;
      }

      id = R.id.header_bg;
      NetworkImageView headerBg = ViewBindings.findChildViewById(rootView, id);
      if (headerBg == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Found as a plain View so its subtree can be handed to the header's own bind.
      View headerLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (headerLayoutView == null) {
        break missingId;
      }
      // Runs the header's bind on the found subtree. If a view inside the header is missing, that
      // bind throws its own exception naming it, and the lookups after header_layout are never
      // reached.
      UserProfileHeaderBinding headerLayout = UserProfileHeaderBinding.bind(headerLayoutView);

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_header_bg_mask;
      View vHeaderBgMask = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderBgMask == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeed. The cast requires the root to
      // be a CoordinatorLayout.
      return new UserProfileBinding((CoordinatorLayout) rootView, appBarLayout, banBtn, bottomLayout, chatBtn, followButton, followCl, followLabel, headerBg, headerLayout, tabLayout, titleBar, vHeaderBgMask, viewPager);
    }
    // Turns the last tried id into its resource name, so the exception identifies the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
