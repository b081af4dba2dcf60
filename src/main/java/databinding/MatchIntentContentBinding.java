/*
 * Binds the back, gender and confirm controls of match_intent_content, plus its remaining-times
 * text. Unlike most bindings here, the root is kept as a plain public View and the constructor is
 * public, so no cast forces a particular root type. bind checks the five ids in order and throws
 * naming the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout match_intent_content: the chat match gender choice, shared by the intent page and dialog.
 */
public final class MatchIntentContentBinding implements ViewBinding {
    /**
     * Public and typed as View; callers that need a container type must cast it.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView backView;

    @NonNull
    public final ImageView femaleView;

    @NonNull
    public final ImageView maleView;

    @NonNull
    public final TextView remainTimesText;

    @NonNull
    public final TextView confirmView;

    /**
     * Public and without checks, so it keeps whatever views it is given and does no lookup.
     */
    public MatchIntentContentBinding(@NonNull View rootView, @NonNull ImageView backView, @NonNull ImageView femaleView, @NonNull ImageView maleView, @NonNull TextView remainTimesText, @NonNull TextView confirmView) {
      this.rootView = rootView;
      this.backView = backView;
      this.femaleView = femaleView;
      this.maleView = maleView;
      this.remainTimesText = remainTimesText;
      this.confirmView = confirmView;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static MatchIntentContentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static MatchIntentContentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent gives the root its layout params; the root is attached only through the addView
      // below.
      View root = inflater.inflate(R.layout.match_intent_content, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static MatchIntentContentBinding bind(@NonNull View rootView) {
      int id;
      // If the root is not a ViewGroup, findChildViewById returns null for every id, so bind fails
      // at back_view.
      missingId: {
        id = R.id.back_view;
        ImageView backView = ViewBindings.findChildViewById(rootView, id);
        if (backView == null) {
          break missingId;
        }

        id = R.id.female_view;
        ImageView femaleView = ViewBindings.findChildViewById(rootView, id);
        if (femaleView == null) {
          break missingId;
        }

        id = R.id.male_view;
        ImageView maleView = ViewBindings.findChildViewById(rootView, id);
        if (maleView == null) {
          break missingId;
        }

        // Checked after the three image views, so a missing remain_times_text is reported only
        // when the back, female and male views were all found.
        id = R.id.remain_times_text;
        TextView remainTimesText = ViewBindings.findChildViewById(rootView, id);
        if (remainTimesText == null) {
          break missingId;
        }

        id = R.id.confirm_view;
        TextView confirmView = ViewBindings.findChildViewById(rootView, id);
        if (confirmView == null) {
          break missingId;
        }

        // The View cast never fails; it only matches the constructor's parameter type.
        return new MatchIntentContentBinding((View) rootView, backView, femaleView, maleView, remainTimesText, confirmView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
