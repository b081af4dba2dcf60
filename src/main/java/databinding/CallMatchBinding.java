/*
 * Binds the call match waiting page: background image, a top area with its bar, title and
 * description texts, the matching animation view, the failure icon and the rematch button, all
 * under a ConstraintLayout root. inflate reads the layout and delegates to bind. bind looks up the
 * eight views one by one in declaration order and leaves through a single error path at the first
 * miss. The constructor is public, so a caller can also build an instance from views it already
 * holds, and the constructor itself checks none of its arguments.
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
 * Binding for layout call_match: the call match waiting page (CallMatchActivity).
 */
public final class CallMatchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView bg;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final CommonTopBar topBar;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView descTv;

    @NonNull
    public final SVGAImageView matchingSvga;

    @NonNull
    public final NetworkImageView matchFailedIc;

    @NonNull
    public final TextView rematchBtn;

    public CallMatchBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView bg, @NonNull ConstraintLayout topLayout, @NonNull CommonTopBar topBar, @NonNull TextView titleTv, @NonNull TextView descTv, @NonNull SVGAImageView matchingSvga, @NonNull NetworkImageView matchFailedIc, @NonNull TextView rematchBtn) {
      this.rootView = rootView;
      this.bg = bg;
      this.topLayout = topLayout;
      this.topBar = topBar;
      this.titleTv = titleTv;
      this.descTv = descTv;
      this.matchingSvga = matchingSvga;
      this.matchFailedIc = matchFailedIc;
      this.rematchBtn = rematchBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static CallMatchBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static CallMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.call_match, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static CallMatchBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // Every lookup searches the descendants of rootView, so top_bar is found even if it sits
        // inside top_layout; if an id appears twice, the first match in child order wins.
        id = R.id.bg;
        NetworkImageView bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
          break missingId;
        }

        id = R.id.top_layout;
        ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
        if (topLayout == null) {
          break missingId;
        }

        id = R.id.top_bar;
        CommonTopBar topBar = ViewBindings.findChildViewById(rootView, id);
        if (topBar == null) {
          break missingId;
        }

        id = R.id.title_tv;
        TextView titleTv = ViewBindings.findChildViewById(rootView, id);
        if (titleTv == null) {
          break missingId;
        }

        id = R.id.desc_tv;
        TextView descTv = ViewBindings.findChildViewById(rootView, id);
        if (descTv == null) {
          break missingId;
        }

        id = R.id.matching_svga;
        SVGAImageView matchingSvga = ViewBindings.findChildViewById(rootView, id);
        if (matchingSvga == null) {
          break missingId;
        }

        id = R.id.match_failed_ic;
        NetworkImageView matchFailedIc = ViewBindings.findChildViewById(rootView, id);
        if (matchFailedIc == null) {
          break missingId;
        }

        id = R.id.rematch_btn;
        TextView rematchBtn = ViewBindings.findChildViewById(rootView, id);
        if (rematchBtn == null) {
          break missingId;
        }

        // Reached only after all eight lookups succeed; on this path the last value of id is never
        // read.
        return new CallMatchBinding((ConstraintLayout) rootView, bg, topLayout, topBar, titleTv, descTv, matchingSvga, matchFailedIc, rematchBtn);
      }
      // For example, if bg through matching_svga resolve but match_failed_ic does not, id holds
      // match_failed_ic and the message ends with that resource's name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
