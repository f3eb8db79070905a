/*
 * Binds match reservation rows: the tournament name, the kick-off time as HH:mm, host and guest
 * logos and names, and a reserve button. A click on the button (R.id.fp) is forwarded through the
 * adapter's child-click listener. The button state is set in two passes. The first pass uses
 * whether the user has already reserved and how many minutes remain before the start. The second
 * pass overrides it for cancelled, postponed, delayed or interrupted matches. The button's
 * original background and text colours are cached on the view and restored before each pass. Item
 * margins depend on night mode and on the item's position.
 */
package com.velvirex.android.main.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.data.live.data.entity.AnchorAppointment;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.DisplayUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.main.R;
import com.velvirex.android.skin.SkinUpdateManager;

import java.util.List;

public class AnchorReservationAdapter extends BaseQuickAdapter<AnchorAppointment, BaseViewHolder> {
    public AnchorReservationAdapter(List<AnchorAppointment> mReservationList) {
        super(R.layout.yz, mReservationList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnchorAppointment item, int i) {
        TextView tv_tournamentName = baseViewHolder.getView(R.id.ekt);//比赛赛事名称
        TextView tv_matchTime = baseViewHolder.getView(R.id.ekk);//比赛时间
        TextView tv_action = baseViewHolder.getView(R.id.fp);//预约按钮
        TextView tv_hostName = baseViewHolder.getView(R.id.ekr);
        ImageView iv_hostIcon = baseViewHolder.getView(R.id.ekn);
        TextView tv_guestName = baseViewHolder.getView(R.id.ekv);
        ImageView iv_guestIcon = baseViewHolder.getView(R.id.ek1);
        tv_hostName.getPaint().setFakeBoldText(true);
        tv_guestName.getPaint().setFakeBoldText(true);
        baseViewHolder.setGone(R.id.ekw, false);
        baseViewHolder.addOnClickListener(R.id.fp);
        tv_tournamentName.setText(item.getTournamentName());
        // The time is cleared first, so an empty getMatchTime leaves the row with no time shown.
        tv_matchTime.setText("");
        if (!TextUtils.isEmpty(item.getMatchTime())) {
            // Formats the millisecond timestamp as HH:mm, with DefaultV.orDefault falling back to
            // the raw string.
            String dd = TimeUtil.formatTime(StringParser.parseLong(item.getMatchTime()), "HH:mm");
            String day = DefaultV.orDefault(dd, item.getMatchTime());
            tv_matchTime.setText(day);
            tv_matchTime.setTextColor(0xff333333);
        }

        // The button's layout background and text colours are kept on first bind and restored on each bind.
        Object[] actionDefaults = (Object[]) tv_action.getTag(R.id.fp);
        if (actionDefaults == null) {
            // The defaults are stored under the button's own id as the tag key: index 0 is the
            // Drawable and index 1 is the ColorStateList. The status branches below replace both,
            // so they must be restored on each bind.
            actionDefaults = new Object[]{tv_action.getBackground(), tv_action.getTextColors()};
            tv_action.setTag(R.id.fp, actionDefaults);
        }
        tv_action.setBackground((Drawable) actionDefaults[0]);
        tv_action.setTextColor((ColorStateList) actionDefaults[1]);
        // An existing reservation disables the button and marks it selected, whatever the start
        // time.
        if (item.isUserIsAppointment()) {
            tv_action.setText("已预约");
            tv_action.setEnabled(false);
            tv_action.setSelected(true);
        } else {
            long cur = System.currentTimeMillis();
            long start = StringParser.parseLong(item.getMatchTime());
            // Integer division gives whole minutes, truncated toward zero. A start 5 min 59 s away
            // gives 359000 / 60000 = 5, so the button is disabled. A start 6 min 30 s away gives
            // 6, so the button stays reservable. A start already past gives a negative value and
            // is also disabled.
            long diff = (start - cur) / 60000L;
            //如果剩余不超过5分钟或已经开始，则显示"未开赛"
            if (diff <= 5) {
                tv_action.setText("未开赛");
                tv_action.setEnabled(false);
                tv_action.setSelected(true);
            } else {
                tv_action.setText("预约");
                tv_action.setEnabled(true);
                tv_action.setSelected(false);
            }
        }
        // The status checks run after the reservation state. A cancelled or interrupted match
        // therefore shows 预约 on a disabled button even if the user had reserved it.
        String staus = item.getStatus();
        // Status 1 with code 40, 41, 42 or 43 shows 取消, 延期, 推迟 or 中断 in red in place of the time.
        // Any other code under status 1 keeps the earlier state.
        if ("1".equals(staus)) {
            String statusCode = item.getStatusCode();
            if ("40".equals(statusCode)) {
                tv_matchTime.setTextColor(0xfff26161);
                tv_matchTime.setText("取消");
                tv_action.setText("预约");
                tv_action.setTextColor(0xffffffff);
                tv_action.setBackgroundResource(R.drawable.els);
                tv_action.setEnabled(false);
            } else if ("41".equals(statusCode)) {
                tv_matchTime.setTextColor(0xfff26161);
                tv_matchTime.setText("延期");
                tv_action.setText("预约");
                tv_action.setTextColor(0xffffffff);
                tv_action.setBackgroundResource(R.drawable.els);
                tv_action.setEnabled(false);
            } else if ("42".equals(statusCode)) {
                tv_matchTime.setTextColor(0xfff26161);
                tv_matchTime.setText("推迟");
                tv_action.setText("预约");
                tv_action.setTextColor(0xffffffff);
                tv_action.setBackgroundResource(R.drawable.els);
                tv_action.setEnabled(false);
            } else if ("43".equals(statusCode)) {
                tv_matchTime.setTextColor(0xfff26161);
                tv_matchTime.setText("中断");
                tv_action.setText("预约");
                tv_action.setTextColor(0xffffffff);
                tv_action.setBackgroundResource(R.drawable.els);
                tv_action.setEnabled(false);
            }
        }

        // Status 4 applies the same styling as code 40, whatever the status code.
        if ("4".equals(staus)) {
            tv_matchTime.setTextColor(0xfff26161);
            tv_matchTime.setText("取消");
            tv_action.setText("预约");
            tv_action.setTextColor(0xffffffff);
            tv_action.setBackgroundResource(R.drawable.els);
            tv_action.setEnabled(false);
        }

        item.getSportId();
        ImageView home_team_logo = iv_hostIcon;
        ImageView away_team_logo = iv_guestIcon;
        ImgLoadUtil.loadImageWithMipmap(mContext, item.getHostTeamLogo(), home_team_logo);
        // Team names are passed to SubStringUtil.truncate with a limit of 7.
        tv_hostName.setText(SubStringUtil.truncate(item.getHostTeamName(), 7));
        ImgLoadUtil.loadImageWithMipmap(mContext, item.getGuestTeamLogo(), away_team_logo);
        tv_guestName.setText(SubStringUtil.truncate(item.getGuestTeamName(), 7));

        View view = baseViewHolder.itemView;
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        //夜间模式
        if (SkinUpdateManager.getInstance().isNightMode()) {
            tv_matchTime.setTextColor(0xe6ffffff);
            layoutParams.setMargins(DisplayUtil.dpToPxCompat(7),
                    DisplayUtil.dpToPxCompat(7),
                    DisplayUtil.dpToPxCompat(7), 0);

        } else {
            // In day mode only the first item gets a top margin (6 dp); all others, including the
            // last, get 0. Side margins are 7 dp on both sides.
            if (i == 0) {
                layoutParams.setMargins(DisplayUtil.dpToPxCompat(7),
                        DisplayUtil.dpToPxCompat(6),
                        DisplayUtil.dpToPxCompat(7), 0);
            } else if (i == getItemCount() - 1) {
                layoutParams.setMargins(DisplayUtil.dpToPxCompat(7),
                        DisplayUtil.dpToPxCompat(0),
                        DisplayUtil.dpToPxCompat(7), 0);
            } else {
                layoutParams.setMargins(DisplayUtil.dpToPxCompat(7),
                        DisplayUtil.dpToPxCompat(0),
                        DisplayUtil.dpToPxCompat(7), 0);
            }
        }
        view.setLayoutParams(layoutParams);
    }
}
