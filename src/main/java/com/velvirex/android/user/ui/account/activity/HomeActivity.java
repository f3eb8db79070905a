/*
 * Checks a remote status for the logged-in user and switches between two layout views based on the
 * reply, while also showing a live support contact and two clickable agreement links. bindEvent
 * puts the current uid into uidList and calls loadData, and the placeholder's retry action calls
 * loadData again with that same list. loadData fires two requests: the status post, which moves
 * placeholderView between loading, error and hidden, and a config fetch that caches and shows the
 * contact. qqText, placeholderView and agreementText are assigned in initView and used by the
 * other methods.
 */
package com.velvirex.android.user.ui.account.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.ConfigData;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeActivity extends SystemBarActivity {
    private UserHttpApi userApi = new UserHttpApi();
    private TextView qqText;
    PlaceholderView placeholderView;
    private TextView agreementText;

    /**
     * Retry resends the same uidList that bindEvent filled.
     */
    private void onRetry(View v) {
        loadData(uidList);
    }

    /**
     * Builds the text "<live agreement>  |  <user agreement>", where each side is a clickable span
     * over its whole substring, coloured #6969f1. Each span opens its H5UrlConstant page in
     * WebActivity.
     */
    private SpannableStringBuilder buildAgreementText(String mLiveAgreementUrl, String mContentAgreementUrl) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableString directStr = new SpannableString("直播协议");
        directStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(HomeActivity.this, H5UrlConstant.liveAgreementUrl(), AppUtils.getString(R.string.ot), true, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link styling, including the underline, before the
                // colour is overridden.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#6969f1"));
            }
        }, 0, directStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString userStr = new SpannableString(AppUtils.getString(R.string.ok));
        userStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebActivity.start(HomeActivity.this, H5UrlConstant.liveUserAgreementUrl(), AppUtils.getString(R.string.op), true, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#6969f1"));
            }
        }, 0, userStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(directStr);
        stringBuilder.append("  |  ");
        stringBuilder.append(userStr);
        return stringBuilder;
    }

    /**
     * Holds the uid added in bindEvent; loadData and onRetry both send this list.
     */
    List<String> uidList = new ArrayList<>();

    public void loadData(List<String> uidList) {
        // The placeholder covers the content while loading. It is hidden only on a reply with code
        // 200; every other path leaves it showing an error.
        placeholderView.showLoading();
        userApi.postStringList(uidList, new LifecycleCallback<String>(this) {
            @Override
            public void onFailed(int errorCode, String msg) {

                // Falls back to the generic R.string.w1 message when no message is given.
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.w1);
                }
                placeholderView.showError(msg);

            }

            @Override
            public void onSuccess(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject obj = new JSONObject(data);
                        if (200 == obj.optInt("code")) {
                            String data2 = obj.optString("data");
                            // The data field is taken as raw text, and more than two characters
                            // counts as content. So "[]" or "{}" (length 2) shows the ter view,
                            // while anything longer shows tez.
                            if (!TextUtils.isEmpty(data2) && data2.length() > 2) {
                                findViewById(R.id.tez).setVisibility(View.VISIBLE);
                                findViewById(R.id.ter).setVisibility(View.GONE);


                            } else {
                                findViewById(R.id.tez).setVisibility(View.GONE);
                                findViewById(R.id.ter).setVisibility(View.VISIBLE);
                            }
                            placeholderView.setVisibility(View.GONE);


                        } else {
                            // Any code other than 200 shows the server's msg field, which may be
                            // empty.
                            String msg = obj.optString("msg");
                            placeholderView.showError(msg);
                        }

                    } else {
                        String msg = AppUtils.getString(R.string.w1);
                        placeholderView.showError(msg);
                    }
                } catch (Exception ex) {
                    // Unparseable JSON lands here and shows the generic message.
                    String msg = AppUtils.getString(R.string.w1);
                    placeholderView.showError(msg);
                }


            }
        });

        // Runs alongside the status request, independent of its outcome.
        userApi.getConfigList(1, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {

                if (data == null || data.size() == 0) {
                    return;
                }

                if (data.get(0) != null) {
                    if (!TextUtils.isEmpty(data.get(0).value)) {
                        // Cached before the isFinishing check, so the value survives even if this
                        // screen is closing.
                        SpUtil.putString("LIVE_CONTRACT_QQ", data.get(0).value);
                    }
                }
                if (isFinishing()) {
                    return;
                }
                // Reads back from the cache, so when the fetched value is empty the previously
                // stored contact is shown.
                qqText.setText(SpUtil.getString("LIVE_CONTRACT_QQ"));
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        UserInfo userInfo = LoginManager.getUserInfo();
        // The uid is sent as its string form inside a one-element list.
        uidList.add(String.valueOf(userInfo.getUid()));
        loadData(uidList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ep6;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected void initData() {
        placeholderView.setPageErrorRetryListener(this::onRetry);
        // Shows the cached contact at once; the config fetch in loadData refreshes it later.
        qqText.setText(SpUtil.getString("LIVE_CONTRACT_QQ"));

    }

    @Override
    protected void initView() {
        ((CommonTitleBar) findViewById(R.id.rm)).setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2: left (back) button
                if (action == 2) {
                    finish();
                }
            }
        });
        qqText = (TextView) findViewById(R.id.ten);
        placeholderView = (PlaceholderView) findViewById(R.id.r5);
        agreementText = (TextView) findViewById(R.id.te1);
        // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
        // highlight hides the tap background.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        agreementText.setText(buildAgreementText("", ""));
    }

    @Override
    protected void processClick(View view) {

    }
}
