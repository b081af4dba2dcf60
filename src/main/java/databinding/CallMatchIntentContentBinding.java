/*
 * Binds the call match choice panel: a back icon, two choice buttons and a start area inside a
 * LinearLayout root. It is used on its own through inflate and bind, and also as a nested binding,
 * since the full-screen selection binding finds this panel by id and calls bind on that view. bind
 * checks the four ids in a fixed order and stops at the first missing one. When nested, the view
 * passed in is the included panel, so the LinearLayout cast applies to that view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout call_match_intent_content: the gender choice and start button of the call match (CallMatchIntentSelectActivity).
 */
public final class CallMatchIntentContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView backIv;

    @NonNull
    public final ImageView femaleBtn;

    @NonNull
    public final ImageView maleBtn;

    @NonNull
    public final LinearLayout startLayout;

    /**
     * Public, so instances can be built from existing views; only bind checks that each view
     * exists.
     */
    public CallMatchIntentContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView backIv, @NonNull ImageView femaleBtn, @NonNull ImageView maleBtn, @NonNull LinearLayout startLayout) {
      this.rootView = rootView;
      this.backIv = backIv;
      this.femaleBtn = femaleBtn;
      this.maleBtn = maleBtn;
      this.startLayout = startLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static CallMatchIntentContentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static CallMatchIntentContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.call_match_intent_content, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static CallMatchIntentContentBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // The search covers rootView's descendants but not rootView itself, so back_iv must name a
        // child, never the panel root.
        id = R.id.back_iv;
        ImageView backIv = ViewBindings.findChildViewById(rootView, id);
        if (backIv == null) {
          break missingId;
        }

        id = R.id.female_btn;
        ImageView femaleBtn = ViewBindings.findChildViewById(rootView, id);
        if (femaleBtn == null) {
          break missingId;
        }

        id = R.id.male_btn;
        ImageView maleBtn = ViewBindings.findChildViewById(rootView, id);
        if (maleBtn == null) {
          break missingId;
        }

        id = R.id.start_layout;
        LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
        if (startLayout == null) {
          break missingId;
        }

        // When called from the selection screen, rootView is the included panel rather than a
        // screen root, and it must still be a LinearLayout.
        return new CallMatchIntentContentBinding((LinearLayout) rootView, backIv, femaleBtn, maleBtn, startLayout);
      }
      // id is the last value assigned before the break, so the message names the first view found
      // missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
