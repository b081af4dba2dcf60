/*
 * Holds direct references to the medal achievement dialog's views so callers skip repeated
 * lookups. inflate builds the layout and hands it to bind. bind finds the five children by ID and
 * fails at once if any of them is absent. The private constructor makes bind the only way to get
 * an instance.
 */
package medalbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.medal.R;
import com.lanlatix.weparty.medal.view.MedalView;

/**
 * Binding for layout dialog_medal_achieve: the medal achieved, its name and description, the detail and close buttons.
 */
public final class DialogMedalAchieveBinding implements ViewBinding {
  /**
   * Public here, so callers can read it directly as well as through getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MedalView vMedalView;

  @NonNull
  public final TextView tvMedalName;

  @NonNull
  public final TextView tvMedalDesc;

  @NonNull
  public final TextView btnDetail;

  @NonNull
  public final ImageView btnClose;

  private DialogMedalAchieveBinding(@NonNull LinearLayout rootView, @NonNull MedalView vMedalView,
      @NonNull TextView tvMedalName, @NonNull TextView tvMedalDesc, @NonNull TextView btnDetail,
      @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.vMedalView = vMedalView;
    this.tvMedalName = tvMedalName;
    this.tvMedalDesc = tvMedalDesc;
    this.btnDetail = btnDetail;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMedalAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout params from parent
    // without being added to it. The root is added below only when asked, so attachToParent true
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_medal_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedalAchieveBinding bind(@NonNull View rootView) {
    MedalView vMedalView = ViewBindings.findChildViewById(rootView, R.id.v_medal_view);
    TextView tvMedalName = ViewBindings.findChildViewById(rootView, R.id.tv_medal_name);
    TextView tvMedalDesc = ViewBindings.findChildViewById(rootView, R.id.tv_medal_desc);
    TextView btnDetail = ViewBindings.findChildViewById(rootView, R.id.btn_detail);
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    // Any missing child raises this same message, which does not say which ID was absent.
    if (vMedalView == null || tvMedalName == null || tvMedalDesc == null || btnDetail == null || btnClose == null) {
      throw new NullPointerException("Missing required view in dialog_medal_achieve");
    }
    // The cast assumes the layout's root is a LinearLayout; any other root type fails with a
    // ClassCastException.
    return new DialogMedalAchieveBinding((LinearLayout) rootView, vMedalView, tvMedalName, tvMedalDesc, btnDetail, btnClose);
  }
}
