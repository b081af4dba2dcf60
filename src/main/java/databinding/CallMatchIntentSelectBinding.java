/*
 * Binds the full-screen call match choice page: background, a spacer view, a top bar, an animation
 * view and the embedded choice panel, under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind. bind checks five ids in order, and for the last one it hands the found view
 * to CallMatchIntentContentBinding.bind to get a nested binding. Callers reach the panel's buttons
 * through intentSelectView rather than looking them up from this root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout call_match_intent_select: the full-screen call match gender choice (CallMatchIntentSelectActivity).
 */
public final class CallMatchIntentSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView bg;

    /**
     * Typed as plain View, so any view class under the space id passes the lookup without a cast.
     */
    @NonNull
    public final View space;

    @NonNull
    public final CommonTopBar titleView;

    @NonNull
    public final SVGAImageView svgaView;

    /**
     * Nested binding of the included panel; it holds the back, choice and start views.
     */
    @NonNull
    public final CallMatchIntentContentBinding intentSelectView;

    public CallMatchIntentSelectBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView bg, @NonNull View space, @NonNull CommonTopBar titleView, @NonNull SVGAImageView svgaView, @NonNull CallMatchIntentContentBinding intentSelectView) {
      this.rootView = rootView;
      this.bg = bg;
      this.space = space;
      this.titleView = titleView;
      this.svgaView = svgaView;
      this.intentSelectView = intentSelectView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static CallMatchIntentSelectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static CallMatchIntentSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.call_match_intent_select, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static CallMatchIntentSelectBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.bg;
        NetworkImageView bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
          break missingId;
        }

        id = R.id.space;
        View space = ViewBindings.findChildViewById(rootView, id);
        if (space == null) {
          break missingId;
        }

        id = R.id.title_view;
        CommonTopBar titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
          break missingId;
        }

        id = R.id.svga_view;
        SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
        if (svgaView == null) {
          break missingId;
        }

        id = R.id.intent_select_view;
        // Only the panel's root is found here; its inner views are resolved by the nested bind.
        View intentSelectViewView = ViewBindings.findChildViewById(rootView, id);
        if (intentSelectViewView == null) {
          break missingId;
        }
        // If a view inside the panel is missing, the nested bind throws its own
        // NullPointerException naming that inner id, and this method's error path is not reached.
        CallMatchIntentContentBinding intentSelectView = CallMatchIntentContentBinding.bind(intentSelectViewView);

        return new CallMatchIntentSelectBinding((ConstraintLayout) rootView, bg, space, titleView, svgaView, intentSelectView);
      }
      // For example, if bg and space resolve but title_view does not, id holds title_view, and
      // svga_view and intent_select_view are never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
