/*
 * Wraps the fragment_wheel_date_picker layout. inflate builds the views, and bind pulls the tips
 * text, three Wheel3DView wheels and the confirm TextView out by ID, keeping them with the
 * LinearLayout root in final fields. Unlike the birthday layout, this one has a tips line and no
 * cancel button. The first ID that bind cannot find stops it with a NullPointerException naming
 * that resource, so a returned binding has every field set.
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
 * Binding for layout fragment_wheel_date_picker: the tips, the year, month and day wheels and the confirm button.
 */
public final class FragmentWheelDatePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final Wheel3DView wheelYear;

    @NonNull
    public final Wheel3DView wheelMonth;

    @NonNull
    public final Wheel3DView wheelDay;

    /**
     * Looked up under R.id.btn_confirm.
     */
    @NonNull
    public final TextView tvConfirm;

    private FragmentWheelDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull Wheel3DView wheelYear, @NonNull Wheel3DView wheelMonth, @NonNull Wheel3DView wheelDay, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTips = tvTips;
        this.wheelYear = wheelYear;
        this.wheelMonth = wheelMonth;
        this.wheelDay = wheelDay;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached yields the layout root for bind. With attachToParent true the root
        // is added by hand, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_wheel_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWheelDatePickerBinding bind(@NonNull View rootView) {
        // Lookups run tips, year, month, day, confirm. For example, with tv_tips absent nothing
        // else is searched and the message ends with the tv_tips resource name.
        int id;
        id = R.id.tv_tips;
        // Searches below rootView only; a view of the wrong class fails the cast on assignment.
        TextView tvTips = ViewBindings.findChildViewById(rootView, id);
        if (tvTips == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.wheel_year;
        Wheel3DView wheelYear = ViewBindings.findChildViewById(rootView, id);
        if (wheelYear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.wheel_month;
        Wheel3DView wheelMonth = ViewBindings.findChildViewById(rootView, id);
        if (wheelMonth == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.wheel_day;
        Wheel3DView wheelDay = ViewBindings.findChildViewById(rootView, id);
        if (wheelDay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.btn_confirm;
        TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout for this cast to succeed.
        return new FragmentWheelDatePickerBinding((LinearLayout) rootView, tvTips, wheelYear, wheelMonth, wheelDay, tvConfirm);
    }
}
