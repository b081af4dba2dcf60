/*
 * Inflates or wraps the password row layout and hands back typed references to its text field and
 * eye icon, throwing a NullPointerException that names the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout password_input: the root and each view with an id.
 */
public final class PasswordInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final ImageView eyeIcon;

    private PasswordInputBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordInput, @NonNull ImageView eyeIcon) {
      this.rootView = rootView;
      this.passwordInput = passwordInput;
      this.eyeIcon = eyeIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root is inflated detached and gets no container layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false keeps the inflater returning the inflated root rather than the parent. The
      // parent only supplies layout params and attaching is done by hand below, so parent must be
      // non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.password_input, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PasswordInputBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup sets id before searching, so a break leaves id at the view that was missing.
      // For example, if password_input is found but eye_icon is not, the message names eye_icon.
      missingId: {
        id = R.id.password_input;
        EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
        if (passwordInput == null) {
          break missingId;
        }

        id = R.id.eye_icon;
        ImageView eyeIcon = ViewBindings.findChildViewById(rootView, id);
        if (eyeIcon == null) {
          break missingId;
        }

        // The cast requires the layout's root to be a LinearLayout.
        return new PasswordInputBinding((LinearLayout) rootView, passwordInput, eyeIcon);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
