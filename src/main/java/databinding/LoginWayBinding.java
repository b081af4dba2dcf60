/*
 * Holds typed references to the three login choice texts in login_way. LoginBinding calls bind on
 * the view it finds under its layout_login_way id, so this class serves that nested block as well
 * as trees built by inflate. Lookups go fb_login, google_login, phone_login, and the first absent
 * one ends bind with an exception naming it.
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
 * Binding for layout login_way: the root and each view with an id.
 */
public final class LoginWayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView fbLogin;

    @NonNull
    public final TextView googleLogin;

    @NonNull
    public final TextView phoneLogin;

    private LoginWayBinding(@NonNull LinearLayout rootView, @NonNull TextView fbLogin, @NonNull TextView googleLogin, @NonNull TextView phoneLogin) {
      this.rootView = rootView;
      this.fbLogin = fbLogin;
      this.googleLogin = googleLogin;
      this.phoneLogin = phoneLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LoginWayBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching is left to the flag below, so the root is added to parent at most once.
      View root = inflater.inflate(R.layout.login_way, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LoginWayBinding bind(@NonNull View rootView) {
      int id;
      // Example: if google_login is absent, the break leaves id at R.id.google_login, phone_login
      // is skipped, and the message carries that id's resource name.
      missingId: {
        id = R.id.fb_login;
        TextView fbLogin = ViewBindings.findChildViewById(rootView, id);
        if (fbLogin == null) {
          break missingId;
        }

        id = R.id.google_login;
        TextView googleLogin = ViewBindings.findChildViewById(rootView, id);
        if (googleLogin == null) {
          break missingId;
        }

        id = R.id.phone_login;
        TextView phoneLogin = ViewBindings.findChildViewById(rootView, id);
        if (phoneLogin == null) {
          break missingId;
        }

        // The root must be a LinearLayout; any other type throws ClassCastException here.
        return new LoginWayBinding((LinearLayout) rootView, fbLogin, googleLogin, phoneLogin);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
