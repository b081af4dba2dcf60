/*
 * Holds the two views of the sign-in entry, a skinnable entry image and a DotView, under a
 * FrameLayout root. inflate creates the tree and bind looks up both views. If either is missing,
 * bind fails with one shared message.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.operation.R;
import com.lanlatix.weparty.skin.view.SkinImageView;

/**
 * Binding for layout fragment_sign_in_entry: the root and each view with an id.
 */
public final class FragmentSignInEntryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SkinImageView entryImage;

  @NonNull
  public final DotView dotView;

  /**
   * Private; instances come only from bind, which has already checked both views.
   */
  private FragmentSignInEntryBinding(@NonNull FrameLayout rootView, @NonNull SkinImageView entryImage, @NonNull DotView dotView) {
    this.rootView = rootView;
    this.entryImage = entryImage;
    this.dotView = dotView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_sign_in_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInEntryBinding bind(@NonNull View rootView) {
    SkinImageView entryImage = ViewBindings.findChildViewById(rootView, R.id.entry_image);
    DotView dotView = ViewBindings.findChildViewById(rootView, R.id.dot_view);
    // A single check covers both views, so the message does not say whether entry_image or
    // dot_view was absent.
    if (entryImage == null || dotView == null) {
      throw new NullPointerException("Missing required view in fragment_sign_in_entry");
    }
    // The root must be a FrameLayout or this cast throws.
    return new FragmentSignInEntryBinding((FrameLayout) rootView, entryImage, dotView);
  }
}
