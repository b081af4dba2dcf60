/*
 * Binds the layout_game_mode_select layout to typed fields: a LinearLayout root with two
 * checkboxes, classic and quick, and two text buttons, confirm and exit. The inflate overloads
 * create the layout and pass its root to bind. bind resolves the four ids in that order and
 * returns a binding only when all are found. If any is missing, bind throws NullPointerException
 * with the resource name of the first absent id.
 */
package com.lanlatix.weparty.ludo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.ludo.R;

/**
 * Binding for layout layout_game_mode_select.
 */
public final class LayoutGameModeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox classicCheck;

  @NonNull
  public final CheckBox quickCheck;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView exitBtn;

  private LayoutGameModeSelectBinding(@NonNull LinearLayout rootView, @NonNull CheckBox classicCheck, @NonNull CheckBox quickCheck, @NonNull TextView confirmBtn, @NonNull TextView exitBtn) {
    this.rootView = rootView;
    this.classicCheck = classicCheck;
    this.quickCheck = quickCheck;
    this.confirmBtn = confirmBtn;
    this.exitBtn = exitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGameModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGameModeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching happens after
    // inflation and only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_game_mode_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGameModeSelectBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view that was missing. If confirm_btn is
    // absent, both checkboxes were found and the exception names confirm_btn.
    missingId: {
      id = R.id.classic_check;
      CheckBox classicCheck = ViewBindings.findChildViewById(rootView, id);
      if (classicCheck == null) {
        break missingId;
      }
      id = R.id.quick_check;
      CheckBox quickCheck = ViewBindings.findChildViewById(rootView, id);
      if (quickCheck == null) {
        break missingId;
      }
      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }
      id = R.id.exit_btn;
      TextView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutGameModeSelectBinding((LinearLayout) rootView, classicCheck, quickCheck, confirmBtn, exitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
