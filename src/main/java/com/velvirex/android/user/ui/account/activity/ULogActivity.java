/*
 * Page built on ItemTemplateActivity with InviteBean data from InviteVM. onLoadSuccess copies the
 * totals into fields and views, shows the amounts divided by 100, and saves the invite URL in
 * LoginManager for the share button. favoritesButton passes the cached amounts, the uid and the
 * leastMoney extra to MyFavoritesActivity, and the title bar opens StreamQualitySettingsActivity
 * with the totals. Data reloads on every onResume, after a RESULT_OK activity result, and when a
 * KEY_INVITE_SHARE_SUCCESS event arrives.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.common.base.template.ItemTemplateActivity;
import com.velvirex.android.common.base.template.ItemTemplateVM;
import com.velvirex.android.common.livedata.DataResultExt;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.data.InviteBean;
import com.velvirex.android.user.ui.account.activity.vm.InviteVM;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/** 邀请好友页 */
@Route(path = "/USER/ULogActivity")
public class ULogActivity extends ItemTemplateActivity<InviteBean> {

  private Button shareButton, favoritesButton;
  private TextView totalCountView;
  private TextView commissionView;
  private TextView earnedView;
  private String totalCount;
  private String totalCommission;
  /**
   * These hold raw integer amounts from the last successful load. They stay 0 until then, and the
   * click handlers read them from here.
   */
  private int alreadyMoney;
  private int totalMoney;
  private int totalCommissionValue;
  private String ruleExplain;
  private String leastMoney;

  @Override
  public int getContentLayoutId() {
    return R.layout.ek5;
  }

  @Override
  public ItemTemplateVM getViewModel2() {
    return viewModel;
  }

  @Override
  public void onLoadError(int code, String msg) {
    // Ignores code and msg and always shows the same fixed error string.
    getPlaceholderView().showError(AppUtils.getString(R.string.ws));
  }

  @Override
  public void onLoadSuccess(DataResultExt result) {
    placeholderView.showContent();
    if (result.getData() != null) {
      InviteBean bean = (InviteBean) result.getData();
      totalCount = String.valueOf(bean.getTotalCount());
      totalCommission = String.valueOf(bean.getTotalCommiss());
      alreadyMoney = bean.getAlreadyMoney();
      totalMoney = bean.getTotalMoney();
      totalCommissionValue = bean.getTotalCommiss();
      totalCountView.setText(totalCount);
      // The commission string is parsed back to an int and divided using integer division. For
      // example, 1999 displays as "19".
      commissionView.setText(((Integer.parseInt(totalCommission)) / 100) + "");
      // Also uses integer division, so an alreadyMoney of 250 shows as 2.
      earnedView.setText("已" + StringChartConstant.WITHDRAW + " " + alreadyMoney / 100 + "元");
      // Saved so the share button can read it later through LoginManager.getInviteUrl.
      LoginManager.setInviteUrl(bean.getInviteUrl());
    }
  }

  private InviteVM viewModel;

  /**
   * Comes from the "uid" intent extra and is null when the extra is absent.
   */
  public String getUid() {
    return getIntent().getStringExtra("uid");
  }

