/*
 * Holds the custom gift screen's views: the cover picker and preview, the SVGA and MP4 effect
 * tabs, the video and SVGA effect previews with their background, the clear buttons, the size
 * limit text and the submit button. The single inflate method builds activity_custom_gift with no
 * parent and passes the root to the constructor, which fills every field with findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.gift.view.CustomGiftVideoView;
import com.opensource.svgaplayer.SVGAImageView;

/** Binding for layout activity_custom_gift: the custom gift's cover, effect tabs, effect preview and submit. */
public final class ActivityCustomGiftBinding implements ViewBinding {
  @NonNull private final View rootView;
  @NonNull public final View topBar;
  @NonNull public final Toolbar toolbar;
  @NonNull public final View btnPickCover;
  @NonNull public final NetworkImageView ivGiftCover;
  @NonNull public final ImageView btnClearCover;
  @NonNull public final TextView tabSvga;
  @NonNull public final TextView tabMp4;
  @NonNull public final View btnPickVideo;
  @NonNull public final View effectPreviewGroup;
  @NonNull public final NetworkImageView ivEffectPreviewBg;
  @NonNull public final CustomGiftVideoView videoView;
  @NonNull public final SVGAImageView svgaView;
  @NonNull public final ImageView btnClearEffect;
  @NonNull public final TextView tvSizeLimit;
  @NonNull public final TextView btnSubmit;

  /**
   * Each field is filled by findViewById on the root, which searches the root and everything below
   * it, so the views may sit at any depth.
   */
  private ActivityCustomGiftBinding(@NonNull View rootView) {
    this.rootView = rootView;
    topBar = rootView.findViewById(R.id.top_bar);
    toolbar = rootView.findViewById(R.id.toolbar);
    btnPickCover = rootView.findViewById(R.id.btn_pick_cover);
    ivGiftCover = rootView.findViewById(R.id.iv_gift_cover);
    btnClearCover = rootView.findViewById(R.id.btn_clear_cover);
    tabSvga = rootView.findViewById(R.id.tab_svga);
    tabMp4 = rootView.findViewById(R.id.tab_mp4);
    btnPickVideo = rootView.findViewById(R.id.btn_pick_video);
    effectPreviewGroup = rootView.findViewById(R.id.effect_preview_group);
    ivEffectPreviewBg = rootView.findViewById(R.id.iv_effect_preview_bg);
    videoView = rootView.findViewById(R.id.video_view);
    svgaView = rootView.findViewById(R.id.svga_view);
    btnClearEffect = rootView.findViewById(R.id.btn_clear_effect);
    tvSizeLimit = rootView.findViewById(R.id.tv_size_limit);
    btnSubmit = rootView.findViewById(R.id.btn_submit);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with a null parent, so the root gets no layout params from a parent
    // and is not attached. The caller adds it to the screen itself.
    return new ActivityCustomGiftBinding(inflater.inflate(R.layout.activity_custom_gift, null, false));
  }
}
