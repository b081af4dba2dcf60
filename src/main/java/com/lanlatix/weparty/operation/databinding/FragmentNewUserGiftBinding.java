/*
 * Holds the views of the new user gift page: a title, a network gift image, a count, a value and a
 * go button under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks
 * up all five views first and then rejects the root if any one is absent. The error message does
 * not say which view was missing.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.operation.R;

/**
 * Binding for layout fragment_new_user_gift: title, gift image, its count and coin value, and the go button.
 */
public final class FragmentNewUserGiftBinding implements ViewBinding {
  /**
   * This field is public, so callers can read the root both here and through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvGo;

  private FragmentNewUserGiftBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull NetworkImageView ivGift, @NonNull TextView tvCount, @NonNull TextView tvValue,
      @NonNull TextView tvGo) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivGift = ivGift;
    this.tvCount = tvCount;
    this.tvValue = tvValue;
    this.tvGo = tvGo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewUserGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_new_user_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserGiftBinding bind(@NonNull View rootView) {
    // Every lookup runs even after a miss, because the null check comes only after all five.
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, R.id.iv_gift);
    TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
    TextView tvValue = ViewBindings.findChildViewById(rootView, R.id.tv_value);
    TextView tvGo = ViewBindings.findChildViewById(rootView, R.id.tv_go);
    // One combined check: a missing tv_go and a missing tv_title give the same message, so the
    // layout has to be inspected to find which view is absent.
    if (tvTitle == null || ivGift == null || tvCount == null || tvValue == null || tvGo == null) {
      throw new NullPointerException("Missing required view in fragment_new_user_gift");
    }
    // The root must be a LinearLayout or this cast throws.
    return new FragmentNewUserGiftBinding((LinearLayout) rootView, tvTitle, ivGift, tvCount, tvValue, tvGo);
  }
}
