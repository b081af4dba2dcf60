/*
 * Gives the chat match gender choice screen typed access to its background, top area with title
 * bar and SVGA view, confirm button and included intent content. inflate creates the
 * activity_chat_match_intent_select tree unattached and passes it to bind. bind resolves each view
 * by id and throws with the name of the first one not found. The content area is an include
 * wrapped in its own MatchIntentContentBinding, so its views are reached through contentLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
 * Binding for layout activity_chat_match_intent_select: the full-screen chat match gender choice (ChatMatchIntentSelectActivity).
 */
public final class ActivityChatMatchIntentSelectBinding implements ViewBinding {
    /**
     * The root is not looked up by id. It is bind's argument, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView bg;

    @NonNull
    public final ConstraintLayout topView;

    @NonNull
    public final CommonTopBar titleBar;

    @NonNull
    public final SVGAImageView svgaView;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final MatchIntentContentBinding contentLayout;

    /**
     * Every argument is stored as given, with no checks. bind passes only views it has already
     * found.
     */
    public ActivityChatMatchIntentSelectBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView bg, @NonNull ConstraintLayout topView, @NonNull CommonTopBar titleBar, @NonNull SVGAImageView svgaView, @NonNull TextView confirmButton, @NonNull MatchIntentContentBinding contentLayout) {
      this.rootView = rootView;
      this.bg = bg;
      this.topView = topView;
      this.titleBar = titleBar;
      this.svgaView = svgaView;
      this.confirmButton = confirmButton;
      this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityChatMatchIntentSelectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatMatchIntentSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is inflated detached and added to parent only when attachToParent is set, which
      // then needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_chat_match_intent_select, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityChatMatchIntentSelectBinding bind(@NonNull View rootView) {
      // id holds the id of the view being looked up, so a break leaves it naming the missing view
      // for the message below.
      int id;
      missingId: {
        id = R.id.bg;
        NetworkImageView bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
          break missingId;
        }

        id = R.id.top_view;
        ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
        if (topView == null) {
          break missingId;
        }

        id = R.id.title_bar;
        CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        id = R.id.svga_view;
        SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, id);
        if (svgaView == null) {
          break missingId;
        }

        id = R.id.confirm_button;
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
          break missingId;
        }

        id = R.id.content_layout;
        // Only the include's root is checked here. Its nested views are resolved by
        // MatchIntentContentBinding.bind.
        View contentLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (contentLayoutView == null) {
          break missingId;
        }
        MatchIntentContentBinding contentLayout = MatchIntentContentBinding.bind(contentLayoutView);

        // This line is reached only when all six lookups succeed. The root is cast to
        // ConstraintLayout, which throws ClassCastException for any other root type.
        return new ActivityChatMatchIntentSelectBinding((ConstraintLayout) rootView, bg, topView, titleBar, svgaView, confirmButton, contentLayout);
      }
      // getResourceName turns the failing id into its full resource name for the exception text.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
