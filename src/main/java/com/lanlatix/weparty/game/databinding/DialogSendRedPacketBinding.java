/*
 * View binding for dialog_send_red_packet: a LinearLayout root with two LinearLayout containers
 * and history and send text buttons. bind checks the four ids in order, stopping at the first
 * missing one and naming it in a NullPointerException; whatever children the containers hold are
 * not bound here, so code that fills or reads them must reach them through the containers.
 */
package com.lanlatix.weparty.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.game.R;

/**
 * Binding for layout dialog_send_red_packet.
 */
public final class DialogSendRedPacketBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under coins_container; a view of another type under that id would fail the assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout coinsContainer;

  @NonNull
  public final LinearLayout peopleContainer;

  @NonNull
  public final TextView historyButton;

  @NonNull
  public final TextView sendButton;

  /**
   * Private: bind alone constructs it, after all four views are found.
   */
  private DialogSendRedPacketBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coinsContainer, @NonNull LinearLayout peopleContainer, @NonNull TextView historyButton, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.coinsContainer = coinsContainer;
    this.peopleContainer = peopleContainer;
    this.historyButton = historyButton;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's layout_ attributes have no parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendRedPacketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout's root comes back; attaching is done with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendRedPacketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coins_container;
      LinearLayout coinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }
      id = R.id.people_container;
      LinearLayout peopleContainer = ViewBindings.findChildViewById(rootView, id);
      if (peopleContainer == null) {
        break missingId;
      }
      id = R.id.history_button;
      TextView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }
      id = R.id.send_button;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogSendRedPacketBinding((LinearLayout) rootView, coinsContainer, peopleContainer, historyButton, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
