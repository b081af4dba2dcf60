/*
 * Binds fragment_family_daily_rank, which holds previous-day and next-day controls around a date
 * label, a RecyclerView, and the included my_family_rank block wrapped in a nested
 * FamilyMyRankBinding. bind finds all five views by ID and fails if any is missing. Only then does
 * it build the nested binding from the found view, so inflate and bind yield either a complete
 * binding or an exception.
 */
package databinding;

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

/** Binding for layout fragment_family_daily_rank. */
public final class FragmentFamilyDailyRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /**
   * Typed as plain View, so the layout may use any widget here; callers can rely only on View
   * methods such as setting a click listener.
   */
  @NonNull
  public final View prevDay;
  @NonNull
  public final TextView dateText;
  @NonNull
  public final View nextDay;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final FamilyMyRankBinding myFamilyRank;

  private FragmentFamilyDailyRankBinding(LinearLayout rootView, View prevDay, TextView dateText, View nextDay, RecyclerView recyclerView, FamilyMyRankBinding myFamilyRank) {
    this.rootView = rootView;
    this.prevDay = prevDay;
    this.dateText = dateText;
    this.nextDay = nextDay;
    this.recyclerView = recyclerView;
    this.myFamilyRank = myFamilyRank;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFamilyDailyRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFamilyDailyRankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_family_daily_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFamilyDailyRankBinding bind(@NonNull View rootView) {
    View prevDay = ViewBindings.findChildViewById(rootView, R.id.prev_day);
    TextView dateText = ViewBindings.findChildViewById(rootView, R.id.date_text);
    View nextDay = ViewBindings.findChildViewById(rootView, R.id.next_day);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // The included block is fetched as a plain View first, because its own binding is created from
    // it later.
    View myFamilyRankView = ViewBindings.findChildViewById(rootView, R.id.my_family_rank);
    if (prevDay == null || dateText == null || nextDay == null || recyclerView == null || myFamilyRankView == null) {
      throw new NullPointerException("Missing required view in fragment_family_daily_rank");
    }
    // FamilyMyRankBinding.bind runs only after all five null checks pass.
    return new FragmentFamilyDailyRankBinding((LinearLayout) rootView, prevDay, dateText, nextDay, recyclerView, FamilyMyRankBinding.bind(myFamilyRankView));
  }
}
