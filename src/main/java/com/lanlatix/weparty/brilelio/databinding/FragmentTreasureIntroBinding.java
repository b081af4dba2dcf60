/*
 * Binds the fragment_treasure_intro layout, a FrameLayout root with a single required FrameLayout
 * child, fl_web_channel. inflate creates the tree and bind checks for that child, throwing with
 * its resource name if it is absent.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.brilelio.R;

/**
 * Binding for layout fragment_treasure_intro.
 */
public final class FragmentTreasureIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWebChannel;

  private FragmentTreasureIntroBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flWebChannel) {
    this.rootView = rootView;
    this.flWebChannel = flWebChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTreasureIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreasureIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true it is added to parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.fragment_treasure_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTreasureIntroBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has one exit: a missing fl_web_channel leaves id on it for
    // the message.
    missingId: {
      id = R.id.fl_web_channel;
      FrameLayout flWebChannel = ViewBindings.findChildViewById(rootView, id);
      if (flWebChannel == null) {
        break missingId;
      }
      // Root and child are both FrameLayouts here, so a layout whose root differs fails on this
      // cast.
      return new FragmentTreasureIntroBinding((FrameLayout) rootView, flWebChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
