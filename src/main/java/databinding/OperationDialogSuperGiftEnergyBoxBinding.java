/*
 * Binds the operation_dialog_super_gift_energy_box layout: a FrameLayout root with title and
 * content texts, a go button shown as a TextView, and a close image. The inflate overloads inflate
 * without attaching, optionally add the root to a parent and then call bind. bind checks the four
 * ids in order and throws on the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout operation_dialog_super_gift_energy_box: the root and each view with an id.
 */
public final class OperationDialogSuperGiftEnergyBoxBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView goBtn;

    @NonNull
    public final ImageView closeIv;

    /**
     * Unlike a private constructor, this public one lets a caller build a binding straight from
     * views it already holds, skipping the id checks in bind, so non-null arguments are then the
     * caller's responsibility.
     */
    public OperationDialogSuperGiftEnergyBoxBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView goBtn, @NonNull ImageView closeIv) {
      this.rootView = rootView;
      this.tvTitle = tvTitle;
      this.tvContent = tvContent;
      this.goBtn = goBtn;
      this.closeIv = closeIv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static OperationDialogSuperGiftEnergyBoxBinding inflate(@NonNull LayoutInflater inflater) {
      // Same as the three-argument form with no parent and no attaching.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static OperationDialogSuperGiftEnergyBoxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The false flag keeps the return value as the inflated root, not the parent, which bind
      // needs.
      View root = inflater.inflate(R.layout.operation_dialog_super_gift_energy_box, parent, false);
      if (attachToParent) {
        // parent must be non-null here whenever attachToParent is true.
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static OperationDialogSuperGiftEnergyBoxBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so after a break it names the missing view; if
      // only go_btn is absent, the message names go_btn and close_iv is never checked.
      int id;
      missingId: {
        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = R.id.go_btn;
        TextView goBtn = ViewBindings.findChildViewById(rootView, id);
        if (goBtn == null) {
          break missingId;
        }

        id = R.id.close_iv;
        ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
        if (closeIv == null) {
          break missingId;
        }

        // Casting fails with ClassCastException if the layout root is not a FrameLayout.
        return new OperationDialogSuperGiftEnergyBoxBinding((FrameLayout) rootView, tvTitle, tvContent, goBtn, closeIv);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
