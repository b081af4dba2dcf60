/*
 * Inflates or wraps game_setting_menu_item and holds two TextViews and a plain View beside a
 * LinearLayout root. Callers use the three-argument inflate or call bind directly. bind checks
 * title_tv, detail_tv and select_view in that order and throws naming the first absent id, so
 * every instance has all three views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.room.R;

/**
 * Binding for layout game_setting_menu_item: a game room menu row's title, its detail and its selected mark.
 */
public final class GameSettingMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView detailTv;

  /**
   * Typed as a plain View, so any view class with the select_view id is accepted without a
   * narrower cast.
   */
  @NonNull
  public final View selectView;

  private GameSettingMenuItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv,
      @NonNull TextView detailTv, @NonNull View selectView) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.detailTv = detailTv;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameSettingMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and attaching afterwards keeps bind working on the item root; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.game_setting_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameSettingMenuItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the throw below, with id still set to the id that
    // failed.
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.detail_tv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }
      id = R.id.select_view;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }
      // The passed root must be a LinearLayout for this cast to succeed.
      return new GameSettingMenuItemBinding((LinearLayout) rootView, titleTv, detailTv, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
