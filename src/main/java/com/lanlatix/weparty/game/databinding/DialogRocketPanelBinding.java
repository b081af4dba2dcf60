/*
 * View binding for dialog_rocket_panel, a FrameLayout root holding twenty named views: background
 * image and animation, close, rule and record buttons, hour, minute and second texts, a rank list,
 * rocket images and animation, two energy bars, an energy number and percent, an included rank
 * layout, tabs with a pager, and a bottom close button. bind checks each id in a fixed order,
 * stopping at the first missing one. Its layout and ids come from com.lanlatix.weparty.R, where
 * the other game bindings here use the game module's R.
 */
package com.lanlatix.weparty.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.game.rocket.view.RocketEnergyBar;
import com.tencent.qgame.animplayer.AnimView;
import databinding.CompRocketRandListBinding;

/**
 * Binding for layout dialog_rocket_panel.
 */
public final class DialogRocketPanelBinding implements ViewBinding {
  /**
   * Private, returned by getRoot() as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgIv;

  /**
   * bgEffect and rocketEffectView are AnimView players; the binding only holds them and starts
   * nothing.
   */
  @NonNull
  public final AnimView bgEffect;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView ruleBtn;

  @NonNull
  public final ImageView recordBtn;

  /**
   * hour_text, minute_text and second_text are three separate text views; the binding puts no text
   * in them.
   */
  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RecyclerView rankRecyclerView;

  @NonNull
  public final ImageView rocketIv;

  @NonNull
  public final ImageView rocketBottomLightIv;

  @NonNull
  public final AnimView rocketEffectView;

  /**
   * Two RocketEnergyBar views under separate ids, energy_bar_glow and energy_bar; each is bound on
   * its own.
   */
  @NonNull
  public final RocketEnergyBar energyBarGlow;

  @NonNull
  public final RocketEnergyBar energyBar;

  @NonNull
  public final ImageView curEnergyNumIv;

  @NonNull
  public final TextView energyPercentText;

  /**
   * Not a view but the binding of an included layout, built in bind from the view found at
   * rank_cl.
   */
  @NonNull
  public final CompRocketRandListBinding rankCl;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * tab_layout and view_pager are bound side by side; linking the tabs to the pager is not done
   * here.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView bottomCloseBtn;

  /**
   * Private: only bind builds a binding, and it passes each view only after finding it.
   */
  private DialogRocketPanelBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIv, @NonNull AnimView bgEffect, @NonNull ImageView closeBtn, @NonNull ImageView ruleBtn, @NonNull ImageView recordBtn, @NonNull TextView hourText, @NonNull TextView minuteText, @NonNull TextView secondText, @NonNull RecyclerView rankRecyclerView, @NonNull ImageView rocketIv, @NonNull ImageView rocketBottomLightIv, @NonNull AnimView rocketEffectView, @NonNull RocketEnergyBar energyBarGlow, @NonNull RocketEnergyBar energyBar, @NonNull ImageView curEnergyNumIv, @NonNull TextView energyPercentText, @NonNull CompRocketRandListBinding rankCl, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull ImageView bottomCloseBtn) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.bgEffect = bgEffect;
    this.closeBtn = closeBtn;
    this.ruleBtn = ruleBtn;
    this.recordBtn = recordBtn;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.rankRecyclerView = rankRecyclerView;
    this.rocketIv = rocketIv;
    this.rocketBottomLightIv = rocketBottomLightIv;
    this.rocketEffectView = rocketEffectView;
    this.energyBarGlow = energyBarGlow;
    this.energyBar = energyBar;
    this.curEnergyNumIv = curEnergyNumIv;
    this.energyPercentText = energyPercentText;
    this.rankCl = rankCl;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomCloseBtn = bottomCloseBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRocketPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes have no parent to
    // apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRocketPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the layout's own root comes back; attachToParent true adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_rocket_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRocketPanelBinding bind(@NonNull View rootView) {
    // id holds the id being checked, so a break leaves it naming the failing view for the code
    // after the block.
    int id;
    missingId: {
      // Checks run in this order, so with several views missing the earliest one here is the one
      // reported.
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }
      id = R.id.bg_effect;
      AnimView bgEffect = ViewBindings.findChildViewById(rootView, id);
      if (bgEffect == null) {
        break missingId;
      }
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }
      id = R.id.rule_btn;
      ImageView ruleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ruleBtn == null) {
        break missingId;
      }
      id = R.id.record_btn;
      ImageView recordBtn = ViewBindings.findChildViewById(rootView, id);
      if (recordBtn == null) {
        break missingId;
      }
      id = R.id.hour_text;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }
      id = R.id.minute_text;
      TextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }
      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      // rank_recycler_view is found here; the RecyclerView gets no adapter or layout manager from
      // the binding.
      id = R.id.rank_recycler_view;
      RecyclerView rankRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rankRecyclerView == null) {
        break missingId;
      }
      id = R.id.rocket_iv;
      ImageView rocketIv = ViewBindings.findChildViewById(rootView, id);
      if (rocketIv == null) {
        break missingId;
      }
      id = R.id.rocket_bottom_light_iv;
      ImageView rocketBottomLightIv = ViewBindings.findChildViewById(rootView, id);
      if (rocketBottomLightIv == null) {
        break missingId;
      }
      id = R.id.rocket_effect_view;
      AnimView rocketEffectView = ViewBindings.findChildViewById(rootView, id);
      if (rocketEffectView == null) {
        break missingId;
      }
      id = R.id.energy_bar_glow;
      RocketEnergyBar energyBarGlow = ViewBindings.findChildViewById(rootView, id);
      if (energyBarGlow == null) {
        break missingId;
      }
      id = R.id.energy_bar;
      RocketEnergyBar energyBar = ViewBindings.findChildViewById(rootView, id);
      if (energyBar == null) {
        break missingId;
      }
      id = R.id.cur_energy_num_iv;
      ImageView curEnergyNumIv = ViewBindings.findChildViewById(rootView, id);
      if (curEnergyNumIv == null) {
        break missingId;
      }
      id = R.id.energy_percent_text;
      TextView energyPercentText = ViewBindings.findChildViewById(rootView, id);
      if (energyPercentText == null) {
        break missingId;
      }
      // Looked up as a plain View, since the included layout's root type is left to its own
      // binding.
      id = R.id.rank_cl;
      View rankCl = ViewBindings.findChildViewById(rootView, id);
      if (rankCl == null) {
        break missingId;
      }
      // The nested bind runs before tab_layout is checked, and anything it throws passes straight
      // out of this bind without reaching the missing-id message below.
      CompRocketRandListBinding binding_rankCl = CompRocketRandListBinding.bind(rankCl);
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      id = R.id.bottom_close_btn;
      ImageView bottomCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomCloseBtn == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so a different root type in the layout throws
      // ClassCastException here.
      return new DialogRocketPanelBinding((FrameLayout) rootView, bgIv, bgEffect, closeBtn, ruleBtn, recordBtn, hourText, minuteText, secondText, rankRecyclerView, rocketIv, rocketBottomLightIv, rocketEffectView, energyBarGlow, energyBar, curEnergyNumIv, energyPercentText, binding_rankCl, tabLayout, viewPager, bottomCloseBtn);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
