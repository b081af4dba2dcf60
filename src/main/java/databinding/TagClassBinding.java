/*
 * Gives typed access to a tag_class tree: a LinearLayout root with an icon image, a name text and
 * a tags layout. inflate builds the tree and hands it to bind, and bind also works on a tree
 * inflated elsewhere. Either way the three child views are found once and kept in final fields.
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
 * Typed holder for layout tag_class: its root and the views the code looks up by id.
 */
public final class TagClassBinding implements ViewBinding {
  /**
   * Here the root is public as well as returned by getRoot, and both give the same LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final com.lanlatix.frame.image.view.NetworkImageView icon;

  @NonNull
  public final android.widget.TextView name;

  @NonNull
  public final com.lanlatix.frame.commonui.widget.tags.TagsLayout tagsLayout;

  /**
   * Private, so every instance comes from bind and all four fields are non-null.
   */
  private TagClassBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.lanlatix.frame.image.view.NetworkImageView icon, @NonNull android.widget.TextView name, @NonNull com.lanlatix.frame.commonui.widget.tags.TagsLayout tagsLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view only when asked, so parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tag_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagClassBinding bind(@NonNull View rootView) {
    com.lanlatix.frame.image.view.NetworkImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    android.widget.TextView name = ViewBindings.findChildViewById(rootView, R.id.name);
    com.lanlatix.frame.commonui.widget.tags.TagsLayout tagsLayout = ViewBindings.findChildViewById(rootView, R.id.tags_layout);
    // All three lookups finish before this single check. A missing view gives a message naming the
    // layout only, not which id failed.
    if (icon == null || name == null || tagsLayout == null) {
      throw new NullPointerException("Missing required view in tag_class");
    }
    // The cast throws ClassCastException unless the root is a LinearLayout.
    return new TagClassBinding((android.widget.LinearLayout) rootView, icon, name, tagsLayout);
  }
}
