/*
 * Copies per-match data that arrives in separate responses (odds, period and penalty, static
 * league and team info, extended flags) onto the MatchScheduleListItemBean objects already held in
 * lists, changing them in place and returning nothing. Each public list method walks one container
 * shape (a hot list, a mixed score list, the today response's groups, or the relate response's
 * going and uncoming lists). It looks each match id up in the response's dataList map and passes
 * any hit to one of four single-item merges. Matches with no entry keep their current values, and
 * a null response, map or list leaves everything unchanged.
 */
package com.velvirex.android.ltty.ui.p.vm;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvirex.android.baselib.data.match.MatchOdsBean;
import com.velvirex.android.baselib.data.match.MatchScheduleListItemBean;
import com.velvirex.android.baselib.data.response.MatchRelateResponse;
import com.velvirex.android.baselib.data.response.MatchScheduleTodayResponse;
import com.velvirex.android.baselib.entity.MatchExtendsEntity;
import com.velvirex.android.baselib.entity.MatchStaticInfoEntity;
import com.velvirex.android.ltty.data.HotMatchScoreBean;
import com.velvirex.android.ltty.data.MatchScheduleScoreBean;
import com.velvirex.android.ltty.ui.p.bean.MatchListExtendsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListOdsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListPeriodAndStatsResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchListStaticInfoResponse;
import com.velvirex.android.ltty.ui.p.bean.MatchPeriodAndStatsBean;

import java.util.HashMap;
import java.util.List;

/**
 * Every method is static and works only on the objects passed in, so the order between merges
 * matters only where two write the same field; mergeStaticInfo and mergeExtends both set
 * anchorImg, and whichever runs later decides it.
 */
public class MergeDataUtil {

    /**
     * Some fields are copied as they are, even when null or empty. The league name, logos and
     * colours are copied only when non-empty, so an empty value from the server never wipes a logo
     * or colour the item already holds.
     */
    public static void mergeStaticInfo(MatchStaticInfoEntity info, MatchScheduleListItemBean bean) {
        if (info == null || bean == null) {
            return;
        }
        // The list methods find info by match id, but an entry whose own matchId differs from the
        // item's is still ignored; for example, map key 7 holding matchId 8 changes nothing.
        if(info.matchId != bean.matchId) {
            return;
        }
        // Passed through unconditionally, like tcLeagueName, level, groupId, the en/tc team names,
        // ranks, anchorImg and animUrl below: a null in info replaces whatever the item held.
        bean.setEnLeagueName(info.getEnLeagueName());
        if(!TextUtils.isEmpty(info.getLeagueName())){
            bean.setAllLeagueName(info.getLeagueName());
        }
        bean.tcLeagueName = info.getTcLeagueName();
        if(!TextUtils.isEmpty(info.leagueLevelColor)){
            bean.leagueLevelColor = info.leagueLevelColor;
        }
        if(!TextUtils.isEmpty(info.leagueLogo)) {
            bean.leagueLogo = info.leagueLogo;
        }
        bean.level = info.level;
        // A seasonId of zero or below counts as absent, so info.seasonId 0 against an item's 1234
        // leaves 1234 in place.
        if (info.seasonId > 0) {
            bean.seasonId = info.seasonId;
        }
        bean.groupId = info.groupId;
        if(!TextUtils.isEmpty(info.fontColor)){
            bean.fontColor = info.fontColor;
        }
        bean.enHostTeamName = info.enHostTeamName;
        bean.tcHostTeamName = info.tcHostTeamName;
        if(!TextUtils.isEmpty(info.hostTeamLogo)){
            bean.hostTeamLogo = info.hostTeamLogo;
        }
        bean.enGuestTeamName = info.enGuestTeamName;
        bean.tcGuestTeamName = info.tcGuestTeamName;
        if (!TextUtils.isEmpty(info.guestTeamLogo)) {
            bean.guestTeamLogo = info.guestTeamLogo;
        }

        bean.hostTeamRank = info.hostTeamRank;
        bean.guestTeamRank = info.guestTeamRank;
        bean.anchorImg = info.anchorImg;
        bean.animUrl = info.aniUrl;
        // Runs only after every field above has been written, so it works from the merged values
        // rather than the item's old ones.
        bean.initLegelColor();
    }

