/*
 * Inflates or wraps the notice strip layout and exposes its root and two text buttons. It checks
 * chat_button, then close_button, and throws a NullPointerException with the resource name of the
 * first one absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.wallet.R;

/**
 * Binding for layout purchase_coin: the merchant notice strip with its chat and close buttons.
 */
public final class PurchaseCoinBinding implements ViewBinding {
  /**
   * Public, and the same view that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView chatButton;

  @NonNull
  public final TextView closeButton;

  private PurchaseCoinBinding(@NonNull FrameLayout rootView, @NonNull TextView chatButton,
      @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.chatButton = chatButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.purchase_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseCoinBinding bind(@NonNull View rootView) {
    int id;
    // If chat_button is missing, close_button is never looked up and the message names
    // chat_button.
    missingId: {
      id = R.id.chat_button;
      TextView chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new PurchaseCoinBinding((FrameLayout) rootView, chatButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
