package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.effect.WeAnimView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout dialog_effect_preview_layout: the root and each view with an id.
 */
public final class DialogEffectPreviewLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View shadowBg;

    @NonNull
    public final VideoView videoTheme;

    @NonNull
    public final WeAnimView biggestPreview;

    @NonNull
    public final WeAnimView vehiclePreview;

    @NonNull
    public final ImageView ivTitleLeft;

    @NonNull
    public final TextView tvPreviewName;

    @NonNull
    public final ImageView ivTitleRight;

    @NonNull
    public final WeAnimView smallPreview;

    @NonNull
    public final NetworkImageView ivSmallPreivew;

    @NonNull
    public final NetworkImageView ivMiddlePreivew;

    @NonNull
    public final ImageView ivBottomClose;

    @NonNull
    public final ImageView ivTopClose;

    public DialogEffectPreviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull View shadowBg, @NonNull VideoView videoTheme, @NonNull WeAnimView biggestPreview, @NonNull WeAnimView vehiclePreview, @NonNull ImageView ivTitleLeft, @NonNull TextView tvPreviewName, @NonNull ImageView ivTitleRight, @NonNull WeAnimView smallPreview, @NonNull NetworkImageView ivSmallPreivew, @NonNull NetworkImageView ivMiddlePreivew, @NonNull ImageView ivBottomClose, @NonNull ImageView ivTopClose) {
      this.rootView = rootView;
      this.shadowBg = shadowBg;
      this.videoTheme = videoTheme;
      this.biggestPreview = biggestPreview;
      this.vehiclePreview = vehiclePreview;
      this.ivTitleLeft = ivTitleLeft;
      this.tvPreviewName = tvPreviewName;
      this.ivTitleRight = ivTitleRight;
      this.smallPreview = smallPreview;
      this.ivSmallPreivew = ivSmallPreivew;
      this.ivMiddlePreivew = ivMiddlePreivew;
      this.ivBottomClose = ivBottomClose;
      this.ivTopClose = ivTopClose;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogEffectPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEffectPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.dialog_effect_preview_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DialogEffectPreviewLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.shadow_bg;
        View shadowBg = ViewBindings.findChildViewById(rootView, id);
        if (shadowBg == null) {
          break missingId;
        }

        id = R.id.video_theme;
        VideoView videoTheme = ViewBindings.findChildViewById(rootView, id);
        if (videoTheme == null) {
          break missingId;
        }

        id = R.id.biggest_preview;
        WeAnimView biggestPreview = ViewBindings.findChildViewById(rootView, id);
        if (biggestPreview == null) {
          break missingId;
        }

        id = R.id.vehicle_preview;
        WeAnimView vehiclePreview = ViewBindings.findChildViewById(rootView, id);
        if (vehiclePreview == null) {
          break missingId;
        }

        id = R.id.iv_title_left;
        ImageView ivTitleLeft = ViewBindings.findChildViewById(rootView, id);
        if (ivTitleLeft == null) {
          break missingId;
        }

        id = R.id.tv_preview_name;
        TextView tvPreviewName = ViewBindings.findChildViewById(rootView, id);
        if (tvPreviewName == null) {
          break missingId;
        }

        id = R.id.iv_title_right;
        ImageView ivTitleRight = ViewBindings.findChildViewById(rootView, id);
        if (ivTitleRight == null) {
          break missingId;
        }

        id = R.id.small_preview;
        WeAnimView smallPreview = ViewBindings.findChildViewById(rootView, id);
        if (smallPreview == null) {
          break missingId;
        }

        id = R.id.iv_small_preivew;
        NetworkImageView ivSmallPreivew = ViewBindings.findChildViewById(rootView, id);
        if (ivSmallPreivew == null) {
          break missingId;
        }

        id = R.id.iv_middle_preivew;
        NetworkImageView ivMiddlePreivew = ViewBindings.findChildViewById(rootView, id);
        if (ivMiddlePreivew == null) {
          break missingId;
        }

        id = R.id.iv_bottom_close;
        ImageView ivBottomClose = ViewBindings.findChildViewById(rootView, id);
        if (ivBottomClose == null) {
          break missingId;
        }

        id = R.id.iv_top_close;
        ImageView ivTopClose = ViewBindings.findChildViewById(rootView, id);
        if (ivTopClose == null) {
          break missingId;
        }

        return new DialogEffectPreviewLayoutBinding((FrameLayout) rootView, shadowBg, videoTheme, biggestPreview, vehiclePreview, ivTitleLeft, tvPreviewName, ivTitleRight, smallPreview, ivSmallPreivew, ivMiddlePreivew, ivBottomClose, ivTopClose);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
