/*
 * Inflates or wraps the family_join_mode_item layout, whose LinearLayout root holds a title text
 * view and a mode text view. Every path goes through bind, which resolves both views by ID and
 * keeps them in public final fields for the caller to fill.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout family_join_mode_item: the family join mode row (title and the chosen mode).
 */
public final class FamilyJoinModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView modeText;

  private FamilyJoinModeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView modeText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.modeText = modeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyJoinModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout params, and adding is left to the explicit
   * addView. That call needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FamilyJoinModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_join_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyJoinModeBinding bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    TextView modeText = ViewBindings.findChildViewById(rootView, R.id.mode_text);
    // The message names the layout but not which of the two IDs was absent.
    if (titleText == null || modeText == null) {
      throw new NullPointerException("Missing required view in family_join_mode_item");
    }
    return new FamilyJoinModeBinding((LinearLayout) rootView, titleText, modeText);
  }
}
