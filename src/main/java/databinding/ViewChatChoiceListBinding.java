/*
 * Binds the view_chat_choice_list layout to its one RecyclerView. The layout's children are
 * inflated straight into a given parent, and that parent serves as the binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

/** Binding for layout view_chat_choice_list (merged into ChatChoiceListView): the message list. */
public final class ViewChatChoiceListBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewChatChoiceListBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatChoiceListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, so the layout's children join it, and bind then
    // searches from parent rather than from a new root.
    inflater.inflate(R.layout.view_chat_choice_list, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChatChoiceListBinding bind(@NonNull View rootView) {
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      // The message names the layout but not the id of the missing view.
      throw new NullPointerException("Missing required view in view_chat_choice_list");
    }
    return new ViewChatChoiceListBinding((ViewGroup) rootView, recyclerView);
  }
}
