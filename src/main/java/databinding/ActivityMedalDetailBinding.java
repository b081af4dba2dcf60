/*
 * Binds the activity_medal_detail root and seven child views into public final fields for the
 * medal detail screen. inflate builds the tree from the layout resource and forwards its root to
 * bind. bind looks up every child first and only then checks them together, so callers get either
 * a fully filled instance or a NullPointerException. The root is exposed both as the public
 * rootView field and through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.medal.view.MedalView;

/**
 * Binding for layout activity_medal_detail: the top bar, the medal with its name, description and time, the level
 * row and the share button.
 */
public final class ActivityMedalDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final MedalView vMedalView;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final TextView tvMedalExp;

  @NonNull
  public final RecyclerView rvMedals;

  @NonNull
  public final TextView btnShare;

  private ActivityMedalDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout topBar,
      @NonNull MedalView vMedalView, @NonNull TextView tvMedalName, @NonNull TextView tvMedalDesc,
      @NonNull TextView tvMedalExp, @NonNull RecyclerView rvMedals, @NonNull TextView btnShare) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.vMedalView = vMedalView;
    this.tvMedalName = tvMedalName;
    this.tvMedalDesc = tvMedalDesc;
    this.tvMedalExp = tvMedalExp;
    this.rvMedals = rvMedals;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's root; when
    // attachToParent is set, the root is added to parent here instead.
    View root = inflater.inflate(R.layout.activity_medal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedalDetailBinding bind(@NonNull View rootView) {
    // Each lookup searches the children below rootView, not rootView itself, and all seven run
    // even when an earlier one came back null.
    FrameLayout topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    MedalView vMedalView = ViewBindings.findChildViewById(rootView, R.id.v_medal_view);
    TextView tvMedalName = ViewBindings.findChildViewById(rootView, R.id.tv_medal_name);
    TextView tvMedalDesc = ViewBindings.findChildViewById(rootView, R.id.tv_medal_desc);
    TextView tvMedalExp = ViewBindings.findChildViewById(rootView, R.id.tv_medal_exp);
    RecyclerView rvMedals = ViewBindings.findChildViewById(rootView, R.id.rv_medals);
    TextView btnShare = ViewBindings.findChildViewById(rootView, R.id.btn_share);
    // A single combined check replaces per-id reporting, so the thrown message names only the
    // layout, not which of the seven views was absent.
    if (topBar == null || vMedalView == null || tvMedalName == null || tvMedalDesc == null || tvMedalExp == null
        || rvMedals == null || btnShare == null) {
      throw new NullPointerException("Missing required view in activity_medal_detail");
    }
    // The cast requires a ConstraintLayout root; any other root type fails here with a
    // ClassCastException.
    return new ActivityMedalDetailBinding((ConstraintLayout) rootView, topBar, vMedalView, tvMedalName, tvMedalDesc,
        tvMedalExp, rvMedals, btnShare);
  }
}
