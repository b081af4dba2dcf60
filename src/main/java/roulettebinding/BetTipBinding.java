/*
 * Wraps the inflated roulette_bet_tip layout. Its root is itself the TextView, so the binding
 * holds no child views and getRoot hands back that TextView, typed as one.
 */
package roulettebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Binding for layout roulette_bet_tip: the "+coins" tip over a player's slot.
 */
public final class BetTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private BetTipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BetTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind always gets the
    // layout's own root. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.roulette_bet_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BetTipBinding bind(@NonNull View rootView) {
    return new BetTipBinding((TextView) rootView);
  }
}
