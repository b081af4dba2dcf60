/*
 * Gives typed access to one family_rank_item row: its rank, cover image, name and score views.
 * Both inflate overloads lead to bind, which looks up the four children by id once. bind throws a
 * NullPointerException naming the layout if any child is missing, and it casts the root to
 * LinearLayout. The binding keeps these references, so rebinding a row needs no further lookup.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout family_rank_item. */
public final class FamilyRankItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView tvRank;
  @NonNull
  public final NetworkImageView coverIv;
  @NonNull
  public final TextView tvName;
  @NonNull
  public final TextView tvScore;

  private FamilyRankItemBinding(LinearLayout rootView, TextView tvRank, NetworkImageView coverIv, TextView tvName, TextView tvScore) {
    this.rootView = rootView;
    this.tvRank = tvRank;
    this.coverIv = coverIv;
    this.tvName = tvName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyRankItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and attached by hand below, so root is always the row's own
    // view. Passing parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.family_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyRankItemBinding bind(@NonNull View rootView) {
    TextView tvRank = ViewBindings.findChildViewById(rootView, R.id.tv_rank);
    NetworkImageView coverIv = ViewBindings.findChildViewById(rootView, R.id.cover_iv);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    TextView tvScore = ViewBindings.findChildViewById(rootView, R.id.tv_score);
    // All four views are required; a single missing id stops here, before any binding is built.
    if (tvRank == null || coverIv == null || tvName == null || tvScore == null) {
      throw new NullPointerException("Missing required view in family_rank_item");
    }
    return new FamilyRankItemBinding((LinearLayout) rootView, tvRank, coverIv, tvName, tvScore);
  }
}
