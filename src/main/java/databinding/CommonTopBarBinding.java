/*
 * Binds the top bar's back area, back icon, title and two right-hand icons inside the parent it is
 * merged into. inflate adds the layout's views to the parent and then binds against that same
 * parent, which becomes the root. All five lookups run before one combined check, so a binding
 * holds every view or throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.commonui.R;

/**
 * Binding for layout_common_top_bar, a merge layout: its views are added to the parent, which is the root.
 */
public final class CommonTopBarBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    /**
     * backArea is a plain View bound separately from backImage, so both IDs must exist in the
     * merged views.
     */
    @NonNull
    public final View backArea;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView right;

    @NonNull
    public final ImageView right1;

    private CommonTopBarBinding(@NonNull ViewGroup rootView, @NonNull View backArea, @NonNull ImageView backImage,
            @NonNull TextView titleText, @NonNull ImageView right, @NonNull ImageView right1) {
        this.rootView = rootView;
        this.backArea = backArea;
        this.backImage = backImage;
        this.titleText = titleText;
        this.right = right;
        this.right1 = right1;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, which a merge layout needs; the return
        // value is unused because the parent is the root.
        inflater.inflate(R.layout.layout_common_top_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static CommonTopBarBinding bind(@NonNull ViewGroup rootView) {
        // findViewById covers the whole parent subtree, so a view with one of these IDs already in
        // the parent is found as well.
        View backArea = rootView.findViewById(R.id.view_back_click_area);
        ImageView backImage = rootView.findViewById(R.id.back);
        TextView titleText = rootView.findViewById(R.id.title);
        ImageView right = rootView.findViewById(R.id.right);
        ImageView right1 = rootView.findViewById(R.id.right1);
        // One check for all five views means the message names the layout, not which view was
        // missing.
        if (backArea == null || backImage == null || titleText == null || right == null || right1 == null) {
            throw new NullPointerException("Missing required view in layout_common_top_bar");
        }
        // The parent is stored as the root without a cast, so any ViewGroup works as the
        // container.
        return new CommonTopBarBinding(rootView, backArea, backImage, titleText, right, right1);
    }
}
