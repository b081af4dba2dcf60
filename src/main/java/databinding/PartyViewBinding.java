/*
 * Binds the party_view layout: a ConstraintLayout holding a background image, the topic, the
 * creator's avatar, name and id texts, a status badge, operation and subscribed buttons, countdown
 * and subscriber-count texts, an online wave image and a room-online count. Three ConstraintLayout
 * Group helpers are bound too, so callers can switch whole sets of views on and off together.
 * inflate builds the tree without attaching, optionally adds it to a parent and passes the root to
 * bind. bind checks fifteen ids in field order and throws an exception naming the first absent
 * one. The binding itself holds only these final references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/** Binding for layout party_view. */
public final class PartyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView ivPartyBg;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final NetworkImageView ivCreatorAvatar;

  @NonNull
  public final TextView tvCreatorName;

  @NonNull
  public final TextView tvCreatorId;

  @NonNull
  public final TextView tvStatusBadge;

  /**
   * Exposed as a TextView, so callers set its text and click handling through TextView and View
   * methods.
   */
  @NonNull
  public final TextView btnOperation;

  @NonNull
  public final TextView btnSubscribed;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references.
   */
  @NonNull
  public final Group groupPublished;

  /**
   * Another Group whose visibility change applies to each view it references.
   */
  @NonNull
  public final Group groupCountdown;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvSubscribeCount;

  /**
   * A third Group, checked between the subscriber count and the wave image, so a missing one stops
   * the lookups at that point.
   */
  @NonNull
  public final Group groupRunning;

  @NonNull
  public final NetworkImageView ivOnlineWave;

  @NonNull
  public final TextView tvRoomOnline;

  /**
   * Private, so all sixteen references come from bind after every lookup succeeded.
   */
  private PartyViewBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView ivPartyBg, @NonNull TextView tvTopic, @NonNull NetworkImageView ivCreatorAvatar, @NonNull TextView tvCreatorName, @NonNull TextView tvCreatorId, @NonNull TextView tvStatusBadge, @NonNull TextView btnOperation, @NonNull TextView btnSubscribed, @NonNull Group groupPublished, @NonNull Group groupCountdown, @NonNull TextView tvCountdown, @NonNull TextView tvSubscribeCount, @NonNull Group groupRunning, @NonNull NetworkImageView ivOnlineWave, @NonNull TextView tvRoomOnline) {
    this.rootView = rootView;
    this.ivPartyBg = ivPartyBg;
    this.tvTopic = tvTopic;
    this.ivCreatorAvatar = ivCreatorAvatar;
    this.tvCreatorName = tvCreatorName;
    this.tvCreatorId = tvCreatorId;
    this.tvStatusBadge = tvStatusBadge;
    this.btnOperation = btnOperation;
    this.btnSubscribed = btnSubscribed;
    this.groupPublished = groupPublished;
    this.groupCountdown = groupCountdown;
    this.tvCountdown = tvCountdown;
    this.tvSubscribeCount = tvSubscribeCount;
    this.groupRunning = groupRunning;
    this.ivOnlineWave = ivOnlineWave;
    this.tvRoomOnline = tvRoomOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the ConstraintLayout root that bind needs; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.party_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartyViewBinding bind(@NonNull View rootView) {
    // id tracks each lookup, so after a break it names the first missing view; for example, if
    // tv_countdown is absent, the ten earlier ids were found and the exception names tv_countdown.
    int id;
    missingId: {
      id = R.id.iv_party_bg;
      NetworkImageView ivPartyBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPartyBg == null) {
        break missingId;
      }
      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }
      id = R.id.iv_creator_avatar;
      NetworkImageView ivCreatorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivCreatorAvatar == null) {
        break missingId;
      }
      id = R.id.tv_creator_name;
      TextView tvCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorName == null) {
        break missingId;
      }
      id = R.id.tv_creator_id;
      TextView tvCreatorId = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatorId == null) {
        break missingId;
      }
      id = R.id.tv_status_badge;
      TextView tvStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusBadge == null) {
        break missingId;
      }
      id = R.id.btn_operation;
      TextView btnOperation = ViewBindings.findChildViewById(rootView, id);
      if (btnOperation == null) {
        break missingId;
      }
      id = R.id.btn_subscribed;
      TextView btnSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribed == null) {
        break missingId;
      }
      id = R.id.group_published;
      // The inferred generic type makes a non-Group view with this id throw ClassCastException
      // here instead of counting as missing.
      Group groupPublished = ViewBindings.findChildViewById(rootView, id);
      if (groupPublished == null) {
        break missingId;
      }
      id = R.id.group_countdown;
      Group groupCountdown = ViewBindings.findChildViewById(rootView, id);
      if (groupCountdown == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }
      id = R.id.tv_subscribe_count;
      TextView tvSubscribeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeCount == null) {
        break missingId;
      }
      id = R.id.group_running;
      Group groupRunning = ViewBindings.findChildViewById(rootView, id);
      if (groupRunning == null) {
        break missingId;
      }
      id = R.id.iv_online_wave;
      NetworkImageView ivOnlineWave = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineWave == null) {
        break missingId;
      }
      id = R.id.tv_room_online;
      TextView tvRoomOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomOnline == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PartyViewBinding((ConstraintLayout) rootView, ivPartyBg, tvTopic, ivCreatorAvatar, tvCreatorName, tvCreatorId, tvStatusBadge, btnOperation, btnSubscribed, groupPublished, groupCountdown, tvCountdown, tvSubscribeCount, groupRunning, ivOnlineWave, tvRoomOnline);
    }
    // Reached only by a break; getResourceName gives the readable package:type/name form of the
    // failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
