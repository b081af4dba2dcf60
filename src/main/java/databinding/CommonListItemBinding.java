/*
 * Binds the common_list_item layout's seven views after they are merged into a parent. inflate
 * merges and binds in one step, while bind alone suits a parent that already holds the merged
 * views. All lookups run before one combined null check, so a binding holds every view or is not
 * built. The parent is stored as the root, so getRoot returns the caller's own container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.frame.commonui.R;

/**
 * Binding for common_list_item, a merge layout: its views are added to the parent, which is the root.
 */
public final class CommonListItemBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;

    /**
     * The normal and pressed views are typed as plain View, so any view class satisfies them.
     */
    @NonNull
    public final View groupListItemNormalView;

    @NonNull
    public final View groupListItemPressedView;

    @NonNull
    public final ImageView groupListItemImageView;

    @NonNull
    public final ImageView groupListItemSkinImageView;

    @NonNull
    public final TextView groupListItemTextView;

    @NonNull
    public final TextView groupListItemDetailTextView;

    @NonNull
    public final FrameLayout groupListItemAccessoryView;

    /**
     * Parameters follow the field order; swapping two ImageView or two TextView arguments still
     * compiles but binds the wrong views, which bind avoids by passing them in order.
     */
    private CommonListItemBinding(@NonNull ViewGroup rootView, @NonNull View normal, @NonNull View pressed,
            @NonNull ImageView image, @NonNull ImageView skinImage, @NonNull TextView text,
            @NonNull TextView detailText, @NonNull FrameLayout accessory) {
        this.rootView = rootView;
        this.groupListItemNormalView = normal;
        this.groupListItemPressedView = pressed;
        this.groupListItemImageView = image;
        this.groupListItemSkinImageView = skinImage;
        this.groupListItemTextView = text;
        this.groupListItemDetailTextView = detailText;
        this.groupListItemAccessoryView = accessory;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonListItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to parent, as a merge layout needs; the parent then
        // serves as the root for bind.
        inflater.inflate(R.layout.common_list_item, parent);
        return bind(parent);
    }

    @NonNull
    public static CommonListItemBinding bind(@NonNull ViewGroup rootView) {
        // findViewById searches the whole parent subtree, so views with these IDs that were
        // already in the parent are found too.
        View normal = rootView.findViewById(R.id.group_list_item_normal_view);
        View pressed = rootView.findViewById(R.id.group_list_item_pressed_view);
        ImageView image = rootView.findViewById(R.id.group_list_item_image_view);
        ImageView skinImage = rootView.findViewById(R.id.group_list_item_skin_image_view);
        TextView text = rootView.findViewById(R.id.group_list_item_text_view);
        TextView detailText = rootView.findViewById(R.id.group_list_item_detail_text_view);
        FrameLayout accessory = rootView.findViewById(R.id.group_list_item_accessory_view);
        // One check covers all seven views, so the message names only the layout, not which view
        // was missing.
        if (normal == null || pressed == null || image == null || skinImage == null || text == null
                || detailText == null || accessory == null) {
            throw new NullPointerException("Missing required view in common_list_item");
        }
        // No cast is needed because the root is kept as the given ViewGroup.
        return new CommonListItemBinding(rootView, normal, pressed, image, skinImage, text, detailText, accessory);
    }
}
