/*
 * Wraps the date picker's root: a tips label, five Wheel3DView wheels for year through minute, and
 * a confirm text view. The constructor is private, so bind is the only way to make a binding, and
 * each path checks all seven views. The inflate overloads funnel into bind. The fields are final
 * and fixed to one inflated tree.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

/**
 * Binding for layout fragment_wheel_date_picker: the tips, the year, month, day, hour and minute wheels and the confirm button.
 */
public final class FragmentWheelDatePickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final Wheel3DView wheelYear;

    @NonNull
    public final Wheel3DView wheelMonth;

    @NonNull
    public final Wheel3DView wheelDay;

    @NonNull
    public final Wheel3DView wheelHour;

    @NonNull
    public final Wheel3DView wheelMinute;

    @NonNull
    public final TextView btnConfirm;

    /**
     * The constructor is private, so every instance comes from bind, and every field has passed
     * its null check.
     */
    private FragmentWheelDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull Wheel3DView wheelYear, @NonNull Wheel3DView wheelMonth, @NonNull Wheel3DView wheelDay, @NonNull Wheel3DView wheelHour, @NonNull Wheel3DView wheelMinute, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.tvTips = tvTips;
        this.wheelYear = wheelYear;
        this.wheelMonth = wheelMonth;
        this.wheelDay = wheelDay;
        this.wheelHour = wheelHour;
        this.wheelMinute = wheelMinute;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with no parent and no attach, so the root gets no container LayoutParams
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWheelDatePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate. The view is added by hand afterwards, and true
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_wheel_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWheelDatePickerBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in a fixed order: tips, year, month, day, hour, minute, confirm. The
        // first null breaks out with id still set to it. For example, if both wheel_day and
        // wheel_hour are absent, the error names wheel_day, because the hour lookup never runs.
        missingId: {
            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.wheel_year;
            Wheel3DView wheelYear = ViewBindings.findChildViewById(rootView, id);
            if (wheelYear == null) {
                break missingId;
            }

            id = R.id.wheel_month;
            Wheel3DView wheelMonth = ViewBindings.findChildViewById(rootView, id);
            if (wheelMonth == null) {
                break missingId;
            }

            id = R.id.wheel_day;
            Wheel3DView wheelDay = ViewBindings.findChildViewById(rootView, id);
            if (wheelDay == null) {
                break missingId;
            }

            id = R.id.wheel_hour;
            Wheel3DView wheelHour = ViewBindings.findChildViewById(rootView, id);
            if (wheelHour == null) {
                break missingId;
            }

            id = R.id.wheel_minute;
            Wheel3DView wheelMinute = ViewBindings.findChildViewById(rootView, id);
            if (wheelMinute == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // This is reached only when all seven lookups succeed. The cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentWheelDatePickerBinding((LinearLayout) rootView, tvTips, wheelYear, wheelMonth, wheelDay, wheelHour, wheelMinute, btnConfirm);
        }
        // The failing id is resolved to its resource name, so the message identifies which child
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
