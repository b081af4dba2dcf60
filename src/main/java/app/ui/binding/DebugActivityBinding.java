/*
 * Holds typed references to the views of the debug screen layout, whose root is a ScrollView, so
 * callers read fields instead of looking views up themselves. inflate creates the layout and hands
 * its root to bind. bind looks each ID up in a fixed alphabetical order and either builds the
 * instance through the constructor or throws, naming the first ID it could not find. All fields
 * are final and set once, so a binding reflects the view tree as it stood when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import com.lanlatix.frame.commonui.widget.CommonTopBar;

import bindingsupport.BindingRoot;
import bindingsupport.ViewFinder;

/**
 * View binding for the layout {@code R.layout.activity_debug}.
 * <p>
 * The root view of the layout is mapped to the field {@link #rootScroll}.
 * <p>
 * Views with IDs are mapped to fields as follows:
 * <pre>
 *   R.id.account_text &rarr; {@link #accountText}
 *   R.id.cl_performance_float &rarr; {@link #performanceFloatLayout}
 *   R.id.cl_performance_monitor &rarr; {@link #performanceMonitorLayout}
 *   R.id.cl_select_language &rarr; {@link #selectLanguageLayout}
 *   R.id.cl_svga_checker &rarr; {@link #svgaCheckerLayout}
 *   R.id.cl_svga_checker_result &rarr; {@link #svgaCheckerResultLayout}
 *   R.id.fb_account &rarr; {@link #fbAccountInput}
 *   R.id.http_url &rarr; {@link #httpUrlInput}
 *   R.id.log_uid_et &rarr; {@link #logUidInput}
 *   R.id.report_log_btn &rarr; {@link #reportLogButton}
 *   R.id.save_btn &rarr; {@link #saveButton}
 *   R.id.select_language_iv &rarr; {@link #selectLanguageIcon}
 *   R.id.select_language_tv &rarr; {@link #selectLanguageText}
 *   R.id.showEnvironment &rarr; {@link #showEnvironmentText}
 *   R.id.socket_url &rarr; {@link #socketUrlInput}
 *   R.id.sw_performance_float_view &rarr; {@link #performanceFloatSwitch}
 *   R.id.sw_performance_monitor &rarr; {@link #performanceMonitorSwitch}
 *   R.id.switch_environment &rarr; {@link #switchEnvironmentLayout}
 *   R.id.switch_environment_iv &rarr; {@link #switchEnvironmentIcon}
 *   R.id.switch_environment_tv &rarr; {@link #switchEnvironmentText}
 *   R.id.switch_memory_checker &rarr; {@link #switchMemoryCheckerLayout}
 *   R.id.switch_svga_checker &rarr; {@link #switchSvgaCheckerLayout}
 *   R.id.switch_test_account &rarr; {@link #switchTestAccountLayout}
 *   R.id.switch_test_arrow &rarr; {@link #switchTestArrowIcon}
 *   R.id.top_bar &rarr; {@link #topBar}
 *   R.id.tv_select_language &rarr; {@link #selectLanguageLabel}
 *   R.id.tv_svga_checker &rarr; {@link #svgaCheckerLabel}
 *   R.id.tv_svga_checker_result &rarr; {@link #svgaCheckerResultLabel}
 *   R.id.user_info &rarr; {@link #userInfoText}
 *   R.id.web_change_region &rarr; {@link #webChangeRegionLayout}
 *   R.id.web_change_region_button &rarr; {@link #webChangeRegionButton}
 *   R.id.web_change_region_ed &rarr; {@link #webChangeRegionInput}
 *   R.id.web_go_btn &rarr; {@link #webGoButton}
 *   R.id.web_http_url &rarr; {@link #webHttpUrlInput}
 *   R.id.web_test_cl &rarr; {@link #webTestLayout}
 *   R.id.web_url_ed &rarr; {@link #webUrlInput}
 *   R.id.web_white_host_add_btn &rarr; {@link #webWhiteHostAddButton}
 *   R.id.web_white_host_cl &rarr; {@link #webWhiteHostLayout}
 *   R.id.web_white_host_ed &rarr; {@link #webWhiteHostInput}
 * </pre>
 */
public final class DebugActivityBinding implements BindingRoot {
  /**
   * Layout root; bind gets it by casting the view it was given rather than by an ID lookup, and
   * getRoot returns it.
   */
  @NonNull
  public final ScrollView rootScroll;

