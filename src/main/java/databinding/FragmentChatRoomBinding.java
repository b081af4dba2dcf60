/*
 * Inflates or wraps fragment_chat_room, the ConstraintLayout screen of a room, and gathers thirty
 * of its views into one object. Most fields are direct views: backgrounds, top bar buttons, effect
 * views and gift layers. Nine fields are themselves bindings for included layouts, each built by
 * calling that layout's own bind on the included root, so one call to bind here also resolves the
 * nested views. bind checks every ID in a fixed order and stops at the first one that is absent,
 * naming it in a NullPointerException; the constructor runs only when all are present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.commonui.fresco.NetworkImageView;
import com.lanlatix.frame.effect.video.WPVideoView;
import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.gift.view.GiftFallingLayout;
import com.lanlatix.weparty.room.invite.view.RoomInvitedBellTimeLayout;
import com.lanlatix.weparty.room.share.RoomShareImageView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout fragment_chat_room.
 */
public final class FragmentChatRoomBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three background views of different types (image, SVGA animation and video) are all bound and
   * all required. Which of them is visible is not decided in this class.
   */
  @NonNull
  public final NetworkImageView roomBg;

  @NonNull
  public final SVGAImageView roomSvgaBg;

  @NonNull
  public final WPVideoView roomVideoBg;

  /**
   * The three buttons after this are looked up from the root, not from inside topBarLayout, so
   * finding them does not depend on where they sit within the tree.
   */
  @NonNull
  public final ConstraintLayout topBarLayout;

  @NonNull
  public final ImageView exitBtn;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final RoomShareImageView shareBtn;

  /**
   * From here to roomTask the fields are bindings of included layouts. Each gives access to that
   * layout's own views, for example through roomMusic's fields, without further lookups.
   */
  @NonNull
  public final RoomActivityBinding roomActivity;

  @NonNull
  public final RoomActivityTimerBinding roomActivityTimer;

  @NonNull
  public final GameCompBinding roomGame;

  @NonNull
  public final RoomMusicBinding roomMusic;

  @NonNull
  public final LayoutRedPacketModuleBinding roomRedPacketEntry;

  @NonNull
  public final RoomMicCharmPkBinding roomMicCharmPk;

  @NonNull
  public final RoomRankEntranceBinding roomRankEntrance;

  @NonNull
  public final RoomAladdinBinding roomAladdin;

  @NonNull
  public final RoomTaskBinding roomTask;

  /**
   * A custom layout bound directly by ID, not through a nested binding.
   */
  @NonNull
  public final RoomInvitedBellTimeLayout layoutInviteBell;

  /**
   * Bound as a plain FrameLayout container; this class puts nothing in it.
   */
  @NonNull
  public final FrameLayout galdeToPanelFragment;

  /**
   * Seven EffectView fields follow, each its own view under its own ID: this one, couple, reward,
   * car, car flow light, flow light and gift.
   */
  @NonNull
  public final EffectView galdeToAnim;

  @NonNull
  public final EffectView coupleEffectView;

  @NonNull
  public final EffectView rewardEffectView;

  @NonNull
  public final EffectView carEffectView;

  @NonNull
  public final EffectView carFlowLightEffectView;

  /**
   * Typed as a plain View, as giftTargetView is, so the binding offers no widget-specific methods
   * for it.
   */
  @NonNull
  public final View flowViewSpace;

  @NonNull
  public final EffectView flowLightEffectView;

  @NonNull
  public final ConstraintLayout flowLightUserInfoView;

  @NonNull
  public final FrameLayout sendGiftNoticeView;

  @NonNull
  public final View giftTargetView;

  /**
   * Custom GiftFallingLayout, bound directly like the other custom views.
   */
  @NonNull
  public final GiftFallingLayout giftFallingView;

  @NonNull
  public final EffectView giftEffectView;

  private FragmentChatRoomBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView roomBg, @NonNull SVGAImageView roomSvgaBg, @NonNull WPVideoView roomVideoBg, @NonNull ConstraintLayout topBarLayout, @NonNull ImageView exitBtn, @NonNull ImageView settingBtn, @NonNull RoomShareImageView shareBtn, @NonNull RoomActivityBinding roomActivity, @NonNull RoomActivityTimerBinding roomActivityTimer, @NonNull GameCompBinding roomGame, @NonNull RoomMusicBinding roomMusic, @NonNull LayoutRedPacketModuleBinding roomRedPacketEntry, @NonNull RoomMicCharmPkBinding roomMicCharmPk, @NonNull RoomRankEntranceBinding roomRankEntrance, @NonNull RoomAladdinBinding roomAladdin, @NonNull RoomTaskBinding roomTask, @NonNull RoomInvitedBellTimeLayout layoutInviteBell, @NonNull FrameLayout galdeToPanelFragment, @NonNull EffectView galdeToAnim, @NonNull EffectView coupleEffectView, @NonNull EffectView rewardEffectView, @NonNull EffectView carEffectView, @NonNull EffectView carFlowLightEffectView, @NonNull View flowViewSpace, @NonNull EffectView flowLightEffectView, @NonNull ConstraintLayout flowLightUserInfoView, @NonNull FrameLayout sendGiftNoticeView, @NonNull View giftTargetView, @NonNull GiftFallingLayout giftFallingView, @NonNull EffectView giftEffectView) {
    this.rootView = rootView;
    this.roomBg = roomBg;
    this.roomSvgaBg = roomSvgaBg;
    this.roomVideoBg = roomVideoBg;
    this.topBarLayout = topBarLayout;
    this.exitBtn = exitBtn;
    this.settingBtn = settingBtn;
    this.shareBtn = shareBtn;
    this.roomActivity = roomActivity;
    this.roomActivityTimer = roomActivityTimer;
    this.roomGame = roomGame;
    this.roomMusic = roomMusic;
    this.roomRedPacketEntry = roomRedPacketEntry;
    this.roomMicCharmPk = roomMicCharmPk;
    this.roomRankEntrance = roomRankEntrance;
    this.roomAladdin = roomAladdin;
    this.roomTask = roomTask;
    this.layoutInviteBell = layoutInviteBell;
    this.galdeToPanelFragment = galdeToPanelFragment;
    this.galdeToAnim = galdeToAnim;
    this.coupleEffectView = coupleEffectView;
    this.rewardEffectView = rewardEffectView;
    this.carEffectView = carEffectView;
    this.carFlowLightEffectView = carFlowLightEffectView;
    this.flowViewSpace = flowViewSpace;
    this.flowLightEffectView = flowLightEffectView;
    this.flowLightUserInfoView = flowLightUserInfoView;
    this.sendGiftNoticeView = sendGiftNoticeView;
    this.giftTargetView = giftTargetView;
    this.giftFallingView = giftFallingView;
    this.giftEffectView = giftEffectView;
  }

  /**
   * Returns the ConstraintLayout cast from the view passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it after inflating
   * without attaching.
   */
  @NonNull
  public static FragmentChatRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoomBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the block it still holds the ID
    // that failed. For example, if room_music is absent, id equals R.id.room_music and no later ID
    // is checked.
    int id;
    missingId: {
      id = R.id.room_bg;
      NetworkImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }
      id = R.id.room_svga_bg;
      SVGAImageView roomSvgaBg = ViewBindings.findChildViewById(rootView, id);
      if (roomSvgaBg == null) {
        break missingId;
      }
      id = R.id.room_video_bg;
      WPVideoView roomVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (roomVideoBg == null) {
        break missingId;
      }
      id = R.id.top_bar_layout;
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      id = R.id.exit_btn;
      ImageView exitBtn = ViewBindings.findChildViewById(rootView, id);
      if (exitBtn == null) {
        break missingId;
      }
      id = R.id.setting_btn;
      ImageView settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }
      id = R.id.share_btn;
      RoomShareImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }
      // For an included layout the lookup returns the include's root as a plain View, and only
      // after the null check is it handed to that layout's bind.
      id = R.id.room_activity;
      View roomActivityView = ViewBindings.findChildViewById(rootView, id);
      if (roomActivityView == null) {
        break missingId;
      }
      // RoomActivityBinding.bind may throw its own exception for views absent inside the include.
      // That exception leaves this method unchanged and skips the missingId message.
      RoomActivityBinding roomActivity = RoomActivityBinding.bind(roomActivityView);
      id = R.id.room_activity_timer;
      View roomActivityTimerView = ViewBindings.findChildViewById(rootView, id);
      if (roomActivityTimerView == null) {
        break missingId;
      }
      RoomActivityTimerBinding roomActivityTimer = RoomActivityTimerBinding.bind(roomActivityTimerView);
      // Nested bindings made before this point are simply dropped if a later ID such as room_game
      // turns out to be absent.
      id = R.id.room_game;
      View roomGameView = ViewBindings.findChildViewById(rootView, id);
      if (roomGameView == null) {
        break missingId;
      }
      GameCompBinding roomGame = GameCompBinding.bind(roomGameView);
      id = R.id.room_music;
      View roomMusicView = ViewBindings.findChildViewById(rootView, id);
      if (roomMusicView == null) {
        break missingId;
      }
      RoomMusicBinding roomMusic = RoomMusicBinding.bind(roomMusicView);
      id = R.id.room_red_packet_entry;
      View roomRedPacketEntryView = ViewBindings.findChildViewById(rootView, id);
      if (roomRedPacketEntryView == null) {
        break missingId;
      }
      LayoutRedPacketModuleBinding roomRedPacketEntry = LayoutRedPacketModuleBinding.bind(roomRedPacketEntryView);
      id = R.id.room_mic_charm_pk;
      View roomMicCharmPkView = ViewBindings.findChildViewById(rootView, id);
      if (roomMicCharmPkView == null) {
        break missingId;
      }
      RoomMicCharmPkBinding roomMicCharmPk = RoomMicCharmPkBinding.bind(roomMicCharmPkView);
      id = R.id.room_rank_entrance;
      View roomRankEntranceView = ViewBindings.findChildViewById(rootView, id);
      if (roomRankEntranceView == null) {
        break missingId;
      }
      RoomRankEntranceBinding roomRankEntrance = RoomRankEntranceBinding.bind(roomRankEntranceView);
      id = R.id.room_aladdin;
      View roomAladdinView = ViewBindings.findChildViewById(rootView, id);
      if (roomAladdinView == null) {
        break missingId;
      }
      RoomAladdinBinding roomAladdin = RoomAladdinBinding.bind(roomAladdinView);
      id = R.id.room_task;
      View roomTaskView = ViewBindings.findChildViewById(rootView, id);
      if (roomTaskView == null) {
        break missingId;
      }
      RoomTaskBinding roomTask = RoomTaskBinding.bind(roomTaskView);
      // Back to direct lookups. findChildViewById's generic result is cast to the declared
      // variable type, so a view of another class under this ID throws ClassCastException.
      id = R.id.layout_invite_bell;
      RoomInvitedBellTimeLayout layoutInviteBell = ViewBindings.findChildViewById(rootView, id);
      if (layoutInviteBell == null) {
        break missingId;
      }
      id = R.id.galde_to_panel_fragment;
      FrameLayout galdeToPanelFragment = ViewBindings.findChildViewById(rootView, id);
      if (galdeToPanelFragment == null) {
        break missingId;
      }
      id = R.id.galde_to_anim;
      EffectView galdeToAnim = ViewBindings.findChildViewById(rootView, id);
      if (galdeToAnim == null) {
        break missingId;
      }
      id = R.id.couple_effect_view;
      EffectView coupleEffectView = ViewBindings.findChildViewById(rootView, id);
      if (coupleEffectView == null) {
        break missingId;
      }
      id = R.id.reward_effect_view;
      EffectView rewardEffectView = ViewBindings.findChildViewById(rootView, id);
      if (rewardEffectView == null) {
        break missingId;
      }
      id = R.id.car_effect_view;
      EffectView carEffectView = ViewBindings.findChildViewById(rootView, id);
      if (carEffectView == null) {
        break missingId;
      }
      id = R.id.car_flow_light_effect_view;
      EffectView carFlowLightEffectView = ViewBindings.findChildViewById(rootView, id);
      if (carFlowLightEffectView == null) {
        break missingId;
      }
      id = R.id.flow_view_space;
      View flowViewSpace = ViewBindings.findChildViewById(rootView, id);
      if (flowViewSpace == null) {
        break missingId;
      }
      id = R.id.flow_light_effect_view;
      EffectView flowLightEffectView = ViewBindings.findChildViewById(rootView, id);
      if (flowLightEffectView == null) {
        break missingId;
      }
      id = R.id.flow_light_user_info_view;
      ConstraintLayout flowLightUserInfoView = ViewBindings.findChildViewById(rootView, id);
      if (flowLightUserInfoView == null) {
        break missingId;
      }
      id = R.id.send_gift_notice_view;
      FrameLayout sendGiftNoticeView = ViewBindings.findChildViewById(rootView, id);
      if (sendGiftNoticeView == null) {
        break missingId;
      }
      id = R.id.gift_target_view;
      View giftTargetView = ViewBindings.findChildViewById(rootView, id);
      if (giftTargetView == null) {
        break missingId;
      }
      id = R.id.gift_falling_view;
      GiftFallingLayout giftFallingView = ViewBindings.findChildViewById(rootView, id);
      if (giftFallingView == null) {
        break missingId;
      }
      id = R.id.gift_effect_view;
      EffectView giftEffectView = ViewBindings.findChildViewById(rootView, id);
      if (giftEffectView == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order, which matches the lookup order. Adding
      // a view means changing the field, the constructor and this call together.
      return new FragmentChatRoomBinding((ConstraintLayout) rootView, roomBg, roomSvgaBg, roomVideoBg, topBarLayout, exitBtn, settingBtn, shareBtn, roomActivity, roomActivityTimer, roomGame, roomMusic, roomRedPacketEntry, roomMicCharmPk, roomRankEntrance, roomAladdin, roomTask, layoutInviteBell, galdeToPanelFragment, galdeToAnim, coupleEffectView, rewardEffectView, carEffectView, carFlowLightEffectView, flowViewSpace, flowLightEffectView, flowLightUserInfoView, sendGiftNoticeView, giftTargetView, giftFallingView, giftEffectView);
    }
    // getResourceName turns the failed ID into its "package:type/entry" form, so in the room_music
    // example the message ends in ":id/room_music".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
