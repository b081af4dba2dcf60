/*
 * Gives typed access to the login_title layout's back icon and feedback text. inflate builds the
 * tree and hands it to bind. bind looks up back, then feedback, and throws naming the first id it
 * cannot find. bind can also wrap a tree that is already inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout login_title: the root and each view with an id.
 */
public final class LoginTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView feedback;

    private LoginTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull TextView feedback) {
      this.rootView = rootView;
      this.back = back;
      this.feedback = feedback;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LoginTitleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent supplies layout params only; the root joins parent solely through the addView
      // below, when attachToParent is true.
      View root = inflater.inflate(R.layout.login_title, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LoginTitleBinding bind(@NonNull View rootView) {
      int id;
      // A failed check breaks here with id still set to that lookup. For example, if the icon is
      // absent, id is R.id.back and feedback is never looked up.
      missingId: {
        id = R.id.back;
        ImageView back = ViewBindings.findChildViewById(rootView, id);
        if (back == null) {
          break missingId;
        }

        id = R.id.feedback;
        TextView feedback = ViewBindings.findChildViewById(rootView, id);
        if (feedback == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
        return new LoginTitleBinding((ConstraintLayout) rootView, back, feedback);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
