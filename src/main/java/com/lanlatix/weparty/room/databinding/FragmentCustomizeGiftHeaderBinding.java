/*
 * Binds the customize gift header layout, which holds two RoomCustomizeGiftHeaderBar views under
 * my_gift_bar and cp_gift_bar. inflate builds the tree, and bind looks up both ids. bind either
 * wraps them with the LinearLayout root or throws, naming the first one absent.
 */
package com.lanlatix.weparty.room.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.room.gift.header.RoomCustomizeGiftHeaderBar;

/** Binding for layout fragment_customize_gift_header. */
public final class FragmentCustomizeGiftHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both bars have the same class, so they differ only by the id each was found under. Swapping
   * the ids in the layout would swap the fields with no error.
   */
  @NonNull
  public final RoomCustomizeGiftHeaderBar myGiftBar;

  @NonNull
  public final RoomCustomizeGiftHeaderBar cpGiftBar;

  /**
   * Private; only bind builds it, after both bars are found.
   */
  private FragmentCustomizeGiftHeaderBinding(@NonNull LinearLayout rootView, @NonNull RoomCustomizeGiftHeaderBar myGiftBar, @NonNull RoomCustomizeGiftHeaderBar cpGiftBar) {
    this.rootView = rootView;
    this.myGiftBar = myGiftBar;
    this.cpGiftBar = cpGiftBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static FragmentCustomizeGiftHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentCustomizeGiftHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_customize_gift_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomizeGiftHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Example: if cp_gift_bar is missing, my_gift_bar was found, and id is R.id.cp_gift_bar when
    // the break runs.
    missingId: {
      id = R.id.my_gift_bar;
      RoomCustomizeGiftHeaderBar myGiftBar = ViewBindings.findChildViewById(rootView, id);
      if (myGiftBar == null) {
        break missingId;
      }
      id = R.id.cp_gift_bar;
      RoomCustomizeGiftHeaderBar cpGiftBar = ViewBindings.findChildViewById(rootView, id);
      if (cpGiftBar == null) {
        break missingId;
      }
      return new FragmentCustomizeGiftHeaderBinding((LinearLayout) rootView, myGiftBar, cpGiftBar);
    }
    // Reached only through a break; the message ends with the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
