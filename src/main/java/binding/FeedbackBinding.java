/*
 * Holds typed references to the views of the feedback layout. inflate builds the layout and hands
 * its root to bind. bind looks up each required child by id and either returns a binding holding
 * all ten of them or throws, naming the first id it could not find. The fields are set once in the
 * private constructor and never change, so a binding stays tied to one inflated view tree.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout feedback. */
public final class FeedbackBinding implements ViewBinding {
  /**
   * This is the layout's top-level view, and getRoot returns it. bind casts the view it is given
   * to LinearLayout, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonTopBar titleBar;

  @NonNull
  public final android.widget.TextView btnAppError;

  @NonNull
  public final android.widget.TextView btnRecharge;

  @NonNull
  public final android.widget.TextView btnSuggestion;

  @NonNull
  public final android.widget.TextView btnAccountAppeal;

  @NonNull
  public final android.widget.EditText etProblemDesc;

  @NonNull
  public final android.widget.TextView tvEditNum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImages;

  @NonNull
  public final android.widget.EditText etContact;

  @NonNull
  public final android.widget.TextView btnSubmit;

  private FeedbackBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.commonui.widget.CommonTopBar titleBar, @NonNull android.widget.TextView btnAppError, @NonNull android.widget.TextView btnRecharge, @NonNull android.widget.TextView btnSuggestion, @NonNull android.widget.TextView btnAccountAppeal, @NonNull android.widget.EditText etProblemDesc, @NonNull android.widget.TextView tvEditNum, @NonNull androidx.recyclerview.widget.RecyclerView rvImages, @NonNull android.widget.EditText etContact, @NonNull android.widget.TextView btnSubmit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.btnAppError = btnAppError;
    this.btnRecharge = btnRecharge;
    this.btnSuggestion = btnSuggestion;
    this.btnAccountAppeal = btnAccountAppeal;
    this.etProblemDesc = etProblemDesc;
    this.tvEditNum = tvEditNum;
    this.rvImages = rvImages;
    this.etContact = etContact;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done below by addView, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump past the return. id is set before every
    // search, so after a break it holds the id that was not found.
    missingId: {
      id = R.id.title_bar;
      // Searches the root's descendants for the id and yields null if none has it. The result is
      // typed as the local variable it is stored in.
      com.lanlatix.frame.commonui.widget.CommonTopBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.btn_app_error;
      android.widget.TextView btnAppError = ViewBindings.findChildViewById(rootView, id);
      if (btnAppError == null) {
        break missingId;
      }
      id = R.id.btn_recharge;
      android.widget.TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }
      id = R.id.btn_suggestion;
      android.widget.TextView btnSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (btnSuggestion == null) {
        break missingId;
      }
      id = R.id.btn_account_appeal;
      android.widget.TextView btnAccountAppeal = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountAppeal == null) {
        break missingId;
      }
      id = R.id.et_problem_desc;
      android.widget.EditText etProblemDesc = ViewBindings.findChildViewById(rootView, id);
      if (etProblemDesc == null) {
        break missingId;
      }
      id = R.id.tv_edit_num;
      android.widget.TextView tvEditNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNum == null) {
        break missingId;
      }
      id = R.id.rv_images;
      androidx.recyclerview.widget.RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }
      id = R.id.et_contact;
      android.widget.EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }
      id = R.id.btn_submit;
      android.widget.TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }
      // Reached only when all ten lookups found a view.
      return new FeedbackBinding((android.widget.LinearLayout) rootView, titleBar, btnAppError, btnRecharge, btnSuggestion, btnAccountAppeal, etProblemDesc, tvEditNum, rvImages, etContact, btnSubmit);
    }
    // getResourceName gives the id's full resource name; for example, a missing btn_recharge
    // yields a message ending in ":id/btn_recharge". The lookups run in field order, so only the
    // first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
