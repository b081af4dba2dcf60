/*
 * Binds activity_im_limit to two rule texts, three rule rows each with an allow-live text, and a
 * recycler view. inflate creates the tree and hands it to bind, which looks up the nine children
 * in order inside a labelled block and leaves it at the first one missing. The id of that view is
 * then turned into its resource name and thrown, so a returned binding always holds all nine
 * views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout activity_im_limit: its root and the views the code looks up by id.
 */
public final class ActivityImLimitBinding implements ViewBinding {
  /**
   * Private; reached through getRoot and cast from the bound view in bind.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvRule1;

  @NonNull
  public final android.widget.TextView tvRule2;

  @NonNull
  public final android.widget.LinearLayout layoutRule1;

  @NonNull
  public final android.widget.TextView tvAllowLive0;

  @NonNull
  public final android.widget.LinearLayout layoutRule2;

  @NonNull
  public final android.widget.TextView tvAllowLive1;

  @NonNull
  public final android.widget.LinearLayout layoutRule3;

  @NonNull
  public final android.widget.TextView tvAllowLive2;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Only bind calls this, once all nine lookups have returned non-null.
   */
  private ActivityImLimitBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvRule1, @NonNull android.widget.TextView tvRule2, @NonNull android.widget.LinearLayout layoutRule1, @NonNull android.widget.TextView tvAllowLive0, @NonNull android.widget.LinearLayout layoutRule2, @NonNull android.widget.TextView tvAllowLive1, @NonNull android.widget.LinearLayout layoutRule3, @NonNull android.widget.TextView tvAllowLive2, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvRule1 = tvRule1;
    this.tvRule2 = tvRule2;
    this.layoutRule1 = layoutRule1;
    this.tvAllowLive0 = tvAllowLive0;
    this.layoutRule2 = layoutRule2;
    this.tvAllowLive1 = tvAllowLive1;
    this.layoutRule3 = layoutRule3;
    this.tvAllowLive2 = tvAllowLive2;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so LayoutParams come from the caller when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; true would return parent instead.
    View root = inflater.inflate(R.layout.activity_im_limit, parent, false);
    // Attaching calls addView on parent, which then must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImLimitBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the failed view.
    int id;
    missingId: {
      id = R.id.tv_rule1;
      // A view of a different class with this id throws ClassCastException here, not a
      // missing-view error.
      android.widget.TextView tvRule1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule1 == null) {
        break missingId;
      }

      id = R.id.tv_rule2;
      android.widget.TextView tvRule2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRule2 == null) {
        break missingId;
      }

      id = R.id.layout_rule1;
      android.widget.LinearLayout layoutRule1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule1 == null) {
        break missingId;
      }

      id = R.id.tv_allow_live0;
      android.widget.TextView tvAllowLive0 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowLive0 == null) {
        break missingId;
      }

      id = R.id.layout_rule2;
      android.widget.LinearLayout layoutRule2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule2 == null) {
        break missingId;
      }

      id = R.id.tv_allow_live1;
      android.widget.TextView tvAllowLive1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowLive1 == null) {
        break missingId;
      }

      id = R.id.layout_rule3;
      android.widget.LinearLayout layoutRule3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRule3 == null) {
        break missingId;
      }

      id = R.id.tv_allow_live2;
      android.widget.TextView tvAllowLive2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAllowLive2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityImLimitBinding((android.widget.LinearLayout) rootView, tvRule1, tvRule2, layoutRule1, tvAllowLive0, layoutRule2, tvAllowLive1, layoutRule3, tvAllowLive2, recyclerView);
    }
    // Only the first missing view is reported; for example, with layout_rule2 and recycler_view
    // both absent, the message names layout_rule2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
