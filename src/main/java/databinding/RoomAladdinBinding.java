/*
 * Binds the room_aladdin layout, a FrameLayout root with three children. inflate builds the tree
 * and passes it to bind, which looks up all three children before checking any of them. Unlike the
 * id-by-id lookups in the other bindings, a missing view yields one generic message that does not
 * say which id was absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout room_aladdin: the room's aladdin lamp entry (idle image, effect box, coin label).
 */
public final class RoomAladdinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind sets this to the same FrameLayout as the root, so both references point at one view.
   */
  @NonNull
  public final FrameLayout activityLayout;

  @NonNull
  public final ImageView ivAladdinIdle;

  @NonNull
  public final FrameLayout flAladdinEffect;

  @NonNull
  public final TextView tvAladdinCoin;

  /**
   * Public, so callers can build a binding from views they already hold, with no lookup or null
   * check.
   */
  public RoomAladdinBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityLayout,
      @NonNull ImageView ivAladdinIdle, @NonNull FrameLayout flAladdinEffect, @NonNull TextView tvAladdinCoin) {
    this.rootView = rootView;
    this.activityLayout = activityLayout;
    this.ivAladdinIdle = ivAladdinIdle;
    this.flAladdinEffect = flAladdinEffect;
    this.tvAladdinCoin = tvAladdinCoin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload; callers pass a parent (or null) and the attach flag.
   */
  @NonNull
  public static RoomAladdinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_aladdin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAladdinBinding bind(@NonNull View rootView) {
    ImageView ivAladdinIdle = ViewBindings.findChildViewById(rootView, R.id.iv_aladdin_idle);
    FrameLayout flAladdinEffect = ViewBindings.findChildViewById(rootView, R.id.fl_aladdin_effect);
    TextView tvAladdinCoin = ViewBindings.findChildViewById(rootView, R.id.tv_aladdin_coin);
    if (ivAladdinIdle == null || flAladdinEffect == null || tvAladdinCoin == null) {
      throw new NullPointerException("Missing required view in room_aladdin");
    }
    // The cast requires the layout root to be a FrameLayout, or a ClassCastException is thrown.
    FrameLayout root = (FrameLayout) rootView;
    return new RoomAladdinBinding(root, root, ivAladdinIdle, flAladdinEffect, tvAladdinCoin);
  }
}
