/*
 * Feeds a ViewPager an endlessly repeating set of match cards, each showing kick-off time, league,
 * both teams with logos and up to three authors' recent records. setMatches stores at most six
 * matches and triggers a refresh. getCount then reports Integer.MAX_VALUE for any non-empty list
 * so the pager can keep swiping, and instantiateItem folds each page position back onto the list
 * with a modulo. Each inflated page is added to the container and kept in viewCache under its
 * position until destroyItem detaches it. Because getItemPosition always answers POSITION_NONE,
 * every data change makes the pager drop its pages and rebuild them from the new list.
 */
package com.velvirex.android.ltty2.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.velvirex.android.baselib.constant.RouterIntent;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.SubStringUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty2.model.entity.MatchItemAuthorBean;
import com.velvirex.android.ltty2.model.entity.MatchItemWholeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AZPagerNewAdapter extends PagerAdapter {

    /**
     * Matches currently shown by the pager. setMatches replaces it and never leaves it null, and
     * instantiateItem indexes it modulo its size.
     */
    private List<MatchItemWholeBean> matches = new ArrayList<>();
    /**
     * Pages currently attached to the container, keyed by the pager position they were built for,
     * so destroyItem can find the exact view to detach.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    /**
     * Side length in pixels for both team logos, read once from the 24dp dimension and passed as
     * both width and height when each logo is loaded.
     */
    private int imageSize = (int) AppUtils.getDimension(R.dimen.dp_24);

    /**
     * 解析毫秒值成 HH:mm 时间
     *
     * @param timeStr 毫秒值
     * @return HH:mm 时间
     */
    private String formatTime(String timeStr) {
        try {
            // The string must hold epoch milliseconds. It is parsed to a long and printed as
            // 24-hour hours and minutes in the device's default time zone. A non-numeric string
            // throws, is caught below and yields an empty string.
            long mills = Long.valueOf(timeStr);
            Date date = new Date(mills);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            return simpleDateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Null becomes an empty list. A list longer than five is cut to its first six entries, and a
     * list of six or fewer is kept as is, so at most six matches are stored. The trimmed list is a
     * subList view backed by the caller's list. If trimming throws, an empty list is used instead,
     * and notifyDataSetChanged then lets the pager rebuild every page.
     */
    public void setMatches(List<MatchItemWholeBean> matches) {
        if (matches == null) {
            matches = new ArrayList<>();
        }
        try {
            int size = matches.size();
            if (size > 5) {
                matches = matches.subList(0, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
            matches = new ArrayList<>();
        }
        this.matches = matches;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after every data change so they never keep the previous matches.
        return POSITION_NONE;
    }

    /**
     * Detaches the view that instantiateItem cached for this position and drops it from the cache.
     * The object argument is not used, so the cache is the only record of which view belongs to a
     * position. Any exception here is printed and ignored.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            View removeView = viewCache.remove(position);
            container.removeView(removeView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty list gives no pages. Otherwise Integer.MAX_VALUE lets the pager scroll almost
     * without end, and instantiateItem wraps each position back onto the real list.
     */
    @Override
    public int getCount() {
        if (matches == null || matches.isEmpty()) {
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * instantiateItem returns the page view itself as the key object, so an identity comparison is
     * enough to match a view to its page.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Inflates a fresh page for every position and registers it in the cache and the container
     * before any binding, then fills it. Because registration comes first, a page whose data fails
     * to bind is still shown and is later removed normally. Any exception during binding is
     * printed, and the partly filled view is returned.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View inflate = inflater.inflate(R.layout.pe, container, false);
        MatchItemWholeBean matchBean = null;
        try {
            viewCache.put(position, inflate);
            container.addView(inflate, inflate.getLayoutParams());
            // Wraps the endless position onto the list. With three matches, position 7 gives 7 % 3
            // = 1, the second match. The list is not empty here because getCount returns zero for
            // an empty list.
            int i = position % matches.size();

            if (i < matches.size()) {
                // 当前的实际索引小于原本的list数量
                matchBean = matches.get(i);
            }

            if (matchBean == null) {
                // 如果条目没有数据，那么就是无效果显示
                return inflate;
            }
            MatchItemWholeBean finalMatchBean = matchBean;
            // Tapping the card opens the match screen for this match id, passing tab index 1 and
            // the fixed title string.
            inflate.findViewById(R.id.rgu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalMatchBean != null) {
                        RouterIntent.startMatchActivityWithTab(v.getContext(), finalMatchBean.getMatchId(), 1, "有料");
                    }
                }
            });
            TextView timeView = inflate.findViewById(R.id.eiy);
            TextView leagueView = inflate.findViewById(R.id.fs);
            TextView hostNameView = inflate.findViewById(R.id.eom);
            TextView guestNameView = inflate.findViewById(R.id.eox);
            ImageView hostLogoView = inflate.findViewById(R.id.eo4);
            ImageView guestLogoView = inflate.findViewById(R.id.eo8);
            LinearLayout firstAuthorLayout = inflate.findViewById(R.id.rg7);
            LinearLayout secondAuthorLayout = inflate.findViewById(R.id.rgf);
            LinearLayout thirdAuthorLayout = inflate.findViewById(R.id.r4c);
            ImageView hiddenImage = inflate.findViewById(R.id.rgy);
            ImageView singleAuthorImage = inflate.findViewById(R.id.rgb);
            ImageView upToTwoAuthorsImage = inflate.findViewById(R.id.r41);
            ImageView firstAvatar = inflate.findViewById(R.id.ek3);
            ImageView secondAvatar = inflate.findViewById(R.id.ek5);
            ImageView thirdAvatar = inflate.findViewById(R.id.eka);
            TextView firstNickname = inflate.findViewById(R.id.rgh);
            TextView secondNickname = inflate.findViewById(R.id.euk);
            TextView thirdNickname = inflate.findViewById(R.id.r4z);
            TextView secondRate = inflate.findViewById(R.id.rgd);
            TextView firstRate = inflate.findViewById(R.id.rge);
            TextView thirdRate = inflate.findViewById(R.id.r4n);

            TextView firstRecord = inflate.findViewById(R.id.rgi);
            TextView secondRecord = inflate.findViewById(R.id.rgj);
            TextView thirdRecord = inflate.findViewById(R.id.r4r);

            // The match time is concatenated into a string so that formatTime can parse it back as
            // milliseconds.
            timeView.setText(formatTime("" + matchBean.getMatchTime()));
            leagueView.setText(matchBean.getLeagueName());
            hostNameView.setText(SubStringUtil.truncate(matchBean.getHostTeamName(), 4));
            guestNameView.setText(SubStringUtil.truncate(matchBean.getGuestTeamName(), 4));
            ImgLoadUtil.loadResizedImageWithMipmap(inflate.getContext(), matchBean.getHostTeamLogo(), hostLogoView, imageSize, imageSize);
            ImgLoadUtil.loadResizedImageWithMipmap(inflate.getContext(), matchBean.getGuestTeamLogo(), guestLogoView, imageSize, imageSize);
            // 处理作者
            if (matchBean.getAuthors().isEmpty()) {
                // With no authors, the author rows and images are left exactly as the layout
                // inflates them.
                return inflate;
            }
            // 处理作者数据数量
            int authorsSize = matchBean.getAuthors().size();
            // The visibility of the three author rows and the three header images is set by count.
            // One author shows the first row with both singleAuthorImage and upToTwoAuthorsImage.
            // Two authors show two rows with only upToTwoAuthorsImage. Three or more show all rows
            // with neither image. hiddenImage is hidden in every case.
            if (authorsSize == 1) {
                // 一个作者
                MatchItemAuthorBean authorBean = matchBean.getAuthors().get(0);
                hiddenImage.setVisibility(View.GONE);
                singleAuthorImage.setVisibility(View.VISIBLE);
                upToTwoAuthorsImage.setVisibility(View.VISIBLE);
                firstAuthorLayout.setVisibility(View.VISIBLE);
                secondAuthorLayout.setVisibility(View.GONE);
                thirdAuthorLayout.setVisibility(View.GONE);

                ImgLoadUtil.loadImageWithDefault(container.getContext(), authorBean.getHeadUrl(), firstAvatar);
                firstNickname.setText(authorBean.getNickname());
                // Records are capped at the last ten. With sumCount 15 and lastTenWin 7, the
                // record reads 10中7 and the rate 7 * 100 / 10 = 70%. Otherwise the real count is
                // used: sumCount 4 with lastTenWin 3 gives 4中3 and an integer rate of 75%. A
                // sumCount of 0 shows 0% instead of dividing by zero.
                if (authorBean.getSumCount() > 10) {
                    firstRecord.setText(String.format("%d中%d", 10, authorBean.getLastTenWin()));
                    firstRate.setText(String.format("%d%%", authorBean.getLastTenWin() * 100 / 10));
                } else {
                    firstRecord.setText(String.format("%d中%d", authorBean.getSumCount(), authorBean.getLastTenWin()));
                    firstRate.setText(String.format("%d%%", authorBean.getSumCount() > 0 ? (authorBean.getLastTenWin() * 100 / authorBean.getSumCount()) : 0));
                }
            }
            if (authorsSize == 2) {
                // 显示两个作者的数据
                MatchItemAuthorBean authorBean = matchBean.getAuthors().get(0);
                hiddenImage.setVisibility(View.GONE);
                singleAuthorImage.setVisibility(View.GONE);
                upToTwoAuthorsImage.setVisibility(View.VISIBLE);
                firstAuthorLayout.setVisibility(View.VISIBLE);
                secondAuthorLayout.setVisibility(View.VISIBLE);
                thirdAuthorLayout.setVisibility(View.GONE);

                ImgLoadUtil.loadImageWithDefault(container.getContext(), authorBean.getHeadUrl(), firstAvatar);
                firstNickname.setText(authorBean.getNickname());
                if (authorBean.getSumCount() > 10) {
                    firstRecord.setText(String.format("%d中%d", 10, authorBean.getLastTenWin()));
                    firstRate.setText(String.format("%d%%", authorBean.getLastTenWin() * 100 / 10));
                } else {
                    firstRecord.setText(String.format("%d中%d", authorBean.getSumCount(), authorBean.getLastTenWin()));
                    firstRate.setText(String.format("%d%%", authorBean.getSumCount() > 0 ? (authorBean.getLastTenWin() * 100 / authorBean.getSumCount()) : 0));
                }

                // The second author goes through the same ten-match cap and rate rule, written
                // into the second row's views.
                authorBean = matchBean.getAuthors().get(1);
                ImgLoadUtil.loadImageWithDefault(container.getContext(), authorBean.getHeadUrl(), secondAvatar);
                secondNickname.setText(authorBean.getNickname());
                if (authorBean.getSumCount() > 10) {
                    secondRecord.setText(String.format("%d中%d", 10, authorBean.getLastTenWin()));
                    secondRate.setText(String.format("%d%%", authorBean.getLastTenWin() * 100 / 10));
                } else {
                    secondRecord.setText(String.format("%d中%d", authorBean.getSumCount(), authorBean.getLastTenWin()));
                    secondRate.setText(String.format("%d%%", authorBean.getSumCount() > 0 ? (authorBean.getLastTenWin() * 100 / authorBean.getSumCount()) : 0));
                }

            }
            // Only authors at indices 0 to 2 are read, so any author beyond the third is not
            // shown.
            if (authorsSize >= 3) {
                // 显示三个作者的数据
                MatchItemAuthorBean authorBean = matchBean.getAuthors().get(0);
                hiddenImage.setVisibility(View.GONE);
                singleAuthorImage.setVisibility(View.GONE);
                upToTwoAuthorsImage.setVisibility(View.GONE);
                firstAuthorLayout.setVisibility(View.VISIBLE);
                secondAuthorLayout.setVisibility(View.VISIBLE);
                thirdAuthorLayout.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadImageWithDefault(container.getContext(), authorBean.getHeadUrl(), firstAvatar);
                firstNickname.setText(authorBean.getNickname());
                if (authorBean.getSumCount() > 10) {
                    firstRecord.setText(String.format("%d中%d", 10, authorBean.getLastTenWin()));
                    firstRate.setText(String.format("%d%%", authorBean.getLastTenWin() * 100 / 10));
                } else {
                    firstRecord.setText(String.format("%d中%d", authorBean.getSumCount(), authorBean.getLastTenWin()));
                    firstRate.setText(String.format("%d%%", authorBean.getSumCount() > 0 ? (authorBean.getLastTenWin() * 100 / authorBean.getSumCount()) : 0));
                }

                authorBean = matchBean.getAuthors().get(1);
                ImgLoadUtil.loadImageWithDefault(container.getContext(), authorBean.getHeadUrl(), secondAvatar);
                secondNickname.setText(authorBean.getNickname());
                if (authorBean.getSumCount() > 10) {
                    secondRecord.setText(String.format("%d中%d", 10, authorBean.getLastTenWin()));
                    secondRate.setText(String.format("%d%%", authorBean.getLastTenWin() * 100 / 10));
                } else {
                    secondRecord.setText(String.format("%d中%d", authorBean.getSumCount(), authorBean.getLastTenWin()));
                    secondRate.setText(String.format("%d%%", authorBean.getSumCount() > 0 ? (authorBean.getLastTenWin() * 100 / authorBean.getSumCount()) : 0));
                }
                // The third author fills the third row with the same record and rate rule as the
                // first two.
                authorBean = matchBean.getAuthors().get(2);
                ImgLoadUtil.loadImageWithDefault(container.getContext(), authorBean.getHeadUrl(), thirdAvatar);
                thirdNickname.setText(authorBean.getNickname());
                if (authorBean.getSumCount() > 10) {
                    thirdRecord.setText(String.format("%d中%d", 10, authorBean.getLastTenWin()));
                    thirdRate.setText(String.format("%d%%", authorBean.getLastTenWin() * 100 / 10));
                } else {
                    thirdRecord.setText(String.format("%d中%d", authorBean.getSumCount(), authorBean.getLastTenWin()));
                    thirdRate.setText(String.format("%d%%", authorBean.getSumCount() > 0 ? (authorBean.getLastTenWin() * 100 / authorBean.getSumCount()) : 0));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflate;
    }
}
