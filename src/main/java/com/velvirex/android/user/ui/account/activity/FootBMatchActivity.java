/*
 * Shows an about-style screen with the app name plus a build tag, the version name, a copyable
 * support contact, a contact hint, and links to the user agreement and privacy policy pages.
 * initView looks up the views into fields. bindEvent wires the title bar, the underlined legal
 * links and the logo tap counter. initData fills the texts and starts two config fetches. The
 * contact shown in qqText comes from three sources in priority order: the SP_QQ_SERVICE
 * preference, then the CUSTOMER_CONTRACT_QQ value cached by loadContactQq, then the defaultQq
 * placeholder.
 */
package com.velvirex.android.user.ui.account.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirex.android.baselib.data.ConfigData;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.api.H5UrlConstant;
import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.common.utils.AndroidSpUtils;
import com.velvirex.android.common.utils.SpUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.user.R;
import com.velvirex.android.user.service.UserHttpApi;

import java.util.List;

import rxhttp.RxHttp;

public class FootBMatchActivity extends SystemBarActivity {
    private UserHttpApi userApi = new UserHttpApi();
    private TextView appNameText;
    private TextView versionText;
    private TextView tipText;
    private TextView qqText;
    /**
     * Placeholder shown when no contact is known; both qqText handlers compare against it to
     * choose between fetching and copying, so changing it here changes that check too.
     */
    private String defaultQq = "点击获取QQ号";
    private Handler handler = new Handler();

    /**
     * Counts logo taps for as long as this screen lives; nothing here resets it, so once past the
     * threshold every later tap calls setDebug again.
     */
    private int clickCount = 0;
    private TextView contactHintText;
    private CommonTitleBar titleBar;

    private View actionView;
    private View footerView;
    private ImageView logoView;
    private View bannerView;

    private View dividerView;

