/*
 * Binds fragment_healine, a FrameLayout holding two EffectViews, headline_effect_view1 and
 * headline_effect_view2. inflate inflates detached, attaches on request, and calls bind, which
 * requires both views before building the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_healine: the room's headline runway, two effect views that play one headline each.
 */
public final class FragmentHealineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EffectView headlineEffectView1;

  @NonNull
  public final EffectView headlineEffectView2;

  /**
   * The constructor is public, so code that already holds the three views can build a binding
   * directly, without bind's lookups or null checks.
   */
  public FragmentHealineBinding(@NonNull FrameLayout rootView, @NonNull EffectView headlineEffectView1,
      @NonNull EffectView headlineEffectView2) {
    this.rootView = rootView;
    this.headlineEffectView1 = headlineEffectView1;
    this.headlineEffectView2 = headlineEffectView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_healine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealineBinding bind(@NonNull View rootView) {
    EffectView headlineEffectView1 = ViewBindings.findChildViewById(rootView, R.id.headline_effect_view1);
    EffectView headlineEffectView2 = ViewBindings.findChildViewById(rootView, R.id.headline_effect_view2);
    // If either view is missing the binding is not built; the message names only the layout.
    if (headlineEffectView1 == null || headlineEffectView2 == null) {
      throw new NullPointerException("Missing required view in fragment_healine");
    }
    return new FragmentHealineBinding((FrameLayout) rootView, headlineEffectView1, headlineEffectView2);
  }
}
