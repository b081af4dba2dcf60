/*
 * Binds the year, month and day picker layout, which gives callers the cancel and confirm text
 * buttons and three wheel views. bind resolves the children in the order cancel, confirm, day,
 * month, year, and builds the binding only when all five exist under rootView; otherwise it throws
 * and names the first absent ID. The class only holds references; it fills no wheel and sets no
 * listener.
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
 * 选择日期 - 年、月、日
 */
public final class DatePickerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnCancel;

    @NonNull
    public final AppCompatTextView btnConfirm;

    @NonNull
    public final Wheel3DView wheelDay;

    @NonNull
    public final Wheel3DView wheelMonth;

    @NonNull
    public final Wheel3DView wheelYear;

    public DatePickerBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnConfirm,
        @NonNull Wheel3DView wheelDay, @NonNull Wheel3DView wheelMonth,
        @NonNull Wheel3DView wheelYear) {
      this.rootView = rootView;
      this.btnCancel = btnCancel;
      this.btnConfirm = btnConfirm;
      this.wheelDay = wheelDay;
      this.wheelMonth = wheelMonth;
      this.wheelYear = wheelYear;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static DatePickerBinding bind(@NonNull View rootView) {
      // Tracks the ID being looked up so the failure path after the labelled block can name it.
      int id;
      MISSING_ID: {
        id = R.id.btn_cancel;
        AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel == null) {
          break MISSING_ID;
        }

        id = R.id.btn_confirm;
        AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
        if (btnConfirm == null) {
          break MISSING_ID;
        }

        id = R.id.wheel_day;
        // The lookup result is cast on assignment, so a view with this ID but of another type
        // throws ClassCastException instead of returning null.
        Wheel3DView wheelDay = ViewBindings.findChildViewById(rootView, id);
        if (wheelDay == null) {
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

        return new DatePickerBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, wheelDay,
            wheelMonth, wheelYear);
      }
      // Reaching here means one lookup returned null; getResourceName turns the int ID into its
      // full resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
