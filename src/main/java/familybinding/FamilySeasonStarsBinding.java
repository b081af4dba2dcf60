/*
 * Binds the season stars layout, a FrameLayout root around one RecyclerView of star members.
 * inflate creates the views and hands the root to bind, which looks up the list by id and throws
 * if it is absent.
 */
package familybinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout family_season_stars. */
public final class FamilySeasonStarsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final RecyclerView starRecycler;

  private FamilySeasonStarsBinding(FrameLayout rootView, RecyclerView starRecycler) {
    this.rootView = rootView;
    this.starRecycler = starRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilySeasonStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilySeasonStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make layout params for the root. Attaching is
    // left false here and done by addView below, so passing attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.family_season_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilySeasonStarsBinding bind(@NonNull View rootView) {
    RecyclerView starRecycler = ViewBindings.findChildViewById(rootView, R.id.star_recycler);
    if (starRecycler == null) {
      throw new NullPointerException("Missing required view in family_season_stars");
    }
    // The cast needs the layout's root to be a FrameLayout; any other root throws
    // ClassCastException.
    return new FamilySeasonStarsBinding((FrameLayout) rootView, starRecycler);
  }
}
