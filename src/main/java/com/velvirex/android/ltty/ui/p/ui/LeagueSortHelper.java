/*
 * Rebuilds a football match list as league groups, each headed by a LeagueListItem. This happens
 * only when the fragment's default index is 2 and its sport type is 1; any other list is returned
 * unchanged. Match rows are sorted by league name, then by status and start time, and a header is
 * inserted each time the league name changes. leagueMap carries each league's isOpen flag from one
 * call to the next, so the flag survives only while the same instance is reused.
 */
package com.velvirex.android.ltty.ui.p.ui;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.LeagueListItem;
import com.velvirex.android.ltty.common.utils.PinYinUtil;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeagueSortHelper {
    /**
     * Keyed by league name. Each pass replaces the entry with the newest header.
     */
    private Map<String, LeagueListItem> leagueMap = new HashMap<>();

    public List<MultiItemEntity> sortByLeague(BaseScoreListFragment fragment, List<MultiItemEntity> adapterData) {
        if (fragment.getDefaultIndex() == 2 && fragment.getSportType() == 1 && adapterData != null) {
            // Only MatchScheduleScoreBean rows are kept; every other row is dropped, and headers
            // are rebuilt below.
            List<MatchScheduleScoreBean> beanList = new ArrayList<>();
            for (MultiItemEntity multiItemEntity : adapterData) {
                if (multiItemEntity instanceof MatchScheduleScoreBean) {
                    beanList.add((MatchScheduleScoreBean) multiItemEntity);
                }
            }


            Collections.sort(beanList, new Comparator<MatchScheduleScoreBean>() {
                @Override
                public int compare(MatchScheduleScoreBean o1, MatchScheduleScoreBean o2) {
                    // Leagues whose name starts with a digit or letter come first.
                    if (o1.getMatch().isNumberOrChar() && !o2.getMatch().isNumberOrChar()) {
                        return -1;
                    } else if (!o1.getMatch().isNumberOrChar() && o2.getMatch().isNumberOrChar()) {
                        return 1;
                    } else if (o1.getMatch().isNumberOrChar() && o2.getMatch().isNumberOrChar()) {
                        // When both names start with a digit or letter, their first characters are
                        // compared first. For example, A against C gives -2, so A sorts first.
                        int intresult = o1.getMatch().getFirstChar() - o2.getMatch().getFirstChar();
                        if (intresult != 0) {
                            return intresult;
                        }
                    }
                    String name1 = o1.getMatch().getAllLeagueName();
                    String name2 = o2.getMatch().getAllLeagueName();
                    int len1 = name1.length();
                    int len2 = name2.length();
                    // If one name is a prefix of the other, for example "AB" and "A", no character
                    // differs and result stays 0. The shorter name then sorts first.
                    int min = len1 > len2 ? len2 : len1;

                    int result = 0;
                    // Compare the league names character by character by pinyin
                    for (int i = 0; i < min; i++) {
                        // Each character is turned into pinyin and compared as a string, and the
                        // first differing character decides the order.
                        result = PinYinUtil.getPinYin(String.valueOf(name1.charAt(i)))
                                .compareTo(PinYinUtil.getPinYin(String.valueOf(name2.charAt(i))));
                        if (result != 0) {
                            break;
                        }
                    }
                    if (result == 0) {
                        result = len1 - len2;
                    }
                    if (result != 0) {
                        return result;
                    }
                    // Within the same league, matches with the same status sort by earlier
                    // matchTime first. Otherwise status 2 comes before 1, then 3, then any other
                    // value.
                    if (o1.getMatch().getStatus() == o2.getMatch().getStatus()) {
                        return (int) (o1.match.matchTime - o2.match.matchTime);
                    } else if (o1.getMatch().getStatus() == 2) {
                        return -1;
                    } else if (o2.getMatch().getStatus() == 2) {
                        return 1;
                    } else if (o1.getMatch().getStatus() == 1) {
                        return -1;
                    } else if (o2.getMatch().getStatus() == 1) {
                        return 1;
                    } else if (o1.getMatch().getStatus() == 3) {
                        return -1;
                    } else if (o2.getMatch().getStatus() == 3) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });


            List<MultiItemEntity> result = new ArrayList<>();
            LeagueListItem item = null;
            for (int i = 0; i < beanList.size(); i++) {
                MatchScheduleScoreBean bean = beanList.get(i);
                MatchScheduleScoreBean preBean = i - 1 >= 0 ? beanList.get(i - 1) : null;
                String leagueName0 = preBean == null ? "" : preBean.match.getLeagueName();
                // Groups break on the previous row's getLeagueName, while the sort used
                // getAllLeagueName.
                if (preBean == null || !leagueName0.equals(bean.match.getLeagueName())) {
                    item = LeagueListItem.buildLeagueListItem(bean.match);
                    // startPosition is the index among the sorted match rows, not in result. For
                    // example, a league starting at the third match gets 2, even though headers
                    // come before it in result.
                    item.startPosition = i;
                    result.add(item);
                    // A header kept from an earlier pass under the same name hands its isOpen
                    // value to the new one.
                    LeagueListItem leagueListItem = leagueMap.get(item.leagueName);
                    if (leagueListItem != null) {
                        item.isOpen = leagueListItem.isOpen;
                    }
                    leagueMap.put(item.leagueName, item);

                }
                // item is never null here, since the first row always starts a header. A repeated
                // matchId replaces the earlier bean in itemList.
                item.itemList.put(bean.match.matchId, bean);
                // A closed league keeps its matches in itemList but shows only its header row.
                if (item.isOpen) {
                    result.add(bean);
                }
            }
            // The list is refilled in place, so the returned list is the same object the caller
            // passed in.
            adapterData.clear();
            adapterData.addAll(result);
        }
        return adapterData;
    }


}
