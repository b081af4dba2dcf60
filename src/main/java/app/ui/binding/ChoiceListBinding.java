/*
 * Binds a RecyclerView of choices inside a layout whose root is whatever view the caller supplies,
 * not a fixed widget type. inflate adds the layout's contents straight into the given parent and
 * then binds the parent itself, so the parent becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ChoiceListBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final RecyclerView rvChoice;

    public ChoiceListBinding(@NonNull View rootView, @NonNull RecyclerView rvChoice) {
        this.rootView = rootView;
        this.rvChoice = rvChoice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_choice;
            RecyclerView rvChoice = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvChoice == null) {
                break missingId;
            }

            return new ChoiceListBinding(rootView, rvChoice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ChoiceListBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The value returned by inflate is ignored because, with a non-null root and no attach
        // flag, the inflater attaches the new views to parent. The RecyclerView is then searched
        // for under parent, which is why parent must not be null and is checked above.
        inflater.inflate(R.layout.layout_common_choice_list, parent);
        return bind(parent);
    }
}
