/*
 * Holds typed references to the views of the call_match_order layout, so callers reach them
 * without their own lookups. Either inflate overload inflates the layout unattached, adds it to
 * the parent if asked, and hands the root to bind. bind looks up each required child by ID and
 * throws as soon as one is absent. The fields are final and set once in the constructor, so a
 * binding stays tied to the one view tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout call_match_order: the call match order offered on top of any page (CallMatchOrderFloatView).
 */
public final class CallMatchOrderBinding implements ViewBinding {
    /**
     * Root of the bound tree, public here as well as returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final NetworkImageView avatar;

    @NonNull
    public final ImageView genderIcon;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView takeOrderButton;

    @NonNull
    public final ImageView closeButton;

    /**
     * The constructor is public and does no lookups or checks, so a caller building the binding
     * directly must pass the right views itself; bind is the route that checks them.
     */
    public CallMatchOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull NetworkImageView avatar, @NonNull ImageView genderIcon, @NonNull TextView tipText, @NonNull TextView takeOrderButton, @NonNull ImageView closeButton) {
      this.rootView = rootView;
      this.container = container;
      this.avatar = avatar;
      this.genderIcon = genderIcon;
      this.tipText = tipText;
      this.takeOrderButton = takeOrderButton;
      this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static CallMatchOrderBinding inflate(@NonNull LayoutInflater inflater) {
      // Passes a null parent and false, so the root gets no layout params from a parent and is
      // left unattached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static CallMatchOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attach false even when attachToParent is true, then adds the root by hand,
      // so the returned view is the layout root and not the parent; a true flag therefore needs a
      // non-null parent, or addView throws a NullPointerException.
      View root = inflater.inflate(R.layout.call_match_order, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static CallMatchOrderBinding bind(@NonNull View rootView) {
      // id always holds the ID being checked, so a failed lookup breaks out with id still naming
      // that view for the error message. Lookups run in a fixed order: with container and avatar
      // present but gender_icon absent, the exception names gender_icon and the later IDs are
      // never checked.
      int id;
      missingId: {
        id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          break missingId;
        }

        id = R.id.avatar;
        NetworkImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
          break missingId;
        }

        id = R.id.gender_icon;
        ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
        if (genderIcon == null) {
          break missingId;
        }

        id = R.id.tip_text;
        TextView tipText = ViewBindings.findChildViewById(rootView, id);
        if (tipText == null) {
          break missingId;
        }

        id = R.id.take_order_button;
        TextView takeOrderButton = ViewBindings.findChildViewById(rootView, id);
        if (takeOrderButton == null) {
          break missingId;
        }

        id = R.id.close_button;
        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
        // ClassCastException here.
        return new CallMatchOrderBinding((ConstraintLayout) rootView, container, avatar, genderIcon, tipText, takeOrderButton, closeButton);
      }
      // Reached only through a break; getResourceName turns the numeric ID into its full resource
      // name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
