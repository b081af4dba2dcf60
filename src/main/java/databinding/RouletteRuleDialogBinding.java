/*
 * Wraps the dialog_roulette_rule layout, a LinearLayout with a close image and two text views.
 * Only the three-argument inflate is provided, and it ends in bind, which resolves the three views
 * and throws one combined error if any are missing. The constructor and root field are public, so
 * a binding can also be built from views the caller already holds.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout dialog_roulette_rule: title, close button and the rule text.
 */
public final class RouletteRuleDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final TextView titleText;

  public RouletteRuleDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull TextView ruleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ruleText = ruleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteRuleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is used only for layout params here. The view is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_roulette_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteRuleDialogBinding bind(@NonNull View rootView) {
    // The three lookups run unconditionally, then one check covers them all. The order of ids does
    // not affect which one is reported.
    ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    TextView ruleText = ViewBindings.findChildViewById(rootView, R.id.rule_text);
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    if (closeButton == null || ruleText == null || titleText == null) {
      throw new NullPointerException("Missing required view in dialog_roulette_rule");
    }
    // A root that is not a LinearLayout throws ClassCastException here.
    return new RouletteRuleDialogBinding((LinearLayout) rootView, closeButton, ruleText, titleText);
  }
}
