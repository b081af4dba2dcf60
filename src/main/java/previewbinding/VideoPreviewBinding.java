/*
 * Gives typed access to the views of the video_preview layout. inflate builds the layout and
 * passes its root to bind, which finds the view pager, back button, index text and report view by
 * id and keeps them, with the root, in a new instance. When any of them is absent, bind throws
 * rather than return a binding holding a null view.
 */
package previewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/**
 * Typed holder for layout video_preview: its root and the views the code looks up by id.
 */
public final class VideoPreviewBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView indexText;

  @NonNull
  public final android.widget.TextView reportView;

  private VideoPreviewBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView indexText, @NonNull android.widget.TextView reportView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.backButton = backButton;
    this.indexText = indexText;
    this.reportView = reportView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added so that root stays the layout's own
    // FrameLayout; with attach true inflate would return the parent, which bind could not cast.
    View root = inflater.inflate(R.layout.video_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPreviewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so when a lookup breaks out the error names the first
    // missing view in this order.
    int id;
    missingId: {
      id = R.id.view_pager;
      androidx.viewpager.widget.ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.back_button;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.index_text;
      android.widget.TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.report_view;
      android.widget.TextView reportView = ViewBindings.findChildViewById(rootView, id);
      if (reportView == null) {
        break missingId;
      }

      // The layout root has to be a FrameLayout, or this cast throws ClassCastException.
      return new VideoPreviewBinding((android.widget.FrameLayout) rootView, viewPager, backButton, indexText, reportView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing id by its resource name, that is its package, type and entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
