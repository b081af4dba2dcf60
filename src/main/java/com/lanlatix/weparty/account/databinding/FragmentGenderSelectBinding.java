/*
 * Binds the views of fragment_gender_select: inflate builds the layout and passes its root to
 * bind, which looks up nine views by id, fails if any is absent and wraps them with the root in
 * one holder. The holder keeps no other state, and every field is set once in the constructor and
 * never changes. The female and male sides each have a container, a button, an icon and a check
 * image, and one next button follows them.
 */
package com.lanlatix.weparty.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.account.R;

/**
 * Typed holder for layout fragment_gender_select: its root and the views the code looks up by id.
 */
public final class FragmentGenderSelectBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout femaleContainer;

  @NonNull
  public final android.widget.FrameLayout femaleButton;

  @NonNull
  public final android.widget.ImageView femaleIcon;

  @NonNull
  public final android.widget.ImageView femaleCheck;

  @NonNull
  public final android.widget.FrameLayout maleContainer;

  @NonNull
  public final android.widget.FrameLayout maleButton;

  @NonNull
  public final android.widget.ImageView maleIcon;

  @NonNull
  public final android.widget.ImageView maleCheck;

  @NonNull
  public final android.widget.TextView nextButton;

  /**
   * Private, so bind is the only way in, and every field is non-null.
   */
  private FragmentGenderSelectBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout femaleContainer, @NonNull android.widget.FrameLayout femaleButton, @NonNull android.widget.ImageView femaleIcon, @NonNull android.widget.ImageView femaleCheck, @NonNull android.widget.FrameLayout maleContainer, @NonNull android.widget.FrameLayout maleButton, @NonNull android.widget.ImageView maleIcon, @NonNull android.widget.ImageView maleCheck, @NonNull android.widget.TextView nextButton) {
    this.rootView = rootView;
    this.femaleContainer = femaleContainer;
    this.femaleButton = femaleButton;
    this.femaleIcon = femaleIcon;
    this.femaleCheck = femaleCheck;
    this.maleContainer = maleContainer;
    this.maleButton = maleButton;
    this.maleIcon = maleIcon;
    this.maleCheck = maleCheck;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached in every case so the returned view is the layout's root rather than the
    // parent, which is what bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_gender_select, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderSelectBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so an id set on the root itself would not
    // be found.
    android.widget.FrameLayout femaleContainer = ViewBindings.findChildViewById(rootView, R.id.female_container);
    android.widget.FrameLayout femaleButton = ViewBindings.findChildViewById(rootView, R.id.female_button);
    android.widget.ImageView femaleIcon = ViewBindings.findChildViewById(rootView, R.id.female_icon);
    android.widget.ImageView femaleCheck = ViewBindings.findChildViewById(rootView, R.id.female_check);
    android.widget.FrameLayout maleContainer = ViewBindings.findChildViewById(rootView, R.id.male_container);
    android.widget.FrameLayout maleButton = ViewBindings.findChildViewById(rootView, R.id.male_button);
    android.widget.ImageView maleIcon = ViewBindings.findChildViewById(rootView, R.id.male_icon);
    android.widget.ImageView maleCheck = ViewBindings.findChildViewById(rootView, R.id.male_check);
    android.widget.TextView nextButton = ViewBindings.findChildViewById(rootView, R.id.next_button);
    // One missing id fails the whole bind, so a layout variant that drops or renames any of these
    // views throws here, at bind time, rather than later when the view is used.
    if (femaleContainer == null || femaleButton == null || femaleIcon == null || femaleCheck == null || maleContainer == null || maleButton == null || maleIcon == null || maleCheck == null || nextButton == null) {
      throw new NullPointerException("Missing required view in fragment_gender_select");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new FragmentGenderSelectBinding((android.widget.LinearLayout) rootView, femaleContainer, femaleButton, femaleIcon, femaleCheck, maleContainer, maleButton, maleIcon, maleCheck, nextButton);
  }
}
