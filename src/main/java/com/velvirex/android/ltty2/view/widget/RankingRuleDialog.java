/*
 * A centered dialog that explains the entry rules of three ranking lists. onCreate sets the
 * content, sizes the window, wires the close button, caches six rule text views and titles the
 * three lists. bindRule calls show() before writing any text. On first show this runs onCreate, so
 * the cached text views are assigned before they are used. A null rule still shows the dialog,
 * with only the text that onCreate sets.
 */
package com.velvirex.android.ltty2.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.StringChartConstant;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MaterialRankRule;

/**
 * === 描述: 排名规则说明 ===
 */
public class RankingRuleDialog extends Dialog {
    private TextView rateExpertText;
    private TextView rateRuleText;
    private TextView responseExpertText;
    private TextView responseRuleText;
    private TextView hitrowExpertText;
    private TextView hitrowRuleText;

    public RankingRuleDialog(@NonNull Context context) {
        // Uses the common_dialog theme unless the caller passes another one.
        this(context, R.style.common_dialog);
    }

    public RankingRuleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);
        Window window = getWindow();
        // Touches outside do not dismiss the dialog; the rva button calls dismiss through
        // onCloseClick.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The width wraps the content, so the layout decides how wide the dialog is.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        findViewById(R.id.rva).setOnClickListener(this::onCloseClick);
        rateExpertText = findViewById(R.id.rkt);
        rateRuleText = findViewById(R.id.rkk);
        responseExpertText = findViewById(R.id.rks);
        responseRuleText = findViewById(R.id.rkq);
        hitrowExpertText = findViewById(R.id.rkl);
        hitrowRuleText = findViewById(R.id.rkg);
        ((TextView) findViewById(R.id.e9y)).setText(StringChartConstant.FIRST_RANK_TITLE + "榜");
        ((TextView) findViewById(R.id.rkw)).setText(StringChartConstant.SECOND_RANK_TITLE + "榜");
        ((TextView) findViewById(R.id.rkp)).setText(StringChartConstant.THIRD_RANK_TITLE + "榜");
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * 显示弹窗并绑定排名规则
     *
     * @param rule 排名规则
     */
    public void bindRule(MaterialRankRule rule) {
        // Must come before the text is set, because onCreate only assigns the text views the first
        // time the dialog is shown.
        show();
        if (rule != null) {
            String wRateListLimit = rule.getWRateListLimit();
            String wRateListLowestWeeklyPublish = rule.getWRateListLowestWeeklyPublish();
            String wRateListLowestHitrate = rule.getWRateListLowestHitrate();

            String responseListLimit = rule.getResponseListLimit();
            String responseListLowestWeeklyPublish = rule.getResponseListLowestWeeklyPublish();
            String responseListLowestResponserate = rule.getResponseListLowestResponserate();

            String hitrowListLimit = rule.getHitrowListLimit();
            String hitrowListLowestWeeklyPublish = rule.getHitrowListLowestWeeklyPublish();
            String hitrowListLowestHitrowTimes = rule.getHitrowListLowestHitrowTimes();

            // Each value goes through StringParser.toDisplayText before it is placed in its
            // sentence. Example: with a limit whose display text is "20", the line reads ·有料, then
            // HIT_RATE, then 前20位的专家.
            rateExpertText.setText("·有料" + StringChartConstant.HIT_RATE + "前" + StringParser.toDisplayText(wRateListLimit) + "位的专家");
            rateRuleText.setText("·最近7天发布有效方案≥" + StringParser.toDisplayText(wRateListLowestWeeklyPublish) + "个，且"
                    + StringChartConstant.HIT_RATE + "≥" + StringParser.toDisplayText(wRateListLowestHitrate) + "%");

            responseExpertText.setText("·有料" + StringChartConstant.RESPONSE_RATE + "前" + StringParser.toDisplayText(responseListLimit) + "位的专家");
            responseRuleText.setText("·最近7天发布有效方案≥" + StringParser.toDisplayText(responseListLowestWeeklyPublish) + "个，且"
                    + StringChartConstant.RESPONSE_RATE + "≥" + StringParser.toDisplayText(responseListLowestResponserate) + "%");

            // The hit-streak lines append "数" after HIT_STREAK and end with "次" instead of "%".
            hitrowExpertText.setText("·有料" + StringChartConstant.HIT_STREAK + "数前" + StringParser.toDisplayText(hitrowListLimit) + "位专家");
            hitrowRuleText.setText("·最近7天发布有效方案≥" + StringParser.toDisplayText(hitrowListLowestWeeklyPublish) + "个，且"
                    + StringChartConstant.HIT_STREAK + "数≥" + StringParser.toDisplayText(hitrowListLowestHitrowTimes) + "次");
        }
    }
}
