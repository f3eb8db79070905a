/*
 * Binds the fourteen child views of the activity_system_message layout into typed public fields,
 * including a CommonTitleBar and two custom MemAmountView instances. inflate always inflates
 * without attaching, adds the root to the parent only when asked, and hands it to bind. bind
 * resolves each id in declaration order and stops at the first one that is absent, throwing with
 * that id's resource name; only when all of them resolve does it call the private constructor.
 * getRoot returns the root as a LinearLayout.
 */
package com.velvirex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.member.weight.gally.MemAmountView;

/**
 * Views of layout activity_system_message: the title bar, the two amount views, the exchange input and button, and the texts of the exchange rate, amount, times, wallet and flow conditions.
 */
public final class ActivitySystemMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, while the child views are public final fields.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * The layout must declare this id as a MemAmountView; findChildViewById infers its return type
   * from the assignment, so a different view type throws ClassCastException here.
   */
  @NonNull
  public final MemAmountView rateAmountView;

  @NonNull
  public final MemAmountView balanceAmountView;

  @NonNull
  public final EditText etExchangeCount;

  @NonNull
  public final TextView btnExchange;

  @NonNull
  public final TextView tvExchangeRate;

  @NonNull
  public final TextView tvExchangeAmount;

  @NonNull
  public final TextView tvTimes;

  @NonNull
  public final TextView tvTimesCondition;

  @NonNull
  public final TextView tvWalletAmount;

  @NonNull
  public final TextView tvWalletCondition;

  @NonNull
  public final TextView tvEffectFlow;

  @NonNull
  public final TextView tvFlowLabel;

  @NonNull
  public final TextView tvFlowCondition;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivitySystemMessageBinding(@NonNull LinearLayout root, @NonNull CommonTitleBar titleBar, @NonNull MemAmountView rateAmountView, @NonNull MemAmountView balanceAmountView, @NonNull EditText etExchangeCount, @NonNull TextView btnExchange, @NonNull TextView tvExchangeRate, @NonNull TextView tvExchangeAmount, @NonNull TextView tvTimes, @NonNull TextView tvTimesCondition, @NonNull TextView tvWalletAmount, @NonNull TextView tvWalletCondition, @NonNull TextView tvEffectFlow, @NonNull TextView tvFlowLabel, @NonNull TextView tvFlowCondition) {
    this.root = root;
    this.titleBar = titleBar;
    this.rateAmountView = rateAmountView;
    this.balanceAmountView = balanceAmountView;
    this.etExchangeCount = etExchangeCount;
    this.btnExchange = btnExchange;
    this.tvExchangeRate = tvExchangeRate;
    this.tvExchangeAmount = tvExchangeAmount;
    this.tvTimes = tvTimes;
    this.tvTimesCondition = tvTimesCondition;
    this.tvWalletAmount = tvWalletAmount;
    this.tvWalletCondition = tvWalletCondition;
    this.tvEffectFlow = tvEffectFlow;
    this.tvFlowLabel = tvFlowLabel;
    this.tvFlowCondition = tvFlowCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the attach below uses addView instead, so
    // the returned view is always the layout root and not the parent.
    View root = inflater.inflate(R.layout.activity_system_message, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on failure, it holds the id that was not found.
    int id;
    // Labeled block used as a goto: every null check breaks here to the error path, so only one
    // throw site is needed.
    missingId: {
      id = R.id.title_bar;
      // findChildViewById returns null when no child has the id, which is what each check below
      // tests.
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.rate_amount_view;
      MemAmountView rateAmountView = ViewBindings.findChildViewById(rootView, id);
      if (rateAmountView == null) {
        break missingId;
      }

      id = R.id.balance_amount_view;
      MemAmountView balanceAmountView = ViewBindings.findChildViewById(rootView, id);
      if (balanceAmountView == null) {
        break missingId;
      }

      id = R.id.et_exchange_count;
      EditText etExchangeCount = ViewBindings.findChildViewById(rootView, id);
      if (etExchangeCount == null) {
        break missingId;
      }

      id = R.id.btn_exchange;
      TextView btnExchange = ViewBindings.findChildViewById(rootView, id);
      if (btnExchange == null) {
        break missingId;
      }

      id = R.id.tv_exchange_rate;
      TextView tvExchangeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeRate == null) {
        break missingId;
      }

      id = R.id.tv_exchange_amount;
      TextView tvExchangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeAmount == null) {
        break missingId;
      }

      id = R.id.tv_times;
      TextView tvTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTimes == null) {
        break missingId;
      }

      id = R.id.tv_times_condition;
      TextView tvTimesCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTimesCondition == null) {
        break missingId;
      }

      id = R.id.tv_wallet_amount;
      TextView tvWalletAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletAmount == null) {
        break missingId;
      }

      id = R.id.tv_wallet_condition;
      TextView tvWalletCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletCondition == null) {
        break missingId;
      }

      id = R.id.tv_effect_flow;
      TextView tvEffectFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectFlow == null) {
        break missingId;
      }

      id = R.id.tv_flow_label;
      TextView tvFlowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowLabel == null) {
        break missingId;
      }

      id = R.id.tv_flow_condition;
      TextView tvFlowCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowCondition == null) {
        break missingId;
      }

      // Every lookup has passed; the arguments must follow the constructor's parameter order, and
      // rootView is cast to LinearLayout.
      return new ActivitySystemMessageBinding((LinearLayout) rootView, titleBar, rateAmountView, balanceAmountView, etExchangeCount, btnExchange, tvExchangeRate, tvExchangeAmount, tvTimes, tvTimesCondition, tvWalletAmount, tvWalletCondition, tvEffectFlow, tvFlowLabel, tvFlowCondition);
    }
    // id still holds the id of the failed lookup, for example R.id.tv_times if that view is
    // missing; getResourceName gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
