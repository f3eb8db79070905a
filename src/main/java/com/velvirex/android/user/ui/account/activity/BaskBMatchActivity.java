/*
 * Wraps a WalletWebFragment that loads the "wallUrl" extra. getIntentData builds the fragment
 * arguments: the URL, an empty title and JS type 206. initView then adds the fragment to the
 * R.id.ezd container. Because the arguments are only handed over in initView, a null webArgs there
 * gives the fragment no arguments.
 */
package com.velvirex.android.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.user.R;
import com.velvirex.android.user.ui.account.fragment.WalletWebFragment;

public class BaskBMatchActivity extends SystemBarActivity {


    private WalletWebFragment webFragment;
    private Bundle webArgs;
    private ImageView backButton;
    private TextView titleText;

    public static void start(Activity activity, String wallUrl, String amount, String recharge) {
        Intent intent = new Intent(activity, BaskBMatchActivity.class);
        intent.putExtra("wallUrl", wallUrl);
        intent.putExtra("amount", amount);
        intent.putExtra("recharge", recharge);
        activity.startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Does nothing until initView has found titleText.
     */
    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    protected void bindEvent() {
        // The listener is attached only if initView found the back view.
        if (backButton != null) {
            backButton.setOnClickListener(v -> {
                onBackClick(v);
            });
        }
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        // Without an intent the page closes early, and webArgs stays null.
        if (intent == null) {
            finish();
            return;
        }

        String wallUrl = intent.getStringExtra("wallUrl");
        webArgs = new Bundle();
        webArgs.putString("KEY_WEB_URL", wallUrl);
        webArgs.putString("KEY_WEB_TITLE", "");
        webArgs.putInt("KEY_WEB_JS_TYPE", 206);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ew6;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findView(R.id.tc);
        titleText = (TextView) findView(R.id.g);

        // Any failure while creating or committing the fragment is printed and leaves the
        // container empty.
        try {
            webFragment = new WalletWebFragment();
            webFragment.setArguments(webArgs);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.ezd, webFragment);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }
}
