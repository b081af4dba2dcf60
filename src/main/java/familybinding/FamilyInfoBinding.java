/*
 * Holds typed references to the views of family_info, so callers need no lookups of their own.
 * Both inflate overloads end in bind, and the one-argument form inflates detached. bind looks up
 * the five children by id once and builds the binding. It throws a NullPointerException naming the
 * layout when any child is missing, and it casts the root to LinearLayout.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanlatix.frame.image.view.NetworkImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout family_info. */
public final class FamilyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final NetworkImageView familyCoverIv;
  @NonNull
  public final TextView familyNameTv;
  @NonNull
  public final TextView memberCountTv;
  @NonNull
  public final TextView contentView;
  @NonNull
  public final RecyclerView medalRecycler;

  private FamilyInfoBinding(LinearLayout rootView, NetworkImageView familyCoverIv, TextView familyNameTv, TextView memberCountTv, TextView contentView, RecyclerView medalRecycler) {
    this.rootView = rootView;
    this.familyCoverIv = familyCoverIv;
    this.familyNameTv = familyNameTv;
    this.memberCountTv = memberCountTv;
    this.contentView = contentView;
    this.medalRecycler = medalRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand below, so the root
    // returned is the layout's own view rather than parent.
    View root = inflater.inflate(R.layout.family_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyInfoBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView for each id; a null result means the layout has no
    // view with that id.
    NetworkImageView familyCoverIv = ViewBindings.findChildViewById(rootView, R.id.family_cover_iv);
    TextView familyNameTv = ViewBindings.findChildViewById(rootView, R.id.family_name_tv);
    TextView memberCountTv = ViewBindings.findChildViewById(rootView, R.id.member_count_tv);
    TextView contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
    RecyclerView medalRecycler = ViewBindings.findChildViewById(rootView, R.id.medal_recycler);
    if (familyCoverIv == null || familyNameTv == null || memberCountTv == null || contentView == null || medalRecycler == null) {
      throw new NullPointerException("Missing required view in family_info");
    }
    // The cast requires the layout's root to be a LinearLayout; any other root throws
    // ClassCastException.
    return new FamilyInfoBinding((LinearLayout) rootView, familyCoverIv, familyNameTv, memberCountTv, contentView, medalRecycler);
  }
}
