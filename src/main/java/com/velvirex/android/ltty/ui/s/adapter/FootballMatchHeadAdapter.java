/*
 * Binds each match plan to a card showing the two teams, their logos, a start-time label and a
 * status/reservation button. A tap on the card goes to listener.onAnchorSelected. A tap on the
 * button vibrates and then goes to listener.onItemClick. Sport type 2 swaps which side shows host
 * and guest. Status 1 shows the date label, and status 2 hides the button and shows view f2. Every
 * other status shows the button, with text from the status name, the appointment flag or the
 * minutes left before start.
 */
package com.velvirex.android.ltty.ui.s.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.api.data.MatchPlanBean;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.OnSingleClickListener;
import com.velvirex.android.ltty.R;
import com.velvirex.android.ltty.ui.s.help.OnAnchorItemClickListener;
import com.velvirex.android.manager.VibratorManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FootballMatchHeadAdapter extends BaseQuickAdapter<MatchPlanBean, BaseViewHolder>{
    /**
     * Used as the context for logo loading.
     */
    private Context mContext;
    private OnAnchorItemClickListener<MatchPlanBean> listener;

    public FootballMatchHeadAdapter(Context context,OnAnchorItemClickListener<MatchPlanBean> listener){
        super(R.layout.evx);
        this.mContext = context;
        this.listener = listener;
    }

    //毫秒戳转时间
    private String millisToDate(String mille, String parten){
        String result = "";
        try {
            Date o = new Date(Long.valueOf(mille));
            result = new SimpleDateFormat(parten).format(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchPlanBean item, int pos) {
        helper.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                listener.onAnchorSelected(item,pos);
            }
        });
        // The button vibrates before forwarding the click, with the adapter, the button view and
        // the bound position.
        helper.getView(R.id.fp).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                VibratorManager.INSTANCE.vibrate();
                listener.onItemClick(FootballMatchHeadAdapter.this,helper.getView(R.id.fp), pos);
            }
        });

        // By default, fr shows the guest name and ib the host name, each passed through
        // SubStringUtil.truncate with 7.
        helper.setText(R.id.fs,item.getRound());
        helper.setText(R.id.fr, SubStringUtil.truncate(item.getGuestTeamName(),7));
        helper.setText(R.id.ib, SubStringUtil.truncate(item.getHostTeamName(),7));

        // Sport type 2 swaps the two names. Together with the logo swap below, ib always pairs
        // with logo ij, and fr with fn.
        if(item.getSportType() == 2){
            helper.setText(R.id.ib, SubStringUtil.truncate(item.getGuestTeamName(),7));
            helper.setText(R.id.fr, SubStringUtil.truncate(item.getHostTeamName(),7));
        }

        if(item.getSportType() == 2){
            ImgLoadUtil.loadImage(mContext,item.getHostTeamLogo(),(ImageView)helper.getView(R.id.fn));
            ImgLoadUtil.loadImage(mContext,item.getGuestTeamLogo(),(ImageView)helper.getView(R.id.ij));
        }else{
            ImgLoadUtil.loadImage(mContext,item.getHostTeamLogo(),(ImageView)helper.getView(R.id.ij));
            ImgLoadUtil.loadImage(mContext,item.getGuestTeamLogo(),(ImageView)helper.getView(R.id.fn));
        }
        //首页时间
        TextView tvMatchTime = (TextView)helper.getView(R.id.s);
        //预约 button
        TextView tvYuYue = (TextView) helper.getView(R.id.fp);

        // The millisecond timestamp is turned into text so millisToDate and StringParser.toLong
        // can parse it.
        String matchTime = item.getMatchTime() + "";

        int status = item.getStatus();

        if(status == 1){//未开赛 显示时间
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Days are compared as yyyyMMdd integers. "Tomorrow" is now plus 86,400,000 ms, which
            // still fits in an int.
            int matchDay = StringParser.toInt(millisToDate(matchTime, "yyyyMMdd"));
            int today = StringParser.toInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
            int tomorrow = StringParser.toInt(millisToDate((System.currentTimeMillis()+3600*1000*24) + "", "yyyyMMdd"));
            // Today shows "今天" and tomorrow shows "明天". Any other day shows MM-dd. Each is
            // followed by a line break and HH:mm.
            if(matchDay == today){
                builder.append("今天").append("\n").append(millisToDate(matchTime, "HH:mm"));
            }else if(matchDay == tomorrow ){
                builder.append("明天").append("\n").append(millisToDate(matchTime, "HH:mm"));
            }else{
                builder.append(millisToDate(matchTime, "MM-dd")).append("\n").append(millisToDate(matchTime, "HH:mm"));
            }

            tvMatchTime.setText(builder);
            tvMatchTime.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            tvMatchTime.setVisibility(View.INVISIBLE);
        }

        if(status == 2){//进行中
            tvYuYue.setVisibility(View.GONE);
            helper.setVisibleGone(R.id.f2,true);
        }else{
            tvYuYue.setVisibility(View.VISIBLE);
            helper.setVisibleGone(R.id.f2,false);
            // 未开赛 显示时间 / 进行中 / 完场 / 赛事情况 / 预约
            try {
                // Status 3 shows the status name, and a booked match shows "已预约". Both use
                // background et.
                if(status == 3){
                    tvYuYue.setText(item.getStatusName() + "");
                    tvYuYue.setBackgroundResource(R.drawable.et);
                }else if(item.isUserIsAppointment()){
                    tvYuYue.setText("已预约");
                    tvYuYue.setBackgroundResource(R.drawable.et);
                }else{
                    // A start 10 minutes away gives 600,000 ms, so minute is 10 and the button
                    // shows "预约". Anything up to 5 minutes, including starts already passed
                    // (negative values), shows "未开赛". Integer division means 5 min 59 s counts as
                    // 5.
                    long millis = StringParser.toLong(matchTime) - System.currentTimeMillis();
                    long minute = millis/60000;
                    if(minute <= 5){
                        tvYuYue.setText("未开赛");
                        tvYuYue.setBackgroundResource(R.drawable.et);
                    }else{
                        tvYuYue.setText("预约");
                        tvYuYue.setBackgroundResource(R.drawable.ep);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
