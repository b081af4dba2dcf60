/*
 * Wraps a LinearLayout root with a title TextView and a RecyclerView list. inflate passes through
 * bind. bind checks the two children in order and constructs through the public constructor. The
 * fields are final and tied to that one view tree.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout switch_environment: the title and the list of options.
 */
public final class SwitchEnvironmentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView environmentList;

    /**
     * The constructor is public, so a binding can also be assembled from views found elsewhere,
     * skipping bind's checks.
     */
    public SwitchEnvironmentBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
        @NonNull RecyclerView environmentList) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.environmentList = environmentList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static SwitchEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // This is the only inflate here. It always inflates detached and adds when asked, so true
      // with a null parent throws.
      View root = inflater.inflate(R.layout.switch_environment, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SwitchEnvironmentBinding bind(@NonNull View rootView) {
      // id starts as title_text and is reassigned only after the title is found. If the title is
      // absent, the error names title_text; if only the list is absent, it names environment_list.
      int id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = R.id.environment_list;
        RecyclerView environmentList = ViewBindings.findChildViewById(rootView, id);
        if (environmentList != null) {
          // The cast throws ClassCastException if the root is not a LinearLayout.
          return new SwitchEnvironmentBinding((LinearLayout) rootView, titleText, environmentList);
        }
      }
      // Both failure paths fall through to here, and id holds whichever lookup failed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
