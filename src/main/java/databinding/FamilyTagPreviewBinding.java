/*
 * Inflates or wraps family_tag_preview, a FrameLayout whose only bound child is a FamilyTagView
 * with the ID preview. bind finds that view, throws NullPointerException if it is absent, and
 * stores it together with the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.family.view.FamilyTagView;

/**
 * Binding for layout family_tag_preview: the family tag preview.
 */
public final class FamilyTagPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FamilyTagView preview;

  private FamilyTagPreviewBinding(@NonNull FrameLayout rootView, @NonNull FamilyTagView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the view detached from any parent; the caller adds getRoot where needed.
   */
  @NonNull
  public static FamilyTagPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyTagPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_tag_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyTagPreviewBinding bind(@NonNull View rootView) {
    // Matches only descendants of the FrameLayout, so the tag view must be a child and cannot be
    // the root itself.
    FamilyTagView preview = ViewBindings.findChildViewById(rootView, R.id.preview);
    if (preview == null) {
      throw new NullPointerException("Missing required view in family_tag_preview");
    }
    return new FamilyTagPreviewBinding((FrameLayout) rootView, preview);
  }
}
