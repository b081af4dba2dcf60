/*
 * Gives typed access to the six required views of a top bar: back, right, right1, title, subtitle
 * and a separate back click area. bind looks each one up in turn and stops at the first that is
 * missing. inflate adds the layout's views directly into the given parent and then binds against
 * that parent, so the parent becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class CommonTopBarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final AppCompatImageView right;

    @NonNull
    public final AppCompatImageView right1;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final View viewBackClickArea;

    public CommonTopBarBinding(@NonNull View rootView, @NonNull AppCompatImageView back,
            @NonNull AppCompatImageView right, @NonNull AppCompatImageView right1,
            @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
            @NonNull View viewBackClickArea) {
        this.rootView = rootView;
        this.back = back;
        this.right = right;
        this.right1 = right1;
        this.subtitle = subtitle;
        this.title = title;
        this.viewBackClickArea = viewBackClickArea;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CommonTopBarBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so it still holds the id of the failed lookup
        // after a break. For example, if back and right are found but right1 is not, id equals
        // R.id.right1 when control reaches the throw.
        int id;
        missingId: {
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) break missingId;

            id = R.id.right;
            AppCompatImageView right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) break missingId;

            id = R.id.right1;
            AppCompatImageView right1 = ViewBindings.findChildViewById(rootView, id);
            if (right1 == null) break missingId;

            id = R.id.subtitle;
            AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) break missingId;

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;

            id = R.id.view_back_click_area;
            View viewBackClickArea = ViewBindings.findChildViewById(rootView, id);
            if (viewBackClickArea == null) break missingId;

            return new CommonTopBarBinding(rootView, back, right, right1, subtitle, title,
                    viewBackClickArea);
        }
        // Reached only through a break; getResourceName gives the full "package:id/name" form, so
        // the message names the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Annotations are not enforced at runtime, so this check fails fast with the message
        // "parent" before anything is inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a parent without an attach flag attaches the inflated views to parent and
        // returns parent, which is why bind below searches parent rather than a separate inflated
        // root.
        inflater.inflate(R.layout.layout_common_top_bar, parent);
        return bind(parent);
    }
}
