/*
 * Binds an existing ConstraintLayout root that contains a marquee text view and an SVGA animation
 * view. Only bind is offered, so inflation happens elsewhere. bind looks up tv_content and then
 * v_svga, and returns the binding only when both exist.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;
import com.opensource.svgaplayer.WenextSvgaView;

/**
 * 走马灯及svga的容器
 */
public final class MarqueeSvgaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MarqueeTextView tvContent;

  @NonNull
  public final WenextSvgaView vSvga;

  public MarqueeSvgaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MarqueeTextView tvContent, @NonNull WenextSvgaView vSvga) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.vSvga = vSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarqueeSvgaBinding bind(@NonNull View rootView) {
    int id;
    // If tv_content is missing, the block is left at once and v_svga is never searched, so the
    // exception names the first absent view.
    missingId: {
      id = R.id.tv_content;
      MarqueeTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.v_svga;
      WenextSvgaView vSvga = ViewBindings.findChildViewById(rootView, id);
      if (vSvga == null) {
        break missingId;
      }

      return new MarqueeSvgaBinding((ConstraintLayout) rootView, tvContent, vSvga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
