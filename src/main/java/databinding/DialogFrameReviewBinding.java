/*
 * Wraps the inflated dialog_frame_review tree and keeps typed references to its six named child
 * views. inflate creates the tree from the store module's layout resource and passes its root to
 * bind. bind looks up every child by id, throws if any lookup returns null, and then builds the
 * binding through the private constructor. The fields are final and only set there, so a binding
 * always reflects the single tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout dialog_frame_review: close, the user's avatar under the frame, price, valid days and buy.
 */
public final class DialogFrameReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final ScaleSVGAImageView svgaFrame;

  @NonNull
  public final TextView tvGoldCoins;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view in the layout must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvRemainTime;

  @NonNull
  public final TextView btnConfirm;

  private DialogFrameReviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull NetworkImageView ivAvatar, @NonNull ScaleSVGAImageView svgaFrame,
      @NonNull TextView tvGoldCoins, @NonNull AppCompatTextView tvRemainTime,
      @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivAvatar = ivAvatar;
    this.svgaFrame = svgaFrame;
    this.tvGoldCoins = tvGoldCoins;
    this.tvRemainTime = tvRemainTime;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFrameReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only as a source of layout parameters; the optional attach
    // is done separately below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_frame_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFrameReviewBinding bind(@NonNull View rootView) {
    // The six lookups run in sequence before any check, so a missing view does not stop the
    // remaining lookups.
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    ScaleSVGAImageView svgaFrame = ViewBindings.findChildViewById(rootView, R.id.svga_frame);
    TextView tvGoldCoins = ViewBindings.findChildViewById(rootView, R.id.tv_gold_coins);
    AppCompatTextView tvRemainTime = ViewBindings.findChildViewById(rootView, R.id.tv_remain_time);
    TextView btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
    // A single null check covers all six views; the message names the layout but not which id
    // failed.
    if (btnClose == null || ivAvatar == null || svgaFrame == null || tvGoldCoins == null
        || tvRemainTime == null || btnConfirm == null) {
      throw new NullPointerException("Missing required view in dialog_frame_review");
    }
    // Casting to LinearLayout means bind only accepts a root of that type; another root type
    // throws ClassCastException.
    return new DialogFrameReviewBinding((LinearLayout) rootView, btnClose, ivAvatar, svgaFrame,
        tvGoldCoins, tvRemainTime, btnConfirm);
  }
}
