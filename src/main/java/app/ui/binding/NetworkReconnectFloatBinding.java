/*
 * Exposes the icon and text of the layout_network_reconnect_float_view layout through a typed
 * binding. The one-argument inflate delegates with no parent, and the full inflate attaches only
 * on request before calling bind. bind finds each child by id and constructs the binding, or
 * throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NetworkReconnectFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatTextView text;

  public NetworkReconnectFloatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkReconnectFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached from any parent, so the caller decides where getRoot() goes and which
    // layout params it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkReconnectFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps attaching under the
    // caller's control. When attachToParent is true, parent has to be non-null.
    final View root = inflater.inflate(R.layout.layout_network_reconnect_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkReconnectFloatBinding bind(@NonNull View rootView) {
    int id;
    // The icon is searched before the text. A break leaves id on whichever one failed first, so
    // only one missing id is ever reported per call.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new NetworkReconnectFloatBinding((ConstraintLayout) rootView, icon, text);
    }
    // Converts the numeric id to its full resource name for the message; an id the resources do
    // not know makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
