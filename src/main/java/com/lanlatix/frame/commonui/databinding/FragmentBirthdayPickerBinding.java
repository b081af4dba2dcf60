/*
 * Wraps the fragment_birthday_picker layout. inflate builds the view tree and hands its root to
 * bind, which looks up the three Wheel3DView wheels and two TextView buttons by ID and keeps them,
 * with the LinearLayout root, in final fields. Lookups go year, month, day, confirm, cancel. The
 * first ID not found ends bind with a NullPointerException naming it, so no binding is returned
 * with a field unset.
 */
package com.lanlatix.frame.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.commonui.R;

/**
 * Binding for layout fragment_birthday_picker: the year, month and day wheels and the confirm and cancel buttons.
 */
public final class FragmentBirthdayPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The field names put the unit first, while the layout IDs are wheel_year, wheel_month and
     * wheel_day.
     */
    @NonNull
    public final Wheel3DView yearWheel;

    @NonNull
    public final Wheel3DView monthWheel;

    @NonNull
    public final Wheel3DView dayWheel;

    @NonNull
    public final TextView confirmButton;

    @NonNull
    public final TextView cancelButton;

    private FragmentBirthdayPickerBinding(@NonNull LinearLayout rootView, @NonNull Wheel3DView yearWheel, @NonNull Wheel3DView monthWheel, @NonNull Wheel3DView dayWheel, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBirthdayPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout root itself for bind. With attachToParent true
        // the parent is added to by hand and must be non-null.
        View root = inflater.inflate(R.layout.fragment_birthday_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBirthdayPickerBinding bind(@NonNull View rootView) {
        // Each step sets id before the search, so the exception reports the exact resource that
        // failed. If only btn_cancel is absent, the three wheels and btn_confirm are found and the
        // message names the btn_cancel resource.
        int id;
        id = R.id.wheel_year;
        // The found view must be a Wheel3DView; the generic result is cast on assignment and fails
        // there otherwise.
        Wheel3DView yearWheel = ViewBindings.findChildViewById(rootView, id);
        if (yearWheel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.wheel_month;
        Wheel3DView monthWheel = ViewBindings.findChildViewById(rootView, id);
        if (monthWheel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.wheel_day;
        Wheel3DView dayWheel = ViewBindings.findChildViewById(rootView, id);
        if (dayWheel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_confirm;
        TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_cancel;
        TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Needs a LinearLayout root, else a ClassCastException.
        return new FragmentBirthdayPickerBinding((LinearLayout) rootView, yearWheel, monthWheel, dayWheel, confirmButton, cancelButton);
    }
}
