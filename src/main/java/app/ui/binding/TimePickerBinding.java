/*
 * Binds the year, month, day, hour and minute picker layout: a confirm text button, a tips text
 * and five wheel views under a ConstraintLayout root. bind resolves the seven children in
 * alphabetical ID order and builds the binding only once all of them are present; otherwise it
 * throws with the first absent ID's resource name. Unlike the date picker binding it has no cancel
 * view, and the layout needs none for bind to succeed.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.wheel.Wheel3DView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 选择时间 - 年、月、日、时、分
 */
public final class TimePickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnConfirm;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final Wheel3DView wheelDay;

    @NonNull
    public final Wheel3DView wheelHour;

    @NonNull
    public final Wheel3DView wheelMinute;

    @NonNull
    public final Wheel3DView wheelMonth;

    @NonNull
    public final Wheel3DView wheelYear;

    /**
     * The wheel parameters follow lookup order (day, hour, minute, month, year), not calendar
     * order; all five share one type, so a swapped argument still compiles.
     */
    public TimePickerBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView btnConfirm, @NonNull AppCompatTextView tvTips,
        @NonNull Wheel3DView wheelDay, @NonNull Wheel3DView wheelHour,
        @NonNull Wheel3DView wheelMinute, @NonNull Wheel3DView wheelMonth,
        @NonNull Wheel3DView wheelYear) {
      this.rootView = rootView;
      this.btnConfirm = btnConfirm;
      this.tvTips = tvTips;
      this.wheelDay = wheelDay;
      this.wheelHour = wheelHour;
      this.wheelMinute = wheelMinute;
      this.wheelMonth = wheelMonth;
      this.wheelYear = wheelYear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static TimePickerBinding bind(@NonNull View rootView) {
      int id;
      // id is updated before every lookup, so after a break it names the view that was absent.
      MISSING_ID: {
        id = R.id.btn_confirm;
        AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
          break MISSING_ID;
        }

        id = R.id.tv_tips;
        AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
        if (tvTips == null) {
          break MISSING_ID;
        }

        // The search starts at rootView, so these wheel IDs resolve only among this layout's own
        // descendants.
        id = R.id.wheel_day;
        Wheel3DView wheelDay = ViewBindings.findChildViewById(rootView, id);
        if (wheelDay == null) {
          break MISSING_ID;
        }

        id = R.id.wheel_hour;
        Wheel3DView wheelHour = ViewBindings.findChildViewById(rootView, id);
        if (wheelHour == null) {
          break MISSING_ID;
        }

        id = R.id.wheel_minute;
        Wheel3DView wheelMinute = ViewBindings.findChildViewById(rootView, id);
        if (wheelMinute == null) {
          break MISSING_ID;
        }

        id = R.id.wheel_month;
        Wheel3DView wheelMonth = ViewBindings.findChildViewById(rootView, id);
        if (wheelMonth == null) {
          break MISSING_ID;
        }

        id = R.id.wheel_year;
        Wheel3DView wheelYear = ViewBindings.findChildViewById(rootView, id);
        if (wheelYear == null) {
          break MISSING_ID;
        }

        return new TimePickerBinding((ConstraintLayout) rootView, btnConfirm, tvTips, wheelDay,
            wheelHour, wheelMinute, wheelMonth, wheelYear);
      }
      // E.g. a layout with every view but wheel_minute fails on the fifth lookup and reports
      // wheel_minute.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
