/*
 * Wraps the login layout's view tree in typed fields, one per id, plus a nested LoginWayBinding
 * for the login_way block. inflate builds the tree and passes it to bind. bind looks the views up
 * one at a time in a fixed order and stops at the first absent one, reporting its resource name.
 * The nested binding is built inside bind, so a gap in login_way also fails here, but with that
 * class's message.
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

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout login (the login screen): the root and each view with an id.
 */
public final class LoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final StyledPlayerView videoBg;

    @NonNull
    public final TextView feedbackBtn;

    @NonNull
    public final ImageView appIconIv;

    @NonNull
    public final View hiddenBtn;

    @NonNull
    public final TextView fbLoginDebugBtn;

    @NonNull
    public final TextView fbLoginBtn;

    @NonNull
    public final TextView googleLoginBtn;

    /**
     * Holds a binding rather than a view: its root is the view found under layout_login_way, and
     * its own fields reach that block's children.
     */
    @NonNull
    public final LoginWayBinding layoutLoginWay;

    @NonNull
    public final TextView agreementText;

    private LoginBinding(@NonNull ConstraintLayout rootView, @NonNull StyledPlayerView videoBg, @NonNull TextView feedbackBtn, @NonNull ImageView appIconIv, @NonNull View hiddenBtn, @NonNull TextView fbLoginDebugBtn, @NonNull TextView fbLoginBtn, @NonNull TextView googleLoginBtn, @NonNull LoginWayBinding layoutLoginWay, @NonNull TextView agreementText) {
      this.rootView = rootView;
      this.videoBg = videoBg;
      this.feedbackBtn = feedbackBtn;
      this.appIconIv = appIconIv;
      this.hiddenBtn = hiddenBtn;
      this.fbLoginDebugBtn = fbLoginDebugBtn;
      this.fbLoginBtn = fbLoginBtn;
      this.googleLoginBtn = googleLoginBtn;
      this.layoutLoginWay = layoutLoginWay;
      this.agreementText = agreementText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater gets parent only for layout params; attach is false, so the explicit addView
      // below is the only place the root joins parent.
      View root = inflater.inflate(R.layout.login, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
      // Holds the id currently being looked up, so after a break it names the one that was absent.
      int id;
      // Each failed check breaks out of this block and skips the return. For example, if
      // hidden_btn is absent, id still equals R.id.hidden_btn and the later ids are never tried.
      missingId: {
        id = R.id.video_bg;
        StyledPlayerView videoBg = ViewBindings.findChildViewById(rootView, id);
        if (videoBg == null) {
          break missingId;
        }

        id = R.id.feedback_btn;
        TextView feedbackBtn = ViewBindings.findChildViewById(rootView, id);
        if (feedbackBtn == null) {
          break missingId;
        }

        id = R.id.app_icon_iv;
        ImageView appIconIv = ViewBindings.findChildViewById(rootView, id);
        if (appIconIv == null) {
          break missingId;
        }

        id = R.id.hidden_btn;
        View hiddenBtn = ViewBindings.findChildViewById(rootView, id);
        if (hiddenBtn == null) {
          break missingId;
        }

        id = R.id.fb_login_debug_btn;
        TextView fbLoginDebugBtn = ViewBindings.findChildViewById(rootView, id);
        if (fbLoginDebugBtn == null) {
          break missingId;
        }

        id = R.id.fb_login_btn;
        TextView fbLoginBtn = ViewBindings.findChildViewById(rootView, id);
        if (fbLoginBtn == null) {
          break missingId;
        }

        id = R.id.google_login_btn;
        TextView googleLoginBtn = ViewBindings.findChildViewById(rootView, id);
        if (googleLoginBtn == null) {
          break missingId;
        }

        id = R.id.layout_login_way;
        View layoutLoginWay = ViewBindings.findChildViewById(rootView, id);
        if (layoutLoginWay == null) {
          break missingId;
        }
        // Runs before agreement_text is checked, so a missing child inside login_way throws from
        // LoginWayBinding.bind first.
        LoginWayBinding binding_layoutLoginWay = LoginWayBinding.bind(layoutLoginWay);

        id = R.id.agreement_text;
        TextView agreementText = ViewBindings.findChildViewById(rootView, id);
        if (agreementText == null) {
          break missingId;
        }

        return new LoginBinding((ConstraintLayout) rootView, videoBg, feedbackBtn, appIconIv, hiddenBtn, fbLoginDebugBtn, fbLoginBtn, googleLoginBtn, binding_layoutLoginWay, agreementText);
      }
      // getResourceName turns the numeric id into its package:type/name form for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
