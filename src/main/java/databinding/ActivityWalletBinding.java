/*
 * Gives the wallet screen typed access to its close button, order history button, tab strip and
 * pager beneath a LinearLayout root. Callers obtain it through inflate, which reads the layout and
 * forwards the tree to bind, or through bind on an existing tree. bind resolves all four views
 * before checking them together, so one absent view rejects the whole tree with a message that
 * names the layout rather than the id. The ids and the layout resolve against the wallet module's
 * R class imported here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.lanlatix.frame.commonui.widget.CommonTabLayout;
import com.lanlatix.weparty.wallet.R;

/**
 * Binding for layout activity_wallet: the wallet's close and order history buttons, its coin/diamond tabs and their pages.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView orderHistoryButton;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView orderHistoryButton, @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.orderHistoryButton = orderHistoryButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root itself; attaching is then done explicitly
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
    ImageView orderHistoryButton = ViewBindings.findChildViewById(rootView, R.id.order_history_button);
    CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    // The null check is combined, so lookups run for every view even when an earlier one is
    // already missing.
    if (closeButton == null || orderHistoryButton == null || tabLayout == null || viewPager == null) {
      throw new NullPointerException("Missing required view in activity_wallet");
    }
    return new ActivityWalletBinding((LinearLayout) rootView, closeButton, orderHistoryButton, tabLayout, viewPager);
  }
}
