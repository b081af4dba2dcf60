/*
 * Holds typed references for the select_party_cover layout: a party preview, a cover RecyclerView,
 * a banner button container with its status text, a notify-fans button and a confirm button. The
 * inflate overloads create the view tree and call bind. bind resolves the six children in a fixed
 * order and reports the first one missing by its resource name. Adapters, listeners and preview
 * updates are set up by callers on these fields.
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
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.party.view.PartyView;

/** Binding for layout select_party_cover. */
public final class SelectPartyCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PartyView partyPreview;

  @NonNull
  public final RecyclerView rvCover;

  /**
   * Typed as LinearLayout, so the view with id btn_banner in the layout must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout btnBanner;

  @NonNull
  public final TextView tvBannerStatus;

  @NonNull
  public final TextView btnNotifyFans;

  @NonNull
  public final TextView btnConfirm;

  private SelectPartyCoverBinding(@NonNull LinearLayout rootView, @NonNull PartyView partyPreview, @NonNull RecyclerView rvCover, @NonNull LinearLayout btnBanner, @NonNull TextView tvBannerStatus, @NonNull TextView btnNotifyFans, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.partyPreview = partyPreview;
    this.rvCover = rvCover;
    this.btnBanner = btnBanner;
    this.tvBannerStatus = tvBannerStatus;
    this.btnNotifyFans = btnNotifyFans;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPartyCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPartyCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attachToParent true adds the view
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.select_party_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPartyCoverBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go party_preview, rv_cover, btn_banner, tv_banner_status, btn_notify_fans,
    // btn_confirm. If btn_banner and btn_confirm are both missing, id is btn_banner when the block
    // breaks, so only btn_banner is named.
    missingId: {
      id = R.id.party_preview;
      PartyView partyPreview = ViewBindings.findChildViewById(rootView, id);
      if (partyPreview == null) {
        break missingId;
      }
      id = R.id.rv_cover;
      // Each lookup's generic result is cast to the declared type on assignment, so a mismatched
      // view class throws ClassCastException rather than returning null.
      RecyclerView rvCover = ViewBindings.findChildViewById(rootView, id);
      if (rvCover == null) {
        break missingId;
      }
      id = R.id.btn_banner;
      LinearLayout btnBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnBanner == null) {
        break missingId;
      }
      id = R.id.tv_banner_status;
      TextView tvBannerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerStatus == null) {
        break missingId;
      }
      id = R.id.btn_notify_fans;
      TextView btnNotifyFans = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifyFans == null) {
        break missingId;
      }
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }
      return new SelectPartyCoverBinding((LinearLayout) rootView, partyPreview, rvCover, btnBanner, tvBannerStatus, btnNotifyFans, btnConfirm);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