    /**
     * Each of period and penalty is overwritten only when the new value is non-null, so an update
     * carrying just one of them leaves the other as it was; the item takes the source's object
     * references, not copies.
     */
    private static void mergePeriodAndStats(MatchPeriodAndStatsBean from, MatchScheduleListItemBean to) {
        if (from == null || to == null) {
            return;
        }
        if (from.period != null) {
            to.period = from.period;
        }
        if (from.penalty != null) {
            to.penalty = from.penalty;
        }
    }

    /**
     * The item's adO then points at the same object as the response map, so a later change to that
     * object is seen through both.
     */
    private static void mergeOds(MatchOdsBean ods, MatchScheduleListItemBean bean) {
        if (ods == null || bean == null) {
            return;
        }
        bean.adO = ods;
    }

    /**
     * After the same matchId check as mergeStaticInfo, every field is overwritten, including
     * anchorImg and the has* flags, so a false or null from the entity clears what the item had.
     */
    public static void mergeExtends(MatchExtendsEntity entity, MatchScheduleListItemBean to) {
        if (entity == null || to == null) {
            return;
        }
        if (entity.matchId != to.matchId) {
            return;
        }
        to.hasAnchor = entity.hasAnchor;
        to.anchorId = entity.anchorId;
        to.anchorImg = entity.anchorImg;
        to.hasNews = entity.hasNews;
        to.hasTips = entity.hasTips;
        to.hasHot = entity.hasHot;
        to.hasLive = entity.hasLive;
        to.hasVid = entity.hasVid;
        to.jcRound = entity.jcRound;
        to.setHotValue(entity.hotValue);
    }

