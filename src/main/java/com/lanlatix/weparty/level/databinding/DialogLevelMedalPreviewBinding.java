/*
 * Wraps dialog_level_medal_preview in typed fields. inflate builds the views and bind looks up the
 * title, the medal pager, the two obtain labels and the close button by id. The holder is created
 * only when all five views exist, and here rootView is a public field as well as being returned by
 * getRoot.
 */
package com.lanlatix.weparty.level.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanlatix.weparty.level.R;

/**
 * Binding for layout dialog_level_medal_preview: the medal's title, the medal pager, the obtain labels and close.
 */
public final class DialogLevelMedalPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpMedals;

  @NonNull
  public final TextView tvNotObtain;

  @NonNull
  public final TextView tvAlreadyObtain;

  @NonNull
  public final ImageView ivClose;

  private DialogLevelMedalPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull ViewPager vpMedals, @NonNull TextView tvNotObtain, @NonNull TextView tvAlreadyObtain,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vpMedals = vpMedals;
    this.tvNotObtain = tvNotObtain;
    this.tvAlreadyObtain = tvAlreadyObtain;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLevelMedalPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root to parent only when attachToParent is true, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_level_medal_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLevelMedalPreviewBinding bind(@NonNull View rootView) {
    // All five lookups run before any check, so a missing view is only detected after every search
    // has finished.
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    ViewPager vpMedals = ViewBindings.findChildViewById(rootView, R.id.vp_medals);
    TextView tvNotObtain = ViewBindings.findChildViewById(rootView, R.id.tv_not_obtain);
    TextView tvAlreadyObtain = ViewBindings.findChildViewById(rootView, R.id.tv_already_obtain);
    ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
    // This single combined check produces a message that names the layout but not the missing id,
    // so finding the cause means checking all five ids against the layout.
    if (tvTitle == null || vpMedals == null || tvNotObtain == null || tvAlreadyObtain == null || ivClose == null) {
      throw new NullPointerException("Missing required view in dialog_level_medal_preview");
    }
    // The layout root must be a ConstraintLayout, or the cast throws ClassCastException.
    return new DialogLevelMedalPreviewBinding((ConstraintLayout) rootView, tvTitle, vpMedals, tvNotObtain,
        tvAlreadyObtain, ivClose);
  }
}
