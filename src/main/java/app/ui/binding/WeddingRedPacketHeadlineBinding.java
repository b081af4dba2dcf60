/*
 * Binds a headline layout under a ConstraintLayout root holding an image button, a
 * NetworkImageView icon, a WenextSvgaView background, a WenextTextView content text and a
 * countdown text. inflate creates the layout, optionally adds it to parent, and returns bind's
 * result. bind requires all five children, checked in field order, and throws a
 * NullPointerException naming the first missing ID. It builds the binding from the cast root only
 * after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class WeddingRedPacketHeadlineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnGo;

    @NonNull
    public final NetworkImageView ivIcon;

    /**
     * Found by ID beneath the root like the other children, so it is a child view, not the root's
     * own background.
     */
    @NonNull
    public final WenextSvgaView svgaBg;

    @NonNull
    public final WenextTextView tvContent;

    @NonNull
    public final AppCompatTextView tvCountdown;

    public WeddingRedPacketHeadlineBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnGo, @NonNull NetworkImageView ivIcon,
            @NonNull WenextSvgaView svgaBg, @NonNull WenextTextView tvContent,
            @NonNull AppCompatTextView tvCountdown) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.ivIcon = ivIcon;
        this.svgaBg = svgaBg;
        this.tvContent = tvContent;
        this.tvCountdown = tvCountdown;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WeddingRedPacketHeadlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the new root itself. parent, when given,
        // only supplies layout parameters here.
        View root = inflater.inflate(R.layout.room_layout_wedding_red_packet_headline, parent, false);
        // When attachToParent is true, parent must be non-null for addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeddingRedPacketHeadlineBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. A null result breaks out with id still set, so the
        // message names that view. For example, a missing svga_bg reports R.id.svga_bg, and
        // tv_content and tv_countdown are skipped.
        missingId: {
            id = R.id.btn_go;
            AppCompatImageView btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            NetworkImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.svga_bg;
            WenextSvgaView svgaBg = ViewBindings.findChildViewById(rootView, id);
            if (svgaBg == null) {
                break missingId;
            }

            id = R.id.tv_content;
            WenextTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_countdown;
            AppCompatTextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }

            // The ConstraintLayout cast is the final check. It throws ClassCastException for
            // another root type, but only when all five children are present.
            return new WeddingRedPacketHeadlineBinding((ConstraintLayout) rootView, btnGo, ivIcon,
                    svgaBg, tvContent, tvCountdown);
        }
        // getResourceName maps the numeric ID to its package:type/entry name, and concat appends
        // it to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
