/*
 * View binding for my_equipped_medal_item. inflate builds the FrameLayout row and bind finds the
 * medal view, the index text and the iv_drag image in it by id. An instance exists only after all
 * three were found; otherwise bind throws NullPointerException naming the missing id.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.medal.view.MedalView;

/** Binding for layout my_equipped_medal_item. */
public final class MyEquippedMedalItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MedalView vMedalView;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final ImageView ivDrag;

  private MyEquippedMedalItemBinding(@NonNull FrameLayout rootView, @NonNull MedalView vMedalView, @NonNull TextView tvIndex, @NonNull ImageView ivDrag) {
    this.rootView = rootView;
    this.vMedalView = vMedalView;
    this.tvIndex = tvIndex;
    this.ivDrag = ivDrag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyEquippedMedalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyEquippedMedalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_equipped_medal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyEquippedMedalItemBinding bind(@NonNull View rootView) {
    // id follows the current lookup, in the order v_medal_view, tv_index, iv_drag. A null result
    // breaks out of the block, and getResourceName turns the last stored id into a
    // "package:id/tv_index" style name for the message.
    int id;
    missingId: {
      id = R.id.v_medal_view;
      MedalView vMedalView = ViewBindings.findChildViewById(rootView, id);
      if (vMedalView == null) {
        break missingId;
      }
      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }
      id = R.id.iv_drag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }
      // The cast requires a FrameLayout root.
      return new MyEquippedMedalItemBinding((FrameLayout) rootView, vMedalView, tvIndex, ivDrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
