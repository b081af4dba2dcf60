/*
 * Binds the activity_test_effect layout, whose only required child is an EffectView. Both inflate
 * methods create the layout and delegate to bind. bind resolves effect_view by id and wraps it
 * with the ConstraintLayout root, or throws naming effect_view if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestEffectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EffectView effectView;

  public TestEffectBinding(@NonNull ConstraintLayout rootView, @NonNull EffectView effectView) {
    this.rootView = rootView;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params, because attaching is done by the
    // addView below. A true attachToParent therefore requires a non-null parent.
    final View root = inflater.inflate(R.layout.activity_test_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestEffectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block holds a single lookup, but the same break-to-error pattern applies: id is
    // set before the search, so the message can name effect_view.
    missingId: {
      id = R.id.effect_view;
      EffectView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout without a check; another root type throws
      // ClassCastException.
      return new TestEffectBinding((ConstraintLayout) rootView, effectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
