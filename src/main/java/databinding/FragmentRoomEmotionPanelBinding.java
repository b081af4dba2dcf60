/*
 * Inflates or wraps the fragment_room_emotion_panel layout and holds typed references to its
 * ConstraintLayout root, a ViewPager2 and a TabLayout. inflate builds the view tree and hands it
 * to bind. Callers that inflated the tree elsewhere can call bind on it directly. bind finds both
 * children by ID and builds the holder, whose fields never change after construction.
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

/**
 * Binding for layout fragment_room_emotion_panel.
 */
public final class FragmentRoomEmotionPanelBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  private FragmentRoomEmotionPanelBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager, @NonNull com.google.android.material.tabs.TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomEmotionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, and it
    // returns the new view itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_room_emotion_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomEmotionPanelBinding bind(@NonNull View rootView) {
    androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    // Both lookups run before one combined check, so the message does not say which of the two IDs
    // was absent.
    if (viewPager == null || tabLayout == null) {
      throw new NullPointerException("Missing required view in fragment_room_emotion_panel");
    }
    return new FragmentRoomEmotionPanelBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, viewPager, tabLayout);
  }
}
