/*
 * Binds the family season rank fragment: previous and next buttons around a season label, a
 * RecyclerView for the rank and a nested my-family-rank block. bind looks up all five views by id
 * and throws if any is missing. It wraps the nested block in its own FamilyMyRankBinding, so that
 * block's inner views are reached through myFamilyRank. inflate only creates the views and calls
 * bind.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import databinding.FamilyMyRankBinding;

/** Binding for layout fragment_family_season_rank. */
public final class FragmentFamilySeasonRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Typed as plain View, so only View methods such as click listeners and visibility are reachable
   * without a cast.
   */
  @NonNull
  public final View prevButton;
  @NonNull
  public final TextView seasonText;
  @NonNull
  public final View nextButton;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final FamilyMyRankBinding myFamilyRank;

  private FragmentFamilySeasonRankBinding(LinearLayout rootView, View prevButton, TextView seasonText, View nextButton, RecyclerView recyclerView, FamilyMyRankBinding myFamilyRank) {
    this.rootView = rootView;
    this.prevButton = prevButton;
    this.seasonText = seasonText;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.myFamilyRank = myFamilyRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilySeasonRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilySeasonRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is inflated unattached and
    // added by addView.
    View root = inflater.inflate(R.layout.fragment_family_season_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilySeasonRankBinding bind(@NonNull View rootView) {
    View prevButton = ViewBindings.findChildViewById(rootView, R.id.prev_button);
    TextView seasonText = ViewBindings.findChildViewById(rootView, R.id.season_text);
    View nextButton = ViewBindings.findChildViewById(rootView, R.id.next_button);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    View myFamilyRankView = ViewBindings.findChildViewById(rootView, R.id.my_family_rank);
    if (prevButton == null || seasonText == null || nextButton == null || recyclerView == null || myFamilyRankView == null) {
      throw new NullPointerException("Missing required view in fragment_family_season_rank");
    }
    // FamilyMyRankBinding.bind runs only after all five views are found, so it always receives a
    // non-null view. The root cast needs a LinearLayout root.
    return new FragmentFamilySeasonRankBinding((LinearLayout) rootView, prevButton, seasonText, nextButton, recyclerView, FamilyMyRankBinding.bind(myFamilyRankView));
  }
}
