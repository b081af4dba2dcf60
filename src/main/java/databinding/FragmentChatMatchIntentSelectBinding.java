/*
 * Inflates or wraps fragment_chat_match_intent_select, a FrameLayout whose single bound child is
 * an included layout with the ID content_layout. bind finds that child and hands it to
 * MatchIntentContentBinding.bind, so the result nests a second binding rather than holding a plain
 * view. Unlike most bindings in this package, the root field and the constructor are public.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_chat_match_intent_select: the chat match gender choice dialog (ChatMatchIntentSelectFragment).
 */
public final class FragmentChatMatchIntentSelectBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MatchIntentContentBinding contentLayout;

    public FragmentChatMatchIntentSelectBinding(@NonNull FrameLayout rootView, @NonNull MatchIntentContentBinding contentLayout) {
      this.rootView = rootView;
      this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentChatMatchIntentSelectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatMatchIntentSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_chat_match_intent_select, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentChatMatchIntentSelectBinding bind(@NonNull View rootView) {
      // id is set before the lookup so the error code after the block can name the ID that was not
      // found.
      int id;
      missingId: {
        id = R.id.content_layout;
        View contentLayoutView = ViewBindings.findChildViewById(rootView, id);
        if (contentLayoutView == null) {
          break missingId;
        }
        // The nested bind does its own lookups inside the included view and can throw for views
        // absent there, even after content_layout itself was found. Such a failure does not pass
        // through the missingId path.
        MatchIntentContentBinding contentLayout = MatchIntentContentBinding.bind(contentLayoutView);

        return new FragmentChatMatchIntentSelectBinding((FrameLayout) rootView, contentLayout);
      }
      // Reached only through the break, when content_layout is absent under the root.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
