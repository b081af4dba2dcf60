/*
 * Binds fragment_mic_charm_pk, whose root is a LinearLayout, to seven required children: two
 * texts, a result text, the start and close layouts, a tag layout for the time choices and a timer
 * view. Both inflate overloads end in bind. bind checks the ids one at a time in a fixed order and
 * stops at the first one that is absent. The private constructor takes the found views in that
 * same order and stores each in its field.
 */
package com.lanlatix.weparty.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.widget.tags.TagsLayout;
import com.lanlatix.frame.commonui.widget.time.TimerView;
import com.lanlatix.weparty.game.R;

/**
 * Binding for layout fragment_mic_charm_pk.
 */
public final class FragmentMicCharmPkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resultButton;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TagsLayout timeTagsLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final TimerView timerView;

  @NonNull
  public final TextView actionHint;

  @NonNull
  public final TextView actionButton;

  /**
   * Private, so a binding can only come from bind, which passes it every view already found.
   */
  private FragmentMicCharmPkBinding(@NonNull LinearLayout rootView, @NonNull TextView resultButton, @NonNull LinearLayout startLayout, @NonNull TagsLayout timeTagsLayout, @NonNull LinearLayout closeLayout, @NonNull TimerView timerView, @NonNull TextView actionHint, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.resultButton = resultButton;
    this.startLayout = startLayout;
    this.timeTagsLayout = timeTagsLayout;
    this.closeLayout = closeLayout;
    this.timerView = timerView;
    this.actionHint = actionHint;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMicCharmPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMicCharmPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand afterwards, so bind gets the layout's own root; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mic_charm_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMicCharmPkBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so when a break leaves the block, id names
    // exactly the view that was absent. For example, if timer_view is missing, the first four
    // lookups succeed and the message reports timer_view.
    missingId: {
      id = R.id.result_button;
      TextView resultButton = ViewBindings.findChildViewById(rootView, id);
      if (resultButton == null) {
        break missingId;
      }
      id = R.id.start_layout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }
      id = R.id.time_tags_layout;
      // The custom TagsLayout and TimerView are found by the same generic lookup, typed by the
      // variable they are assigned to.
      TagsLayout timeTagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTagsLayout == null) {
        break missingId;
      }
      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }
      id = R.id.timer_view;
      TimerView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }
      id = R.id.action_hint;
      TextView actionHint = ViewBindings.findChildViewById(rootView, id);
      if (actionHint == null) {
        break missingId;
      }
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The root cast is unchecked: a root that is not a LinearLayout throws ClassCastException
      // here, and only after all seven children were found.
      return new FragmentMicCharmPkBinding((LinearLayout) rootView, resultButton, startLayout, timeTagsLayout, closeLayout, timerView, actionHint, actionButton);
    }
    // Reached only through a break, that is, only when some lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
