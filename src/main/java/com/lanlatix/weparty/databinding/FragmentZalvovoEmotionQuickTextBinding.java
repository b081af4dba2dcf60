/*
 * Wraps the ConstraintLayout root, a RecyclerView and an arrow ImageView. The inflate overloads
 * end in bind, and bind builds the binding through the private constructor.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_zalvovo_emotion_quick_text: the root and each view with an id.
 */
public final class FragmentZalvovoEmotionQuickTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcQuickText;

  @NonNull
  public final ImageView ivBottomArrow;

  /**
   * The constructor is private, so instances exist only after bind's null check.
   */
  private FragmentZalvovoEmotionQuickTextBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rcQuickText, @NonNull ImageView ivBottomArrow) {
    this.rootView = rootView;
    this.rcQuickText = rcQuickText;
    this.ivBottomArrow = ivBottomArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalvovoEmotionQuickTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZalvovoEmotionQuickTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // This inflates detached and adds to the parent afterwards. attachToParent true needs a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_zalvovo_emotion_quick_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalvovoEmotionQuickTextBinding bind(@NonNull View rootView) {
    // Both lookups always run before any check, unlike the labelled-block binders, which stop at
    // the first null.
    RecyclerView rcQuickText = ViewBindings.findChildViewById(rootView, R.id.rc_quick_text);
    ImageView ivBottomArrow = ViewBindings.findChildViewById(rootView, R.id.iv_bottom_arrow);
    // One combined check covers both views. Its message names only the layout, not which id was
    // absent, so check both rc_quick_text and iv_bottom_arrow when it fires.
    if (rcQuickText == null || ivBottomArrow == null) {
      throw new NullPointerException("Missing required view in fragment_zalvovo_emotion_quick_text");
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentZalvovoEmotionQuickTextBinding((ConstraintLayout) rootView, rcQuickText, ivBottomArrow);
  }
}