    //merge
    public static void mergeOdsIntoHotList(List<HotMatchScoreBean> scores, MatchListOdsResponse ods) {
        // Besides this early exit, the loop skips null rows, rows whose getMatch() is null, and
        // matches whose id has no entry in the map.
        if (scores == null || ods == null || ods.dataList == null) {
            return;
        }
        for (MultiItemEntity entity : scores) {
            if (entity != null && entity instanceof HotMatchScoreBean) {
                HotMatchScoreBean hotMatchScoreBean = (HotMatchScoreBean) entity;
                if (hotMatchScoreBean.getMatch() != null) {
                    HashMap<Integer, MatchOdsBean> dataList = ods.dataList;
                    if (dataList != null) {
                        // Lookup is by the match's id; a match with no odds entry keeps its
                        // current adO rather than having it cleared.
                        MatchOdsBean bean = dataList.get(hotMatchScoreBean.getMatch().getMatchId());
                        if (bean != null) {
                            mergeOds(bean, hotMatchScoreBean.getMatch());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same walk as the hot-list version but over a mixed adapter list: only MatchScheduleScoreBean
     * rows carry a match here, so rows of any other MultiItemEntity type are passed over.
     */
    public static void mergeOdsIntoScoreList(List<MultiItemEntity> scores, MatchListOdsResponse ods) {
        if (scores == null || ods == null || ods.dataList == null) return;
        for (MultiItemEntity entity : scores) {
            if (entity != null && (entity instanceof MatchScheduleScoreBean)) {
                MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) entity;
                if (scoreBean.getMatch() != null) {
                    HashMap<Integer, MatchOdsBean> dataList = ods.dataList;
                    if (dataList != null) {
                        MatchOdsBean bean = dataList.get(scoreBean.getMatch().getMatchId());
                        if (bean != null) {
                            mergeOds(bean, scoreBean.getMatch());
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies odds to the going, uncoming, finished and unknown groups, each holding its items in
     * a matches list. The dataList is not checked up front; when it is null the loops still run
     * but every item is skipped, so the call changes nothing.
     */
    public static void mergeOdsIntoTodayResponse(MatchScheduleTodayResponse response, MatchListOdsResponse odsResponse) {
        if (response == null || odsResponse == null) {
            return;
        }
        if (response.going != null) {
            List<MatchScheduleListItemBean> items = response.going.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    if(bean != null) {
                        HashMap<Integer, MatchOdsBean> dataList = odsResponse.dataList;
                        if (dataList != null) {
                            MatchOdsBean bean1 = dataList.get(bean.matchId);
                            if (bean1 != null) {
                                mergeOds(bean1, bean);
                            }
                        }
                    }
                }
            }
        }
        if (response.uncoming != null) {
            List<MatchScheduleListItemBean> items = response.uncoming.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    if (bean != null) {
                        HashMap<Integer, MatchOdsBean> dataList = odsResponse.dataList;
                        if (dataList != null) {
                            MatchOdsBean bean1 = dataList.get(bean.matchId);
                            if (bean1 != null) {
                                mergeOds(bean1, bean);
                            }
                        }
                    }
                }
            }
        }
        if (response.finished != null) {
            List<MatchScheduleListItemBean> items = response.finished.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    if (bean != null) {
                        HashMap<Integer, MatchOdsBean> dataList = odsResponse.dataList;
                        if (dataList != null) {
                            MatchOdsBean bean1 = dataList.get(bean.matchId);
                            if (bean1 != null) {
                                mergeOds(bean1, bean);
                            }
                        }
                    }
                }
            }
        }
        if (response.unknown != null) {
            List<MatchScheduleListItemBean> items = response.unknown.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    if (bean != null) {
                        HashMap<Integer, MatchOdsBean> dataList = odsResponse.dataList;
                        if (dataList != null) {
                            MatchOdsBean bean1 = dataList.get(bean.matchId);
                            if (bean1 != null) {
                                mergeOds(bean1, bean);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same as the today version but for a relate response, whose going and uncoming fields are the
     * item lists themselves rather than groups wrapping a matches list.
     */
    public static void mergeOdsIntoRelateResponse(MatchRelateResponse response, MatchListOdsResponse odsResponse) {
        if (response == null || odsResponse == null) {
            return;
        }
        if (response.going != null) {
            for (MatchScheduleListItemBean bean : response.going) {
                if (bean != null) {
                    HashMap<Integer, MatchOdsBean> dataList = odsResponse.dataList;
                    if (dataList != null) {
                        MatchOdsBean bean1 = dataList.get(bean.matchId);
                        if (bean1 != null) {
                            mergeOds(bean1, bean);
                        }
                    }
                }
            }
        }
        if (response.uncoming != null) {
            for (MatchScheduleListItemBean bean : response.uncoming) {
                if (bean != null) {
                    HashMap<Integer, MatchOdsBean> dataList = odsResponse.dataList;
                    if (dataList != null) {
                        MatchOdsBean bean1 = dataList.get(bean.matchId);
                        if (bean1 != null) {
                            mergeOds(bean1, bean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies period and penalty to each hot-list match, skipping null rows, null matches and ids
     * absent from the map just as the odds walk does.
     */
    public static void mergePeriodAndStatsIntoHotList(List<HotMatchScoreBean> scores, MatchListPeriodAndStatsResponse response) {
        if (scores == null || response == null || response.dataList == null) {
            return;
        }
        for (MultiItemEntity entity : scores) {
            if (entity != null && entity instanceof HotMatchScoreBean) {
                HotMatchScoreBean hotMatchScoreBean = (HotMatchScoreBean) entity;
                if (hotMatchScoreBean.getMatch() != null) {
                    // The map is read straight from response because its null case has already
                    // returned above.
                    MatchPeriodAndStatsBean periodAndStatsBean = response.dataList.get(hotMatchScoreBean.getMatch().getMatchId());
                    if (periodAndStatsBean != null) {
                        mergePeriodAndStats(periodAndStatsBean, hotMatchScoreBean.getMatch());
                    }
                }
            }
        }
    }

    /**
     * Score-list form of the period merge; only the match inside each MatchScheduleScoreBean row
     * is updated, in place.
     */
    public static void mergePeriodAndStatsIntoScoreList(List<MultiItemEntity> scores, MatchListPeriodAndStatsResponse response) {
        if (scores == null || response == null || response.dataList == null) {
            return;
        }
        for (MultiItemEntity entity : scores) {
            if (entity != null && entity instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) entity;
                if (scoreBean.getMatch() != null) {
                    MatchPeriodAndStatsBean periodAndStatsBean = response.dataList.get(scoreBean.getMatch().getMatchId());
                    if (periodAndStatsBean != null) {
                        mergePeriodAndStats(periodAndStatsBean, scoreBean.getMatch());
                    }
                }
            }
        }
    }

    /**
     * Covers five groups: the four the odds merge walks, plus top. Items inside each matches list
     * are used without a null check, so every list entry must be non-null.
     */
    public static void mergePeriodAndStatsIntoTodayResponse(MatchScheduleTodayResponse response, MatchListPeriodAndStatsResponse period) {
        if (response == null || period == null || period.dataList == null) {
            return;
        }
        if (response.going != null) {
            List<MatchScheduleListItemBean> items = response.going.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                    if (bean1 != null) {
                        mergePeriodAndStats(bean1, bean);
                    }
                }
            }
        }
        if (response.uncoming != null) {
            List<MatchScheduleListItemBean> items = response.uncoming.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                    if (bean1 != null) {
                        mergePeriodAndStats(bean1, bean);
                    }
                }
            }
        }
        if (response.finished != null) {
            List<MatchScheduleListItemBean> items = response.finished.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                    if (bean1 != null) {
                        mergePeriodAndStats(bean1, bean);
                    }
                }
            }
        }
        if (response.unknown != null) {
            List<MatchScheduleListItemBean> items = response.unknown.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                    if (bean1 != null) {
                        mergePeriodAndStats(bean1, bean);
                    }
                }
            }
        }
        if (response.top != null) {
            List<MatchScheduleListItemBean> items = response.top.matches;
            if (items != null) {
                for (MatchScheduleListItemBean bean : items) {
                    MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                    if (bean1 != null) {
                        mergePeriodAndStats(bean1, bean);
                    }
                }
            }
        }
    }

    /**
     * Relate-response form of the period merge over going, then uncoming; as in the today version,
     * list entries are used directly and must be non-null.
     */
    public static void mergePeriodAndStatsIntoRelateResponse(MatchRelateResponse response, MatchListPeriodAndStatsResponse period) {
        if (response == null || period == null || period.dataList == null) {
            return;
        }
        if (response.going != null) {
            for (MatchScheduleListItemBean bean : response.going) {
                MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                if (bean1 != null) {
                    mergePeriodAndStats(bean1, bean);
                }
            }
        }
        if (response.uncoming != null) {
            for (MatchScheduleListItemBean bean : response.uncoming) {
                MatchPeriodAndStatsBean bean1 = period.dataList.get(bean.matchId);
                if (bean1 != null) {
                    mergePeriodAndStats(bean1, bean);
                }
            }
        }
    }

    /**
     * Each hit goes through mergeStaticInfo, which checks the entry's own matchId against the
     * row's match again before writing anything.
     */
    public static void mergeStaticInfoIntoScoreList(List<MultiItemEntity> scores, MatchListStaticInfoResponse staticInfo) {
        if (scores == null || staticInfo == null || staticInfo.dataList == null) {
            return;
        }
        for (MultiItemEntity entity : scores) {
            if (entity != null && entity instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) entity;
                if (scoreBean.getMatch() != null) {
                    MatchStaticInfoEntity matchStaticInfoEntity = staticInfo.dataList.get(scoreBean.getMatch().getMatchId());
                    if (matchStaticInfoEntity != null) {
                        mergeStaticInfo(matchStaticInfoEntity, scoreBean.getMatch());
                    }
                }
            }
        }
    }

    /**
     * Extends counterpart of the static-info walk: rows whose match id has an entry get their
     * flags from mergeExtends, which also drops entries whose matchId disagrees with the row.
     */
    public static void mergeExtendsIntoList(List<MultiItemEntity> scores, MatchListExtendsResponse extendsResponse) {
        if (scores == null || extendsResponse == null || extendsResponse.dataList == null) {
            return;
        }
        for (MultiItemEntity entity : scores) {
            if (entity != null && entity instanceof MatchScheduleScoreBean) {
                MatchScheduleScoreBean scoreBean = (MatchScheduleScoreBean) entity;
                if (scoreBean.getMatch() != null) {
                    MatchExtendsEntity matchExtendsEntity = extendsResponse.dataList.get(scoreBean.getMatch().getMatchId());
                    if (matchExtendsEntity != null) {
                        mergeExtends(matchExtendsEntity, scoreBean.getMatch());
                    }
                }
            }
        }
    }
}