    /**
     * Reads the CURRENT_TIME string from this app's manifest meta-data and strips underscores, so
     * "12_34" becomes "1234". It returns null when the bundle lacks the key, since the isEmpty
     * guard skips replace. It returns the empty string when the lookup throws, for example when
     * metaData itself is null.
     */
    private String getCurrentTime() {
        String current_time = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            current_time = appInfo.metaData.getString("CURRENT_TIME");
            if (!TextUtils.isEmpty(current_time)) {
                current_time = current_time.replace("_", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return current_time;
    }

    /**
     * Fetches config type 17 and shows the first entry's value in contactHintText. An empty list,
     * a null first entry or an empty value leaves the layout's text as it is, and nothing is
     * cached.
     */
    private void loadContactHint() {
        userApi.getConfigList(17, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {
                if (data == null || data.size() == 0) {
                    return;
                }

                if (data.get(0) != null) {
                    if (!TextUtils.isEmpty(data.get(0).value)) {
                        contactHintText.setText(data.get(0).value);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    /**
     * Fetches config type 3 and, only when the first entry has a non-empty value, caches it and
     * refreshes qqText.
     */
    private void loadContactQq() {
        userApi.getConfigList(3, new LifecycleCallback<List<ConfigData>>(this) {
            @Override
            public void onSuccess(List<ConfigData> data) {
                if (data == null || data.size() == 0) {
                    return;
                }

                if (data.get(0) != null) {
                    if (!TextUtils.isEmpty(data.get(0).value)) {
                        // Stored before the isFinishing check, so the value is kept for the next
                        // visit even when this screen is already closing.
                        SpUtil.putString("CUSTOMER_CONTRACT_QQ", data.get(0).value);
                        if (isFinishing()) {
                            return;
                        }
                        // A non-empty SP_QQ_SERVICE value still overrides the freshly fetched one,
                        // the same priority initData uses.
                        String qq_service = AndroidSpUtils.getString("SP_QQ_SERVICE", "");
                        if (!TextUtils.isEmpty(qq_service)) {
                            qqText.setText(qq_service);
                        } else {
                            qqText.setText(SpUtil.getString("CUSTOMER_CONTRACT_QQ"));
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {

            }
        });
    }

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, FootBMatchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void bindEvent() {

        titleBar.setListener((v, action, extra) -> {
            // 2: left (back) button
            if (action == 2) {
                finish();
            }
        });

        actionView.setOnClickListener(FootBMatchActivity::onAction);

        ((TextView) (findViewById(R.id.tup))).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) (findViewById(R.id.tup))).getPaint().setAntiAlias(true);
        ((TextView) (findViewById(R.id.tus))).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) (findViewById(R.id.tus))).getPaint().setAntiAlias(true);
        // Opens the user agreement page in WebActivity with a fixed title; the link text was
        // underlined and anti-aliased just above.
        findViewById(R.id.tup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, H5UrlConstant.userAgreementUrl(), "蓝天体育用户协议", true,0);
            }
        });

        findViewById(R.id.tus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, H5UrlConstant.privacyPolicyUrl(), "蓝天体育隐私政策", true,0);
            }
        });
        // clickCount is tested before it is incremented, so taps one to three only count. The
        // fourth tap sees 3 > 2 and is the first to call setDebug.
        logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enables HTTP debug mode after repeated taps on the logo
                if (clickCount > 2) {
                    RxHttp.setDebug(true);
                }
                clickCount++;
            }
        });

        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ek8;
    }

    @Override
    protected void initData() {

        // Fills qqText before any fetch returns: SP_QQ_SERVICE first, then the cached
        // CUSTOMER_CONTRACT_QQ, and the defaultQq placeholder when both are empty.
        String qq_service = AndroidSpUtils.getString("SP_QQ_SERVICE", "");
        if (!TextUtils.isEmpty(qq_service)) {
            qqText.setText(qq_service);
        } else {
            String contractQq = SpUtil.getString("CUSTOMER_CONTRACT_QQ");
            qqText.setText(TextUtils.isEmpty(contractQq) ? defaultQq : contractQq);
        }

        // App name followed by the version tag that AppUtils derives from the manifest
        // CURRENT_TIME value.
        StringBuilder name = new StringBuilder(getString(R.string.app_name_str));
        name.append(AppUtils.getVersionTag(false, getCurrentTime()));
        appNameText.setText(name.toString());
        versionText.setText("V " + AppUtils.getVersionName());
        qqText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or placeholder text means no contact is known yet, so a tap triggers a
                // fetch instead of copying. Otherwise the trimmed text goes to the clipboard and a
                // long toast confirms it.
                if (TextUtils.isEmpty(qqText.getText()) || defaultQq.equals(qqText.getText())) {
                    loadContactQq();
                    return;
                }
                ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(qqText.getText().toString().trim());
                showToastMsgLong("已经复制");
            }
        });

        // Long press follows the same fetch-or-copy rule as a tap.
        qqText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(qqText.getText()) || defaultQq.equals(qqText.getText())) {
                    loadContactQq();
                    // Returning true consumes the long press, so the tap listener does not also
                    // run when the finger lifts.
                    return true;
                }
                ClipboardManager cmb = (ClipboardManager) getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(qqText.getText().toString().trim());
                showToastMsgLong("已经复制");
                return true;
            }
        });
        // Both fetches start on each initData call; their results arrive later through callbacks
        // tied to this activity.
        loadContactQq();

        loadContactHint();
    }

    @Override
    protected void initView() {
        appNameText = findViewById(R.id.tur);
        versionText = findViewById(R.id.tuv);
        tipText = findViewById(R.id.tu1);
        qqText = findViewById(R.id.tu2);
        contactHintText = (TextView) findView(R.id.tuq);
        titleBar = findViewById(R.id.rm);
        actionView = findViewById(R.id.tu6);
        footerView = findViewById(R.id.tuo);
        logoView = findViewById(R.id.tun);
        bannerView = findViewById(R.id.tut);
        dividerView = findViewById(R.id.tuk);
    }

    private static void onAction(View v) {
    }

    @Override
    protected void processClick(View view) {

    }
}
