/*
 * Binds the views of fragment_music: the back button, the search field, the tab layout, the view
 * pager and the included music control panel. inflate inflates the layout detached, adds it to the
 * parent only when attachToParent is set, and then binds it. bind checks the ids in order and
 * stops at the first one it cannot find. It then throws a NullPointerException carrying that id's
 * resource name. Otherwise it casts the root to LinearLayout.
 */
package com.lanlatix.wepary.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.wepary.music.R;
import databinding.MusicControlBinding;

/**
 * Binding for layout fragment_music.
 */
public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rlBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final MusicControlBinding musicControlPanel;

  private FragmentMusicBinding(@NonNull LinearLayout rootView, @NonNull ImageView rlBack, @NonNull EditText etSearch, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull MusicControlBinding musicControlPanel) {
    this.rootView = rootView;
    this.rlBack = rlBack;
    this.etSearch = etSearch;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.musicControlPanel = musicControlPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; with attachToParent true the parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block keeps in id the id whose view was missing, which the message
    // after it reports.
    missingId: {
      id = R.id.rl_back;
      ImageView rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.music_control_panel;
      // The included panel is looked up as a plain View, because its children belong to a binding
      // of their own.
      View musicControlPanelView = ViewBindings.findChildViewById(rootView, id);
      if (musicControlPanelView == null) {
        break missingId;
      }
      // The panel view is handed to MusicControlBinding.bind, so the panel's own children are
      // bound there rather than in this class.
      MusicControlBinding musicControlPanel = MusicControlBinding.bind(musicControlPanelView);
      // This cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentMusicBinding((LinearLayout) rootView, rlBack, etSearch, tabLayout, viewPager, musicControlPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
