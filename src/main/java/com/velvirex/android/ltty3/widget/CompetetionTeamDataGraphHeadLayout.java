/*
 * Fills a team ability panel. setGraphData writes a name and six stat rows into an inflated
 * layout, and turns the same six items into radar points for MatchRadarView. Each row shows its
 * first value as a label, then the second value and, after a slash, the third. The fourth row is
 * treated as a time or a round count and scaled before plotting, while the other rows are taken as
 * percentages. Every constructor calls initViews, which looks up the child views once, so
 * setGraphData works however the view was created.
 */
package com.velvirex.android.ltty3.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvirex.android.baselib.data.CompetetionDataBean;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty3.R;

import java.util.ArrayList;
import java.util.List;

public class CompetetionTeamDataGraphHeadLayout extends LinearLayout implements View.OnClickListener {


    /**
     * Holds the stat rows. setGraphData reads children 1 to 6 as ConstraintLayout rows and skips
     * child 0.
     */
    private ConstraintLayout statsContainer;
    private TextView nameView;
    private MatchRadarView radarView;
    private TextView titleView;

    public CompetetionTeamDataGraphHeadLayout(Context context) {
        super(context);
        initViews();
    }

    public CompetetionTeamDataGraphHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CompetetionTeamDataGraphHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.s9, this, true);
        statsContainer = findViewById(R.id.ea2);
        titleView = findViewById(R.id.g);
        nameView = findViewById(R.id.e1d);
        radarView = findViewById(R.id.ea6);
        titleView.setText("能力谱图");
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Needs at least six items: list.get(i) for i from 0 to 5 throws IndexOutOfBoundsException on
     * a shorter list, and items past the sixth are ignored. Radar points are added in row order,
     * so radar entry i matches stat row i + 1.
     */
    public void setGraphData(String name, List<CompetetionDataBean.DataItem> list) {
        nameView.setText(name);
        List<MatchRadarView.RadarData> radarDataList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            CompetetionDataBean.DataItem item = list.get(i);
            ConstraintLayout itemView = (ConstraintLayout) statsContainer.getChildAt(i + 1);

            ((TextView) itemView.findViewById(R.id.eum)).setText(item.firstValue);

            // the fourth item is a duration in seconds, unless it holds the average round count
            if (i==3){
                double sData;
                double tData;
                // Any label other than "场均回合" means both values are seconds. They are shown
                // through TimeUtil with the pattern mm:ss, and "00:00" is used when formatting
                // returns an empty string.
                if (!item.firstValue.equals("场均回合")) {
                    // Float.valueOf throws NumberFormatException if the text is not a number.
                    float time1_sec = Float.valueOf(item.secondValue);
                    String time1 = TimeUtil.formatTime((long) (time1_sec * 1000), "mm:ss");
                    ((TextView) itemView.findViewById(R.id.eu8)).setText(TextUtils.isEmpty(time1) ? "00:00" : time1);
                    float time3_sec = Float.valueOf(item.thirdValue);
                    String time2 = TimeUtil.formatTime((long) (time3_sec * 1000), "mm:ss");
                    ((TextView) itemView.findViewById(R.id.eux)).setText(TextUtils.isEmpty(time2)?"/00:00":"/"+time2);
                    // Time is scaled as a percentage of one hour: 90 seconds gives 90 / 3600 * 100
                    // = 2.5.
                    sData = time1_sec * 1.0 / (60*60) *100;
                    tData = time3_sec * 1.0 / (60*60) *100;
                }else {
                    // Round counts are scaled against 60, so a value of 30 gives 30 / 60 * 100 =
                    // 50. The text is shown unformatted.
                    sData = Double.valueOf(item.secondValue) / 60 * 100;
                    tData = Double.valueOf(item.thirdValue) / 60 * 100;
                    ((TextView) itemView.findViewById(R.id.eu8)).setText(item.secondValue);
                    ((TextView) itemView.findViewById(R.id.eux)).setText("/"+item.thirdValue);
                }
                radarDataList.add(new MatchRadarView.RadarData(sData,tData));
            }else {
                ((TextView) itemView.findViewById(R.id.eu8)).setText(item.secondValue + "%");
                ((TextView) itemView.findViewById(R.id.eux)).setText("/" + item.thirdValue + "%");
                // The other rows are plotted as parsed, with no scaling, so "45.5" plots as 45.5.
                // The text fields get a "%" suffix only for display.
                radarDataList.add(new MatchRadarView.RadarData(Double.valueOf(item.secondValue), Double.valueOf(item.thirdValue)));

            }

        }
        radarView.setDataList(radarDataList);

    }
}
