/*
 * Inflates or wraps fragment_chat_message, a FrameLayout holding one RecyclerView with the ID
 * rv_chat_message. bind finds the list and fails with NullPointerException if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binding for layout fragment_chat_message: the room chat's message list.
 */
public final class FragmentChatMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvChatMessage;

  public FragmentChatMessageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvChatMessage) {
    this.rootView = rootView;
    this.rvChatMessage = rvChatMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers always pass a parent (which may be null)
   * and the attach flag. A true flag needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static FragmentChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMessageBinding bind(@NonNull View rootView) {
    RecyclerView rvChatMessage = ViewBindings.findChildViewById(rootView, R.id.rv_chat_message);
    if (rvChatMessage == null) {
      throw new NullPointerException("Missing required view in fragment_chat_message");
    }
    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new FragmentChatMessageBinding((FrameLayout) rootView, rvChatMessage);
  }
}
