/*
 * Binds the ludo_matching_seats layout to four GameMatchingSeatView fields; the layout root also
 * serves as the seats container. inflate builds the tree using the room module's R and calls bind.
 * bind finds mic_9 through mic_12 in that order and throws on the first one missing. clSeats and
 * rootView refer to the same object, so a change made through clSeats shows on the view getRoot
 * returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.room.R;
import com.lanlatix.weparty.room.micseat.decor.game.GameMatchingSeatView;

/**
 * Binding for layout ludo_matching_seats: the four game matching seats (mic 9 to 12); clSeats is the root.
 */
public final class LudoMatchingSeatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: the constructor sets it to the root itself.
   */
  @NonNull
  public final ConstraintLayout clSeats;

  @NonNull
  public final GameMatchingSeatView mic9;

  @NonNull
  public final GameMatchingSeatView mic10;

  @NonNull
  public final GameMatchingSeatView mic11;

  @NonNull
  public final GameMatchingSeatView mic12;

  private LudoMatchingSeatsBinding(@NonNull ConstraintLayout rootView, @NonNull GameMatchingSeatView mic9,
      @NonNull GameMatchingSeatView mic10, @NonNull GameMatchingSeatView mic11,
      @NonNull GameMatchingSeatView mic12) {
    this.rootView = rootView;
    // The root is reused here, so the constructor takes no separate container argument.
    this.clSeats = rootView;
    this.mic9 = mic9;
    this.mic10 = mic10;
    this.mic11 = mic11;
    this.mic12 = mic12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LudoMatchingSeatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ludo_matching_seats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LudoMatchingSeatsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mic_9;
      GameMatchingSeatView mic9 = ViewBindings.findChildViewById(rootView, id);
      // Example: a missing mic_11 breaks with id equal to R.id.mic_11, so mic_12 is never looked
      // up and the message names mic_11.
      if (mic9 == null) break missingId;
      id = R.id.mic_10;
      GameMatchingSeatView mic10 = ViewBindings.findChildViewById(rootView, id);
      if (mic10 == null) break missingId;
      id = R.id.mic_11;
      GameMatchingSeatView mic11 = ViewBindings.findChildViewById(rootView, id);
      if (mic11 == null) break missingId;
      id = R.id.mic_12;
      GameMatchingSeatView mic12 = ViewBindings.findChildViewById(rootView, id);
      if (mic12 == null) break missingId;
      return new LudoMatchingSeatsBinding((ConstraintLayout) rootView, mic9, mic10, mic11, mic12);
    }
    // Only reached through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
