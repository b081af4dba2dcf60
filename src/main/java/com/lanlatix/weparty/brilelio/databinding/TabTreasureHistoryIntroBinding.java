/*
 * Binds tab_treasure_history_intro, a FrameLayout root whose single required child is the
 * MarqueeTextView tv_title. Both inflate overloads lead to bind, which finds the title and builds
 * the binding, or throws naming tv_title when it is missing.
 */
package com.lanlatix.weparty.brilelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;
import com.lanlatix.weparty.brilelio.R;

/**
 * Binding for layout tab_treasure_history_intro.
 */
public final class TabTreasureHistoryIntroBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MarqueeTextView tvTitle;

  private TabTreasureHistoryIntroBinding(@NonNull FrameLayout rootView, @NonNull MarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTreasureHistoryIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabTreasureHistoryIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps attaching under attachToParent's control;
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_treasure_history_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTreasureHistoryIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup's result is typed by the variable, so a view with this id that is not a
      // MarqueeTextView fails here with ClassCastException.
      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The cast assumes a FrameLayout root.
      return new TabTreasureHistoryIntroBinding((FrameLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
