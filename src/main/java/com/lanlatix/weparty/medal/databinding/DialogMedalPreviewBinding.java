/*
 * Binds the dialog_medal_preview layout to typed fields: a LinearLayout root with a MedalView, the
 * medal's name and description texts, and a close image. inflate creates the layout, attaches it
 * to parent only if asked, and hands the root to bind. bind requires all four views and throws if
 * any is missing.
 */
package com.lanlatix.weparty.medal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.medal.R;
import com.lanlatix.weparty.medal.view.MedalView;

/**
 * Binding for layout dialog_medal_preview: the medal, its name and description, and the close button.
 */
public final class DialogMedalPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MedalView vMedalView;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final ImageView btnClose;

  private DialogMedalPreviewBinding(@NonNull LinearLayout rootView, @NonNull MedalView vMedalView,
      @NonNull TextView tvMedalName, @NonNull TextView tvMedalDesc, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.vMedalView = vMedalView;
    this.tvMedalName = tvMedalName;
    this.tvMedalDesc = tvMedalDesc;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but returned unattached. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_medal_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedalPreviewBinding bind(@NonNull View rootView) {
    // All four lookups run before a single check. As a result, the exception names only the
    // layout, not which of the four ids was missing.
    MedalView vMedalView = ViewBindings.findChildViewById(rootView, R.id.v_medal_view);
    TextView tvMedalName = ViewBindings.findChildViewById(rootView, R.id.tv_medal_name);
    TextView tvMedalDesc = ViewBindings.findChildViewById(rootView, R.id.tv_medal_desc);
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    if (vMedalView == null || tvMedalName == null || tvMedalDesc == null || btnClose == null) {
      throw new NullPointerException("Missing required view in dialog_medal_preview");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new DialogMedalPreviewBinding((LinearLayout) rootView, vMedalView, tvMedalName, tvMedalDesc, btnClose);
  }
}
