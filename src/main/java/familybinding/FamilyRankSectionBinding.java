/*
 * Holds the views of the family rank's head section: three rank rows, each wrapped in its own
 * FamilyRankItemBinding. inflate builds the layout and passes the root to bind. bind finds the
 * three rows by id, binds each one, and stores them both as fields and, in the same order, as the
 * tops list. Every field is set once in the constructor and never reassigned.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout family_rank_section. */
public final class FamilyRankSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final FamilyRankItemBinding top1;
  @NonNull
  public final FamilyRankItemBinding top2;
  @NonNull
  public final FamilyRankItemBinding top3;
  /** The three head rows, first place first. */
  @NonNull
  public final java.util.List<FamilyRankItemBinding> tops;

  private FamilyRankSectionBinding(LinearLayout rootView, FamilyRankItemBinding top1, FamilyRankItemBinding top2, FamilyRankItemBinding top3) {
    this.rootView = rootView;
    this.top1 = top1;
    this.top2 = top2;
    this.top3 = top3;
    // Arrays.asList gives a fixed-size list over these three rows, with index 0 as top1 and index
    // 2 as top3; set works, but add or remove throws UnsupportedOperationException.
    this.tops = java.util.Arrays.asList(top1, top2, top3);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRankSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRankSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_rank_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRankSectionBinding bind(@NonNull View rootView) {
    View top1View = ViewBindings.findChildViewById(rootView, R.id.top1);
    View top2View = ViewBindings.findChildViewById(rootView, R.id.top2);
    View top3View = ViewBindings.findChildViewById(rootView, R.id.top3);
    // All three lookups run before this check, so any one missing row fails the whole bind with
    // the same message, whichever row it was.
    if (top1View == null || top2View == null || top3View == null) {
      throw new NullPointerException("Missing required view in family_rank_section");
    }
    return new FamilyRankSectionBinding((LinearLayout) rootView, FamilyRankItemBinding.bind(top1View), FamilyRankItemBinding.bind(top2View), FamilyRankItemBinding.bind(top3View));
  }
}
