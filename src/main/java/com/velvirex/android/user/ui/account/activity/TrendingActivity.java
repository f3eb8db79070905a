/*
 * Lets the logged-in user set or change a password, confirmed by a verification code sent to the
 * phone number and area code stored in LoginManager. On start, initData calls checkPassword, and
 * the pwStatus observer sets mode to 2 when the result data is true and to 1 otherwise;
 * refreshTexts then switches the hints, the title and whether the uzf view shows. Asking for a
 * code goes through the Gee4Utils check, whose onSuccess calls sendAuthCode. On success,
 * authCodeResult starts the resend countdown. Submit checks the input, encodes the password with
 * StringParser and calls setPassword, and a successful pwSetResult shows a toast that depends on
 * the mode and closes the page.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.AnimationEditText;
import com.velvirex.android.baselib.widget.CommonEditText;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.common.utils.StringUtils;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.gee.Gee4Utils;
import com.velvirex.android.mission.LineServiceData;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.activity.vm.SendPwVM;
import com.velvirex.android.user.utils.UserLoginUtils;

public class TrendingActivity extends SystemBarActivity {

  private TextView sendCodeView;
  private SendPwVM viewModel;
  private Gee4Utils geeUtils;
  private PlaceholderView placeholderView;
  private CommonTitleBar titleBar;
  private AnimationEditText passwordEditText;
  private AnimationEditText confirmPasswordEditText;
  private CommonEditText codeEditText;
  private TextView submitView;
  private TextView accountView;
  private UserLoginUtils loginUtils;
  /**
   * Either 1 or 2, set only by a successful pwStatus result. A failed check leaves the previous
   * value, which is 1 at first, and refreshTexts and the success toast both branch on it.
   */
  private int mode = 1;

  /**
   * Enables submit only when both password fields hold at least 6 characters and the code holds
   * exactly 6. For example, passwords of 5 and 8 characters keep it disabled whatever the code is.
   * The three text watchers call it on every change, and nothing in setup calls it.
   */
  private void updateSubmitState() {
    boolean enable =
        passwordEditText.getText().length() >= 6
            && confirmPasswordEditText.getText().length() >= 6
            && codeEditText.getText().length() == 6;
    submitView.setEnabled(enable);
  }

  public static void start(Activity context) {
    context.startActivity(new Intent(context, TrendingActivity.class));
  }

  /** 获取验证码 */
  private void requestAuthCode() {
    // The checks run in order: network, then phone number, then area code. Each shows its own
    // toast and stops before anything is sent.
    if (!NetWorkUtils.isNetworkAvailable()) {
      showToastMsgShort(AppUtils.getString(R.string.wf));
      return;
    }
    if (TextUtils.isEmpty(LoginManager.getPhoneNum())) {
      showToastMsgShort(AppUtils.getString(R.string.wd));
      return;
    }
    if (TextUtils.isEmpty(LoginManager.getAreaCode())) {
      showToastMsgShort(AppUtils.getString(R.string.wj));
      return;
    }
    // initView assigns geeUtils whenever it is null, so the direct send in the else branch runs
    // only if this is called before initView. Otherwise the code goes out from the Gee4Utils
    // onSuccess callback.
    if (geeUtils != null) {
      geeUtils.verify();
    } else {
      showDialogLoading(AppUtils.getString(R.string.wx));
      viewModel.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
    }
  }

  private boolean checkInput() {
    // Checks again at click time, because the enabled state of the button only looks at lengths.
    // The code is checked first, then whether the passwords match, then whether the password is
    // empty. Each failure shows one toast and returns false.
    if (TextUtils.isEmpty(codeEditText.getText()) || codeEditText.getText().length() < 6) {
      showToastMsgShort(AppUtils.getString(R.string.ov));
      return false;
    }
    if (!passwordEditText.getText().equals(confirmPasswordEditText.getText())) {
      showToastMsgShort(AppUtils.getString(R.string.ox));
      return false;
    }
    if (TextUtils.isEmpty(passwordEditText.getText())) {
      showToastMsgShort(AppUtils.getString(R.string.o5));
      return false;
    }
    return true;
  }

  private void refreshTexts() {
    // Runs after every pwStatus result, even a failed one, so the texts always match the current
    // mode.
    String pwHint = AppUtils.getString(mode == 2 ? R.string.ol : R.string.og);
    String cpwHint = AppUtils.getString(mode == 2 ? R.string.o4 : R.string.om);
    // getDimension returns pixels, and the int cast drops the fraction. AbsoluteSizeSpan(int)
    // reads its value as pixels, so the span size matches the sp_12 dimension.
    int textSize = (int) mContext.getResources().getDimension(R.dimen.sp_12);
    SpannableString spannableString = new SpannableString(pwHint);
    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);
    // From index 6 (mode 2) or 5 (mode 1) to the end, the hint is drawn at the sp_12 size. For
    // example, in a 12-character mode-2 hint, characters 6 to 11 are smaller. The hint must be at
    // least that long, or setSpan throws.
    spannableString.setSpan(sizeSpan, mode == 2 ? 6 : 5, pwHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    passwordEditText.setHint(spannableString);
    confirmPasswordEditText.setHint(cpwHint);

    titleBar.setCenterTitle(AppUtils.getString(mode == 2 ? R.string.o3 : R.string.o8));

    // Shows the customer-service trigger, whose click is bound in bindEvent, only in mode 2.
    findViewById(R.id.uzf).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
  }

  /**
   * Needs loginUtils, which is assigned in bindEvent. It is called only after a code has been sent
   * successfully.
   */
  public void resetSendCode() {
    loginUtils.startCountDown(sendCodeView, null, getResources());
  }

  @Override
  protected void bindEvent() {
    // Fetched before the observers below, since the authCodeResult success path uses it through
    // resetSendCode.
    loginUtils = UserLoginUtils.Companion.getInstance();

    findViewById(R.id.uzf).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The result comes back through the serviceLine observer further down.
        viewModel.loadCustomerService();
      }
    });
    findView(R.id.uzd)
        .setOnClickListener(
            new OnSingleClickListener() {
              @Override
              public void onSingleClick(View v) {
                if (!checkInput()) {
                  return;
                }
                // The pwSetResult observer hides this dialog whether the request succeeds or
                // fails.
                showDialogLoading();
                // Only the password is encoded; the code goes to setPassword as plain text.
                String pwd = StringParser.encode(passwordEditText.getText());
                // 提交
                viewModel.setPassword(pwd, codeEditText.getText().toString());
              }
            });
    // Retry repeats what initData does at startup: it shows the page loader and checks the
    // password status again.
    placeholderView.setPageErrorRetryListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showPageLoading();
            viewModel.checkPassword();
          }
        });
    viewModel.pwStatus.observe(
        this,
        new Observer<LiveDataResult<Boolean>>() {
          @Override
          public void onChanged(LiveDataResult<Boolean> result) {
            hidePageLoading();
            // When the result fails, mode keeps its old value, but refreshTexts below still runs.
            if (result.isSuccessed()) {
              mode = result.getData() ? 2 : 1;
            } else {
              showPageError(result.getErrorMsg());
            }

            refreshTexts();
          }
        });
    sendCodeView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requestAuthCode();
          }
        });
    titleBar.setListener(
        new CommonTitleBar.OnTitleBarListener() {
          @Override
          public void onClicked(View v, int action, String extra) {
            // Only action 2 closes the page; any other action is ignored.
            if (action == 2) {
              finish();
            }
          }
        });
    viewModel.pwSetResult.observe(
        this,
        new Observer<LiveDataResult<Boolean>>() {
          @Override
          public void onChanged(LiveDataResult<Boolean> result) {
            hideDialogLoading();
            if (result.isSuccessed()) {
              // Mode 1 and mode 2 each have their own success toast. On failure the page stays
              // open so the user can try again.
              if (mode == 1) {
                showToastMsgShort(AppUtils.getString(R.string.os));
              } else {
                showToastMsgShort(AppUtils.getString(R.string.oq));
              }
              finish();
            } else {
              showToastMsgShort(result.getErrorMsg());
            }
          }
        });
    // The two AnimationEditText fields take watchers through addTextWatcher, while the
    // CommonEditText below uses the standard addTextChangedListener.
    confirmPasswordEditText.addTextWatcher(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    passwordEditText.addTextWatcher(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    codeEditText.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
          }

          @Override
          public void afterTextChanged(Editable s) {}
        });
    viewModel.serviceLine.observe(
        this,
        new Observer<LiveDataResult<LineServiceData>>() {
          @Override
          public void onChanged(LiveDataResult<LineServiceData> result) {
            if (result.isSuccessed()) {
              LineServiceData data = result.getData();
              // Type "1" opens the URL in an external browser; any other type opens it in the
              // in-app WebActivity.
              if (data.getType().equals("1")) {
                // 打开外部浏览器
                AppUtils.openBrowser(data.getUrl());
              } else {
                WebActivity.start(
                    getContext(),
                    data.getUrl(),
                    AppUtils.getString(R.string.ow),
                    true,
                    false,
                    1);
              }
            } else {
              ToastUtils.show(result.getErrorMsg());
            }
          }
        });
    viewModel.authCodeResult.observe(
        this,
        new LiveDataObserver<String>() {
          @Override
          public void onError(int errCode, String errMsg) {
            hideDialogLoading();
            // Uses a fixed fallback message when the error text is empty.
            showToastMsgShort(TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.h3) : errMsg);
          }

          @Override
          public void onSuccess(String data) {
            hideDialogLoading();
            showToastMsgShort(AppUtils.getString(R.string.w5));
            // The countdown starts only after a successful send, so a failed request leaves the
            // send button usable.
            resetSendCode();
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.eqb;
  }

  @Override
  public PlaceholderView getPlaceholderView() {
    return placeholderView;
  }

  @Override
  protected void initData() {
    // The pwStatus observer hides this loader when the check comes back.
    showPageLoading();
    viewModel.checkPassword();
    // The label is a fixed prefix string followed by the phone number formatted by StringUtils.
    String phoneNum = AppUtils.getString(R.string.wi) + StringUtils.formatPhone(LoginManager.getPhoneNum());
    accountView.setText(phoneNum);
  }

  @Override
  public void initVM() {
    viewModel = getViewModel(SendPwVM.class);
  }

  @Override
  protected void initView() {
    // The listener's onSuccess is the normal route to sendAuthCode. onFailed does nothing, so a
    // failed check shows no loading dialog and sends no request.
    if (geeUtils == null) {
      geeUtils =
          new Gee4Utils(
              this,
              new Gee4Utils.GeeListener() {
                @Override
                public void onSuccess() {
                  showDialogLoading(AppUtils.getString(R.string.wx));
                  viewModel.sendAuthCode(LoginManager.getPhoneNum(), LoginManager.getAreaCode());
                }

                @Override
                public void onFailed(int code, String msg) {}
              });
    }
    placeholderView = findViewById(R.id.r5);
    titleBar = findViewById(R.id.rm);
    passwordEditText = (AnimationEditText) findView(R.id.uz7);
    confirmPasswordEditText = (AnimationEditText) findView(R.id.uzh);
    codeEditText = (CommonEditText) findView(R.id.uze);
    sendCodeView = (TextView) findView(R.id.uzy);
    submitView = (TextView) findView(R.id.uzd);
    accountView = findViewById(R.id.uzi);
  }

  @Override
  protected void processClick(View v) {}

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Passes configuration changes on so the verification UI can adapt to them.
    if (geeUtils != null) {
      geeUtils.onConfigurationChanged(newConfig);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the verification helper together with the activity.
    if (geeUtils != null) {
      geeUtils.destroy();
    }
  }
}