  /**
   * The ID-bound fields follow the same alphabetical order of ID names as the constructor
   * parameters and the lookups in bind.
   */
  @NonNull
  public final TextView accountText;

  /**
   * Like every field here, this is non-null once construction goes through bind, because bind
   * throws before calling the constructor if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout performanceFloatLayout;

  @NonNull
  public final ConstraintLayout performanceMonitorLayout;

  @NonNull
  public final ConstraintLayout selectLanguageLayout;

  @NonNull
  public final ConstraintLayout svgaCheckerLayout;

  @NonNull
  public final ConstraintLayout svgaCheckerResultLayout;

  /**
   * The binding neither reads nor caches the text of the EditText fields, so callers always get
   * the current contents from the views themselves.
   */
  @NonNull
  public final EditText fbAccountInput;

  @NonNull
  public final EditText httpUrlInput;

  @NonNull
  public final EditText logUidInput;

  @NonNull
  public final Button reportLogButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView selectLanguageIcon;

  @NonNull
  public final TextView selectLanguageText;

  @NonNull
  public final TextView showEnvironmentText;

  @NonNull
  public final EditText socketUrlInput;

  /**
   * The binding attaches no listeners to the switches or buttons; any checked-state or click
   * handling must be set up by the caller through these references.
   */
  @NonNull
  public final SwitchCompat performanceFloatSwitch;

  @NonNull
  public final SwitchCompat performanceMonitorSwitch;

  @NonNull
  public final ConstraintLayout switchEnvironmentLayout;

  @NonNull
  public final ImageView switchEnvironmentIcon;

  @NonNull
  public final TextView switchEnvironmentText;

  @NonNull
  public final ConstraintLayout switchMemoryCheckerLayout;

  @NonNull
  public final ConstraintLayout switchSvgaCheckerLayout;

  @NonNull
  public final ConstraintLayout switchTestAccountLayout;

  @NonNull
  public final ImageView switchTestArrowIcon;

  /**
   * The top bar is a custom widget class; the view found under top_bar must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CommonTopBar topBar;

  @NonNull
  public final TextView selectLanguageLabel;

  @NonNull
  public final TextView svgaCheckerLabel;

  @NonNull
  public final TextView svgaCheckerResultLabel;

  /**
   * Declared as AppCompatTextView, unlike the other text fields, so the view found under user_info
   * must be an AppCompatTextView or a subclass at runtime.
   */
  @NonNull
  public final AppCompatTextView userInfoText;

  @NonNull
  public final LinearLayoutCompat webChangeRegionLayout;

  @NonNull
  public final CommonButton webChangeRegionButton;

  @NonNull
  public final EditText webChangeRegionInput;

  @NonNull
  public final CommonButton webGoButton;

  @NonNull
  public final EditText webHttpUrlInput;

  @NonNull
  public final LinearLayoutCompat webTestLayout;

  @NonNull
  public final EditText webUrlInput;

  @NonNull
  public final CommonButton webWhiteHostAddButton;

  @NonNull
  public final LinearLayoutCompat webWhiteHostLayout;

  @NonNull
  public final EditText webWhiteHostInput;

