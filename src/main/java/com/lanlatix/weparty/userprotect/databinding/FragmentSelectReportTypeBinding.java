/*
 * Inflates fragment_select_report_type and keeps a typed handle to its grouped list of report
 * types, so a fragment reads reportTypeListView directly after inflate or bind. Inflation never
 * lets the inflater attach; the root is added to parent by hand only when asked, and bind checks
 * that the list exists before construction.
 */
package com.lanlatix.weparty.userprotect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.userprotect.R;

/** Binding for layout fragment_select_report_type. */
public final class FragmentSelectReportTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final QMUIGroupListView reportTypeListView;

  private FragmentSelectReportTypeBinding(@NonNull FrameLayout rootView, @NonNull QMUIGroupListView reportTypeListView) {
    this.rootView = rootView;
    this.reportTypeListView = reportTypeListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a container, the root gets no layout params from a parent and is not attached.
   */
  @NonNull
  public static FragmentSelectReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectReportTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The return value is always the layout root; parent, if non-null, only supplies its layout
    // params. With attachToParent true and no parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_select_report_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReportTypeBinding bind(@NonNull View rootView) {
    QMUIGroupListView reportTypeListView = ViewBindings.findChildViewById(rootView, R.id.report_type_list_view);
    // A missing list id fails at once with a NullPointerException that names the layout.
    if (reportTypeListView == null) {
      throw new NullPointerException("Missing required view in fragment_select_report_type");
    }
    // The layout root must be a FrameLayout; any other root type makes this cast throw a
    // ClassCastException.
    return new FragmentSelectReportTypeBinding((FrameLayout) rootView, reportTypeListView);
  }
}
