/*
 * Binds a family rank tab: a FrameLayout root with an icon ImageView and a name TextView. inflate
 * creates the views and calls bind. bind looks them up in order and, at the first one missing,
 * throws an exception naming its resource.
 */
package familybinding;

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
 * Binding for layout item_family_rank_tab.
 */
public final class ItemFamilyRankTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tabIv;

  @NonNull
  public final TextView tabNameTv;

  private ItemFamilyRankTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView tabIv, @NonNull TextView tabNameTv) {
    this.rootView = rootView;
    this.tabIv = tabIv;
    this.tabNameTv = tabNameTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyRankTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyRankTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_family_rank_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyRankTabBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, and a break carries that id out of the labeled block,
    // so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.tab_iv;
      ImageView tabIv = ViewBindings.findChildViewById(rootView, id);
      if (tabIv == null) {
        break missingId;
      }
      // Reached only when tab_iv was found; if both are missing, the message names tab_iv and
      // tab_name_tv is never looked up.
      id = R.id.tab_name_tv;
      TextView tabNameTv = ViewBindings.findChildViewById(rootView, id);
      if (tabNameTv == null) {
        break missingId;
      }
      return new ItemFamilyRankTabBinding((FrameLayout) rootView, tabIv, tabNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