  public DebugActivityBinding(@NonNull ScrollView rootScroll, @NonNull TextView accountText,
      @NonNull ConstraintLayout performanceFloatLayout,
      @NonNull ConstraintLayout performanceMonitorLayout,
      @NonNull ConstraintLayout selectLanguageLayout, @NonNull ConstraintLayout svgaCheckerLayout,
      @NonNull ConstraintLayout svgaCheckerResultLayout, @NonNull EditText fbAccountInput,
      @NonNull EditText httpUrlInput, @NonNull EditText logUidInput,
      @NonNull Button reportLogButton, @NonNull Button saveButton,
      @NonNull ImageView selectLanguageIcon, @NonNull TextView selectLanguageText,
      @NonNull TextView showEnvironmentText, @NonNull EditText socketUrlInput,
      @NonNull SwitchCompat performanceFloatSwitch, @NonNull SwitchCompat performanceMonitorSwitch,
      @NonNull ConstraintLayout switchEnvironmentLayout, @NonNull ImageView switchEnvironmentIcon,
      @NonNull TextView switchEnvironmentText,
      @NonNull ConstraintLayout switchMemoryCheckerLayout,
      @NonNull ConstraintLayout switchSvgaCheckerLayout,
      @NonNull ConstraintLayout switchTestAccountLayout, @NonNull ImageView switchTestArrowIcon,
      @NonNull CommonTopBar topBar, @NonNull TextView selectLanguageLabel,
      @NonNull TextView svgaCheckerLabel, @NonNull TextView svgaCheckerResultLabel,
      @NonNull AppCompatTextView userInfoText, @NonNull LinearLayoutCompat webChangeRegionLayout,
      @NonNull CommonButton webChangeRegionButton, @NonNull EditText webChangeRegionInput,
      @NonNull CommonButton webGoButton, @NonNull EditText webHttpUrlInput,
      @NonNull LinearLayoutCompat webTestLayout, @NonNull EditText webUrlInput,
      @NonNull CommonButton webWhiteHostAddButton, @NonNull LinearLayoutCompat webWhiteHostLayout,
      @NonNull EditText webWhiteHostInput) {
    this.rootScroll = rootScroll;
    this.accountText = accountText;
    this.performanceFloatLayout = performanceFloatLayout;
    this.performanceMonitorLayout = performanceMonitorLayout;
    this.selectLanguageLayout = selectLanguageLayout;
    this.svgaCheckerLayout = svgaCheckerLayout;
    this.svgaCheckerResultLayout = svgaCheckerResultLayout;
    this.fbAccountInput = fbAccountInput;
    this.httpUrlInput = httpUrlInput;
    this.logUidInput = logUidInput;
    this.reportLogButton = reportLogButton;
    this.saveButton = saveButton;
    this.selectLanguageIcon = selectLanguageIcon;
    this.selectLanguageText = selectLanguageText;
    this.showEnvironmentText = showEnvironmentText;
    this.socketUrlInput = socketUrlInput;
    this.performanceFloatSwitch = performanceFloatSwitch;
    this.performanceMonitorSwitch = performanceMonitorSwitch;
    this.switchEnvironmentLayout = switchEnvironmentLayout;
    this.switchEnvironmentIcon = switchEnvironmentIcon;
    this.switchEnvironmentText = switchEnvironmentText;
    this.switchMemoryCheckerLayout = switchMemoryCheckerLayout;
    this.switchSvgaCheckerLayout = switchSvgaCheckerLayout;
    this.switchTestAccountLayout = switchTestAccountLayout;
    this.switchTestArrowIcon = switchTestArrowIcon;
    this.topBar = topBar;
    this.selectLanguageLabel = selectLanguageLabel;
    this.svgaCheckerLabel = svgaCheckerLabel;
    this.svgaCheckerResultLabel = svgaCheckerResultLabel;
    this.userInfoText = userInfoText;
    this.webChangeRegionLayout = webChangeRegionLayout;
    this.webChangeRegionButton = webChangeRegionButton;
    this.webChangeRegionInput = webChangeRegionInput;
    this.webGoButton = webGoButton;
    this.webHttpUrlInput = webHttpUrlInput;
    this.webTestLayout = webTestLayout;
    this.webUrlInput = webUrlInput;
    this.webWhiteHostAddButton = webWhiteHostAddButton;
    this.webWhiteHostLayout = webWhiteHostLayout;
    this.webWhiteHostInput = webWhiteHostInput;
  }

