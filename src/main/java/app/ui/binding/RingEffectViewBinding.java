/*
 * Binds a LinearLayout whose children are a WenextSvgaView and three TextViews holding the from
 * member, goods name and to member. inflate creates the layout, attaches it to parent only when
 * asked, and returns bind's result. bind looks up the four children in field order and throws a
 * NullPointerException naming the first missing ID. A root that is not a LinearLayout fails with
 * ClassCastException when the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RingEffectViewBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class. Callers get the concrete
     * type from getRoot without casting.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final WenextSvgaView ringSvgaView;

    @NonNull
    public final TextView tvFromMember;

    @NonNull
    public final TextView tvGoodName;

    @NonNull
    public final TextView tvToMember;

    public RingEffectViewBinding(@NonNull LinearLayout rootView,
            @NonNull WenextSvgaView ringSvgaView, @NonNull TextView tvFromMember,
            @NonNull TextView tvGoodName, @NonNull TextView tvToMember) {
        this.rootView = rootView;
        this.ringSvgaView = ringSvgaView;
        this.tvFromMember = tvFromMember;
        this.tvGoodName = tvGoodName;
        this.tvToMember = tvToMember;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RingEffectViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding manually means the returned view is always
        // the new LinearLayout, whichever attachToParent is passed.
        View root = inflater.inflate(R.layout.room_layout_ring_effect_view, parent, false);
        // parent may be null only when attachToParent is false. Otherwise addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RingEffectViewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each search. When a lookup returns null, it still holds that
        // lookup's ID for the error path below.
        missingId: {
            id = R.id.ring_svga_view;
            WenextSvgaView ringSvgaView = ViewBindings.findChildViewById(rootView, id);
            if (ringSvgaView == null) {
                break missingId;
            }

            id = R.id.tv_from_member;
            TextView tvFromMember = ViewBindings.findChildViewById(rootView, id);
            if (tvFromMember == null) {
                break missingId;
            }

            id = R.id.tv_good_name;
            TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodName == null) {
                break missingId;
            }

            id = R.id.tv_to_member;
            TextView tvToMember = ViewBindings.findChildViewById(rootView, id);
            if (tvToMember == null) {
                break missingId;
            }

            // This line is reached only after all four children are found. The LinearLayout cast
            // is the last check, so a wrong root type is reported only when no child is missing.
            return new RingEffectViewBinding((LinearLayout) rootView, ringSvgaView, tvFromMember,
                    tvGoodName, tvToMember);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
