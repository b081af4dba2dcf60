/*
 * Wraps an already-inflated ConstraintLayout root holding a skin background view, a TabLayout and
 * a ViewPager2, so callers use typed fields instead of repeated ID lookups. There is no inflate
 * method here: the layout is inflated elsewhere and its root is passed to bind, which either
 * returns a fully populated binding or throws when any of the three children is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.widget.skin.SkinView;
import com.google.android.material.tabs.TabLayout;

public final class ContentTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SkinView ivTabBg;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final ViewPager2 vpContent;

  public ContentTabBinding(@NonNull ConstraintLayout rootView, @NonNull SkinView ivTabBg,
      @NonNull TabLayout tlTab, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.ivTabBg = ivTabBg;
    this.tlTab = tlTab;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup in this block, so a break leaves it naming the first child
    // that was not found.
    missingId: {
      id = R.id.iv_tab_bg;
      SkinView ivTabBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTabBg == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      return new ContentTabBinding((ConstraintLayout) rootView, ivTabBg, tlTab, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
