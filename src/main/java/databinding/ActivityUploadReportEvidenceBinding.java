/*
 * Wraps the report evidence upload screen, exposing two UploadFileAddView pickers under separate
 * ids and the submit button beneath a LinearLayout root. inflate builds the layout and passes it
 * to bind. bind performs all three lookups first and then rejects the tree if any result is null,
 * so callers never hold a binding with an absent view. The error text names only the layout, so
 * finding the missing id means checking the layout file.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import com.lanlatix.weparty.commonui.widget.upload.UploadFileAddView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout activity_upload_report_evidence. */
public final class ActivityUploadReportEvidenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UploadFileAddView imageUpload;

  @NonNull
  public final UploadFileAddView videoUpload;

  @NonNull
  public final Button submitButton;

  private ActivityUploadReportEvidenceBinding(@NonNull LinearLayout rootView, @NonNull UploadFileAddView imageUpload, @NonNull UploadFileAddView videoUpload, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.imageUpload = imageUpload;
    this.videoUpload = videoUpload;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadReportEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadReportEvidenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; when attachToParent is
    // true, a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_upload_report_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadReportEvidenceBinding bind(@NonNull View rootView) {
    UploadFileAddView imageUpload = ViewBindings.findChildViewById(rootView, R.id.image_upload);
    UploadFileAddView videoUpload = ViewBindings.findChildViewById(rootView, R.id.video_upload);
    Button submitButton = ViewBindings.findChildViewById(rootView, R.id.submit_button);
    // All three views must exist; a single null rejects the whole tree.
    if (imageUpload == null || videoUpload == null || submitButton == null) {
      throw new NullPointerException("Missing required view in activity_upload_report_evidence");
    }
    return new ActivityUploadReportEvidenceBinding((LinearLayout) rootView, imageUpload, videoUpload, submitButton);
  }
}
