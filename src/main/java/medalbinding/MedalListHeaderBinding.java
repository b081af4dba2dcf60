/*
 * Holds the medal list header's views: a rule button, tips text, a RecyclerView and a TabLayout
 * for medal types. inflate creates the layout and passes it to bind. bind looks up each child by
 * ID in turn and throws on the first one missing. The root stays private and is reached only
 * through getRoot.
 */
package medalbinding;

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
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.R;

/** Binding for layout medal_list_header. */
public final class MedalListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ruleButton;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabMedalType;

  private MedalListHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView ruleButton, @NonNull TextView tvTips, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabMedalType) {
    this.rootView = rootView;
    this.ruleButton = ruleButton;
    this.tvTips = tvTips;
    this.recyclerView = recyclerView;
    this.tabMedalType = tabMedalType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedalListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into LayoutParams, so
    // whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedalListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for layout params. The view is added separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.medal_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedalListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block lets the code after it name
    // the missing view. Lookups run in field order, so only the first missing one is reported.
    missingId: {
      id = R.id.rule_button;
      TextView ruleButton = ViewBindings.findChildViewById(rootView, id);
      if (ruleButton == null) {
        break missingId;
      }
      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.tab_medal_type;
      TabLayout tabMedalType = ViewBindings.findChildViewById(rootView, id);
      if (tabMedalType == null) {
        break missingId;
      }
      return new MedalListHeaderBinding((LinearLayout) rootView, ruleButton, tvTips, recyclerView, tabMedalType);
    }
    // This local shares its name with the label, which Java allows because labels live in their
    // own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
