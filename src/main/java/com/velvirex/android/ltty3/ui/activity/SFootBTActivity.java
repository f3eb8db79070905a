/*
 * Settings screen for esports match notifications. It mirrors sound, vibrate and notify switches
 * and per-game push selections from MatchNoticeManager. Each game has two reusable
 * ScoreESportSetPushDialog instances, a normal one and an alt one, created in initView and wired
 * in registerListeners. Closing a dialog refreshes its summary text. initData fills every label
 * from MatchNoticeManager. observeEvent keeps the layout-mode label in step with a LiveEventBus
 * event. Game rows whose MatchESportConfig flag is off are hidden. Other rows open guide screens,
 * the real-name screen, or one-shot dialogs built anew on each click.
 */
package com.velvirex.android.ltty3.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.data.MatchEnum;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.config.match.MatchESportConfig;
import com.velvirex.android.ltty3.R;
import com.velvirex.android.ltty3.base.BaseESportsActivity;
import com.velvirex.android.ltty3.widget.ScoreESportSetPushDialog;
import com.velvirex.android.ltty3.widget.ScoreESportSetTypeSettingDialog;
import com.velvirex.android.ltty3.widget.ScoreEsportPushDialog;
import com.velvirex.android.ltty3.widget.ScoreEsportSetMatchRemainDialog;
import com.velvirex.android.manager.MatchNoticeManager;
import com.velvirex.android.manager.VibratorManager;

public class SFootBTActivity extends BaseESportsActivity {

    private CommonTitleBar titleBar;
    private CheckBox soundCheckBox, notifyCheckBox, vibrateCheckBox;
    private TextView dotaPushText, csPushText, lolPushText, kogPushText;
    private TextView dotaPushAltText, csPushAltText, lolPushAltText, kogPushAltText;
    private TextView pushNumText, matchRemainText, layoutModeText;
    private RelativeLayout dotaLayout, lolLayout, csLayout, kogLayout;

    /**
     * Normal-mode push dialogs, one per game code. They are built once and reused, so each keeps
     * its own state between openings.
     */
    private ScoreESportSetPushDialog dotaPushDialog, csPushDialog, lolPushDialog, kogPushDialog;
    /**
     * Alt-mode counterparts, built with the third constructor argument true. Their summaries feed
     * the *AltText labels instead of the normal ones.
     */
    private ScoreESportSetPushDialog dotaPushDialogAlt, csPushDialogAlt, lolPushDialogAlt, kogPushDialogAlt;
    /**
     * These two fields always hold the most recently opened instance, because each click replaces
     * them with a new dialog.
     */
    private ScoreEsportSetMatchRemainDialog matchRemainDialog;
    private ScoreEsportPushDialog pushNumDialog;

    @Override
    public int getLayoutId() {
        return R.layout.jn;
    }

