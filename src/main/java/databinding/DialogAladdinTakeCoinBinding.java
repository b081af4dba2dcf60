/*
 * Gives typed access to the animation view, content container and counting coin text of
 * dialog_aladdin_take_coin. The single inflate overload inflates the layout and passes its root to
 * bind. bind returns the holder only when all three children are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.text.IncreaseNumTextView;
import com.lanlatix.weparty.R;
import com.tencent.qgame.animplayer.AnimView;

/**
 * Binding for layout dialog_aladdin_take_coin: the effect view and the content with the counting coin text.
 */
public final class DialogAladdinTakeCoinBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the root either way.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimView vAnimView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final IncreaseNumTextView tvIncreaseCoin;

  private DialogAladdinTakeCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimView vAnimView, @NonNull ConstraintLayout clContent,
      @NonNull IncreaseNumTextView tvIncreaseCoin) {
    this.rootView = rootView;
    this.vAnimView = vAnimView;
    this.clContent = clContent;
    this.tvIncreaseCoin = tvIncreaseCoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAladdinTakeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root instead of the parent.
    // addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.dialog_aladdin_take_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAladdinTakeCoinBinding bind(@NonNull View rootView) {
    AnimView vAnimView = ViewBindings.findChildViewById(rootView, R.id.v_anim_view);
    ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, R.id.cl_content);
    IncreaseNumTextView tvIncreaseCoin = ViewBindings.findChildViewById(rootView, R.id.tv_increase_coin);
    // The three lookups all run first, and one null test then throws. The message names the layout
    // only, so which child was missing has to be found by hand.
    if (vAnimView == null || clContent == null || tvIncreaseCoin == null) {
      throw new NullPointerException("Missing required view in dialog_aladdin_take_coin");
    }
    return new DialogAladdinTakeCoinBinding((ConstraintLayout) rootView, vAnimView, clContent,
        tvIncreaseCoin);
  }
}
