/*
 * Binds room_rank_top3, a LinearLayout that holds three ranking entries under v_top1, v_top2 and
 * v_top3. For each slot, bind finds that entry's root and passes it to Top3ItemBinding.bind. The
 * three entries thus share one item layout, and each gets its own nested holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout room_rank_top3. */
public final class Top3RankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested holder rather than a view; its getRoot returns the view found under v_top1.
   */
  @NonNull
  public final Top3ItemBinding vTop1;

  @NonNull
  public final Top3ItemBinding vTop2;

  @NonNull
  public final Top3ItemBinding vTop3;

  private Top3RankBinding(@NonNull LinearLayout rootView, @NonNull Top3ItemBinding vTop1, @NonNull Top3ItemBinding vTop2, @NonNull Top3ItemBinding vTop3) {
    this.rootView = rootView;
    this.vTop1 = vTop1;
    this.vTop2 = vTop2;
    this.vTop3 = vTop3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Top3RankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Top3RankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.room_rank_top3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Top3RankBinding bind(@NonNull View rootView) {
    // Slots are handled in the order 1, 2, 3, and each nested bind runs before the next slot is
    // searched. So a missing view inside v_top1 throws from Top3ItemBinding.bind, naming that
    // inner view, even when v_top2 is also absent.
    int id;
    missingId: {
      id = R.id.v_top1;
      View vTop1View = ViewBindings.findChildViewById(rootView, id);
      if (vTop1View == null) {
        break missingId;
      }
      // The nested bind searches only inside vTop1View, so the item ids repeated across the three
      // entries resolve to this entry's own views.
      Top3ItemBinding vTop1 = Top3ItemBinding.bind(vTop1View);
      id = R.id.v_top2;
      View vTop2View = ViewBindings.findChildViewById(rootView, id);
      if (vTop2View == null) {
        break missingId;
      }
      Top3ItemBinding vTop2 = Top3ItemBinding.bind(vTop2View);
      id = R.id.v_top3;
      View vTop3View = ViewBindings.findChildViewById(rootView, id);
      if (vTop3View == null) {
        break missingId;
      }
      Top3ItemBinding vTop3 = Top3ItemBinding.bind(vTop3View);
      // The cast requires the root to be a LinearLayout.
      return new Top3RankBinding((LinearLayout) rootView, vTop1, vTop2, vTop3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
