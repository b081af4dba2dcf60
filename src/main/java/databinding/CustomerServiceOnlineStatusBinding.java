/*
 * Gives typed access to the single online status view in customer_service_online_status, inside a
 * FrameLayout root. Both inflate overloads funnel into bind, which either returns a holder or
 * throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.module.profile.view.UserOnlineStatusView;
import com.lanlatix.weparty.profile.R;

/**
 * Binding for layout customer_service_online_status: the me tab's customer service row accessory.
 */
public final class CustomerServiceOnlineStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final UserOnlineStatusView onlineStatusView;

  private CustomerServiceOnlineStatusBinding(@NonNull FrameLayout rootView, @NonNull UserOnlineStatusView onlineStatusView) {
    this.rootView = rootView;
    this.onlineStatusView = onlineStatusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerServiceOnlineStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so no layout params come from a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerServiceOnlineStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is left false here and done by hand below, so root is the layout's own root view when
    // bind receives it.
    View root = inflater.inflate(R.layout.customer_service_online_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerServiceOnlineStatusBinding bind(@NonNull View rootView) {
    UserOnlineStatusView onlineStatusView = ViewBindings.findChildViewById(rootView, R.id.online_status_view);
    // The message names only the layout, not the missing id, so the lookup that failed has to be
    // found by hand.
    if (onlineStatusView == null) {
      throw new NullPointerException("Missing required view in customer_service_online_status");
    }
    return new CustomerServiceOnlineStatusBinding((FrameLayout) rootView, onlineStatusView);
  }
}
