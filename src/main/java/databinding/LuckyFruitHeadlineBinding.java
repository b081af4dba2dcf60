/*
 * Gives typed access to the five views of lucky_fruit_headline. The only inflate here takes a
 * parent argument and then calls bind. bind looks up all five ids before a single null check, so
 * one missing view fails the whole bind with a message that names the layout rather than the id.
 * The constructor is public, so callers can also build an instance from views they already hold.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.opensource.svgaplayer.SVGAImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout lucky_fruit_headline: a lucky fruit or slot win on the headline runway (winner, win text, go button, effect).
 */
public final class LuckyFruitHeadlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGo;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final SVGAImageView svgaView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  /**
   * Stores the views as given; unlike bind, it performs no lookup and no null check.
   */
  public LuckyFruitHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo, @NonNull NetworkImageView ivAvatar, @NonNull SVGAImageView svgaView, @NonNull TextView tvContent, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivAvatar = ivAvatar;
    this.svgaView = svgaView;
    this.tvContent = tvContent;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyFruitHeadlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent decides the add below, since the inflater itself never attaches; parent may
    // be null only when the flag is false.
    View root = inflater.inflate(R.layout.lucky_fruit_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LuckyFruitHeadlineBinding bind(@NonNull View rootView) {
    // Lookups search only the root's descendants, so the root itself cannot match any of these
    // ids.
    TextView btnGo = ViewBindings.findChildViewById(rootView, R.id.btn_go);
    NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
    SVGAImageView svgaView = ViewBindings.findChildViewById(rootView, R.id.svga_view);
    TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
    TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
    if (btnGo == null || ivAvatar == null || svgaView == null || tvContent == null || tvName == null) {
      throw new NullPointerException("Missing required view in lucky_fruit_headline");
    }
    return new LuckyFruitHeadlineBinding((ConstraintLayout) rootView, btnGo, ivAvatar, svgaView, tvContent, tvName);
  }
}
