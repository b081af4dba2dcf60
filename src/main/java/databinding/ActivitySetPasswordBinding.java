/*
 * Wraps the tree inflated from activity_set_password, whose LinearLayout root holds two included
 * layouts and a submit TextView. bind finds each included view and wraps it in its own binding,
 * LoginTitleBinding or PasswordInputBinding, so callers reach the inner views through those nested
 * objects. Lookups stop at the first missing id, and the thrown exception names it.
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
 * Binding for layout activity_set_password: the root and each view with an id.
 */
public final class ActivitySetPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding built from the view under login_title, not a view itself.
     */
    @NonNull
    public final LoginTitleBinding loginTitle;

    @NonNull
    public final PasswordInputBinding layoutPasswordInput;

    @NonNull
    public final TextView submitButton;

    private ActivitySetPasswordBinding(@NonNull LinearLayout rootView, @NonNull LoginTitleBinding loginTitle, @NonNull PasswordInputBinding layoutPasswordInput, @NonNull TextView submitButton) {
      this.rootView = rootView;
      this.loginTitle = loginTitle;
      this.layoutPasswordInput = layoutPasswordInput;
      this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching happens only through the addView below; parent must be non-null when
      // attachToParent is true.
      View root = inflater.inflate(R.layout.activity_set_password, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivitySetPasswordBinding bind(@NonNull View rootView) {
      int id;
      // id always holds the id looked up last, so a break reports exactly the one that was
      // missing.
      missingId: {
        id = R.id.login_title;
        // Taken as a plain View; the nested binding built next receives it.
        View loginTitle = ViewBindings.findChildViewById(rootView, id);
        if (loginTitle == null) {
          break missingId;
        }
        // Runs before the later ids are checked, so anything LoginTitleBinding.bind throws escapes
        // before layout_password_input or submit_button is looked up.
        LoginTitleBinding binding_loginTitle = LoginTitleBinding.bind(loginTitle);

        id = R.id.layout_password_input;
        View layoutPasswordInput = ViewBindings.findChildViewById(rootView, id);
        if (layoutPasswordInput == null) {
          break missingId;
        }
        // Same order: the password input's binding is built before submit_button is checked.
        PasswordInputBinding binding_layoutPasswordInput = PasswordInputBinding.bind(layoutPasswordInput);

        id = R.id.submit_button;
        TextView submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
          break missingId;
        }

        // A root that is not a LinearLayout throws ClassCastException at this cast.
        return new ActivitySetPasswordBinding((LinearLayout) rootView, binding_loginTitle, binding_layoutPasswordInput, submitButton);
      }
      // Reached only by a break; getResourceName turns the saved id into its full name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
