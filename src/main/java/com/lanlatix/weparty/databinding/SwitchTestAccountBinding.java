/*
 * Wraps a FrameLayout root and the one RecyclerView it must contain. The single inflate adds to
 * the parent on request and then calls bind, which does one lookup before construction.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout switch_test_account: the list of test accounts.
 */
public final class SwitchTestAccountBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RecyclerView rvList;

    /**
     * The constructor is public, so a binding can be built directly, without bind's null check.
     */
    public SwitchTestAccountBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList) {
      this.rootView = rootView;
      this.rvList = rvList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static SwitchTestAccountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // This inflates detached. true with a null parent throws at addView.
      View root = inflater.inflate(R.layout.switch_test_account, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SwitchTestAccountBinding bind(@NonNull View rootView) {
      // A single required child means one lookup and one check, with no labelled block.
      int id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        // The message carries rv_list's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new SwitchTestAccountBinding((FrameLayout) rootView, rvList);
    }
}
