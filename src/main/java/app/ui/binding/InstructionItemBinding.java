/*
 * Binds one gift instruction row: a description text view and an icon image view under a
 * ConstraintLayout root. inflate builds the row from its layout resource, optionally attaches it
 * to a parent, and returns what bind returns; bind finds both children or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 礼物 - 说明 - item
 */
public final class InstructionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AutoMarqueeTextView desc;

    @NonNull
    public final NetworkImageView icon;

    public InstructionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AutoMarqueeTextView desc, @NonNull NetworkImageView icon) {
      this.rootView = rootView;
      this.desc = desc;
      this.icon = icon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static InstructionItemBinding bind(@NonNull View rootView) {
      int id;
      // desc is looked up before icon, so if both are absent the exception names desc.
      MISSING_ID: {
        id = R.id.desc;
        AutoMarqueeTextView desc = ViewBindings.findChildViewById(rootView, id);
        if (desc == null) {
          break MISSING_ID;
        }

        id = R.id.icon;
        NetworkImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break MISSING_ID;
        }

        // The cast assumes the row root is a ConstraintLayout; any other root type throws
        // ClassCastException.
        return new InstructionItemBinding((ConstraintLayout) rootView, desc, icon);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static InstructionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used here only for layout params, and a null parent is allowed while
      // attachToParent is false.
      View root = inflater.inflate(R.layout.gift_item_instruction, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
}
