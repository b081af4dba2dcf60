/*
 * Binds the verification code screen: an included title section, the phone number text, the PIN
 * input and the send button. inflate builds the tree and delegates to bind, which walks the ids in
 * order and stops at the first one it cannot find. The title is an included layout, so bind wraps
 * its view in its own LoginTitleBinding, and that nested bind runs before the remaining lookups
 * and can fail on its own required views. All fields are final, so the references stay fixed for
 * the life of the binding.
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
import com.lanlatix.weparty.commonui.widget.pinedittext.PinField;

/**
 * Binding for layout activity_verify_code: the root and each view with an id.
 */
public final class ActivityVerifyCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding for the included title layout; reach its inner views through this object
     * rather than by id from the root.
     */
    @NonNull
    public final LoginTitleBinding loginTitle;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final PinField pinInput;

    @NonNull
    public final TextView sendButton;

    private ActivityVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull LoginTitleBinding loginTitle, @NonNull TextView phoneText, @NonNull PinField pinInput, @NonNull TextView sendButton) {
      this.rootView = rootView;
      this.loginTitle = loginTitle;
      this.phoneText = phoneText;
      this.pinInput = pinInput;
      this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.login_title;
        View loginTitle = ViewBindings.findChildViewById(rootView, id);
        if (loginTitle == null) {
          break missingId;
        }
        // The nested bind runs as soon as its root is found, so an error inside the included
        // layout surfaces before phone_text, pin_input or send_button are checked.
        LoginTitleBinding binding_loginTitle = LoginTitleBinding.bind(loginTitle);

        id = R.id.phone_text;
        TextView phoneText = ViewBindings.findChildViewById(rootView, id);
        if (phoneText == null) {
          break missingId;
        }

        id = R.id.pin_input;
        PinField pinInput = ViewBindings.findChildViewById(rootView, id);
        if (pinInput == null) {
          break missingId;
        }

        id = R.id.send_button;
        TextView sendButton = ViewBindings.findChildViewById(rootView, id);
        if (sendButton == null) {
          break missingId;
        }

        // The cast requires the layout's top element to be a LinearLayout; any other type throws
        // ClassCastException here.
        return new ActivityVerifyCodeBinding((LinearLayout) rootView, binding_loginTitle, phoneText, pinInput, sendButton);
      }
      // id still holds the lookup that failed, because each step sets it before searching.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
