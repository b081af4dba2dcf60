/*
 * Holds typed references into activity_party_banner_preview: its LinearLayout root, a top bar, a
 * network image for the banner and a replace button. inflate turns the layout into views and hands
 * the root to bind. bind looks up all three children, throws a single NullPointerException naming
 * the layout if any is absent, and otherwise returns a binding with every field filled.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonTopBar;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * Binding for layout activity_party_banner_preview: the top bar, the party's banner and replace.
 */
public final class ActivityPartyBannerPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CommonTopBar statusLayout;

  @NonNull
  public final NetworkImageView ivBanner;

  @NonNull
  public final TextView btnReplace;

  private ActivityPartyBannerPreviewBinding(@NonNull LinearLayout rootView, @NonNull CommonTopBar statusLayout, @NonNull NetworkImageView ivBanner, @NonNull TextView btnReplace) {
    this.rootView = rootView;
    this.statusLayout = statusLayout;
    this.ivBanner = ivBanner;
    this.btnReplace = btnReplace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartyBannerPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartyBannerPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs;
    // attaching to parent, when requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_party_banner_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartyBannerPreviewBinding bind(@NonNull View rootView) {
    CommonTopBar statusLayout = ViewBindings.findChildViewById(rootView, R.id.status_layout);
    NetworkImageView ivBanner = ViewBindings.findChildViewById(rootView, R.id.iv_banner);
    TextView btnReplace = ViewBindings.findChildViewById(rootView, R.id.btn_replace);
    // All three lookups have already run, so no short-circuit saves work; any single null is
    // enough to reject the whole binding.
    if (statusLayout == null || ivBanner == null || btnReplace == null) {
      throw new NullPointerException("Missing required view in activity_party_banner_preview");
    }
    return new ActivityPartyBannerPreviewBinding((LinearLayout) rootView, statusLayout, ivBanner, btnReplace);
  }
}
