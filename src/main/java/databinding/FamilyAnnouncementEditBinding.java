/*
 * Holds typed references to the family_announcement_edit layout's title text, text input and
 * character count. inflate creates the layout and passes its root to bind, which resolves all
 * three children and builds a binding that does not change afterwards.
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
import com.lanlatix.weparty.R;

/**
 * Binding for layout family_announcement_edit: the family announcement field (title, input, char count).
 */
public final class FamilyAnnouncementEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView charCountTv;

  private FamilyAnnouncementEditBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull EditText editText, @NonNull TextView charCountTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.editText = editText;
    this.charCountTv = charCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyAnnouncementEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyAnnouncementEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so bind receives the layout root. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.family_announcement_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyAnnouncementEditBinding bind(@NonNull View rootView) {
    // All three lookups happen first and are checked together, so the exception says the layout
    // lacks a view without naming which one.
    TextView titleTv = ViewBindings.findChildViewById(rootView, R.id.title_tv);
    EditText editText = ViewBindings.findChildViewById(rootView, R.id.edit_text);
    TextView charCountTv = ViewBindings.findChildViewById(rootView, R.id.char_count_tv);
    if (titleTv == null || editText == null || charCountTv == null) {
      throw new NullPointerException("Missing required view in family_announcement_edit");
    }
    // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
    return new FamilyAnnouncementEditBinding((LinearLayout) rootView, titleTv, editText, charCountTv);
  }
}
