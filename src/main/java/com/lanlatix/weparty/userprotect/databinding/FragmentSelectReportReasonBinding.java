/*
 * Inflates fragment_select_report_reason and keeps typed handles to the reason choice list and the
 * submit button, so a fragment reads them directly after inflate or bind. Only the three-argument
 * inflate exists, and it never lets the inflater attach; when asked to attach, it adds the root to
 * parent itself. bind checks both children before construction.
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

import com.lanlatix.weparty.commonui.widget.choicelist.CommonChoiceListView;
import com.lanlatix.weparty.userprotect.R;

/** Binding for layout fragment_select_report_reason: the reason list and the submit button. */
public final class FragmentSelectReportReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonChoiceListView choiceList;

  @NonNull
  public final Button submitButton;

  private FragmentSelectReportReasonBinding(@NonNull LinearLayout rootView,
      @NonNull CommonChoiceListView choiceList, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.choiceList = choiceList;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the return value is always the layout root,
    // never parent. A non-null parent still gives the root its layout params.
    View root = inflater.inflate(R.layout.fragment_select_report_reason, parent, false);
    // Attaching needs a non-null parent; a null parent with true throws in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReportReasonBinding bind(@NonNull View rootView) {
    CommonChoiceListView choiceList = ViewBindings.findChildViewById(rootView, R.id.choice_list);
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    // A missing child throws a NullPointerException that names the layout, instead of returning a
    // binding with null fields.
    if (choiceList == null || submitButton == null) {
      throw new NullPointerException("Missing required view in fragment_select_report_reason");
    }
    // The root must be a LinearLayout in the layout; any other type makes this cast throw a
    // ClassCastException.
    return new FragmentSelectReportReasonBinding((LinearLayout) rootView, choiceList, submitButton);
  }
}
