/*
 * Wraps an already inflated fragment_family_join_mode_select tree. There is no inflate here, so
 * the caller inflates the layout and hands its root to bind. bind fetches the choice list and both
 * buttons, throws if any is absent, and otherwise stores them with the LinearLayout root.
 */
package com.lanlatix.weparty.family.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.commonui.widget.choicelist.CommonChoiceListView;
import com.lanlatix.weparty.family.R;

/**
 * Binding for layout fragment_family_join_mode_select: the join modes to choose from, cancel and confirm.
 */
public final class FragmentFamilyJoinModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonChoiceListView choiceList;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  private FragmentFamilyJoinModeSelectBinding(@NonNull LinearLayout rootView, @NonNull CommonChoiceListView choiceList,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.choiceList = choiceList;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyJoinModeSelectBinding bind(@NonNull View rootView) {
    CommonChoiceListView choiceList = ViewBindings.findChildViewById(rootView, R.id.choice_list);
    TextView btnCancel = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
    TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
    // The error names only the layout, not which of the three ids was absent.
    if (choiceList == null || btnCancel == null || btnConfirm == null) {
      throw new NullPointerException("Missing required view in fragment_family_join_mode_select");
    }
    // The cast requires the layout's root element to be a LinearLayout; any other root type fails
    // here with a ClassCastException.
    return new FragmentFamilyJoinModeSelectBinding((LinearLayout) rootView, choiceList, btnCancel, btnConfirm);
  }
}
