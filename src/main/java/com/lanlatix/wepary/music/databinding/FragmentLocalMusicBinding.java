/*
 * Binds the views of fragment_local_music. inflate always inflates the layout detached and adds
 * the root to the parent itself only when attachToParent is set; it then hands the root to bind.
 * bind looks up the scan button, scan icon, recycler view and empty view by id, in that order, and
 * casts the root to LinearLayout. The first id it cannot find ends the lookup and raises a
 * NullPointerException that names that id's resource.
 */
package com.lanlatix.wepary.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView;
import com.lanlatix.wepary.music.R;

/**
 * Binding for layout fragment_local_music.
 */
public final class FragmentLocalMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scanButton;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CommonEmptyErrorView emptyView;

  private FragmentLocalMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView scanButton, @NonNull ImageView scanIcon, @NonNull RecyclerView recyclerView, @NonNull CommonEmptyErrorView emptyView) {
    this.rootView = rootView;
    this.scanButton = scanButton;
    this.scanIcon = scanIcon;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so the root is added only below; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_local_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalMusicBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found.
    missingId: {
      id = R.id.scan_button;
      TextView scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }
      id = R.id.scan_icon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      CommonEmptyErrorView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentLocalMusicBinding((LinearLayout) rootView, scanButton, scanIcon, recyclerView, emptyView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
