/*
 * Binds selectable match rows: kickoff time, round, a colored league badge, an information count,
 * host and guest names with ranks, and one odds line. Team names longer than seven characters are
 * measured against maxNameWidth, which is computed once from a 14sp paint. When such a name does
 * not fit, ellipsize cuts it and a more icon is shown. showCheck is shared by all rows, and
 * setShowCheck redraws every row.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.DefaultV;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.baselib.utils.TimeUtils;
import com.velvirex.android.baselib.utils.ViewUtils;
import com.velvirex.android.common.widget.ShapeBuilder;
import com.velvirex.android.ltty.utils.YPanTransformation;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.entity.MaterialMatch;
import com.velvirex.android.ltty2.entity.OdsBean;
import com.velvirex.android.ltty2.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MaterialMatchSelectAdapter extends BaseQuickAdapter<MaterialMatch, BaseViewHolder> {

    /**
     * Whether every row shows the check icon.
     */
    private boolean showCheck;

    /**
     * Kickoff time as hours and minutes in the device locale.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private float cornerRadius = 0;
    /**
     * 队名7个汉字宽度
     */
    private int maxNameWidth = -1;
    /**
     * Paint at the sp_14 size, used both for the reference width and for measuring each team name.
     */
    private Paint textPaint;

    /**
     * Sets 2dp badge corners and measures the seven-character reference width once, so the name
     * checks need no layout pass.
     */
    public MaterialMatchSelectAdapter() {
        super(R.layout.n4);
        cornerRadius = ViewUtils.INSTANCE.dp2px(2.0F);
        textPaint = new Paint();
        textPaint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        //测中文长度
        maxNameWidth = (int) textPaint.measureText("啊啊啊啊啊啊啊");
    }

    /**
     * First resets all three odds views to INVISIBLE. It then fills them from the first non-null
     * bean and stops, so later beans are ignored and a null or empty list leaves them hidden.
     */
    private void bindOds(List<OdsBean> odsBeans, View convertView) {
        setViewVisible(convertView, R.id.r98, false);
        setViewVisible(convertView, R.id.r9x, false);
        setViewVisible(convertView, R.id.r95, false);

        if (odsBeans == null || odsBeans.isEmpty()) {
            return;
        }
        for (OdsBean bean : odsBeans) {
            if (bean == null) {
                continue;
            }

            String R9ValuStr = bean.getOvalueNum() + "";
            String ovalumStr = "";
            // Only type ids 1 and 13 get a transformed middle value; for other types the middle
            // view shows empty text.
            if (bean.getTypeId() == 1 || bean.getTypeId() == 13) {
                ovalumStr = YPanTransformation.transform(R9ValuStr);
            }


            setTextSafe(convertView, R.id.r98, Utils.cleanNullString(bean.getValueForType1()));
            setTextSafe(convertView, R.id.r9x, ovalumStr);
            setTextSafe(convertView, R.id.r95, Utils.cleanNullString(bean.getValueForType2()));

            setViewVisible(convertView, R.id.r98, true);
            setViewVisible(convertView, R.id.r9x, true);
            setViewVisible(convertView, R.id.r95, true);
            return;
        }
    }

    /**
     * Cuts a name to the longest prefix whose width stays more than 5px below maxTextWidth. It
     * starts from SubStringUtil.truncate(text, 7) and returns that at once if it is already within
     * 5px of the limit or past it. Otherwise it adds one character at a time and adds each one's
     * width. For example, with a limit of 140, a prefix of 126 and a next character of 14, the
     * total reaches 140, so the seven-character prefix is returned. A null paint, empty text, or
     * seven characters or fewer return the text unchanged.
     */
    private String ellipsize(Paint textPaint, int maxTextWidth, String text) {
        if (textPaint != null && !TextUtils.isEmpty(text)) {
            int maxNumber = 7;
            if (text.length() > maxNumber) {
                String ellipsizeText = SubStringUtil.truncate(text, maxNumber);
                StringBuilder builder = new StringBuilder(ellipsizeText);
                float ellipsizeTextWidth = textPaint.measureText(builder.toString());
                if (Math.abs(ellipsizeTextWidth - maxTextWidth) <= 5 || ellipsizeTextWidth > maxTextWidth) {
                    //已经不合格则直接返回
                    return builder.toString();
                }
                try {
                    for (int i = maxNumber; i < text.length(); i++) {
                        ellipsizeText = "" + text.charAt(i);
                        float addWidth = textPaint.measureText(ellipsizeText);
                        ellipsizeTextWidth += addWidth;
                        if (Math.abs(ellipsizeTextWidth - maxTextWidth) <= 5 || ellipsizeTextWidth > maxTextWidth) {
                            //已经不合格则直接返回
                            return builder.toString();
                        }
                        builder.append(ellipsizeText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //不超过宽度则原样返回
                return text;
            }
        }
        return text;
    }

    /**
     * A positive count gives the 有料 prefix followed by the number, so 3 gives 有料3. Zero or less
     * gives empty text, and convert then hides the view.
     */
    private String formatInfoCount(int informationCount) {
        return informationCount > 0
                ? "有料" + informationCount
                : "";
    }

    /**
     * Views that are missing or are not TextViews are skipped. The content goes through
     * DefaultV.orEmpty before it is set.
     */
    private void setTextSafe(View parentLayout, int id, String conten) {
        if (parentLayout != null) {
            View view = parentLayout.findViewById(id);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(DefaultV.orEmpty(conten));
            }
        }
    }

    /**
     * 绑定客队
     */
    private void bindGuestTeam(MaterialMatch bean, View convertView) {
        if (bean != null) {
            TextView tvName = (TextView) convertView.findViewById(R.id.r94);
            ImageView ivMore = (ImageView) convertView.findViewById(R.id.r9m);
            TextView tvRank = (TextView) convertView.findViewById(R.id.r93);

            String guestTeamName = Utils.defaultIfEmpty(bean.getGuestTeamName());
            tvName.setText(guestTeamName);
            // Only names over seven characters are measured. Shorter names show in full with no
            // more icon.
            if (!TextUtils.isEmpty(guestTeamName) && guestTeamName.length() > 7) {
                float totalWidth = textPaint.measureText(guestTeamName);
                // The name is cut when it is at most 5px narrower than the limit, or wider. For
                // example, with a limit of 140, a width of 136 is cut and a width of 130 is not.
                if (maxNameWidth > 0 && totalWidth > 0 && maxNameWidth - totalWidth <= 5) {
                    ivMore.setVisibility(View.VISIBLE);
                    guestTeamName = ellipsize(textPaint, maxNameWidth, guestTeamName);
                    tvName.setText(guestTeamName);
                } else {
                    ivMore.setVisibility(View.GONE);
                }
            } else {
                ivMore.setVisibility(View.GONE);
            }

            // A rank shows in brackets, so 3 becomes [3]. An empty rank hides the view and clears
            // its text, so a recycled row keeps no old rank.
            String rank = DefaultV.orEmpty(bean.getGuestTeamRank());
            if (TextUtils.isEmpty(rank)) {
                tvRank.setVisibility(View.GONE);
                tvRank.setText("");
            } else {
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText("[" + rank + "]");
            }
        }
    }

    /**
     * 绑定主队
     */
    private void bindHostTeam(MaterialMatch bean, View convertView) {
        // Does the same as bindGuestTeam on the host views, with the same seven-character and 5px
        // rules.
        if (bean != null) {
            TextView tvName = (TextView) convertView.findViewById(R.id.r9q);
            ImageView ivMore = (ImageView) convertView.findViewById(R.id.r9w);
            TextView tvRank = (TextView) convertView.findViewById(R.id.r9l);

            String hostTeamName = Utils.defaultIfEmpty(bean.getHostTeamName());
            tvName.setText(hostTeamName);
            if (!TextUtils.isEmpty(hostTeamName) && hostTeamName.length() > 7) {
                float totalWidth = textPaint.measureText(hostTeamName);
                if (maxNameWidth > 0 && totalWidth > 0 && maxNameWidth - totalWidth <= 5) {
                    ivMore.setVisibility(View.VISIBLE);
                    hostTeamName = ellipsize(textPaint, maxNameWidth, hostTeamName);
                    tvName.setText(hostTeamName);
                } else {
                    ivMore.setVisibility(View.GONE);
                }
            } else {
                ivMore.setVisibility(View.GONE);
            }

            String rank = DefaultV.orEmpty(bean.getHostTeamRank());
            if (TextUtils.isEmpty(rank)) {
                tvRank.setVisibility(View.GONE);
                tvRank.setText("");
            } else {
                tvRank.setVisibility(View.VISIBLE);
                tvRank.setText("[" + rank + "]");
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MaterialMatch item, final int position) {
        ImageView ivSelect = (ImageView) helper.itemView.findViewById(R.id.r99);
        // The check icon follows the shared showCheck flag. Its selected state is updated only for
        // non-null items.
        ivSelect.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        if (item != null) {
            ivSelect.setSelected(item.isSelected());
        }
        if (item != null) {
            String date = TimeUtils.INSTANCE.formatTime(item.getMatchTime(), timeFormat);
            setTextSafe(helper.itemView, R.id.r9p, date);
            setTextSafe(helper.itemView, R.id.r9k, item.getJcRound());

            String leagueName = Utils.defaultIfEmpty(item.getLeagueName());
            // The league name is shortened by Utils.truncateGbk with a limit of 4.
            setTextSafe(helper.itemView, R.id.r9t, Utils.truncateGbk(leagueName, 4));
            int color = ContextCompat.getColor(helper.itemView.getContext(), R.color.grey_bb);
            // The badge is a rounded rectangle with 2dp corners, filled with the league color or
            // with grey_bb as the fallback from Utils.parseColorOrDefault.
            ShapeBuilder sb = new ShapeBuilder().shape(0).topLeftRadius(cornerRadius).topRightRadius(cornerRadius).bottomLeftRadius(cornerRadius).bottomRightRadius(cornerRadius).solidColor(Utils.parseColorOrDefault(item.getLeagueColor(), color));
            sb.applyTo(helper.itemView.findViewById(R.id.r9t));
            String informationText = formatInfoCount(item.getInformationCount());
            setTextSafe(helper.itemView, R.id.r9s, informationText);
            // With no count, the information view becomes INVISIBLE, not GONE, so the rest of the
            // row does not shift.
            setViewVisible(helper.itemView, R.id.r9s, !TextUtils.isEmpty(informationText));

            bindHostTeam(item, helper.itemView);
            bindGuestTeam(item, helper.itemView);
            bindOds(item.getOds(), helper.itemView);
        }
        // Registered even for null items, so taps on the check icon always reach the child click
        // listener.
        helper.addOnClickListener(R.id.r99);

    }

    /**
     * Redraws every row, because the flag affects all of them.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
        notifyDataSetChanged();
    }


    /**
     * Hidden views use INVISIBLE and keep their space. An id not found under parent is ignored.
     */
    public void setViewVisible(View parent, int viewId, boolean showEnable) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            view.setVisibility(showEnable ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
