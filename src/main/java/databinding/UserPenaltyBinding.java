/*
 * Binds user_penalty: a ScrollView form with a title, an id input, two lists, two upload views and
 * a submit button. inflate builds it from the R class imported above and hands the tree to bind.
 * bind gathers all seven views and returns a holder only when every one was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.commonui.widget.upload.UploadFileAddView;
import com.lanlatix.weparty.superadmin.R;

/**
 * Binding for layout user_penalty: the super admin's penalty form (target id, reasons, operations, evidence, submit).
 */
public final class UserPenaltyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final EditText idInput;
  /**
   * reasonRecycler and operationRecycler share the RecyclerView type, so only their ids tell them
   * apart in bind.
   */
  @NonNull
  public final RecyclerView reasonRecycler;
  @NonNull
  public final RecyclerView operationRecycler;
  /**
   * imageUpload and videoUpload are both UploadFileAddView, so they too are told apart by id
   * alone.
   */
  @NonNull
  public final UploadFileAddView imageUpload;
  @NonNull
  public final UploadFileAddView videoUpload;
  @NonNull
  public final Button submitButton;

  /**
   * Private; bind calls it only after the null check below passes, so all seven fields are
   * non-null.
   */
  private UserPenaltyBinding(@NonNull ScrollView rootView, @NonNull TextView titleText, @NonNull EditText idInput,
      @NonNull RecyclerView reasonRecycler, @NonNull RecyclerView operationRecycler,
      @NonNull UploadFileAddView imageUpload, @NonNull UploadFileAddView videoUpload, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.idInput = idInput;
    this.reasonRecycler = reasonRecycler;
    this.operationRecycler = operationRecycler;
    this.imageUpload = imageUpload;
    this.videoUpload = videoUpload;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPenaltyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserPenaltyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_penalty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserPenaltyBinding bind(@NonNull View rootView) {
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
    EditText idInput = ViewBindings.findChildViewById(rootView, R.id.id_input);
    RecyclerView reasonRecycler = ViewBindings.findChildViewById(rootView, R.id.reason_recycler);
    RecyclerView operationRecycler = ViewBindings.findChildViewById(rootView, R.id.operation_recycler);
    UploadFileAddView imageUpload = ViewBindings.findChildViewById(rootView, R.id.image_upload);
    UploadFileAddView videoUpload = ViewBindings.findChildViewById(rootView, R.id.video_upload);
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    // All seven lookups run before this check, so every id is searched even when the first one is
    // missing. The message then names only the layout.
    if (titleText == null || idInput == null || reasonRecycler == null || operationRecycler == null
        || imageUpload == null || videoUpload == null || submitButton == null) {
      throw new NullPointerException("Missing required view in user_penalty");
    }
    // The cast requires the root to be a ScrollView.
    return new UserPenaltyBinding((ScrollView) rootView, titleText, idInput, reasonRecycler, operationRecycler,
        imageUpload, videoUpload, submitButton);
  }
}
