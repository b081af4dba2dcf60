/*
 * Exposes the activity_phone_login tree as typed fields: a phone text, a forgot-password text, a
 * login button, and two included sub-layouts wrapped in their own bindings, LoginTitleBinding and
 * PasswordInputBinding. Both inflate paths end in bind, which checks the five ids in order, stops
 * at the first one missing and reports its resource name. Each included view is found as a plain
 * View and passed to its binding's bind before the next id is tried.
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
 * Binding for layout activity_phone_login: the root and each view with an id.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds a nested binding, not a View; the title's own views are reached through it.
     */
    @NonNull
    public final LoginTitleBinding loginTitle;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final PasswordInputBinding layoutPasswordInput;

    @NonNull
    public final TextView tvForgetPassword;

    @NonNull
    public final TextView loginButton;

    private ActivityPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull LoginTitleBinding loginTitle, @NonNull TextView tvPhone, @NonNull PasswordInputBinding layoutPasswordInput, @NonNull TextView tvForgetPassword, @NonNull TextView loginButton) {
      this.rootView = rootView;
      this.loginTitle = loginTitle;
      this.tvPhone = tvPhone;
      this.layoutPasswordInput = layoutPasswordInput;
      this.tvForgetPassword = tvForgetPassword;
      this.loginButton = loginButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated detached so the returned view is the layout root, then attached by
      // hand if asked.
      View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.login_title;
        View loginTitle = ViewBindings.findChildViewById(rootView, id);
        if (loginTitle == null) {
          break missingId;
        }
        // Wrapping happens right after the null check, so any error from LoginTitleBinding.bind
        // surfaces before tv_phone is searched.
        LoginTitleBinding binding_loginTitle = LoginTitleBinding.bind(loginTitle);

        id = R.id.tv_phone;
        TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvPhone == null) {
          break missingId;
        }

        id = R.id.layout_password_input;
        View layoutPasswordInput = ViewBindings.findChildViewById(rootView, id);
        if (layoutPasswordInput == null) {
          break missingId;
        }
        PasswordInputBinding binding_layoutPasswordInput = PasswordInputBinding.bind(layoutPasswordInput);

        id = R.id.tv_forget_password;
        TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
        if (tvForgetPassword == null) {
          break missingId;
        }

        id = R.id.login_button;
        TextView loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton == null) {
          break missingId;
        }

        return new ActivityPhoneLoginBinding((LinearLayout) rootView, binding_loginTitle, tvPhone, binding_layoutPasswordInput, tvForgetPassword, loginButton);
      }
      // Reached only through a break, with id set to the first id whose lookup returned null.
      String missingId = rootView.getResources().getResourceName(id);
      // String.concat joins the fixed prefix with the resource name; for example, a missing
      // tv_forget_password yields a message ending in id/tv_forget_password.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
