package com.velvirex.android.ltty.util;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.common.api.bean.MatchTabBean;
import com.velvirex.android.common.api.bean.ScoreLeagueTabBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 比分页的联赛tab: the league tabs of each sport as the server sent them (二级导航), a changed flag
 * per sport that the tab pages read on resume to rebuild, and the league tab picked on the
 * football and basketball pages, which the score-list requests filter by.
 */
public class ScoreTabUtil {
    public static final ScoreTabUtil INSTANCE = new ScoreTabUtil();

    private List<ScoreLeagueTabBean> footballTabs = new ArrayList<>();
    private List<ScoreLeagueTabBean> basketballTabs = new ArrayList<>();
    private List<ScoreLeagueTabBean> esportTabs = new ArrayList<>();
    private List<ScoreLeagueTabBean> otherTabs = new ArrayList<>();

    private volatile boolean footballTabChanged;
    private volatile boolean basketballTabChanged;
    private volatile boolean esportTabChanged;
    private volatile boolean otherTabChanged;

    private final MutableLiveData<ScoreLeagueTabBean> footballSelectedTab = new MutableLiveData<>();
    private final MutableLiveData<ScoreLeagueTabBean> basketballSelectedTab = new MutableLiveData<>();

    private ScoreTabUtil() {
    }

    /**
     * 保存赛事tab: the lists replace the held ones (a missing list counts as empty).
     */
    public synchronized void saveMatchTab(MatchTabBean bean) {
        if (bean == null) {
            return;
        }
        footballTabs = orEmpty(bean.getFootball());
        basketballTabs = orEmpty(bean.getBasketball());
        esportTabs = orEmpty(bean.getEsport());
        otherTabs = orEmpty(bean.getOther());
    }

    /**
     * 推送更新赛事tab: like the request does, football and basketball lead with a "全部" tab; each
     * sport whose list differs from the held one is flagged changed, then the lists are saved.
     */
    public synchronized void updateMatchTab(MatchTabBean bean) {
        if (bean == null) {
            return;
        }
        List<ScoreLeagueTabBean> football = withAllTab(orEmpty(bean.getFootball()), 1);
        List<ScoreLeagueTabBean> basketball = withAllTab(orEmpty(bean.getBasketball()), 2);
        if (!Objects.equals(footballTabs, football)) {
            footballTabChanged = true;
        }
        if (!Objects.equals(basketballTabs, basketball)) {
            basketballTabChanged = true;
        }
        if (!Objects.equals(esportTabs, orEmpty(bean.getEsport()))) {
            esportTabChanged = true;
        }
        if (!Objects.equals(otherTabs, orEmpty(bean.getOther()))) {
            otherTabChanged = true;
        }
        footballTabs = football;
        basketballTabs = basketball;
        esportTabs = orEmpty(bean.getEsport());
        otherTabs = orEmpty(bean.getOther());
    }

    private static List<ScoreLeagueTabBean> orEmpty(List<ScoreLeagueTabBean> list) {
        return list == null ? new ArrayList<>() : list;
    }

    private static List<ScoreLeagueTabBean> withAllTab(List<ScoreLeagueTabBean> list, int sportId) {
        if (list.isEmpty() || !TextUtils.isEmpty(list.get(0).getTournamentId())) {
            List<ScoreLeagueTabBean> result = new ArrayList<>(list);
            result.add(0, new ScoreLeagueTabBean(String.valueOf(sportId), "全部", null));
            return result;
        }
        return list;
    }

    public List<ScoreLeagueTabBean> getFootballTabs() {
        return footballTabs;
    }

    public List<ScoreLeagueTabBean> getBasketballTabs() {
        return basketballTabs;
    }

    public List<ScoreLeagueTabBean> getEsportTabs() {
        return esportTabs;
    }

    public List<ScoreLeagueTabBean> getOtherTabs() {
        return otherTabs;
    }

    public boolean isFootballTabChanged() {
        return footballTabChanged;
    }

    public void setFootballTabChanged(boolean changed) {
        footballTabChanged = changed;
    }

    public boolean isBasketballTabChanged() {
        return basketballTabChanged;
    }

    public void setBasketballTabChanged(boolean changed) {
        basketballTabChanged = changed;
    }

    public boolean isEsportTabChanged() {
        return esportTabChanged;
    }

    public void setEsportTabChanged(boolean changed) {
        esportTabChanged = changed;
    }

    public boolean isOtherTabChanged() {
        return otherTabChanged;
    }

    public void setOtherTabChanged(boolean changed) {
        otherTabChanged = changed;
    }

    /**
     * 足球页选中的联赛tab
     */
    public MutableLiveData<ScoreLeagueTabBean> getFootballSelectedTab() {
        return footballSelectedTab;
    }

    /**
     * 篮球页选中的联赛tab
     */
    public MutableLiveData<ScoreLeagueTabBean> getBasketballSelectedTab() {
        return basketballSelectedTab;
    }

    /**
     * tab标题: each tab's Chinese alias, in list order.
     */
    public List<String> getTabTitles(List<ScoreLeagueTabBean> tabs) {
        List<String> titles = new ArrayList<>();
        if (tabs != null) {
            for (ScoreLeagueTabBean tab : tabs) {
                titles.add(tab == null ? "" : tab.getCnAlias());
            }
        }
        return titles;
    }

    /**
     * 足球联赛筛选参数: the picked league's id as "leagueIds"; nothing for "全部" or no pick.
     */
    public void addFootballLeagueParams(Map<String, Object> params) {
        addLeagueParams(params, footballSelectedTab.getValue());
    }

    /**
     * 篮球联赛筛选参数, as for football.
     */
    public void addBasketballLeagueParams(Map<String, Object> params) {
        addLeagueParams(params, basketballSelectedTab.getValue());
    }

    private static void addLeagueParams(Map<String, Object> params, ScoreLeagueTabBean tab) {
        if (params != null && tab != null && !TextUtils.isEmpty(tab.getTournamentId())) {
            params.put("leagueIds", new String[]{tab.getTournamentId()});
        }
    }
}
