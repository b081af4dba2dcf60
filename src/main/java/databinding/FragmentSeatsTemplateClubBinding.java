/*
 * Inflates or wraps fragment_seats_template_club and keeps two ConstraintLayout containers and two
 * ClubMemberSeatView children as final fields beside the root. Both inflate overloads and direct
 * callers go through bind, which looks the four ids up in order and throws at the first one that
 * is missing. No partly filled instance can therefore exist.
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
import com.lanlatix.weparty.room.micseat.club.ClubMemberSeatView;

/** Binding for layout fragment_seats_template_club. */
public final class FragmentSeatsTemplateClubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout allSeatsContainer;

  @NonNull
  public final ConstraintLayout memberSeatsContainer;

  @NonNull
  public final ClubMemberSeatView micOwner;

  @NonNull
  public final ClubMemberSeatView mic1;

  private FragmentSeatsTemplateClubBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout allSeatsContainer, @NonNull ConstraintLayout memberSeatsContainer, @NonNull ClubMemberSeatView micOwner, @NonNull ClubMemberSeatView mic1) {
    this.rootView = rootView;
    this.allSeatsContainer = allSeatsContainer;
    this.memberSeatsContainer = memberSeatsContainer;
    this.micOwner = micOwner;
    this.mic1 = mic1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeatsTemplateClubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatsTemplateClubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_seats_template_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeatsTemplateClubBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is all_seats_container, member_seats_container, mic_owner, mic1, and only
    // the first missing one is reported; with both seat views absent, the message names mic_owner.
    missingId: {
      id = R.id.all_seats_container;
      ConstraintLayout allSeatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSeatsContainer == null) {
        break missingId;
      }
      id = R.id.member_seats_container;
      ConstraintLayout memberSeatsContainer = ViewBindings.findChildViewById(rootView, id);
      if (memberSeatsContainer == null) {
        break missingId;
      }
      id = R.id.mic_owner;
      ClubMemberSeatView micOwner = ViewBindings.findChildViewById(rootView, id);
      if (micOwner == null) {
        break missingId;
      }
      id = R.id.mic1;
      ClubMemberSeatView mic1 = ViewBindings.findChildViewById(rootView, id);
      if (mic1 == null) {
        break missingId;
      }
      // The cast needs the passed view to be a ConstraintLayout; any other root type throws
      // ClassCastException before the instance is built.
      return new FragmentSeatsTemplateClubBinding((ConstraintLayout) rootView, allSeatsContainer, memberSeatsContainer, micOwner, mic1);
    }
    // Reached only after a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
