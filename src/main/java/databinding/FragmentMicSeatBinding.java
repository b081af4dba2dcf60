/*
 * Binds the fragment_mic_seat layout, whose FrameLayout root contains one further FrameLayout
 * found by id. inflate builds the tree and hands it to bind, which returns the holder or throws
 * naming fragment_container_seats when that child is absent.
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

/** Binding for layout fragment_mic_seat. */
public final class FragmentMicSeatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout nested inside the root; the two are distinct views even though both have the
   * same type.
   */
  @NonNull
  public final FrameLayout fragmentContainerSeats;

  private FragmentMicSeatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainerSeats) {
    this.rootView = rootView;
    this.fragmentContainerSeats = fragmentContainerSeats;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach off keeps the inflated root as the value passed to bind; attaching happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mic_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicSeatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container_seats;
      FrameLayout fragmentContainerSeats = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerSeats == null) {
        break missingId;
      }
      // Reached only when the lookup found the child; the root is then cast to FrameLayout, which
      // throws ClassCastException for any other root type.
      return new FragmentMicSeatBinding((FrameLayout) rootView, fragmentContainerSeats);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
