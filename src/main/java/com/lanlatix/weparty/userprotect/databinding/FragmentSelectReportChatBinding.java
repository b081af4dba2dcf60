/*
 * Inflates fragment_select_report_chat and holds typed references to its views, so a fragment
 * builds the binding once through inflate or bind and then reads choiceListView and btnNext
 * directly. Inflation always passes false to the inflater and adds the root by hand only when
 * asked, and bind checks every required child before building the object.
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
import com.lanlatix.weparty.userprotect.R;
import com.lanlatix.weparty.userprotect.widget.ChatChoiceListView;

/** Binding for layout fragment_select_report_chat: the chat messages to choose from and the next button. */
public final class FragmentSelectReportChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatChoiceListView choiceListView;

  @NonNull
  public final Button btnNext;

  private FragmentSelectReportChatBinding(@NonNull LinearLayout rootView, @NonNull ChatChoiceListView choiceListView, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.choiceListView = choiceListView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and is not attached.
   */
  @NonNull
  public static FragmentSelectReportChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectReportChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Even when it is not attached, parent supplies the root's layout params. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_select_report_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReportChatBinding bind(@NonNull View rootView) {
    ChatChoiceListView choiceListView = ViewBindings.findChildViewById(rootView, R.id.choice_list_view);
    Button btnNext = ViewBindings.findChildViewById(rootView, R.id.btn_next);
    // A missing id gives a NullPointerException that names the layout, never a binding with null
    // fields.
    if (choiceListView == null || btnNext == null) {
      throw new NullPointerException("Missing required view in fragment_select_report_chat");
    }
    // The cast expects the layout root to be a LinearLayout; any other root type fails here with a
    // ClassCastException.
    return new FragmentSelectReportChatBinding((LinearLayout) rootView, choiceListView, btnNext);
  }
}
