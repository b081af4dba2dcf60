/*
 * Binds the coin cost confirmation layout: a coin image, cancel and confirm buttons, a cost text
 * and a tips text inside a ConstraintLayout root. bind resolves the five children in a fixed order
 * and stops at the first absent one, so a returned binding never has a null field. The class keeps
 * no state beyond these final references, and it sets no text or listeners.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * 金币消耗确认
 */
public final class CostDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCoin;

    @NonNull
    public final CommonButton tvCancel;

    @NonNull
    public final CommonButton tvConfirm;

    @NonNull
    public final AppCompatTextView tvCost;

    @NonNull
    public final AppCompatTextView tvTips;

    public CostDialogBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView ivCoin, @NonNull CommonButton tvCancel,
        @NonNull CommonButton tvConfirm, @NonNull AppCompatTextView tvCost,
        @NonNull AppCompatTextView tvTips) {
      this.rootView = rootView;
      this.ivCoin = ivCoin;
      this.tvCancel = tvCancel;
      this.tvConfirm = tvConfirm;
      this.tvCost = tvCost;
      this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static CostDialogBinding bind(@NonNull View rootView) {
      int id;
      // In this labelled block each failed lookup breaks out to the error path below and skips the
      // later lookups, so only the first missing ID is ever reported.
      MISSING_ID: {
        id = R.id.iv_coin;
        AppCompatImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
        if (ivCoin == null) {
          break MISSING_ID;
        }

        id = R.id.tvCancel;
        CommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
        if (tvCancel == null) {
          break MISSING_ID;
        }

        id = R.id.tvConfirm;
        CommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
          break MISSING_ID;
        }

        id = R.id.tv_cost;
        AppCompatTextView tvCost = ViewBindings.findChildViewById(rootView, id);
        if (tvCost == null) {
          break MISSING_ID;
        }

        id = R.id.tv_tips;
        AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
        if (tvTips == null) {
          break MISSING_ID;
        }

        // The root is cast, not checked; a root that is not a ConstraintLayout throws
        // ClassCastException here, after all children were found.
        return new CostDialogBinding((ConstraintLayout) rootView, ivCoin, tvCancel, tvConfirm,
            tvCost, tvTips);
      }
      // id still holds the last ID tried, e.g. R.id.tv_cost when iv_coin, tvCancel and tvConfirm
      // were found but tv_cost was not.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
