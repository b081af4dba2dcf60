/*
 * Holds typed references to the views of the activity_image_select layout, looked up once so
 * callers need no repeated lookups. inflate builds the view tree from the layout resource and
 * hands it to bind. bind looks up each required child by id in a fixed order and either returns a
 * binding with all eleven references set or throws on the first child not found. The root is cast
 * to ConstraintLayout, so the layout's top element must be that type, and every field is final and
 * assigned only in the constructor.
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

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityImageSelectBinding implements ViewBinding {
    /**
     * The same view the layout was inflated into or that bind was given, so getRoot and this field
     * return one object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backIv;

    @NonNull
    public final CommonButton btnConfirm;

    @NonNull
    public final View expandDirClickArea;

    @NonNull
    public final AppCompatImageView expandDirIv;

    @NonNull
    public final AppCompatTextView imageDirNameTv;

    @NonNull
    public final ConstraintLayout imageFolderCl;

    @NonNull
    public final RecyclerView imageFolderRv;

    @NonNull
    public final RecyclerView imageListRv;

    @NonNull
    public final AutoMarqueeTextView selectMesTipTv;

    @NonNull
    public final ConstraintLayout topBarCl;

    /**
     * Stores the references as given without checking them, so a binding built through this
     * constructor skips the missing-view checks that bind performs.
     */
    public ActivityImageSelectBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView backIv, @NonNull CommonButton btnConfirm,
        @NonNull View expandDirClickArea, @NonNull AppCompatImageView expandDirIv,
        @NonNull AppCompatTextView imageDirNameTv, @NonNull ConstraintLayout imageFolderCl,
        @NonNull RecyclerView imageFolderRv, @NonNull RecyclerView imageListRv,
        @NonNull AutoMarqueeTextView selectMesTipTv, @NonNull ConstraintLayout topBarCl) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.btnConfirm = btnConfirm;
        this.expandDirClickArea = expandDirClickArea;
        this.expandDirIv = expandDirIv;
        this.imageDirNameTv = imageDirNameTv;
        this.imageFolderCl = imageFolderCl;
        this.imageFolderRv = imageFolderRv;
        this.imageListRv = imageListRv;
        this.selectMesTipTv = selectMesTipTv;
        this.topBarCl = topBarCl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's layout_ attributes have no container to build params
        // from and the root is never attached here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageSelectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed with attachToParent false so the inflater can build layout
        // params that fit it, while attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.activity_image_select, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child throws only after the root has already
        // been added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivityImageSelectBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out to the error below.
        int id;
        // Each lookup first stores its id in id, so when a break leaves the block, id names the
        // view that was not found; if back_iv and btn_confirm resolve but expand_dir_click_area
        // does not, the block exits at the third lookup and the error names expand_dir_click_area.
        missingId: {
            id = R.id.back_iv;
            AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            CommonButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.expand_dir_click_area;
            View expandDirClickArea = ViewBindings.findChildViewById(rootView, id);
            if (expandDirClickArea == null) {
                break missingId;
            }

            id = R.id.expand_dir_iv;
            AppCompatImageView expandDirIv = ViewBindings.findChildViewById(rootView, id);
            if (expandDirIv == null) {
                break missingId;
            }

            id = R.id.image_dir_name_tv;
            AppCompatTextView imageDirNameTv = ViewBindings.findChildViewById(rootView, id);
            if (imageDirNameTv == null) {
                break missingId;
            }

            id = R.id.image_folder_cl;
            ConstraintLayout imageFolderCl = ViewBindings.findChildViewById(rootView, id);
            if (imageFolderCl == null) {
                break missingId;
            }

            id = R.id.image_folder_rv;
            RecyclerView imageFolderRv = ViewBindings.findChildViewById(rootView, id);
            if (imageFolderRv == null) {
                break missingId;
            }

            id = R.id.image_list_rv;
            RecyclerView imageListRv = ViewBindings.findChildViewById(rootView, id);
            if (imageListRv == null) {
                break missingId;
            }

            id = R.id.select_mes_tip_tv;
            AutoMarqueeTextView selectMesTipTv = ViewBindings.findChildViewById(rootView, id);
            if (selectMesTipTv == null) {
                break missingId;
            }

            id = R.id.top_bar_cl;
            ConstraintLayout topBarCl = ViewBindings.findChildViewById(rootView, id);
            if (topBarCl == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the cast throws ClassCastException if the
            // given root is not a ConstraintLayout.
            return new ActivityImageSelectBinding((ConstraintLayout) rootView, backIv, btnConfirm,
                expandDirClickArea, expandDirIv, imageDirNameTv, imageFolderCl, imageFolderRv,
                imageListRv, selectMesTipTv, topBarCl);
        }
        // getResourceName turns the numeric id into its full package:type/name text, so the
        // message shows a readable name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
