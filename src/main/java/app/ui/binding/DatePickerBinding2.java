/*
 * Holds typed references to the views of a date and time picker layout with a LinearLayout root:
 * five PickerView wheels for year, month, day, hour and minute, plus cancel, confirm, title and
 * hour-unit text views. bind finds each child by resource id in a fixed order and passes them all
 * to the constructor, so a binding exists only when every view was found. No inflate method is
 * offered, so callers inflate the layout themselves and hand its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.datepicker.PickerView;

/**
 * getRoot returns the same LinearLayout that the child views were found under.
 */
public final class DatePickerBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PickerView dayPicker;

  @NonNull
  public final PickerView hourPicker;

  @NonNull
  public final PickerView minutePicker;

  @NonNull
  public final PickerView monthPicker;

  @NonNull
  public final PickerView yearPicker;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView hourUnitText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Only stores references and checks nothing, so callers other than bind must pass views from one
   * layout themselves.
   */
  public DatePickerBinding2(@NonNull LinearLayout rootView, @NonNull PickerView dayPicker,
      @NonNull PickerView hourPicker, @NonNull PickerView minutePicker,
      @NonNull PickerView monthPicker, @NonNull PickerView yearPicker,
      @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView confirmText,
      @NonNull AppCompatTextView hourUnitText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.dayPicker = dayPicker;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.hourUnitText = hourUnitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Stops at the first missing id, so with both dpv_hour and tv_title absent only dpv_hour is
   * reported. rootView must be a LinearLayout, or the cast in the return throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static DatePickerBinding2 bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skips the return and falls through to the
    // error below, with id still holding the failing id.
    missingId: {
      id = R.id.dpv_day;
      PickerView dayPicker = ViewBindings.findChildViewById(rootView, id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.dpv_hour;
      PickerView hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.dpv_minute;
      PickerView minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.dpv_month;
      PickerView monthPicker = ViewBindings.findChildViewById(rootView, id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.dpv_year;
      PickerView yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_hour_unit;
      AppCompatTextView hourUnitText = ViewBindings.findChildViewById(rootView, id);
      if (hourUnitText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DatePickerBinding2((LinearLayout) rootView, dayPicker, hourPicker, minutePicker,
          monthPicker, yearPicker, cancelText, confirmText, hourUnitText, titleText);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
