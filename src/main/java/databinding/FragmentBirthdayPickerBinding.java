/*
 * Inflates or wraps fragment_birthday_picker: a LinearLayout with cancel and confirm text buttons
 * and three Wheel3DView wheels for year, month and day. bind resolves the five views in a fixed
 * order inside a labeled block, and returns the binding from within that block once all are found.
 * Leaving the block early means a view is absent. The code after the block then turns the last
 * tried ID into an error message that names that view.
 */
package databinding;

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
 * Binding for layout fragment_birthday_picker: the cancel and confirm buttons and the year, month and day wheels.
 */
public final class FragmentBirthdayPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final Wheel3DView wheelYear;

    @NonNull
    public final Wheel3DView wheelMonth;

    @NonNull
    public final Wheel3DView wheelDay;

    private FragmentBirthdayPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull Wheel3DView wheelYear, @NonNull Wheel3DView wheelMonth, @NonNull Wheel3DView wheelDay) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.wheelYear = wheelYear;
        this.wheelMonth = wheelMonth;
        this.wheelDay = wheelDay;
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
        View root = inflater.inflate(R.layout.fragment_birthday_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBirthdayPickerBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so after a break it holds the ID that returned
        // null. For example, if both buttons and the year wheel are found but wheel_month is not,
        // id holds R.id.wheel_month and wheel_day is never looked up.
        int id;
        // Each break jumps past the return straight to the error code, so the constructor runs
        // only when all five views exist.
        missingId: {
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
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

            // Views are passed in lookup order; the cast throws ClassCastException if the root is
            // not a LinearLayout.
            return new FragmentBirthdayPickerBinding((LinearLayout) rootView, btnCancel, btnConfirm, wheelYear, wheelMonth, wheelDay);
        }
        // getResourceName returns the full "package:type/entry" name, so in the wheel_month
        // example the message ends in ":id/wheel_month".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
