/*
 * Holds typed references to the close icon, content container, content text, action button and
 * title text of a view inflated elsewhere. No inflate method exists, so callers inflate the layout
 * themselves and call bind with its root. bind looks up the five ids in a fixed order and stops at
 * the first absent one with a NullPointerException that names it. It casts the root to
 * ConstraintLayout only after all five ids are found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * TitleContentDialog视图binding
 */
public final class TitleContentDialogBinding implements ViewBinding {

    /**
     * This is the root returned by getRoot; the view passed to bind must be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIv;

    /**
     * contentLayout is a separate ConstraintLayout from rootView. contentTv and the others are
     * looked up from rootView, not from contentLayout, so they are found wherever they sit below
     * the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatTextView contentTv;

    @NonNull
    public final AppCompatTextView goBtn;

    @NonNull
    public final AppCompatTextView titleTv;

    public TitleContentDialogBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull AppCompatImageView closeIv,
                                     @NonNull ConstraintLayout contentLayout,
                                     @NonNull AppCompatTextView contentTv,
                                     @NonNull AppCompatTextView goBtn,
                                     @NonNull AppCompatTextView titleTv) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.contentLayout = contentLayout;
        this.contentTv = contentTv;
        this.goBtn = goBtn;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleContentDialogBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with the id of the missing view.
        int id;
        // id is set before each lookup, so on failure it still holds the id that was not found.
        // With close_iv and content_layout present and content_tv absent, the error names
        // content_tv, and go_btn and title_tv are not looked up.
        missingId: {
            id = R.id.close_iv;
            AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_tv;
            AppCompatTextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.go_btn;
            AppCompatTextView goBtn = ViewBindings.findChildViewById(rootView, id);
            if (goBtn == null) {
                break missingId;
            }

            id = R.id.title_tv;
            AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            return new TitleContentDialogBinding((ConstraintLayout) rootView, closeIv, contentLayout,
                    contentTv, goBtn, titleTv);
        }
        // getResourceName throws Resources.NotFoundException instead if the id is unknown to
        // rootView's resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
