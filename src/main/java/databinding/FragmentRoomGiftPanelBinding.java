/*
 * Holds typed references to the views of fragment_room_gift_panel, whose root is a LinearLayout.
 * inflate builds the tree and passes it to bind. bind looks up four children in a fixed order,
 * wraps two of them with their own bind methods, and returns the holder once every lookup
 * succeeds. A failed lookup stops the sequence, and the last assigned ID becomes the exception
 * message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_room_gift_panel. */
public final class FragmentRoomGiftPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderPanelView headerPanel;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final MicOnMembersSelectorView micOnMembersSelector;

  @NonNull
  public final FragmentContainerView sendGiftPanelFcv;

  private FragmentRoomGiftPanelBinding(@NonNull LinearLayout rootView, @NonNull HeaderPanelView headerPanel, @NonNull LinearLayout panelContainer, @NonNull MicOnMembersSelectorView micOnMembersSelector, @NonNull FragmentContainerView sendGiftPanelFcv) {
    this.rootView = rootView;
    this.headerPanel = headerPanel;
    this.panelContainer = panelContainer;
    this.micOnMembersSelector = micOnMembersSelector;
    this.sendGiftPanelFcv = sendGiftPanelFcv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomGiftPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root instead of the parent; when
    // requested, the root is attached explicitly just below.
    View root = inflater.inflate(R.layout.fragment_room_gift_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomGiftPanelBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found; the label and the later String variable share a name but live in separate namespaces.
    int id;
    missingId: {
      id = R.id.header_panel;
      View headerPanelView = ViewBindings.findChildViewById(rootView, id);
      if (headerPanelView == null) {
        break missingId;
      }
      // The nested binding is created right after its view is found, before the remaining lookups
      // run.
      HeaderPanelView headerPanel = HeaderPanelView.bind(headerPanelView);
      id = R.id.panel_container;
      LinearLayout panelContainer = ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }
      id = R.id.mic_on_members_selector;
      View micOnMembersSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (micOnMembersSelectorView == null) {
        break missingId;
      }
      MicOnMembersSelectorView micOnMembersSelector = MicOnMembersSelectorView.bind(micOnMembersSelectorView);
      id = R.id.send_gift_panel_fcv;
      FragmentContainerView sendGiftPanelFcv = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftPanelFcv == null) {
        break missingId;
      }
      return new FragmentRoomGiftPanelBinding((LinearLayout) rootView, headerPanel, panelContainer, micOnMembersSelector, sendGiftPanelFcv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
