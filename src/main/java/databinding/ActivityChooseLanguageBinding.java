/*
 * Binds the language picker layout: a choice list and a save button under a LinearLayout root.
 * inflate builds the tree and optionally adds it to a parent. bind then finds both views by id,
 * throws with the resource name of the first one missing, and returns the binding only when both
 * are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout activity_choose_language: its root and the views the code looks up by id.
 */
public final class ActivityChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.weparty.commonui.widget.choicelist.CommonChoiceListView choiceList;

  @NonNull
  public final android.widget.Button saveButton;

  private ActivityChooseLanguageBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.weparty.commonui.widget.choicelist.CommonChoiceListView choiceList, @NonNull android.widget.Button saveButton) {
    this.rootView = rootView;
    this.choiceList = choiceList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params while letting bind run
    // before the root is added. attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
    // id is set to each id before its lookup, so on a break it holds the missing view's id.
    // choice_list is checked before save_button.
    int id;
    missingId: {
      id = R.id.choice_list;
      com.lanlatix.weparty.commonui.widget.choicelist.CommonChoiceListView choiceList = ViewBindings.findChildViewById(rootView, id);
      if (choiceList == null) {
        break missingId;
      }

      id = R.id.save_button;
      android.widget.Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which fails with ClassCastException for any other root
      // type.
      return new ActivityChooseLanguageBinding((android.widget.LinearLayout) rootView, choiceList, saveButton);
    }
    // The resource name, in package:type/entry form, tells which of the two views the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
