/*
 * Holds typed references to one row of the family_edit_item layout: a label, a text input, a
 * character count, a hint view kept as a plain View, and a tip text view. inflate builds that
 * layout and passes its root to bind, which resolves all five children and fails if any is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout family_edit_item: one family text field row (label, input, char count, hint and tip).
 */
public final class FamilyEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView charCount;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View hintView;

  @NonNull
  public final TextView tipView;

  private FamilyEditBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull EditText editText, @NonNull TextView charCount, @NonNull View hintView, @NonNull TextView tipView) {
    this.rootView = rootView;
    this.label = label;
    this.editText = editText;
    this.charCount = charCount;
    this.hintView = hintView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout inflated here is family_edit_item. It is inflated detached so bind gets its root,
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.family_edit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyEditBinding bind(@NonNull View rootView) {
    // Every lookup runs before the combined check, so the error does not say which of the five
    // views is missing.
    TextView label = ViewBindings.findChildViewById(rootView, R.id.label);
    EditText editText = ViewBindings.findChildViewById(rootView, R.id.edit_text);
    TextView charCount = ViewBindings.findChildViewById(rootView, R.id.char_count);
    View hintView = ViewBindings.findChildViewById(rootView, R.id.hint_view);
    TextView tipView = ViewBindings.findChildViewById(rootView, R.id.tip_view);
    if (label == null || editText == null || charCount == null || hintView == null || tipView == null) {
      throw new NullPointerException("Missing required view in family_edit_item");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new FamilyEditBinding((LinearLayout) rootView, label, editText, charCount, hintView, tipView);
  }
}
