/*
 * Binds the party_detail layout: a LinearLayout root with a top bar, a refresh layout around a
 * recycler view, and two LinearLayout action areas holding share and close buttons. inflate builds
 * the tree without attaching, optionally adds it to a parent and hands the root to bind. bind
 * resolves the seven ids in field order and throws on the first one absent. The containers and the
 * buttons are bound separately, so callers can show or hide a whole action area or handle a single
 * button.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.weparty.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Binding for layout party_detail. */
public final class PartyDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTopBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An action container bound as a LinearLayout.
   */
  @NonNull
  public final LinearLayout statusActions;

  @NonNull
  public final TextView shareButton;

  /**
   * A second action container, also a LinearLayout.
   */
  @NonNull
  public final LinearLayout creatorActions;

  @NonNull
  public final TextView closeButton;

  /**
   * Only bind calls this, after all seven views were found.
   */
  private PartyDetailBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBar titleBar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull LinearLayout statusActions, @NonNull TextView shareButton, @NonNull LinearLayout creatorActions, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.statusActions = statusActions;
    this.shareButton = shareButton;
    this.creatorActions = creatorActions;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the LinearLayout root is returned; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.party_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyDetailBinding bind(@NonNull View rootView) {
    // id names the lookup in progress, so a break reports the first missing view; if
    // creator_actions is absent, the five earlier views were found and close_button is never
    // checked.
    int id;
    missingId: {
      id = R.id.title_bar;
      CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.status_actions;
      LinearLayout statusActions = ViewBindings.findChildViewById(rootView, id);
      if (statusActions == null) {
        break missingId;
      }
      id = R.id.share_button;
      // Searched from the root rather than inside statusActions, so this lookup does not depend on
      // which container holds the button.
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }
      id = R.id.creator_actions;
      LinearLayout creatorActions = ViewBindings.findChildViewById(rootView, id);
      if (creatorActions == null) {
        break missingId;
      }
      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout.
      return new PartyDetailBinding((LinearLayout) rootView, titleBar, refreshLayout, recyclerView, statusActions, shareButton, creatorActions, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
