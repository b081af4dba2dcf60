/*
 * Binds the fragment_room_setting layout: a LinearLayout root holding a scroll view, several row
 * containers with their icons, texts, dots and a switch, and three included sub-layouts that get
 * bindings of their own. inflate creates the tree and hands it to bind. bind resolves twenty-two
 * children in a fixed order, calling each nested binding's bind as soon as its container view is
 * found. The holder is built only after the last lookup succeeds, and the first missing ID aborts
 * with an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.dot.DotView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MaxHeightScrollView;
import com.lanlatix.frame.commonui.widget.switchbutton.SwitchButton;

/** Binding for layout fragment_room_setting. */
public final class FragmentRoomSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaxHeightScrollView contentScroll;

  @NonNull
  public final LinearLayout roomCoverLayout;

  @NonNull
  public final NetworkImageView roomCover;

  /**
   * This is a nested binding, not a view: RoomSettingNameItemBinding.bind builds it from the view
   * with ID room_name_layout, and its children are reached through it.
   */
  @NonNull
  public final RoomSettingNameItemBinding roomNameLayout;

  /**
   * Likewise a nested binding, built from the view with ID room_notice_layout.
   */
  @NonNull
  public final RoomSettingNoticeItemBinding roomNoticeLayout;

  @NonNull
  public final LinearLayout welcomeMsgLayout;

  /**
   * welcomeMsgDot and micModeDot share the DotView type but are separate views found under
   * distinct IDs.
   */
  @NonNull
  public final DotView welcomeMsgDot;

  @NonNull
  public final LinearLayout superMicSwitchLayout;

  @NonNull
  public final SwitchButton superMicSwitch;

  @NonNull
  public final LinearLayout chatSwitchLayout;

  @NonNull
  public final LinearLayout micLayoutSwitchLayout;

  @NonNull
  public final TextView micLayoutText;

  @NonNull
  public final LinearLayout micModeSwitchLayout;

  @NonNull
  public final TextView micModeText;

  @NonNull
  public final DotView micModeDot;

  @NonNull
  public final LinearLayout themeItem;

  @NonNull
  public final LinearLayout lockRoomItem;

  @NonNull
  public final ImageView lockRoomIcon;

  @NonNull
  public final TextView lockRoomText;

  @NonNull
  public final LinearLayout roomAdminItem;

  @NonNull
  public final LinearLayout musicItem;

  /**
   * The last nested binding, built from the view with ID support_new_room_layout; its bind runs
   * only after all twenty-one other lookups succeed.
   */
  @NonNull
  public final RoomSettingSupportNewRoomBinding supportNewRoomLayout;

  /**
   * Arguments follow the same order as the lookups in bind. Several share a type, such as
   * LinearLayout, TextView or DotView, so swapping two of them would still compile and silently
   * cross the fields.
   */
  private FragmentRoomSettingBinding(@NonNull LinearLayout rootView, @NonNull MaxHeightScrollView contentScroll, @NonNull LinearLayout roomCoverLayout, @NonNull NetworkImageView roomCover, @NonNull RoomSettingNameItemBinding roomNameLayout, @NonNull RoomSettingNoticeItemBinding roomNoticeLayout, @NonNull LinearLayout welcomeMsgLayout, @NonNull DotView welcomeMsgDot, @NonNull LinearLayout superMicSwitchLayout, @NonNull SwitchButton superMicSwitch, @NonNull LinearLayout chatSwitchLayout, @NonNull LinearLayout micLayoutSwitchLayout, @NonNull TextView micLayoutText, @NonNull LinearLayout micModeSwitchLayout, @NonNull TextView micModeText, @NonNull DotView micModeDot, @NonNull LinearLayout themeItem, @NonNull LinearLayout lockRoomItem, @NonNull ImageView lockRoomIcon, @NonNull TextView lockRoomText, @NonNull LinearLayout roomAdminItem, @NonNull LinearLayout musicItem, @NonNull RoomSettingSupportNewRoomBinding supportNewRoomLayout) {
    this.rootView = rootView;
    this.contentScroll = contentScroll;
    this.roomCoverLayout = roomCoverLayout;
    this.roomCover = roomCover;
    this.roomNameLayout = roomNameLayout;
    this.roomNoticeLayout = roomNoticeLayout;
    this.welcomeMsgLayout = welcomeMsgLayout;
    this.welcomeMsgDot = welcomeMsgDot;
    this.superMicSwitchLayout = superMicSwitchLayout;
    this.superMicSwitch = superMicSwitch;
    this.chatSwitchLayout = chatSwitchLayout;
    this.micLayoutSwitchLayout = micLayoutSwitchLayout;
    this.micLayoutText = micLayoutText;
    this.micModeSwitchLayout = micModeSwitchLayout;
    this.micModeText = micModeText;
    this.micModeDot = micModeDot;
    this.themeItem = themeItem;
    this.lockRoomItem = lockRoomItem;
    this.lockRoomIcon = lockRoomIcon;
    this.lockRoomText = lockRoomText;
    this.roomAdminItem = roomAdminItem;
    this.musicItem = musicItem;
    this.supportNewRoomLayout = supportNewRoomLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is detached and carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_room_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, not the parent it may have been added to.
    return bind(root);
  }

  @NonNull
  public static FragmentRoomSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before searching, so a break leaves id naming the missing view; this
    // order decides which ID is reported when several are absent.
    missingId: {
      id = R.id.content_scroll;
      // This is the first lookup: if content_scroll is missing, nothing else is searched.
      MaxHeightScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }
      id = R.id.room_cover_layout;
      LinearLayout roomCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomCoverLayout == null) {
        break missingId;
      }
      id = R.id.room_cover;
      NetworkImageView roomCover = ViewBindings.findChildViewById(rootView, id);
      if (roomCover == null) {
        break missingId;
      }
      id = R.id.room_name_layout;
      View roomNameLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (roomNameLayoutView == null) {
        break missingId;
      }
      // The nested bind runs right after its container is found and before room_notice_layout is
      // searched, and it is handed only that container view.
      RoomSettingNameItemBinding roomNameLayout = RoomSettingNameItemBinding.bind(roomNameLayoutView);
      id = R.id.room_notice_layout;
      View roomNoticeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (roomNoticeLayoutView == null) {
        break missingId;
      }
      RoomSettingNoticeItemBinding roomNoticeLayout = RoomSettingNoticeItemBinding.bind(roomNoticeLayoutView);
      id = R.id.welcome_msg_layout;
      // welcome_msg_layout and welcome_msg_dot are each resolved from the root, so the dot need
      // not be a direct child of that row for its lookup to succeed.
      LinearLayout welcomeMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMsgLayout == null) {
        break missingId;
      }
      id = R.id.welcome_msg_dot;
      DotView welcomeMsgDot = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMsgDot == null) {
        break missingId;
      }
      id = R.id.super_mic_switch_layout;
      LinearLayout superMicSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (superMicSwitchLayout == null) {
        break missingId;
      }
      id = R.id.super_mic_switch;
      // If the view with ID super_mic_switch is not a SwitchButton, this assignment throws
      // ClassCastException instead of taking the break path.
      SwitchButton superMicSwitch = ViewBindings.findChildViewById(rootView, id);
      if (superMicSwitch == null) {
        break missingId;
      }
      id = R.id.chat_switch_layout;
      LinearLayout chatSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSwitchLayout == null) {
        break missingId;
      }
      id = R.id.mic_layout_switch_layout;
      LinearLayout micLayoutSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (micLayoutSwitchLayout == null) {
        break missingId;
      }
      id = R.id.mic_layout_text;
      TextView micLayoutText = ViewBindings.findChildViewById(rootView, id);
      if (micLayoutText == null) {
        break missingId;
      }
      id = R.id.mic_mode_switch_layout;
      LinearLayout micModeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (micModeSwitchLayout == null) {
        break missingId;
      }
      id = R.id.mic_mode_text;
      TextView micModeText = ViewBindings.findChildViewById(rootView, id);
      if (micModeText == null) {
        break missingId;
      }
      id = R.id.mic_mode_dot;
      DotView micModeDot = ViewBindings.findChildViewById(rootView, id);
      if (micModeDot == null) {
        break missingId;
      }
      id = R.id.theme_item;
      LinearLayout themeItem = ViewBindings.findChildViewById(rootView, id);
      if (themeItem == null) {
        break missingId;
      }
      // lock_room_item, lock_room_icon and lock_room_text are three independent lookups, and each
      // is reported under its own ID when missing.
      id = R.id.lock_room_item;
      LinearLayout lockRoomItem = ViewBindings.findChildViewById(rootView, id);
      if (lockRoomItem == null) {
        break missingId;
      }
      id = R.id.lock_room_icon;
      ImageView lockRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockRoomIcon == null) {
        break missingId;
      }
      id = R.id.lock_room_text;
      TextView lockRoomText = ViewBindings.findChildViewById(rootView, id);
      if (lockRoomText == null) {
        break missingId;
      }
      id = R.id.room_admin_item;
      LinearLayout roomAdminItem = ViewBindings.findChildViewById(rootView, id);
      if (roomAdminItem == null) {
        break missingId;
      }
      id = R.id.music_item;
      LinearLayout musicItem = ViewBindings.findChildViewById(rootView, id);
      if (musicItem == null) {
        break missingId;
      }
      id = R.id.support_new_room_layout;
      View supportNewRoomLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (supportNewRoomLayoutView == null) {
        break missingId;
      }
      // Called only after every earlier lookup succeeded, so a missing earlier view prevents this
      // nested binding from being created.
      RoomSettingSupportNewRoomBinding supportNewRoomLayout = RoomSettingSupportNewRoomBinding.bind(supportNewRoomLayoutView);
      // The cast requires the layout root to be a LinearLayout; the twenty-two resolved children
      // are passed in lookup order.
      return new FragmentRoomSettingBinding((LinearLayout) rootView, contentScroll, roomCoverLayout, roomCover, roomNameLayout, roomNoticeLayout, welcomeMsgLayout, welcomeMsgDot, superMicSwitchLayout, superMicSwitch, chatSwitchLayout, micLayoutSwitchLayout, micLayoutText, micModeSwitchLayout, micModeText, micModeDot, themeItem, lockRoomItem, lockRoomIcon, lockRoomText, roomAdminItem, musicItem, supportNewRoomLayout);
    }
    // For example, if theme_item is absent, fifteen lookups succeed, id holds theme_item's value,
    // and getResourceName renders its package:id/theme_item name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
