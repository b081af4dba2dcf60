/*
 * Binds fragment_seats_template_default, a ConstraintLayout holding two nested ConstraintLayout
 * containers, one DefaultOwnerSeatView and thirteen DefaultMemberSeatView instances: super_mic
 * plus mic1 through mic12. inflate creates the tree and passes it to bind, which looks up all
 * sixteen children in declaration order and builds the holder only if every lookup succeeds. The
 * first absent id aborts binding with a NullPointerException naming it, so the layout must define
 * each of these ids with a matching view class. Fields are final and set once in the private
 * constructor, so a binding keeps exactly the views found at bind time.
 */
package com.lanlatix.weparty.room.databinding;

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

/** Binding for layout fragment_seats_template_default. */
public final class FragmentSeatsTemplateDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both containers are looked up as descendants of the root by id alone; bind does not check how
   * they or the seat views are nested inside one another.
   */
  @NonNull
  public final ConstraintLayout allSeatsContainer;

  @NonNull
  public final ConstraintLayout memberSeatsContainer;

  @NonNull
  public final DefaultOwnerSeatView micOwner;

  @NonNull
  public final DefaultMemberSeatView superMic;

  /**
   * mic1 to mic12 are separate fields rather than an array, so code that walks the seats has to
   * name each one; the constructor takes them in the same order as the fields.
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

  @NonNull
  public final DefaultMemberSeatView mic8;

  @NonNull
  public final DefaultMemberSeatView mic9;

  @NonNull
  public final DefaultMemberSeatView mic10;

  @NonNull
  public final DefaultMemberSeatView mic11;

  @NonNull
  public final DefaultMemberSeatView mic12;

  private FragmentSeatsTemplateDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout allSeatsContainer, @NonNull ConstraintLayout memberSeatsContainer, @NonNull DefaultOwnerSeatView micOwner, @NonNull DefaultMemberSeatView superMic, @NonNull DefaultMemberSeatView mic1, @NonNull DefaultMemberSeatView mic2, @NonNull DefaultMemberSeatView mic3, @NonNull DefaultMemberSeatView mic4, @NonNull DefaultMemberSeatView mic5, @NonNull DefaultMemberSeatView mic6, @NonNull DefaultMemberSeatView mic7, @NonNull DefaultMemberSeatView mic8, @NonNull DefaultMemberSeatView mic9, @NonNull DefaultMemberSeatView mic10, @NonNull DefaultMemberSeatView mic11, @NonNull DefaultMemberSeatView mic12) {
    this.rootView = rootView;
    this.allSeatsContainer = allSeatsContainer;
    this.memberSeatsContainer = memberSeatsContainer;
    this.micOwner = micOwner;
    this.superMic = superMic;
    this.mic1 = mic1;
    this.mic2 = mic2;
    this.mic3 = mic3;
    this.mic4 = mic4;
    this.mic5 = mic5;
    this.mic6 = mic6;
    this.mic7 = mic7;
    this.mic8 = mic8;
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
  public static FragmentSeatsTemplateDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's layout attributes have no container to
    // produce layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeatsTemplateDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_seats_template_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeatsTemplateDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Example: with mic7 absent, lookups for the two containers, mic_owner, super_mic and mic1
    // through mic6 succeed, id then becomes R.id.mic7, the break skips mic8 to mic12, and the
    // message names mic7 even if later seats are also absent.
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
      // The owner seat is typed DefaultOwnerSeatView, unlike the member seats, so a view under
      // mic_owner of another class fails with ClassCastException here rather than with the
      // missing-id error.
      DefaultOwnerSeatView micOwner = ViewBindings.findChildViewById(rootView, id);
      if (micOwner == null) {
        break missingId;
      }
      id = R.id.super_mic;
      DefaultMemberSeatView superMic = ViewBindings.findChildViewById(rootView, id);
      if (superMic == null) {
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
      id = R.id.mic8;
      DefaultMemberSeatView mic8 = ViewBindings.findChildViewById(rootView, id);
      if (mic8 == null) {
        break missingId;
      }
      id = R.id.mic9;
      DefaultMemberSeatView mic9 = ViewBindings.findChildViewById(rootView, id);
      if (mic9 == null) {
        break missingId;
      }
      id = R.id.mic10;
      DefaultMemberSeatView mic10 = ViewBindings.findChildViewById(rootView, id);
      if (mic10 == null) {
        break missingId;
      }
      id = R.id.mic11;
      DefaultMemberSeatView mic11 = ViewBindings.findChildViewById(rootView, id);
      if (mic11 == null) {
        break missingId;
      }
      id = R.id.mic12;
      DefaultMemberSeatView mic12 = ViewBindings.findChildViewById(rootView, id);
      if (mic12 == null) {
        break missingId;
      }
      // The root is cast only after all sixteen children resolve, so a root of a different class
      // surfaces as ClassCastException at this point.
      return new FragmentSeatsTemplateDefaultBinding((ConstraintLayout) rootView, allSeatsContainer, memberSeatsContainer, micOwner, superMic, mic1, mic2, mic3, mic4, mic5, mic6, mic7, mic8, mic9, mic10, mic11, mic12);
    }
    // Only the break path reaches here, and id still holds the lookup that returned null, which
    // getResourceName turns into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
