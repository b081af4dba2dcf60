/*
 * Gives typed access to the fragment_emotion_page layout, whose root is a RecyclerView exposed
 * both as rootView and as recyclerView. Creation runs through inflate into bind, and bind does no
 * child lookup at all.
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
 * Binding for layout fragment_emotion_page: the page's grid is the root view.
 */
public final class FragmentEmotionPageBinding implements ViewBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private FragmentEmotionPageBinding(@NonNull androidx.recyclerview.widget.RecyclerView rootView) {
    this.rootView = rootView;
    this.recyclerView = rootView;
  }

  @Override
  @NonNull
  public androidx.recyclerview.widget.RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmotionPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root. Attaching happens
    // only afterwards, and only into a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emotion_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmotionPageBinding bind(@NonNull View rootView) {
    // Any root that is not a RecyclerView fails here with a ClassCastException.
    return new FragmentEmotionPageBinding((androidx.recyclerview.widget.RecyclerView) rootView);
  }
}