    @Override
    protected void initView() {
        titleBar = (CommonTitleBar) findView(R.id.eud);
        dotaPushText = (TextView) findView(R.id.e71);
        lolPushText = (TextView) findView(R.id.e76);
        csPushText = (TextView) findView(R.id.e7k);
        kogPushText = (TextView) findView(R.id.e7q);
        layoutModeText = (TextView) findView(R.id.e7c);
        dotaLayout = (RelativeLayout) findView(R.id.e7w);
        lolLayout = (RelativeLayout) findView(R.id.e74);
        csLayout = (RelativeLayout) findView(R.id.e78);
        kogLayout = (RelativeLayout) findView(R.id.e79);
        matchRemainText = (TextView) findView(R.id.e7h);
        dotaPushAltText = (TextView) findView(R.id.e7g);
        lolPushAltText = (TextView) findView(R.id.e73);
        csPushAltText = (TextView) findView(R.id.e75);
        kogPushAltText = (TextView) findView(R.id.e7a);
        pushNumText = (TextView) findView(R.id.e7j);
        soundCheckBox = (CheckBox) findView(R.id.e7e);
        vibrateCheckBox = (CheckBox) findView(R.id.e7i);
        notifyCheckBox = (CheckBox) findView(R.id.e7f);
        // The dialogs need findView to have run first only for their dismiss listeners.
        // registerListeners attaches those, so these constructors must stay in initView, which
        // runs before listeners are wired.
        dotaPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.DOTA.code, false);
        lolPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.LOL.code, false);
        csPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.CS.code, false);
        kogPushDialog = new ScoreESportSetPushDialog(getContext(), MatchEnum.KOG.code, false);

        dotaPushDialogAlt = new ScoreESportSetPushDialog(getContext(), MatchEnum.DOTA.code, true);
        lolPushDialogAlt = new ScoreESportSetPushDialog(getContext(), MatchEnum.LOL.code, true);
        csPushDialogAlt = new ScoreESportSetPushDialog(getContext(), MatchEnum.CS.code, true);
        kogPushDialogAlt = new ScoreESportSetPushDialog(getContext(), MatchEnum.KOG.code, true);

        initLayoutVisibility();
    }

    /**
     * Each game is checked on its own: when its flag is false, both its RelativeLayout row and a
     * second view tied to it are removed with GONE. The view is not just made INVISIBLE, so no
     * empty space remains.
     */
    private void initLayoutVisibility() {
        if (!MatchESportConfig.isESportFeatureD2()) {
            dotaLayout.setVisibility(View.GONE);
            findView(R.id.e7n).setVisibility(View.GONE);
        }

        if (!MatchESportConfig.isESportFeatureF2()) {
            lolLayout.setVisibility(View.GONE);
            findView(R.id.e7v).setVisibility(View.GONE);
        }

        if (!MatchESportConfig.isESportFeatureC2()) {
            csLayout.setVisibility(View.GONE);
            findView(R.id.e7o).setVisibility(View.GONE);
        }

        if (!MatchESportConfig.isESportFeatureE2()) {
            kogLayout.setVisibility(View.GONE);
            findView(R.id.e7p).setVisibility(View.GONE);
        }
    }

    @Override
    protected void registerListeners() {
        // The title bar reports actions as codes; onTitleBarAction reacts only to code 2.
        titleBar.setListener(this::onTitleBarAction);

        // Click listeners, not checked-change listeners, are used, so setChecked calls in initData
        // do not write the values back into MatchNoticeManager.
        soundCheckBox.setOnClickListener(this::onSoundChanged);
        vibrateCheckBox.setOnClickListener(this::onVibrateChanged);
        notifyCheckBox.setOnClickListener(this::onNotifyChanged);

        // Dismiss listeners refresh the matching label from the dialog's own getSummary, so the
        // label reflects whatever the user just picked.
        dotaPushDialog.setOnDismissListener(this::updateDotaPushText);
        csPushDialog.setOnDismissListener(this::updateCsPushText);
        lolPushDialog.setOnDismissListener(this::updateLolPushText);
        kogPushDialog.setOnDismissListener(this::updateKogPushText);

        dotaPushDialogAlt.setOnDismissListener(this::updateDotaPushAltText);
        lolPushDialogAlt.setOnDismissListener(this::updateLolPushAltText);
        csPushDialogAlt.setOnDismissListener(this::updateCsPushAltText);
        kogPushDialogAlt.setOnDismissListener(this::updateKogPushAltText);

        // Rows open dialogs through the findViewById ids below. Those ids differ from the text and
        // row ids found in initView.
        findViewById(R.id.eub).setOnClickListener(this::openTypeSettingDialog);
        findViewById(R.id.e7r).setOnClickListener(this::showDotaPushDialog);
        findViewById(R.id.e72).setOnClickListener(this::showLolPushDialog);
        findViewById(R.id.e7t).setOnClickListener(this::showCsPushDialog);
        findViewById(R.id.e7s).setOnClickListener(this::showKogPushDialog);

        findViewById(R.id.e7l).setOnClickListener(this::showDotaPushDialogAlt);
        findViewById(R.id.e7m).setOnClickListener(this::showLolPushDialogAlt);
        findViewById(R.id.e7x).setOnClickListener(this::showCsPushDialogAlt);
        findViewById(R.id.e70).setOnClickListener(this::showKogPushDialogAlt);

        findViewById(R.id.e77).setOnClickListener(this::openMatchRemainDialog);
        findViewById(R.id.e7d).setOnClickListener(this::openPushNumDialog);

        findViewById(R.id.e7u).setOnClickListener(this::openLiveGuide);
        findViewById(R.id.e7y).setOnClickListener(this::openMatchGuide);
        findViewById(R.id.e7z).setOnClickListener(this::openRealNameAuth);

        // Bound after this class's own click listeners are set, with the three switches in sound,
        // vibrate, notify order.
        VibratorManager.INSTANCE.bindVibrate(soundCheckBox, vibrateCheckBox, notifyCheckBox);
    }

    @Override
    protected void initData() {
        // Switch states come straight from MatchNoticeManager, so reopening the screen shows the
        // stored values.
        soundCheckBox.setChecked(MatchNoticeManager.isSoundEnabled());
        vibrateCheckBox.setChecked(MatchNoticeManager.isVibrateEnabled());
        notifyCheckBox.setChecked(MatchNoticeManager.isNotifyPushEnabled());
        // Counts are shown over fixed totals per game. For example, getSelectedCount returning 3
        // for the normal DOTA config shows "3/4", and the LOL row would read "3/6". Once a dialog
        // is dismissed, the text is replaced by that dialog's getSummary.
        dotaPushText.setText(MatchNoticeManager.getDotaConfig(false).getSelectedCount() + "/4");
        lolPushText.setText(MatchNoticeManager.getLolConfig(false).getSelectedCount() + "/6");
        csPushText.setText(MatchNoticeManager.getCsConfig(false).getSelectedCount() + "/4");
        kogPushText.setText(MatchNoticeManager.getKogConfig(false).getSelectedCount() + "/6");

        // Alt labels read getAltSelectedCount from the config fetched with true, against totals
        // one higher than the normal ones (5 and 7 instead of 4 and 6).
        dotaPushAltText.setText(MatchNoticeManager.getDotaConfig(true).getAltSelectedCount() + "/5");
        lolPushAltText.setText(MatchNoticeManager.getLolConfig(true).getAltSelectedCount() + "/7");
        csPushAltText.setText(MatchNoticeManager.getCsConfig(true).getAltSelectedCount() + "/5");
        kogPushAltText.setText(MatchNoticeManager.getKogConfig(true).getAltSelectedCount() + "/7");

        // The push count is shown out of 2, so a stored value of 1 reads "1/2".
        pushNumText.setText(MatchNoticeManager.getPushNum() + "/2");
        // The remain label is the filter label that MatchNoticeManager derives from the stored
        // notice mode, not the raw mode value.
        matchRemainText.setText(MatchNoticeManager.getFilterLabel(MatchNoticeManager.getMatchNoticeMode()));
        // true maps to the vertical label and false to the horizontal one, the same mapping
        // updateLayoutModeText applies when the event arrives.
        layoutModeText.setText(MatchNoticeManager.isListTypesetting() ? "专业竖版" : "传统横版");
    }

    @Override
    protected void initVM() {
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void observeEvent() {
        // Observing with this activity as lifecycle owner delivers typesetting changes, for
        // example from the type-setting dialog, only while the screen is active.
        LiveEventBus.get("KEY_change_esport_Typesetting", Boolean.class).observe(this, this::updateLayoutModeText);
    }

    /**
     * Action 2 closes the screen; every other action code is ignored.
     */
    private void onTitleBarAction(View view, int action, String extra) {
        switch (action) {
            case 2:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * A fresh dialog is created per click; this screen does not read any result from it. The
     * layout label updates through the LiveEventBus observer instead.
     */
    private void openTypeSettingDialog(View view) {
        ScoreESportSetTypeSettingDialog settingDialog = new ScoreESportSetTypeSettingDialog(this.mContext);
        settingDialog.show();
    }

    private void showDotaPushDialog(View view) {
        dotaPushDialog.show();
    }

    private void showCsPushDialog(View view) {
        csPushDialog.show();
    }

    private void showLolPushDialog(View view) {
        lolPushDialog.show();
    }

    private void showKogPushDialog(View view) {
        kogPushDialog.show();
    }

    private void showDotaPushDialogAlt(View view) {
        dotaPushDialogAlt.show();
    }

    private void showLolPushDialogAlt(View view) {
        lolPushDialogAlt.show();
    }

    private void showCsPushDialogAlt(View view) {
        csPushDialogAlt.show();
    }

    private void showKogPushDialogAlt(View view) {
        kogPushDialogAlt.show();
    }

    /**
     * Receives the Boolean posted on the typesetting event and picks one of the same two labels
     * used in initData.
     */
    private void updateLayoutModeText(Boolean isPortrait) {
        if (isPortrait) {
            layoutModeText.setText("专业竖版");
        } else {
            layoutModeText.setText("传统横版");
        }
    }

    /**
     * The remain dialog reports its new label text through the listener rather than a dismiss
     * callback, and updateRemainText shows it as is.
     */
    private void openMatchRemainDialog(View view) {
        matchRemainDialog = new ScoreEsportSetMatchRemainDialog(this);
        matchRemainDialog.setListener(this::updateRemainText);
        matchRemainDialog.show();
    }

    /**
     * The field is reassigned before show, so onPushNumChanged reads the summary of the dialog
     * that was just dismissed.
     */
    private void openPushNumDialog(View view) {
        pushNumDialog = new ScoreEsportPushDialog(this);
        pushNumDialog.setOnDismissListener(this::onPushNumChanged);
        pushNumDialog.show();
    }

    /**
     * The DialogInterface argument is not used; the text comes from the field's dialog, which is
     * the only one this listener is attached to.
     */
    private void updateDotaPushText(DialogInterface ignored) {
        dotaPushText.setText(dotaPushDialog.getSummary());
    }

    private void updateLolPushText(DialogInterface ignored) {
        lolPushText.setText(lolPushDialog.getSummary());
    }

    private void updateCsPushText(DialogInterface ignored) {
        csPushText.setText(csPushDialog.getSummary());
    }

    private void updateKogPushText(DialogInterface ignored) {
        kogPushText.setText(kogPushDialog.getSummary());
    }

    private void updateDotaPushAltText(DialogInterface ignored) {
        dotaPushAltText.setText(dotaPushDialogAlt.getSummary());
    }

    private void updateLolPushAltText(DialogInterface ignored) {
        lolPushAltText.setText(lolPushDialogAlt.getSummary());
    }

    private void updateCsPushAltText(DialogInterface ignored) {
        csPushAltText.setText(csPushDialogAlt.getSummary());
    }

    private void updateKogPushAltText(DialogInterface ignored) {
        kogPushAltText.setText(kogPushDialogAlt.getSummary());
    }

    /**
     * The switch has already toggled by the time the click arrives, so isChecked is the new value
     * to store.
     */
    private void onSoundChanged(View view) {
        MatchNoticeManager.setSoundEnabled(soundCheckBox.isChecked());
    }

    private void onVibrateChanged(View view) {
        MatchNoticeManager.setVibrateEnabled(vibrateCheckBox.isChecked());
    }

    /**
     * Runs on every dismissal of the push-count dialog and shows the success toast each time,
     * whether or not a value changed.
     */
    private void onPushNumChanged(DialogInterface ignored) {
        pushNumText.setText(pushNumDialog.getSummary());
        ToastUtils.show("设置成功");
    }

    private void onNotifyChanged(View view) {
        MatchNoticeManager.setPushNotify(notifyCheckBox.isChecked());
    }

    private void updateRemainText(String text) {
        matchRemainText.setText(text);
    }

    /**
     * Opens the guide in type 1, event-alert mode. No sportType is sent, so QrCActivity uses its
     * default image.
     */
    private void openLiveGuide(View view) {
        startActivity(new Intent(mContext, QrCActivity.class).putExtra("type", 1));
    }

    /**
     * Type 2 makes QrCActivity show the push guide text and image.
     */
    private void openMatchGuide(View view) {
        startActivity(new Intent(mContext, QrCActivity.class).putExtra("type", 2));
    }

    private void openRealNameAuth(View view) {
        startActivity(new Intent(mContext, AuthRealNameActivity.class));
    }

    /**
     * A null activity is ignored, so callers need no null check of their own.
     */
    public static void start(Activity context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, SFootBTActivity.class));
    }
}
