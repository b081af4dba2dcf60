/*
 * Gives typed access to one owner seat view and seven member seat views in the
 * fragment_ludo_seats_template_default layout under a ConstraintLayout root. The inflate overloads
 * produce the tree and call bind. bind resolves the eight seats in a fixed order and stops at the
 * first one missing. Seat indexing maps directly to the field names mic1 through mic7, with the
 * owner held apart in micOwner. Filling seats and handling taps are left to callers.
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
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.room.micseat.defaults.DefaultMemberSeatView;
import com.lanlatix.weparty.room.micseat.defaults.DefaultOwnerSeatView;

/** Binding for layout fragment_ludo_seats_template_default. */
public final class StoreTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The owner seat has its own view type, unlike the seven member seats.
   */
  @NonNull
  public final DefaultOwnerSeatView micOwner;

  /**
   * mic1 through mic7 share DefaultMemberSeatView, so code that treats seats uniformly can gather
   * these seven fields in order.
   */
  @NonNull
  public final DefaultMemberSeatView mic1;

  @NonNull
  public final DefaultMemberSeatView mic2;

  @NonNull
  public final DefaultMemberSeatView mic3;

  @NonNull
  public final DefaultMemberSeatView mic4;

  @NonNull
  public final DefaultMemberSeatView mic5;

  @NonNull
  public final DefaultMemberSeatView mic6;

  @NonNull
  public final DefaultMemberSeatView mic7;

  private StoreTabBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultOwnerSeatView micOwner, @NonNull DefaultMemberSeatView mic1, @NonNull DefaultMemberSeatView mic2, @NonNull DefaultMemberSeatView mic3, @NonNull DefaultMemberSeatView mic4, @NonNull DefaultMemberSeatView mic5, @NonNull DefaultMemberSeatView mic6, @NonNull DefaultMemberSeatView mic7) {
    this.rootView = rootView;
    this.micOwner = micOwner;
    this.mic1 = mic1;
    this.mic2 = mic2;
    this.mic3 = mic3;
    this.mic4 = mic4;
    this.mic5 = mic5;
    this.mic6 = mic6;
    this.mic7 = mic7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params only. The explicit
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ludo_seats_template_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreTabBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is mic_owner, then mic1 to mic7. If mic3 and mic6 are both missing, the block
    // breaks with id equal to mic3, and mic4 onward are never queried.
    missingId: {
      id = R.id.mic_owner;
      // The owner lookup must return a DefaultOwnerSeatView; a member seat placed under mic_owner
      // would throw ClassCastException on assignment.
      DefaultOwnerSeatView micOwner = ViewBindings.findChildViewById(rootView, id);
      if (micOwner == null) {
        break missingId;
      }
      id = R.id.mic1;
      DefaultMemberSeatView mic1 = ViewBindings.findChildViewById(rootView, id);
      if (mic1 == null) {
        break missingId;
      }
      id = R.id.mic2;
      DefaultMemberSeatView mic2 = ViewBindings.findChildViewById(rootView, id);
      if (mic2 == null) {
        break missingId;
      }
      id = R.id.mic3;
      DefaultMemberSeatView mic3 = ViewBindings.findChildViewById(rootView, id);
      if (mic3 == null) {
        break missingId;
      }
      id = R.id.mic4;
      DefaultMemberSeatView mic4 = ViewBindings.findChildViewById(rootView, id);
      if (mic4 == null) {
        break missingId;
      }
      id = R.id.mic5;
      DefaultMemberSeatView mic5 = ViewBindings.findChildViewById(rootView, id);
      if (mic5 == null) {
        break missingId;
      }
      id = R.id.mic6;
      DefaultMemberSeatView mic6 = ViewBindings.findChildViewById(rootView, id);
      if (mic6 == null) {
        break missingId;
      }
      id = R.id.mic7;
      DefaultMemberSeatView mic7 = ViewBindings.findChildViewById(rootView, id);
      if (mic7 == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so the layout's top-level view must be of that type.
      return new StoreTabBinding((ConstraintLayout) rootView, micOwner, mic1, mic2, mic3, mic4, mic5, mic6, mic7);
    }
    // Runs only after a break, turning the first missing seat's id into its full resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
