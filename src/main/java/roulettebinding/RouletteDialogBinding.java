/*
 * Binds the dialog_roulette layout. Under its FrameLayout root, bind finds by id the wheel, the
 * light images, the jackpot and joined texts, the center and betting countdowns, the bet-tip
 * container and the hint. Three regions are included layouts (bet buttons, win rate, weed-out),
 * and bind wraps each by calling that class's own bind on the found view, so their inner ids are
 * checked too. inflate only builds the tree and hands it to bind, the one place where every
 * required view is checked before the binding exists.
 */
package roulettebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.roulette.RouletteView;

/**
 * Binding for layout dialog_roulette: the wheel, its lights and countdowns, the jackpot, bet buttons, win rate and weed-out panels.
 */
public final class RouletteDialogBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; every lookup in bind searches the views under it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRules;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvJackpot;

  @NonNull
  public final TextView tvJoinedInfo;

  @NonNull
  public final ImageView ivRouletteLight1;

  @NonNull
  public final ImageView ivRouletteLight2;

  @NonNull
  public final RouletteView rouletteView;

  @NonNull
  public final FrameLayout centerCountDownLayout;

  @NonNull
  public final TextView tvCenterCountDown;

  @NonNull
  public final FrameLayout betTipContainer;

  @NonNull
  public final LinearLayout bettingCountDownLayout;

  @NonNull
  public final TextView indicatorHint;

  @NonNull
  public final TextView tvRouletteIndicatorCountDown;

  /**
   * A nested binding for the included bet buttons; callers reach those buttons through it, as
   * betBtnLayout.btnBet1, not as fields of this class.
   */
  @NonNull
  public final RouletteBetButtonsBinding betBtnLayout;

  @NonNull
  public final RouletteWinRateBinding winRateLayout;

  @NonNull
  public final RouletteWeedOutBinding weedOutLayout;

  /**
   * Private, so instances come only from bind, which sets every field before calling it.
   */
  private RouletteDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnRules, @NonNull ImageView btnClose, @NonNull TextView tvJackpot, @NonNull TextView tvJoinedInfo, @NonNull ImageView ivRouletteLight1, @NonNull ImageView ivRouletteLight2, @NonNull RouletteView rouletteView, @NonNull FrameLayout centerCountDownLayout, @NonNull TextView tvCenterCountDown, @NonNull FrameLayout betTipContainer, @NonNull LinearLayout bettingCountDownLayout, @NonNull TextView indicatorHint, @NonNull TextView tvRouletteIndicatorCountDown, @NonNull RouletteBetButtonsBinding betBtnLayout, @NonNull RouletteWinRateBinding winRateLayout, @NonNull RouletteWeedOutBinding weedOutLayout) {
    this.rootView = rootView;
    this.btnRules = btnRules;
    this.btnClose = btnClose;
    this.tvJackpot = tvJackpot;
    this.tvJoinedInfo = tvJoinedInfo;
    this.ivRouletteLight1 = ivRouletteLight1;
    this.ivRouletteLight2 = ivRouletteLight2;
    this.rouletteView = rouletteView;
    this.centerCountDownLayout = centerCountDownLayout;
    this.tvCenterCountDown = tvCenterCountDown;
    this.betTipContainer = betTipContainer;
    this.bettingCountDownLayout = bettingCountDownLayout;
    this.indicatorHint = indicatorHint;
    this.tvRouletteIndicatorCountDown = tvRouletteIndicatorCountDown;
    this.betBtnLayout = betBtnLayout;
    this.winRateLayout = winRateLayout;
    this.weedOutLayout = weedOutLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the root is added with addView only when attachToParent is
    // true. A null parent with true throws.
    View root = inflater.inflate(R.layout.dialog_roulette, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteDialogBinding bind(@NonNull View rootView) {
    // Lookups run in field order and stop at the first missing id, so the exception names only the
    // first absent view even when several are missing.
    ImageView btnRules = ViewBindings.findChildViewById(rootView, R.id.btn_rules);
    if (btnRules == null) {
      throw new NullPointerException("Missing required view with ID: btn_rules");
    }
    ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btn_close);
    if (btnClose == null) {
      throw new NullPointerException("Missing required view with ID: btn_close");
    }
    TextView tvJackpot = ViewBindings.findChildViewById(rootView, R.id.tv_jackpot);
    if (tvJackpot == null) {
      throw new NullPointerException("Missing required view with ID: tv_jackpot");
    }
    TextView tvJoinedInfo = ViewBindings.findChildViewById(rootView, R.id.tv_joined_info);
    if (tvJoinedInfo == null) {
      throw new NullPointerException("Missing required view with ID: tv_joined_info");
    }
    ImageView ivRouletteLight1 = ViewBindings.findChildViewById(rootView, R.id.iv_roulette_light1);
    if (ivRouletteLight1 == null) {
      throw new NullPointerException("Missing required view with ID: iv_roulette_light1");
    }
    ImageView ivRouletteLight2 = ViewBindings.findChildViewById(rootView, R.id.iv_roulette_light2);
    if (ivRouletteLight2 == null) {
      throw new NullPointerException("Missing required view with ID: iv_roulette_light2");
    }
    // The generic lookup result is cast to RouletteView on assignment, so a view of another type
    // under roulette_view throws ClassCastException.
    RouletteView rouletteView = ViewBindings.findChildViewById(rootView, R.id.roulette_view);
    if (rouletteView == null) {
      throw new NullPointerException("Missing required view with ID: roulette_view");
    }
    FrameLayout centerCountDownLayout = ViewBindings.findChildViewById(rootView, R.id.center_count_down_layout);
    if (centerCountDownLayout == null) {
      throw new NullPointerException("Missing required view with ID: center_count_down_layout");
    }
    TextView tvCenterCountDown = ViewBindings.findChildViewById(rootView, R.id.tv_center_count_down);
    if (tvCenterCountDown == null) {
      throw new NullPointerException("Missing required view with ID: tv_center_count_down");
    }
    FrameLayout betTipContainer = ViewBindings.findChildViewById(rootView, R.id.bet_tip_container);
    if (betTipContainer == null) {
      throw new NullPointerException("Missing required view with ID: bet_tip_container");
    }
    LinearLayout bettingCountDownLayout = ViewBindings.findChildViewById(rootView, R.id.betting_count_down_layout);
    if (bettingCountDownLayout == null) {
      throw new NullPointerException("Missing required view with ID: betting_count_down_layout");
    }
    TextView indicatorHint = ViewBindings.findChildViewById(rootView, R.id.indicator_hint);
    if (indicatorHint == null) {
      throw new NullPointerException("Missing required view with ID: indicator_hint");
    }
    TextView tvRouletteIndicatorCountDown = ViewBindings.findChildViewById(rootView, R.id.tv_roulette_indicator_count_down);
    if (tvRouletteIndicatorCountDown == null) {
      throw new NullPointerException("Missing required view with ID: tv_roulette_indicator_count_down");
    }
    // An included layout is found as a plain View by the id its include gives it, and then bound.
    // RouletteBetButtonsBinding.bind casts it to LinearLayout, looks up btn_bet1 to btn_bet4
    // inside it, and throws if any of them is absent.
    View betBtnLayoutView = ViewBindings.findChildViewById(rootView, R.id.bet_btn_layout);
    if (betBtnLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: bet_btn_layout");
    }
    RouletteBetButtonsBinding betBtnLayout = RouletteBetButtonsBinding.bind(betBtnLayoutView);
    View winRateLayoutView = ViewBindings.findChildViewById(rootView, R.id.win_rate_layout);
    if (winRateLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: win_rate_layout");
    }
    // The win-rate panel is bound the same way; its avatar, progress bar and text are looked up
    // under the included root, not under the dialog root.
    RouletteWinRateBinding winRateLayout = RouletteWinRateBinding.bind(winRateLayoutView);
    View weedOutLayoutView = ViewBindings.findChildViewById(rootView, R.id.weed_out_layout);
    if (weedOutLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: weed_out_layout");
    }
    // The weed-out panel comes last, so a missing avatar or result text inside it fails only after
    // all the dialog's own views have passed.
    RouletteWeedOutBinding weedOutLayout = RouletteWeedOutBinding.bind(weedOutLayoutView);
    // Every argument is non-null by this point, matching the @NonNull fields; the root cast
    // expects a FrameLayout at the layout's top.
    return new RouletteDialogBinding((FrameLayout) rootView, btnRules, btnClose, tvJackpot, tvJoinedInfo, ivRouletteLight1, ivRouletteLight2, rouletteView, centerCountDownLayout, tvCenterCountDown, betTipContainer, bettingCountDownLayout, indicatorHint, tvRouletteIndicatorCountDown, betBtnLayout, winRateLayout, weedOutLayout);
  }
}
