/*
 * Wraps an existing ConstraintLayout holding two header bars of the same class, cpCustomGiftBar
 * and customGiftBar. No inflate method is offered, so the caller must already have the view tree
 * and pass its root to bind, which resolves both bars or throws naming the missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.gift.header.RoomCustomizeGiftHeaderBar;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CustomizeGiftBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoomCustomizeGiftHeaderBar cpCustomGiftBar;

  @NonNull
  public final RoomCustomizeGiftHeaderBar customGiftBar;

  public CustomizeGiftBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoomCustomizeGiftHeaderBar cpCustomGiftBar,
      @NonNull RoomCustomizeGiftHeaderBar customGiftBar) {
    this.rootView = rootView;
    this.cpCustomGiftBar = cpCustomGiftBar;
    this.customGiftBar = customGiftBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeGiftBarBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups must succeed; if cpCustomGiftBar is absent, id still holds its value at the
    // break and the customGiftBar lookup is skipped.
    missingId: {
      id = R.id.cpCustomGiftBar;
      RoomCustomizeGiftHeaderBar cpCustomGiftBar = ViewBindings.findChildViewById(rootView, id);
      if (cpCustomGiftBar == null) {
        break missingId;
      }

      id = R.id.customGiftBar;
      RoomCustomizeGiftHeaderBar customGiftBar = ViewBindings.findChildViewById(rootView, id);
      if (customGiftBar == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout and runs only after both children were found.
      return new CustomizeGiftBarBinding((ConstraintLayout) rootView, cpCustomGiftBar,
          customGiftBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