  /**
   * Declares ScrollView as the return type, so callers can use the root as a ScrollView without
   * casting it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  /**
   * No-parent form: the root is inflated without layout params from a parent and is left detached,
   * so the caller must attach it somewhere itself.
   */
  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the debug layout and binds it in one step; bind's missing-ID check runs straight
   * away, so a layout that lacks one of the expected IDs fails here rather than on first use of a
   * field.
   */
  @NonNull
  public static DebugActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned View is the layout root that bind casts to
    // ScrollView; with true, LayoutInflater would return the parent instead. When a parent is
    // given, it still supplies the layout params type for the root.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view under rootView and returns a binding only when all of them are
   * found. rootView must itself be the ScrollView root of the layout, not a parent container,
   * because it is cast at the end.
   */
  @NonNull
  public static DebugActivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup just failed.
    int id;
    // Labeled block used as an early exit: each break skips the remaining lookups and the return
    // and lands on the error path below. Only the first missing view is reported; later IDs are
    // never checked on that call.
    missingId: {
      id = R.id.account_text;
      // A null result sends control to the error path; for example, if account_text is absent, id
      // is still R.id.account_text and the exception names that ID.
      TextView accountText = ViewFinder.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = R.id.cl_performance_float;
      ConstraintLayout performanceFloatLayout = ViewFinder.findChildViewById(rootView, id);
      if (performanceFloatLayout == null) {
        break missingId;
      }

      id = R.id.cl_performance_monitor;
      ConstraintLayout performanceMonitorLayout = ViewFinder.findChildViewById(rootView, id);
      if (performanceMonitorLayout == null) {
        break missingId;
      }

      id = R.id.cl_select_language;
      ConstraintLayout selectLanguageLayout = ViewFinder.findChildViewById(rootView, id);
      if (selectLanguageLayout == null) {
        break missingId;
      }

      id = R.id.cl_svga_checker;
      ConstraintLayout svgaCheckerLayout = ViewFinder.findChildViewById(rootView, id);
      if (svgaCheckerLayout == null) {
        break missingId;
      }

      id = R.id.cl_svga_checker_result;
      ConstraintLayout svgaCheckerResultLayout = ViewFinder.findChildViewById(rootView, id);
      if (svgaCheckerResultLayout == null) {
        break missingId;
      }

      id = R.id.fb_account;
      EditText fbAccountInput = ViewFinder.findChildViewById(rootView, id);
      if (fbAccountInput == null) {
        break missingId;
      }

      id = R.id.http_url;
      EditText httpUrlInput = ViewFinder.findChildViewById(rootView, id);
      if (httpUrlInput == null) {
        break missingId;
      }

      id = R.id.log_uid_et;
      EditText logUidInput = ViewFinder.findChildViewById(rootView, id);
      if (logUidInput == null) {
        break missingId;
      }

      id = R.id.report_log_btn;
      Button reportLogButton = ViewFinder.findChildViewById(rootView, id);
      if (reportLogButton == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveButton = ViewFinder.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.select_language_iv;
      ImageView selectLanguageIcon = ViewFinder.findChildViewById(rootView, id);
      if (selectLanguageIcon == null) {
        break missingId;
      }

      id = R.id.select_language_tv;
      TextView selectLanguageText = ViewFinder.findChildViewById(rootView, id);
      if (selectLanguageText == null) {
        break missingId;
      }

      id = R.id.showEnvironment;
      TextView showEnvironmentText = ViewFinder.findChildViewById(rootView, id);
      if (showEnvironmentText == null) {
        break missingId;
      }

      id = R.id.socket_url;
      EditText socketUrlInput = ViewFinder.findChildViewById(rootView, id);
      if (socketUrlInput == null) {
        break missingId;
      }

      // The two switch lookups sit between socket_url and switch_environment only because of
      // ID-name order (sw_ sorts before swi), not because of where they appear on screen.
      id = R.id.sw_performance_float_view;
      SwitchCompat performanceFloatSwitch = ViewFinder.findChildViewById(rootView, id);
      if (performanceFloatSwitch == null) {
        break missingId;
      }

      id = R.id.sw_performance_monitor;
      SwitchCompat performanceMonitorSwitch = ViewFinder.findChildViewById(rootView, id);
      if (performanceMonitorSwitch == null) {
        break missingId;
      }

      id = R.id.switch_environment;
      ConstraintLayout switchEnvironmentLayout = ViewFinder.findChildViewById(rootView, id);
      if (switchEnvironmentLayout == null) {
        break missingId;
      }

      id = R.id.switch_environment_iv;
      ImageView switchEnvironmentIcon = ViewFinder.findChildViewById(rootView, id);
      if (switchEnvironmentIcon == null) {
        break missingId;
      }

      id = R.id.switch_environment_tv;
      TextView switchEnvironmentText = ViewFinder.findChildViewById(rootView, id);
      if (switchEnvironmentText == null) {
        break missingId;
      }

      id = R.id.switch_memory_checker;
      ConstraintLayout switchMemoryCheckerLayout = ViewFinder.findChildViewById(rootView, id);
      if (switchMemoryCheckerLayout == null) {
        break missingId;
      }

      id = R.id.switch_svga_checker;
      ConstraintLayout switchSvgaCheckerLayout = ViewFinder.findChildViewById(rootView, id);
      if (switchSvgaCheckerLayout == null) {
        break missingId;
      }

      id = R.id.switch_test_account;
      ConstraintLayout switchTestAccountLayout = ViewFinder.findChildViewById(rootView, id);
      if (switchTestAccountLayout == null) {
        break missingId;
      }

      id = R.id.switch_test_arrow;
      ImageView switchTestArrowIcon = ViewFinder.findChildViewById(rootView, id);
      if (switchTestArrowIcon == null) {
        break missingId;
      }

      // The top bar is looked up late because top_bar sorts after the switch_ IDs, even though it
      // is probably near the top of the layout; lookup order has no effect on the result.
      id = R.id.top_bar;
      CommonTopBar topBar = ViewFinder.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_select_language;
      TextView selectLanguageLabel = ViewFinder.findChildViewById(rootView, id);
      if (selectLanguageLabel == null) {
        break missingId;
      }

      id = R.id.tv_svga_checker;
      TextView svgaCheckerLabel = ViewFinder.findChildViewById(rootView, id);
      if (svgaCheckerLabel == null) {
        break missingId;
      }

      id = R.id.tv_svga_checker_result;
      TextView svgaCheckerResultLabel = ViewFinder.findChildViewById(rootView, id);
      if (svgaCheckerResultLabel == null) {
        break missingId;
      }

      id = R.id.user_info;
      AppCompatTextView userInfoText = ViewFinder.findChildViewById(rootView, id);
      if (userInfoText == null) {
        break missingId;
      }

      id = R.id.web_change_region;
      LinearLayoutCompat webChangeRegionLayout = ViewFinder.findChildViewById(rootView, id);
      if (webChangeRegionLayout == null) {
        break missingId;
      }

      id = R.id.web_change_region_button;
      CommonButton webChangeRegionButton = ViewFinder.findChildViewById(rootView, id);
      if (webChangeRegionButton == null) {
        break missingId;
      }

      id = R.id.web_change_region_ed;
      EditText webChangeRegionInput = ViewFinder.findChildViewById(rootView, id);
      if (webChangeRegionInput == null) {
        break missingId;
      }

      id = R.id.web_go_btn;
      CommonButton webGoButton = ViewFinder.findChildViewById(rootView, id);
      if (webGoButton == null) {
        break missingId;
      }

      id = R.id.web_http_url;
      EditText webHttpUrlInput = ViewFinder.findChildViewById(rootView, id);
      if (webHttpUrlInput == null) {
        break missingId;
      }

      id = R.id.web_test_cl;
      LinearLayoutCompat webTestLayout = ViewFinder.findChildViewById(rootView, id);
      if (webTestLayout == null) {
        break missingId;
      }

      id = R.id.web_url_ed;
      EditText webUrlInput = ViewFinder.findChildViewById(rootView, id);
      if (webUrlInput == null) {
        break missingId;
      }

      id = R.id.web_white_host_add_btn;
      CommonButton webWhiteHostAddButton = ViewFinder.findChildViewById(rootView, id);
      if (webWhiteHostAddButton == null) {
        break missingId;
      }

      id = R.id.web_white_host_cl;
      LinearLayoutCompat webWhiteHostLayout = ViewFinder.findChildViewById(rootView, id);
      if (webWhiteHostLayout == null) {
        break missingId;
      }

      // Last lookup; getting past this check means every ID resolved, and the binding is built
      // below.
      id = R.id.web_white_host_ed;
      EditText webWhiteHostInput = ViewFinder.findChildViewById(rootView, id);
      if (webWhiteHostInput == null) {
        break missingId;
      }

      // If rootView is not a ScrollView, this cast throws ClassCastException rather than the
      // missing-ID error, for example when a parent container is passed in place of the layout
      // root. Arguments must stay in the constructor's parameter order.
      return new DebugActivityBinding((ScrollView) rootView, accountText, performanceFloatLayout,
          performanceMonitorLayout, selectLanguageLayout, svgaCheckerLayout,
          svgaCheckerResultLayout, fbAccountInput, httpUrlInput, logUidInput, reportLogButton,
          saveButton, selectLanguageIcon, selectLanguageText, showEnvironmentText, socketUrlInput,
          performanceFloatSwitch, performanceMonitorSwitch, switchEnvironmentLayout,
          switchEnvironmentIcon, switchEnvironmentText, switchMemoryCheckerLayout,
          switchSvgaCheckerLayout, switchTestAccountLayout, switchTestArrowIcon, topBar,
          selectLanguageLabel, svgaCheckerLabel, svgaCheckerResultLabel, userInfoText,
          webChangeRegionLayout, webChangeRegionButton, webChangeRegionInput, webGoButton,
          webHttpUrlInput, webTestLayout, webUrlInput, webWhiteHostAddButton, webWhiteHostLayout,
          webWhiteHostInput);
    }
    // Reached only through a break. getResourceName returns the ID in package:type/entry form and
    // throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name found above, so the log shows which layout entry is
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
