/*
 * Holds typed references to the views of a flag-raising effect layout: an EffectView background,
 * several image buttons, two top containers, and a ranking area with a title and a RecyclerView.
 * inflate builds the layout, adds it to a parent only on request, and passes the new root to bind.
 * bind finds all eleven required children by ID in a fixed order. It then either returns a binding
 * over them or throws a NullPointerException naming the first ID it could not find. The binding
 * only stores references; it sets no visibility or content on any view.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FlagRaisingEffectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EffectView bgEffectView;

    @NonNull
    public final AppCompatImageView closeBtn;

    @NonNull
    public final AppCompatImageView closeMinimizedBtn;

    @NonNull
    public final AppCompatImageView expandBtn;

    @NonNull
    public final AppCompatImageView minimizeBtn;

    /**
     * Both top containers are held at once, each found by its own ID; the binding does not choose
     * between them.
     */
    @NonNull
    public final ConstraintLayout minimizedTopCl;

    @NonNull
    public final ConstraintLayout normalTopCl;

    @NonNull
    public final ConstraintLayout rankCl;

    @NonNull
    public final RecyclerView rankRv;

    @NonNull
    public final AppCompatTextView rankTitleTv;

    @NonNull
    public final AppCompatImageView voiceCloseBtn;

    public FlagRaisingEffectBinding(@NonNull ConstraintLayout rootView,
            @NonNull EffectView bgEffectView, @NonNull AppCompatImageView closeBtn,
            @NonNull AppCompatImageView closeMinimizedBtn, @NonNull AppCompatImageView expandBtn,
            @NonNull AppCompatImageView minimizeBtn, @NonNull ConstraintLayout minimizedTopCl,
            @NonNull ConstraintLayout normalTopCl, @NonNull ConstraintLayout rankCl,
            @NonNull RecyclerView rankRv, @NonNull AppCompatTextView rankTitleTv,
            @NonNull AppCompatImageView voiceCloseBtn) {
        this.rootView = rootView;
        this.bgEffectView = bgEffectView;
        this.closeBtn = closeBtn;
        this.closeMinimizedBtn = closeMinimizedBtn;
        this.expandBtn = expandBtn;
        this.minimizeBtn = minimizeBtn;
        this.minimizedTopCl = minimizedTopCl;
        this.normalTopCl = normalTopCl;
        this.rankCl = rankCl;
        this.rankRv = rankRv;
        this.rankTitleTv = rankTitleTv;
        this.voiceCloseBtn = voiceCloseBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlagRaisingEffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so parent can supply layout parameters for the new root
        // without the inflater adding it. The inflater then returns the inflated root itself
        // rather than parent, and bind runs against that root.
        View root = inflater.inflate(R.layout.operation_layout_flag_raising_effect, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlagRaisingEffectBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, and lookups after the first miss never
        // run. For example, if bg_effect_view and close_btn are found but close_minimized_btn is
        // not, id is left at R.id.close_minimized_btn and the exception names that resource.
        missingId: {
            id = R.id.bg_effect_view;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when nothing carries the ID.
            EffectView bgEffectView = ViewBindings.findChildViewById(rootView, id);
            if (bgEffectView == null) {
                break missingId;
            }

            id = R.id.close_btn;
            AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.close_minimized_btn;
            AppCompatImageView closeMinimizedBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeMinimizedBtn == null) {
                break missingId;
            }

            id = R.id.expand_btn;
            AppCompatImageView expandBtn = ViewBindings.findChildViewById(rootView, id);
            if (expandBtn == null) {
                break missingId;
            }

            id = R.id.minimize_btn;
            AppCompatImageView minimizeBtn = ViewBindings.findChildViewById(rootView, id);
            if (minimizeBtn == null) {
                break missingId;
            }

            id = R.id.minimized_top_cl;
            ConstraintLayout minimizedTopCl = ViewBindings.findChildViewById(rootView, id);
            if (minimizedTopCl == null) {
                break missingId;
            }

            id = R.id.normal_top_cl;
            ConstraintLayout normalTopCl = ViewBindings.findChildViewById(rootView, id);
            if (normalTopCl == null) {
                break missingId;
            }

            id = R.id.rank_cl;
            ConstraintLayout rankCl = ViewBindings.findChildViewById(rootView, id);
            if (rankCl == null) {
                break missingId;
            }

            id = R.id.rank_rv;
            RecyclerView rankRv = ViewBindings.findChildViewById(rootView, id);
            if (rankRv == null) {
                break missingId;
            }

            id = R.id.rank_title_tv;
            AppCompatTextView rankTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (rankTitleTv == null) {
                break missingId;
            }

            id = R.id.voice_close_btn;
            AppCompatImageView voiceCloseBtn = ViewBindings.findChildViewById(rootView, id);
            if (voiceCloseBtn == null) {
                break missingId;
            }

            // rootView is cast only here, after all eleven lookups pass. A root that is not a
            // ConstraintLayout therefore fails with ClassCastException rather than the
            // missing-view message.
            return new FlagRaisingEffectBinding((ConstraintLayout) rootView, bgEffectView, closeBtn,
                    closeMinimizedBtn, expandBtn, minimizeBtn, minimizedTopCl, normalTopCl, rankCl,
                    rankRv, rankTitleTv, voiceCloseBtn);
        }
        // getResourceName turns the numeric ID into its full package:type/entry name, so the
        // exception text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
