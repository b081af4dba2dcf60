/*
 * Inflates or wraps fragment_select_report_reason_new and holds eleven of its child views: a close
 * image and a submit button, two header groups of a text, an image and a RecyclerView each, and
 * one image with two texts. Only the three-argument inflate exists, so callers must give a parent
 * and say whether to attach. bind looks up all eleven ids before checking any of them. It then
 * throws one NullPointerException that names the layout rather than the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout fragment_select_report_reason_new: reason and scene pickers, the help request and the submit. */
public final class FragmentSelectReportReasonNewBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; bind casts whatever view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor, and none is null once bind returns, because
   * bind refuses to build an instance with any lookup missing.
   */
  @NonNull public final ImageView btnClose;
  @NonNull public final TextView tvReportReason;
  @NonNull public final ImageView ivReportReasonCollapse;
  @NonNull public final RecyclerView rvReportReason;
  @NonNull public final TextView tvReportScene;
  @NonNull public final ImageView ivReportSceneCollapse;
  @NonNull public final RecyclerView rvReportScene;
  @NonNull public final ImageView ivReqHelpToOfficial;
  @NonNull public final TextView tvReqHelpToOfficial;
  @NonNull public final TextView tvReqHelpNum;
  @NonNull public final Button btnSubmit;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked every
   * argument against null.
   */
  private FragmentSelectReportReasonNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView tvReportReason, @NonNull ImageView ivReportReasonCollapse, @NonNull RecyclerView rvReportReason,
      @NonNull TextView tvReportScene, @NonNull ImageView ivReportSceneCollapse, @NonNull RecyclerView rvReportScene,
      @NonNull ImageView ivReqHelpToOfficial, @NonNull TextView tvReqHelpToOfficial, @NonNull TextView tvReqHelpNum,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvReportReason = tvReportReason;
    this.ivReportReasonCollapse = ivReportReasonCollapse;
    this.rvReportReason = rvReportReason;
    this.tvReportScene = tvReportScene;
    this.ivReportSceneCollapse = ivReportSceneCollapse;
    this.rvReportScene = rvReportScene;
    this.ivReqHelpToOfficial = ivReqHelpToOfficial;
    this.tvReqHelpToOfficial = tvReqHelpToOfficial;
    this.tvReqHelpNum = tvReqHelpNum;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReportReasonNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root; with true it would return parent, and bind
    // would search and cast the wrong view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_report_reason_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReportReasonNewBinding bind(@NonNull View rootView) {
    // Every lookup runs even after an earlier one has failed, so the order of these lines does not
    // change the result.
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    TextView tvReportReason = ViewBindings.findChildViewById(rootView, R.id.tv_report_reason);
    ImageView ivReportReasonCollapse = ViewBindings.findChildViewById(rootView, R.id.iv_report_reason_collapse);
    RecyclerView rvReportReason = ViewBindings.findChildViewById(rootView, R.id.rv_report_reason);
    TextView tvReportScene = ViewBindings.findChildViewById(rootView, R.id.tv_report_scene);
    ImageView ivReportSceneCollapse = ViewBindings.findChildViewById(rootView, R.id.iv_report_scene_collapse);
    RecyclerView rvReportScene = ViewBindings.findChildViewById(rootView, R.id.rv_report_scene);
    ImageView ivReqHelpToOfficial = ViewBindings.findChildViewById(rootView, R.id.iv_req_help_to_official);
    TextView tvReqHelpToOfficial = ViewBindings.findChildViewById(rootView, R.id.tv_req_help_to_official);
    TextView tvReqHelpNum = ViewBindings.findChildViewById(rootView, R.id.tv_req_help_num);
    Button btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
    // One combined check, so the message cannot say which id is missing; finding the cause means
    // checking each of the eleven ids in the layout.
    if (btnClose == null || tvReportReason == null || ivReportReasonCollapse == null || rvReportReason == null
        || tvReportScene == null || ivReportSceneCollapse == null || rvReportScene == null || ivReqHelpToOfficial == null
        || tvReqHelpToOfficial == null || tvReqHelpNum == null || btnSubmit == null) {
      throw new NullPointerException("Missing required view in fragment_select_report_reason_new");
    }
    return new FragmentSelectReportReasonNewBinding((LinearLayout) rootView, btnClose, tvReportReason,
        ivReportReasonCollapse, rvReportReason, tvReportScene, ivReportSceneCollapse, rvReportScene,
        ivReqHelpToOfficial, tvReqHelpToOfficial, tvReqHelpNum, btnSubmit);
  }
}
