/*
 * Binds each reserved match into a row showing the league name, time, scores, team logos and
 * names, a reservation button and a strip of anchor avatars. The status field chooses which of the
 * time, the score area, the pending indicator and the button are visible; for status 1 the status
 * code also refines the time text. For sport type "2", host and guest swap sides on both the
 * scores and the logos. Clicks on the button and on the anchor area are registered with the base
 * adapter as child clicks. The only state kept between rows is the time view's original color
 * list.
 */
package com.velvirex.android.main.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.common.widget.STCircleImageView;
import com.velvirex.android.main.R;
import com.velvirex.android.manager.VibratorManager;

import java.util.List;

/**
 * 我的预约adapter
 */
public class MyReservationRcvAdapter extends BaseQuickAdapter<MatchInfo, BaseViewHolder> {

    /**
     * Captured from the first time view that gets bound. Each bind restores it before status
     * handling may turn the text red, so a recycled row never keeps a red label from an earlier
     * item.
     */
    private ColorStateList mDefaultTimeColors;

    public MyReservationRcvAdapter(List<MatchInfo> list) {
        super(R.layout.yz, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchInfo item, int position) {
        TextView mTvTeamName = helper.getView(R.id.ekt);
        TextView mTvTime = helper.getView(R.id.ekk);
        TextView mTvSubscribe = helper.getView(R.id.fp);
        TextView mTvLocal = helper.getView(R.id.ekr);
        ImageView mIvLocalLogo = helper.getView(R.id.ekn);
        TextView mTvOwn = helper.getView(R.id.ekv);
        ImageView mIvOwnLogo = helper.getView(R.id.ek1);
        TextView mTvAnchor = helper.getView(R.id.ekg);
        LinearLayout mAnchorLogo = helper.getView(R.id.ekl);
        // Fake bold is applied to the paint of both team-name views on every bind.
        mTvLocal.getPaint().setFakeBoldText(true);
        mTvOwn.getPaint().setFakeBoldText(true);
        final View content = helper.getView(R.id.ek2);
        ImageView mIvVS = helper.getView(R.id.l5);
        TextView mTvLocalScore = helper.getView(R.id.ek6);
        TextView mTvOwnScore = helper.getView(R.id.eko);
        View layoutPending = helper.getView(R.id.ekp);
        ImageView mIvPending = helper.getView(R.id.eks);
        // The reservation button and the view with id ekw are reported through the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.fp);
        helper.addOnClickListener(R.id.ekw);

        VibratorManager.INSTANCE.bindVibrate(helper.getView(R.id.fp));

        mTvTeamName.setText(item.getLeagueName());
        if (mDefaultTimeColors == null) {
            mDefaultTimeColors = mTvTime.getTextColors();
        }
        mTvTime.setTextColor(mDefaultTimeColors);
        mTvTime.setVisibility(View.VISIBLE);
        // The match time is parsed to a long and formatted as HH:mm. The result and the raw
        // match-time string are both passed to DefaultV.orDefault, which decides the shown text.
        mTvTime.setText(DefaultV.orDefault(TimeUtil.formatTime(StringParser.toLong(item.getMatchTime()), "HH:mm"), item.getMatchTime()));

        String result = item.getStatus();
        // Scores go through StringParser.toInt and back to text, so the view shows the integer
        // that toInt returns rather than the raw string.
        String home = StringParser.toInt(item.getHostTeamScore())+ "";
        String away = StringParser.toInt(item.getGuestTeamScore())+ "";

        // 篮球（sportType为2）主客队位置互换
        if ("2".equals(item.getSportType())) {
            mTvLocalScore.setText(away);
            mTvOwnScore.setText(home);
        }else {
            mTvLocalScore.setText(home);
            mTvOwnScore.setText(away);
        }

        // The score area starts hidden, and only statuses 2 and 3 reveal it, so any other status
        // leaves it hidden.
        content.setVisibility(View.GONE);

        boolean subscribe = item.isUserIsAppointment();

        // A reserved match shows "已预约" in muted text on drawable kg; an unreserved one shows white
        // "预约" on kl.
        mTvSubscribe.setBackgroundResource(subscribe ? R.drawable.kg : R.drawable.kl);
        mTvSubscribe.setTextColor(Color.parseColor(subscribe ? "#b6bccb" : "#ffffff"));
        mTvSubscribe.setText(subscribe ? "已预约" : "预约");

        // Status 1 keeps the time visible. Status codes 40 to 43 replace it with a red label
        // (cancelled, postponed, delayed or interrupted); any other code keeps the HH:mm time. The
        // button is shown and the score area is hidden.
        if ("1".equals(result)) {
            String state = item.getStatusCode();
            if ("40".equals(state)) {
                mTvTime.setTextColor(0xfff26161);
                mTvTime.setText("取消");
            } else if ("41".equals(state)) {
                mTvTime.setTextColor(0xfff26161);
                mTvTime.setText("延期");
            } else if ("42".equals(state)) {
                mTvTime.setTextColor(0xfff26161);
                mTvTime.setText("推迟");
            } else if ("43".equals(state)) {
                mTvTime.setTextColor(0xfff26161);
                mTvTime.setText("中断");
            }
            mTvSubscribe.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            layoutPending.setVisibility(View.GONE);
        } else if ("2".equals(result)) {
            mTvTime.setVisibility(View.GONE);
            layoutPending.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(R.drawable.ek8).into(mIvPending);
            mTvSubscribe.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else if ("3".equals(result)) {
            mTvTime.setText("完场");
            layoutPending.setVisibility(View.GONE);
            mTvSubscribe.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
        } else if ("4".equals(result)) {
            mTvTime.setTextColor(0xfff26161);
            mTvTime.setText("取消");
            layoutPending.setVisibility(View.GONE);
            mTvSubscribe.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        }

        // Sport type "2" swaps sides here as it does for the scores: the guest takes the left logo
        // and name slot. Every name is passed to SubStringUtil.truncate with a limit of 7.
        if ("2".equals(item.getSportType())) {
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), mIvLocalLogo);
            mTvLocal.setText(SubStringUtil.truncate(item.getGuestTeamName(), 7));
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), mIvOwnLogo);
            mTvOwn.setText(SubStringUtil.truncate(item.getHostTeamName(), 7));
        }else {
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), mIvLocalLogo);
            mTvLocal.setText(SubStringUtil.truncate(item.getHostTeamName(), 7));
            ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), mIvOwnLogo);
            mTvOwn.setText(SubStringUtil.truncate(item.getGuestTeamName(), 7));
        }

        // The label and the avatar strip are cleared first. Because addView below appends, a
        // recycled row would otherwise keep the avatars of a previous match.
        mTvAnchor.setVisibility(View.INVISIBLE);
        mTvAnchor.setText("");

        mAnchorLogo.removeAllViews();

        // The strip's right margin is reset to dp_0 and is raised to dp_4 only when the count
        // label follows it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAnchorLogo.getLayoutParams();
        lp.rightMargin = (int)mContext.getResources().getDimension(R.dimen.dp_0);
        mAnchorLogo.setLayoutParams(lp);
        int logoWidth = (int)mContext.getResources().getDimension(R.dimen.dp_13);
        int logoPadding = (int)mContext.getResources().getDimension(R.dimen.dp_1);
        // headlp1 gives the first avatar no left offset. headlp is shared by every other avatar,
        // and its margin is set per branch below.
        LinearLayout.LayoutParams headlp1 = new LinearLayout.LayoutParams(logoWidth, logoWidth);
        headlp1.leftMargin =  0;
        LinearLayout.LayoutParams headlp = new LinearLayout.LayoutParams(logoWidth, logoWidth);
        headlp.leftMargin = (int)mContext.getResources().getDimension(R.dimen.dp_2);

        // The anchor area stays gone unless the match has at least one anchor.
        helper.setGone(R.id.ekw, false);

        List<AnchorInfo2> anchors = item.getAnchors();
        if(anchors != null && !anchors.isEmpty()) {

            helper.setGone(R.id.ekw, true);
            int count  = anchors.size();
            // 超过3位主播时只显示前3个头像（重叠排列）并显示主播人数
            if(count > 3){
                // A negative dp_m_5 margin pulls the second and third avatars over their left
                // neighbor. With 5 anchors, for example, three avatars are drawn and the label
                // reads "5位主播".
                headlp.leftMargin =(int)mContext.getResources().getDimension(R.dimen.dp_m_5);
                for (int i = 0; i < 3; i++) {
                    STCircleImageView logImg = new STCircleImageView(mContext);
                    logImg.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
                    logImg.setBackgroundResource(R.drawable.e7);
                    logImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImgLoadUtil.loadImageWithDefault(mContext, anchors.get(i).getHeadImageUrl(), logImg);
                    if(i == 0){
                        logImg.setLayoutParams(headlp1);
                    }else {
                        logImg.setLayoutParams(headlp);
                    }

                    mAnchorLogo.addView(logImg);
                }
                mTvAnchor.setText(count + "位主播");
                mTvAnchor.setVisibility(View.VISIBLE);
                lp.rightMargin = (int)mContext.getResources().getDimension(R.dimen.dp_4);
                mAnchorLogo.setLayoutParams(lp);
            }else {
                // With one to three anchors, every avatar, including the first, uses headlp, so
                // each sits dp_2 after the previous one and the count label stays hidden.
                headlp.leftMargin = (int)mContext.getResources().getDimension(R.dimen.dp_2);
                for (int i = 0; i < count; i++) {
                    STCircleImageView logImg = new STCircleImageView(mContext);
                    logImg.setPadding(logoPadding, logoPadding, logoPadding, logoPadding);
                    logImg.setBackgroundResource(R.drawable.e7);
                    logImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImgLoadUtil.loadImageWithDefault(mContext, anchors.get(i).getHeadImageUrl(), logImg);
                    logImg.setLayoutParams(headlp);
                    mAnchorLogo.addView(logImg);
                }
                mTvAnchor.setVisibility(View.INVISIBLE);
                mTvAnchor.setText("");
                lp.rightMargin = (int)mContext.getResources().getDimension(R.dimen.dp_0);
                mAnchorLogo.setLayoutParams(lp);
            }
        }

        View view = helper.itemView;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The first row gets no top margin, and every later row gets 8dp above it. All rows get
        // 8dp on both sides and none below, so consecutive rows are 8dp apart.
        if (position == 0) {
            params.setMargins(DisplayUtil.dpToPxCompat(8.0F), DisplayUtil.dpToPxCompat(0.0F), DisplayUtil.dpToPxCompat(8.0F), 0);
        }else{
            params.setMargins(DisplayUtil.dpToPxCompat(8.0F), DisplayUtil.dpToPxCompat(8.0F), DisplayUtil.dpToPxCompat(8.0F), 0);
        }
        view.setLayoutParams(params);
    }
}
