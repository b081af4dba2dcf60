/*
 * Binds activity_google_wallet, whose only required child is a recycler view under a LinearLayout
 * root. inflate builds the tree and calls bind, which fails if the list is absent and otherwise
 * returns the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.wallet.R;

/**
 * Binding for layout activity_google_wallet: the Google-only recharge page's coin list.
 */
public final class ActivityGoogleWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityGoogleWalletBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoogleWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the root and gives it LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoogleWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout's root, as bind needs; this R is the wallet module's
    // own resource class.
    View root = inflater.inflate(R.layout.activity_google_wallet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoogleWalletBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    // The list is the only child checked, so any other view in the layout is not bound.
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in activity_google_wallet");
    }
    return new ActivityGoogleWalletBinding((LinearLayout) rootView, recyclerView);
  }
}