  @Override
  protected void initData() {
    super.initData();
    // Pull-to-refresh is turned off, so reloads come only from onResume, activity results and the
    // share event.
    getRefreshLayout().setEnableRefresh(false);
    favoritesButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              // Passes the cached values as they are. Before the first load the three amounts are
              // 0, and leastMoney is whatever the intent supplied.
              MyFavoritesActivity.launch(
                  ULogActivity.this,
                  getUid(),
                  alreadyMoney,
                  totalMoney,
                  totalCommissionValue,
                  leastMoney);
            } catch (Exception e) {
            }
          }
        });

    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view2) {
        String inviteUrl = LoginManager.getInviteUrl();
        // Does nothing, with no message, until a non-empty invite URL has been saved.
        if (TextUtils.isEmpty(inviteUrl)) {
          return;
        }
        Observable.create(new ObservableOnSubscribe<String>() {
          @Override
          public void subscribe(ObservableEmitter<String> emitter) throws Exception {
          }
        })
            .subscribeOn(SchedulersUtils.ioScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<String>() {
              @Override
              public void onSubscribe(Disposable d) {
              }

              @Override
              public void onNext(String bitmap) {
                // The description falls back to an empty string when ruleExplain is null or empty,
                // and inviteUrl is passed in two positions.
                ShareSdkParamBean bean =
                    new ShareSdkParamBean(
                        StringChartConstant.SHARE_TITLE,
                        inviteUrl,
                        TextUtils.isEmpty(ruleExplain) ? "" : ruleExplain,
                        bitmap,
                        inviteUrl,
                        getUid(),
                        "0");
                ShareSdkUtils.share(ULogActivity.this, bean);
              }

              @Override
              public void onError(Throwable e) {
                ToastUtils.show(AppUtils.getString(R.string.ww));
              }

              @Override
              public void onComplete() {
              }
            });
      }
    });

    viewModel.alreadyMoneyResult.observe(
        this,
        new androidx.lifecycle.Observer<LiveDataResult<String>>() {
          @Override
          public void onChanged(LiveDataResult<String> dataResult) {
            if (dataResult.isSuccessed()) {
              // Shows the data string as it is, with no division by 100 and no space before it,
              // unlike the format used in onLoadSuccess.
              earnedView.setText("已" + StringChartConstant.WITHDRAW + dataResult.getData() + "元");
            }
          }
        });

    // The event payload is ignored; any post reloads both the amount and the page data.
    LiveEventBus.get("KEY_INVITE_SHARE_SUCCESS", String.class)
        .observe(
            this,
            new androidx.lifecycle.Observer<String>() {
              @Override
              public void onChanged(String roomId) {
                viewModel.loadAlreadyMoney();
                viewModel.loadData();
              }
            });
  }

  @Override
  protected void initVM() {
    viewModel = getViewModel(InviteVM.class);
  }

  @Override
  protected void initView() {
    super.initView();
    // Read here so the values are ready when the click handlers bound in initData run.
    ruleExplain = getIntent().getStringExtra("ruleExplain");
    leastMoney = getIntent().getStringExtra("leastMoney");
    if (!TextUtils.isEmpty(ruleExplain)) {
      TextView ruleView = findViewById(R.id.tue);
      ruleView.setText(ruleExplain);
    }
    ((TextView) findViewById(R.id.tue)).setMovementMethod(ScrollingMovementMethod.getInstance());
    TextView centerTextView = titleBar.getCenterTextView();
    centerTextView.setText(AppUtils.getString(R.string.wq));
    centerTextView.setTextColor(Color.parseColor("#1e1e1e"));
    titleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
    titleBar.getRightImageButton().setImageResource(R.drawable.rc2);
    favoritesButton = findViewById(R.id.tu7);
    shareButton = findViewById(R.id.tui);
    totalCountView = findViewById(R.id.tua);
    commissionView = findViewById(R.id.tuu);
    earnedView = findViewById(R.id.tuh);
    favoritesButton.setText("立即" + StringChartConstant.WITHDRAW);
    titleBar.setListener(
        new CommonTitleBar.OnTitleBarListener() {
          @Override
          public void onClicked(View v, int action, String extra) {
            // Actions 1 and 2 leave the page. Actions 3 and 4 open StreamQualitySettingsActivity
            // with the string totals, which are still null before the first successful load.
            if (action == 2 || action == 1) {
              exitPage();
            } else if (action == 4 || action == 3) {
              StreamQualitySettingsActivity.start(
                  ULogActivity.this, getUid(), totalCount, totalCommission);
            }
          }
        });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK reloads the page data here. Android then calls onResume, which reloads again
    // along with the amount.
    if (resultCode == RESULT_OK) {
      viewModel.loadData();
    }
  }

  @Override
  protected String getTitleText() {
    // Returns no title because the title is set directly on titleBar in initView.
    return null;
  }

  @Override
  protected CommonTitleBar getCommonTitleBar() {
    return null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first one, so the page loads as soon as it appears.
    viewModel.loadAlreadyMoney();
    viewModel.loadData();
  }
}
