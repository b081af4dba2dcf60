/*
 * Wraps the phone number entry layout: it finds a country code row, a flag image, an area code
 * text, the phone field and a next button, and binds two nested layouts through their own binding
 * classes. Lookups run in a fixed order and stop at the first absent id, whose resource name goes
 * into the NullPointerException message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.account.R;

/**
 * Binding for layout activity_phone_input.
 */
public final class PhoneInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view with id login_title, so that layout's own required children
   * are checked too.
   */
  @NonNull
  public final LoginTitleBinding loginTitle;

  @NonNull
  public final LinearLayout countryCodeView;

  @NonNull
  public final NetworkImageView nationalFlag;

  @NonNull
  public final TextView areaCodeText;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LoginWayBinding layoutLoginWay;

  private PhoneInputBinding(@NonNull LinearLayout rootView, @NonNull LoginTitleBinding loginTitle, @NonNull LinearLayout countryCodeView, @NonNull NetworkImageView nationalFlag, @NonNull TextView areaCodeText, @NonNull EditText phoneEdit, @NonNull TextView nextButton, @NonNull LoginWayBinding layoutLoginWay) {
    this.rootView = rootView;
    this.loginTitle = loginTitle;
    this.countryCodeView = countryCodeView;
    this.nationalFlag = nationalFlag;
    this.areaCodeText = areaCodeText;
    this.phoneEdit = phoneEdit;
    this.nextButton = nextButton;
    this.layoutLoginWay = layoutLoginWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the inflated root;
    // adding it by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.login_title;
      View loginTitleView = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleView == null) {
        break missingId;
      }
      // A missing child inside the title layout throws from this call, with its own id in the
      // message, before any later id here is checked.
      LoginTitleBinding loginTitle = LoginTitleBinding.bind(loginTitleView);
      id = R.id.country_code_view;
      LinearLayout countryCodeView = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeView == null) {
        break missingId;
      }
      id = R.id.national_flag;
      NetworkImageView nationalFlag = ViewBindings.findChildViewById(rootView, id);
      if (nationalFlag == null) {
        break missingId;
      }
      id = R.id.area_code_text;
      TextView areaCodeText = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeText == null) {
        break missingId;
      }
      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }
      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.layout_login_way;
      View layoutLoginWayView = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginWayView == null) {
        break missingId;
      }
      // The login-way layout likewise checks its own children here; it is looked up last, so this
      // is reached only once all six earlier views exist.
      LoginWayBinding layoutLoginWay = LoginWayBinding.bind(layoutLoginWayView);
      return new PhoneInputBinding((LinearLayout) rootView, loginTitle, countryCodeView, nationalFlag, areaCodeText, phoneEdit, nextButton, layoutLoginWay);
    }
    // getResourceName gives the package-qualified name of the failing id, for example one ending
    // in id/phone_edit when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
