/*
 * Binds the user-id copy dialog layout: a FrameLayout root with a title TextView, a close
 * ImageView, and three sets of views for the raw, custom and s ids. Each set has a LinearLayout, a
 * value TextView and a btnCopy TextView. inflate loads the layout, adds it to parent when asked
 * and hands the root to bind. bind resolves all eleven views in a fixed order inside a labelled
 * block and throws on the first missing one, naming its resource id. Unlike the other bindings
 * here, the constructor is public, so a binding can also be built directly without bind's checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout layout_dialog_user_id_copy: the root and each view with an id.
 */
public final class LayoutDialogUserIdCopyBinding implements ViewBinding {
    /**
     * Public and also returned by getRoot; both are the same FrameLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout rawIdLayout;

    @NonNull
    public final TextView rawIdText;

    /**
     * Typed as TextView, so only TextView methods are available on it without a cast; the same
     * holds for the other two btnCopy fields.
     */
    @NonNull
    public final TextView btnCopyRawId;

    @NonNull
    public final LinearLayout customIdLayout;

    @NonNull
    public final TextView customIdText;

    @NonNull
    public final TextView btnCopyCustomId;

    @NonNull
    public final LinearLayout sIdLayout;

    @NonNull
    public final TextView sIdText;

    @NonNull
    public final TextView btnCopySId;

    @NonNull
    public final ImageView ivClose;

    public LayoutDialogUserIdCopyBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout rawIdLayout, @NonNull TextView rawIdText, @NonNull TextView btnCopyRawId, @NonNull LinearLayout customIdLayout, @NonNull TextView customIdText, @NonNull TextView btnCopyCustomId, @NonNull LinearLayout sIdLayout, @NonNull TextView sIdText, @NonNull TextView btnCopySId, @NonNull ImageView ivClose) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.rawIdLayout = rawIdLayout;
      this.rawIdText = rawIdText;
      this.btnCopyRawId = btnCopyRawId;
      this.customIdLayout = customIdLayout;
      this.customIdText = customIdText;
      this.btnCopyCustomId = btnCopyCustomId;
      this.sIdLayout = sIdLayout;
      this.sIdText = sIdText;
      this.btnCopySId = btnCopySId;
      this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutDialogUserIdCopyBinding inflate(@NonNull LayoutInflater inflater) {
      // Detached inflation with a null parent.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDialogUserIdCopyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching after inflation keeps the view from being added twice. A true flag with a null
      // parent throws at addView.
      View root = inflater.inflate(R.layout.layout_dialog_user_id_copy, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutDialogUserIdCopyBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run in the order of the constructor parameters. For example, if raw_id_text and
      // iv_close are both missing, the block breaks at raw_id_text and the message names it; later
      // ids are never searched.
      missingId: {
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.raw_id_layout;
        LinearLayout rawIdLayout = ViewBindings.findChildViewById(rootView, id);
        if (rawIdLayout == null) {
          break missingId;
        }

        id = R.id.raw_id_text;
        TextView rawIdText = ViewBindings.findChildViewById(rootView, id);
        if (rawIdText == null) {
          break missingId;
        }

        id = R.id.btn_copy_raw_id;
        TextView btnCopyRawId = ViewBindings.findChildViewById(rootView, id);
        if (btnCopyRawId == null) {
          break missingId;
        }

        id = R.id.custom_id_layout;
        LinearLayout customIdLayout = ViewBindings.findChildViewById(rootView, id);
        if (customIdLayout == null) {
          break missingId;
        }

        id = R.id.custom_id_text;
        TextView customIdText = ViewBindings.findChildViewById(rootView, id);
        if (customIdText == null) {
          break missingId;
        }

        id = R.id.btn_copy_custom_id;
        TextView btnCopyCustomId = ViewBindings.findChildViewById(rootView, id);
        if (btnCopyCustomId == null) {
          break missingId;
        }

        id = R.id.s_id_layout;
        LinearLayout sIdLayout = ViewBindings.findChildViewById(rootView, id);
        if (sIdLayout == null) {
          break missingId;
        }

        id = R.id.s_id_text;
        TextView sIdText = ViewBindings.findChildViewById(rootView, id);
        if (sIdText == null) {
          break missingId;
        }

        id = R.id.btn_copy_s_id;
        TextView btnCopySId = ViewBindings.findChildViewById(rootView, id);
        if (btnCopySId == null) {
          break missingId;
        }

        // iv_close is checked last, so its absence is reported only when the other ten views were
        // found.
        id = R.id.iv_close;
        ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
          break missingId;
        }

        // The cast requires a FrameLayout root.
        return new LayoutDialogUserIdCopyBinding((FrameLayout) rootView, tvTitle, rawIdLayout, rawIdText, btnCopyRawId, customIdLayout, customIdText, btnCopyCustomId, sIdLayout, sIdText, btnCopySId, ivClose);
      }
      // getResourceName turns the int id into the package:type/name form used in the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
