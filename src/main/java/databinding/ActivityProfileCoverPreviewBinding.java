/*
 * Holds the activity_profile_cover_preview root and three children: a drawee image for the cover,
 * a top bar and an edit-cover text button. Types are written fully qualified instead of imported.
 * bind looks up all three children and throws one NullPointerException naming the layout when any
 * is absent. It then casts the root to FrameLayout before calling the constructor.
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
 * Typed holder for layout activity_profile_cover_preview: its root and the views the code looks up by id.
 */
public final class ActivityProfileCoverPreviewBinding implements ViewBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.facebook.drawee.view.SimpleDraweeView ivCover;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.CommonTopBar topBar;

  @NonNull
  public final android.widget.TextView btnEditCover;

  private ActivityProfileCoverPreviewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.facebook.drawee.view.SimpleDraweeView ivCover, @NonNull com.lanlatix.frame.commonui.widget.CommonTopBar topBar, @NonNull android.widget.TextView btnEditCover) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.topBar = topBar;
    this.btnEditCover = btnEditCover;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileCoverPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileCoverPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false the inflater hands back the layout root; adding it to parent,
    // if requested, follows.
    View root = inflater.inflate(R.layout.activity_profile_cover_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileCoverPreviewBinding bind(@NonNull View rootView) {
    // Lookups run in the order cover, top bar, button, but the order does not matter here since
    // all three are checked together afterwards.
    com.facebook.drawee.view.SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
    com.lanlatix.frame.commonui.widget.CommonTopBar topBar = ViewBindings.findChildViewById(rootView, R.id.top_bar);
    android.widget.TextView btnEditCover = ViewBindings.findChildViewById(rootView, R.id.btn_edit_cover);
    if (ivCover == null || topBar == null || btnEditCover == null) {
      throw new NullPointerException("Missing required view in activity_profile_cover_preview");
    }
    // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
    return new ActivityProfileCoverPreviewBinding((android.widget.FrameLayout) rootView, ivCover, topBar, btnEditCover);
  }
}
