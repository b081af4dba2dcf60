/*
 * Binds layout_id_customize: an EditText, a submit control, a status container with its text, and
 * an included sub-layout that is itself bound through LayoutIdCustomizeInfoBinding. bind first
 * checks that all five direct lookups succeed. It then builds the nested binding from the included
 * view, and the outer holder exposes the inner views through customizeInfo.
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
import com.lanlatix.weparty.store.R;

/**
 * Binding for layout layout_id_customize: the ID search: the field, search, the status and the ID found.
 */
public final class LayoutIdCustomizeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText idEdit;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout statusView;

  @NonNull
  public final TextView statusText;

  /**
   * A nested binding rather than a view; its fields are the included layout's four TextViews.
   */
  @NonNull
  public final LayoutIdCustomizeInfoBinding customizeInfo;

  private LayoutIdCustomizeBinding(@NonNull LinearLayout rootView, @NonNull EditText idEdit, @NonNull TextView submitButton, @NonNull LinearLayout statusView, @NonNull TextView statusText, @NonNull LayoutIdCustomizeInfoBinding customizeInfo) {
    this.rootView = rootView;
    this.idEdit = idEdit;
    this.submitButton = submitButton;
    this.statusView = statusView;
    this.statusText = statusText;
    this.customizeInfo = customizeInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIdCustomizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_id_customize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIdCustomizeBinding bind(@NonNull View rootView) {
    EditText idEdit = ViewBindings.findChildViewById(rootView, R.id.id_edit);
    TextView submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    LinearLayout statusView = ViewBindings.findChildViewById(rootView, R.id.status_view);
    TextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
    // Looked up as a plain View because only its id matters here; the included layout's own root
    // type is checked later by the nested bind.
    View customizeInfoView = ViewBindings.findChildViewById(rootView, R.id.customize_info);
    if (idEdit == null || submitButton == null || statusView == null || statusText == null || customizeInfoView == null) {
      throw new NullPointerException("Missing required view in layout_id_customize");
    }
    // Runs only after the outer checks pass. It throws with its own message if the included tree
    // lacks any of its four views, and the cast there fails if the included root is not a
    // LinearLayout.
    LayoutIdCustomizeInfoBinding customizeInfo = LayoutIdCustomizeInfoBinding.bind(customizeInfoView);
    return new LayoutIdCustomizeBinding((LinearLayout) rootView, idEdit, submitButton, statusView, statusText, customizeInfo);
  }
}
