/*
 * Inflates layout_become_super_supporter and holds typed references to its root LinearLayout, its
 * RecyclerView and its confirm TextView. Both inflate overloads end in bind, which looks each id
 * up under the root and throws before building anything if one is absent, so a binding never holds
 * a null view.
 */
package com.lanlatix.weparty.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.operation.R;

/**
 * Binding for layout layout_become_super_supporter: the root and each view with an id.
 */
public final class LayoutBecomeSuperSupporterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnConfirm;

  private LayoutBecomeSuperSupporterBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBecomeSuperSupporterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and without layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBecomeSuperSupporterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, since inflate with true would return
    // the parent instead of the layout's root; the root is added by hand below, and parent must be
    // non-null then.
    View root = inflater.inflate(R.layout.layout_become_super_supporter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBecomeSuperSupporterBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
    if (recyclerView == null || btnConfirm == null) {
      throw new NullPointerException("Missing required view in layout_become_super_supporter");
    }
    // The root must be a LinearLayout or the cast throws ClassCastException.
    return new LayoutBecomeSuperSupporterBinding((LinearLayout) rootView, recyclerView, btnConfirm);
  }
}
