/*
 * Inflates fragment_select_report_photo and keeps typed handles to the photo choice list and the
 * submit button, so callers create the binding through inflate or bind and never look up these ids
 * themselves. Only the three-argument inflate exists, so a caller without a container passes null
 * and false. bind checks both children before it constructs the object.
 */
package com.lanlatix.weparty.userprotect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.commonui.widget.choicelist.CommonImageChoiceListView;
import com.lanlatix.weparty.userprotect.R;

/** Binding for layout fragment_select_report_photo: the photo wall to choose from and the submit button. */
public final class FragmentSelectReportPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonImageChoiceListView photoChoiceList;

  @NonNull
  public final Button submitButton;

  private FragmentSelectReportPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull CommonImageChoiceListView photoChoiceList, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.photoChoiceList = photoChoiceList;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReportPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; parent, if given, only
    // supplies the root's layout params. Asking to attach with a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_select_report_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReportPhotoBinding bind(@NonNull View rootView) {
    CommonImageChoiceListView photoChoiceList = ViewBindings.findChildViewById(rootView, R.id.photo_choice_list);
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    // If either id is missing from the inflated tree, this throws at once, so a binding that is
    // returned always has both views.
    if (photoChoiceList == null || submitButton == null) {
      throw new NullPointerException("Missing required view in fragment_select_report_photo");
    }
    // The cast assumes the layout root is a LinearLayout; a different root type throws a
    // ClassCastException here.
    return new FragmentSelectReportPhotoBinding((LinearLayout) rootView, photoChoiceList, submitButton);
  }
}
