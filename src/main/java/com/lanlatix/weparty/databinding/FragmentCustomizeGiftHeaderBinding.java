/*
 * Holds typed references to the two RoomCustomizeGiftHeaderBar views of the
 * fragment_customize_gift_header layout, stacked in a LinearLayout root. The inflate overloads
 * build the tree detached, attach it to a parent when asked, and pass the root to bind. bind looks
 * up custom_gift_bar and then cp_custom_gift_bar and throws NullPointerException with the first id
 * it cannot find. Because both fields have the same type, only their ids tell them apart, so
 * swapping ids in the layout would swap the fields without any error.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.weparty.module.gift.header.RoomCustomizeGiftHeaderBar;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout fragment_customize_gift_header: the root and each view with an id.
 */
public final class FragmentCustomizeGiftHeaderBinding implements ViewBinding {
    /**
     * The view given to bind, cast to LinearLayout; another root type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoomCustomizeGiftHeaderBar customGiftBar;

    /**
     * Same type as customGiftBar; it is matched by the id cp_custom_gift_bar.
     */
    @NonNull
    public final RoomCustomizeGiftHeaderBar cpCustomGiftBar;

    /**
     * Takes both bars as given, in this argument order; bind passes them in the order of their
     * lookups.
     */
    public FragmentCustomizeGiftHeaderBinding(@NonNull LinearLayout rootView, @NonNull RoomCustomizeGiftHeaderBar customGiftBar, @NonNull RoomCustomizeGiftHeaderBar cpCustomGiftBar) {
      this.rootView = rootView;
      this.customGiftBar = customGiftBar;
      this.cpCustomGiftBar = cpCustomGiftBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    @NonNull
    public static FragmentCustomizeGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the root is added to parent after inflation, so parent must be
     * non-null then.
     */
    @NonNull
    public static FragmentCustomizeGiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_customize_gift_header, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentCustomizeGiftHeaderBinding bind(@NonNull View rootView) {
      // Holds the id of the current lookup, so the exception names the bar that was missing.
      int id;
      missingId: {
        id = R.id.custom_gift_bar;
        RoomCustomizeGiftHeaderBar customGiftBar = ViewBindings.findChildViewById(rootView, id);
        if (customGiftBar == null) {
          break missingId;
        }

        // Looked up second, so when both bars are missing only custom_gift_bar is reported.
        id = R.id.cp_custom_gift_bar;
        RoomCustomizeGiftHeaderBar cpCustomGiftBar = ViewBindings.findChildViewById(rootView, id);
        if (cpCustomGiftBar == null) {
          break missingId;
        }

        // Reached only when both bars were found.
        return new FragmentCustomizeGiftHeaderBinding((LinearLayout) rootView, customGiftBar, cpCustomGiftBar);
      }
      // Converts the failing id to its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
