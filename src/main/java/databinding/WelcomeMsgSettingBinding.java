/*
 * Binds the welcome_msg_setting layout to its message input, count text and save button. inflate
 * builds the tree without attaching it, optionally adds it to the parent, and passes the root to
 * bind. bind finds the three children in order and wraps them with the LinearLayout root only when
 * all three exist.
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

/** Binding for layout welcome_msg_setting. */
public final class WelcomeMsgSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText welcomeMsgInput;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView saveButton;

  private WelcomeMsgSettingBinding(@NonNull LinearLayout rootView, @NonNull EditText welcomeMsgInput, @NonNull TextView countText, @NonNull TextView saveButton) {
    this.rootView = rootView;
    this.welcomeMsgInput = welcomeMsgInput;
    this.countText = countText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeMsgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeMsgSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so adding happens only through addView below, and that path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.welcome_msg_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeMsgSettingBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup under way, and breaking out of the labelled block leaves it set.
    // The message therefore names the first missing child: with the input found but count_text
    // absent, it names count_text.
    int id;
    missingId: {
      id = R.id.welcome_msg_input;
      EditText welcomeMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMsgInput == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      return new WelcomeMsgSettingBinding((LinearLayout) rootView, welcomeMsgInput, countText, saveButton);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
