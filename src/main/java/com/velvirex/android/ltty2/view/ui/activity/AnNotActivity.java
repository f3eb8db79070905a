/*
 * Shows a publish-success screen that closes itself after 3 seconds unless a button press marks
 * the view model first. initView reads the material id and the from flag from the intent built by
 * launch, sets up the header views and starts a one-shot Timer. The close button, the r6t button
 * and an unmarked timer task post a FinishMatchEvent through EventUtil. The r6o and r6t buttons
 * set the view model's ifNotSendFinish mark, so the timer task does nothing when it fires.
 */
package com.velvirex.android.ltty2.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvirex.android.common.base.SystemBarActivity;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.MaterialDetailParams;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.baselib.utils.utils.softkey.StatusBarHeightUtil;
import com.velvirex.android.ltty2.model.entity.FinishMatchEvent;
import com.velvirex.android.ltty2.model.entity.MaterialMatchSelectParams;
import com.velvirex.android.ltty2.model.vm.PublishMtlSuccessVM;
import com.velvirex.android.ltty2.util.EventUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AnNotActivity extends SystemBarActivity {

    private String mtlId;
    private PublishMtlSuccessVM publishViewModel;
    private Timer autoFinishTimer;

    /**
     * Taken from the "from" extra in initView, defaulting to false. When true, the r6o button also
     * opens LolDetailESActivity with publish set.
     */
    private boolean from = false;

    @Override
    protected void bindEvent() {
        bindAllListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.g6;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initVM() {
        publishViewModel = getViewModel(PublishMtlSuccessVM.class);
    }

    @Override
    protected void initView() {
        // The id is obtained through the view model from the launching intent; launch writes it as
        // the MTL_ID extra.
        mtlId = publishViewModel.getMtlId(getIntent());
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getBooleanExtra("from", false);
        }

        getViewById(R.id.rxq).setVisibility(View.VISIBLE);
        StatusBarHeightUtil.fitStatusBar(getViewById(R.id.rxk), getStatusHeight());
        getViewById(R.id.rxs).setVisibility(View.GONE);

        ((TextView) getViewById(R.id.ew4)).setText(getResources().getString(R.string.kl));
        // The timer is started only after the views are set up, so the countdown covers the
        // visible screen.
        scheduleAutoFinish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling discards the task if it has not run yet, so a destroyed screen is not
        // finished again and posts no event from the timer.
        if (autoFinishTimer != null) {
            autoFinishTimer.cancel();
            autoFinishTimer = null;
        }
        super.onDestroy();
    }

    private void bindAllListeners() {
        bindCloseButton();
        bindMainButtons();
    }

    private void bindCloseButton() {
        // Close posts the finish event but does not set the mark; the pending timer is cancelled
        // in onDestroy.
        getViewById(R.id.rxp).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                finishMatchEvent.setFinishMatch(true);
                EventUtil.postFinishMatch(finishMatchEvent);

                finish();
            }
        });
    }

    private void bindMainButtons() {
        getViewById(R.id.r6o).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only screens opened with from=true open the detail screen before closing.
                if (from) {
                    MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                    params.setPublish(true);

                    LolDetailESActivity.launch(AnNotActivity.this, params);
                }

                // Setting the mark before finish keeps a timer task that still fires from posting
                // FinishMatchEvent; this button posts no event itself.
                publishViewModel.setIfNotSendFinish(true);
                finish();
            }
        });

        getViewById(R.id.r6t).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The mark is set first so the timer cannot close this screen while the analytics
                // screen opens. Unlike the close button, this one posts the event but leaves the
                // activity open.
                publishViewModel.setIfNotSendFinish(true);
                StreamAnalyticsActivity.launch(AnNotActivity.this, new MaterialDetailParams(mtlId));

                FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                finishMatchEvent.setFinishMatch(true);
                EventUtil.postFinishMatch(finishMatchEvent);
            }
        });
    }

    // 3秒后若未被标记则自动关闭页面
    private void scheduleAutoFinish() {
        // The Timer is stored so onDestroy can cancel it. It runs once after 3000 ms on
        // the Timer's own thread, not the main thread.
        try {
            autoFinishTimer = new Timer();
            autoFinishTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread. Any button that set the mark within the 3000 ms
                    // suppresses both the event and finish.
                    if (!publishViewModel.isIfNotSendFinish()) {

                        FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                        finishMatchEvent.setFinishMatch(true);
                        EventUtil.postFinishMatch(finishMatchEvent);

                        finish();
                    }
                }
            }, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    /**
     * initView reads the "from" extra back with a default of false.
     */
    public static void launch(Context context, String mtlId, boolean from) {
        Intent intent = new Intent(context, AnNotActivity.class);
        intent.putExtra("MTL_ID", mtlId);
        intent.putExtra("from", from);

        context.startActivity(intent);
    }
}
