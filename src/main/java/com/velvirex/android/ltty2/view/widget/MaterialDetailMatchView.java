package com.velvirex.android.ltty2.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.ltty2.model.entity.MaterialConfigUtil;
import com.velvirex.android.ltty2.model.entity.MaterialDetailMatch;
import com.velvirex.android.ltty2.model.entity.MaterialDetailOdd;

/**
 * <pre>
 *     desc   : 料详情中的一场比赛: 时间、玩法、所选指数和结果
 * </pre>
 * Basketball (sportId "2") uses the basketball play-type labels. The handicap line is shown only
 * when the odd carries one. With animate set, the odds row fades in.
 */
public class MaterialDetailMatchView extends LinearLayout {

    private TextView timeText;
    private TextView playTypeText;
    private TextView oddText;
    private TextView resultText;

    public MaterialDetailMatchView(Context context) {
        this(context, null);
    }

    public MaterialDetailMatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDetailMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        timeText = new TextView(context);
        playTypeText = new TextView(context);
        oddText = new TextView(context);
        resultText = new TextView(context);
        addView(timeText);
        addView(playTypeText);
        addView(oddText);
        addView(resultText);
    }

    public void setData(MaterialDetailMatch match, String prophecyResult, boolean animate) {
        if (match == null) {
            return;
        }
        timeText.setText(DefaultV.nonNull(match.getMatchTime()));
        MaterialDetailOdd odd = match.getMatchOds();
        if (odd != null) {
            String playType = odd.getPlayType();
            playTypeText.setText("2".equals(match.getSportId())
                    ? MaterialConfigUtil.getBasketballPlayTypeStr(playType)
                    : MaterialConfigUtil.getPlayTypeStr(playType));
            StringBuilder odds = new StringBuilder();
            odds.append(odd.getWin());
            if (!TextUtils.isEmpty(odd.getHp())) {
                odds.append(" ").append(odd.getHp());
            }
            if (!TextUtils.isEmpty(odd.getDraw())) {
                odds.append(" ").append(odd.getDraw());
            }
            odds.append(" ").append(odd.getLose());
            oddText.setText(odds.toString());
        } else {
            playTypeText.setText("");
            oddText.setText("");
        }
        String result = MaterialConfigUtil.getProphecyResultStr(prophecyResult);
        resultText.setText(result);
        resultText.setVisibility(TextUtils.isEmpty(result) ? GONE : VISIBLE);
        if (animate) {
            oddText.setAlpha(0f);
            oddText.animate().alpha(1f).setDuration(300).start();
        } else {
            oddText.animate().cancel();
            oddText.setAlpha(1f);
        }
    }
}
