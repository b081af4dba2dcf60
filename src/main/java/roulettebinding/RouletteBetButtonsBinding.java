/*
 * Binds the roulette_bet_buttons layout: a LinearLayout holding four AppCompatTextView buttons,
 * looked up by id once in bind and kept as public final fields. inflate builds the view tree and
 * then calls bind. RouletteDialogBinding also calls bind directly on its included bet_btn_layout
 * view, so the same lookups serve both paths.
 */
package roulettebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout roulette_bet_buttons: the four bet buttons of the roulette dialog.
 */
public final class RouletteBetButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnBet1;

  @NonNull
  public final AppCompatTextView btnBet2;

  @NonNull
  public final AppCompatTextView btnBet3;

  @NonNull
  public final AppCompatTextView btnBet4;

  private RouletteBetButtonsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnBet1, @NonNull AppCompatTextView btnBet2, @NonNull AppCompatTextView btnBet3, @NonNull AppCompatTextView btnBet4) {
    this.rootView = rootView;
    this.btnBet1 = btnBet1;
    this.btnBet2 = btnBet2;
    this.btnBet3 = btnBet3;
    this.btnBet4 = btnBet4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteBetButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still takes LayoutParams from parent, while the returned root
    // stays the layout's own view. addView follows only when asked, and a null parent then throws.
    View root = inflater.inflate(R.layout.roulette_bet_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteBetButtonsBinding bind(@NonNull View rootView) {
    // Each lookup fails fast: a layout without one of the four ids throws NullPointerException
    // naming that id, instead of leaving a null in a @NonNull field.
    AppCompatTextView btnBet1 = ViewBindings.findChildViewById(rootView, R.id.btn_bet1);
    if (btnBet1 == null) {
      throw new NullPointerException("Missing required view with ID: btn_bet1");
    }
    AppCompatTextView btnBet2 = ViewBindings.findChildViewById(rootView, R.id.btn_bet2);
    if (btnBet2 == null) {
      throw new NullPointerException("Missing required view with ID: btn_bet2");
    }
    AppCompatTextView btnBet3 = ViewBindings.findChildViewById(rootView, R.id.btn_bet3);
    if (btnBet3 == null) {
      throw new NullPointerException("Missing required view with ID: btn_bet3");
    }
    AppCompatTextView btnBet4 = ViewBindings.findChildViewById(rootView, R.id.btn_bet4);
    if (btnBet4 == null) {
      throw new NullPointerException("Missing required view with ID: btn_bet4");
    }
    // The cast expects the layout's top view to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new RouletteBetButtonsBinding((LinearLayout) rootView, btnBet1, btnBet2, btnBet3, btnBet4);
  }
}
