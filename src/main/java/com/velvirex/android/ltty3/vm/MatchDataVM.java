/*
 * Loads tournament data for match screens: a single MatchDataItem by id, and a list of tournament
 * matches grouped by day. Both requests are parsed by RxHttp parsers on an io thread and delivered
 * on the main thread. There, private handlers publish the result through setData, or the ErrorInfo
 * code and message through setError, on matchDataItem or matchList. Before delivery, loadMatchList
 * inserts a header item each time the month-day changes between consecutive matches. The two
 * requests share no state and can be made in any order.
 */
package com.velvirex.android.ltty3.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.MatchDataItem;
import com.velvirex.android.common.api.ErrorInfo;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.TimeUtil;
import com.velvirex.android.ltty3.constant.MatchHttpConstant;
import com.velvirex.android.ltty3.model.TournamentMatchListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class MatchDataVM extends BaseViewModel {
    public LiveDataWrap<List<MatchDataItem>> dataItems = new LiveDataWrap();
    public LiveDataWrap<List<TournamentMatchListBean>> matchList = new LiveDataWrap();
    /**
     * Filled only by loadMatchDataItem with one parsed item or its error.
     */
    public LiveDataWrap<MatchDataItem> matchDataItem = new LiveDataWrap();

    public MatchDataVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Sends id and sportId. The body parses into one MatchDataItem, which is published on
     * matchDataItem.
     */
    public void loadMatchDataItem(long id, int sportId) {
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentDataInfoUrl)))
                .add("id", id)
                .add("sportId", sportId)
                .asParser(new ResponseParser<MatchDataItem>() {
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleMatchDataItem(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleMatchDataItemError(info);
                });
        onScopeStart(disposable);
    }

    private void handleMatchDataItem(MatchDataItem item) throws Exception {
        matchDataItem.setData(item);
    }

    private void handleMatchDataItemError(ErrorInfo info) throws Exception {
        matchDataItem.setError(info.getErrorCode(), info.getErrorMsg());
    }

    /**
     * 根据赛事ID或战队ID获取赛事数据列表
     */
    public void loadMatchList(int sportId, String id, String userId) {
        // Sends sport, id and userId as given; the map step then regroups the parsed list on the
        // io thread.
        Disposable disposable = getRxHttp(RxHttp.get(MatchHttpConstant.buildUrl(MatchHttpConstant.gameTournamentMatchDataListUrl)))
                .add("sportId", sportId)
                .add("id", id)
                .add("userId", userId)
                .asParser(new ResponseListParser<TournamentMatchListBean>() {
                }).map(new Function<List<TournamentMatchListBean>, List<TournamentMatchListBean>>() {
                    @Override
                    public List<TournamentMatchListBean> apply(List<TournamentMatchListBean> t) {
                        if (t == null) {
                            // A null list returns null here, and RxJava 2's map turns that into an
                            // error, so handleMatchListError runs instead.
                            return null;
                        }
                        // Builds a new list with a header item before each run of matches that
                        // share an MM-dd day. An empty input gives an empty list.
                        List<TournamentMatchListBean> mData = new ArrayList<>();
                        String dateStr = "";
                        for (TournamentMatchListBean matchBean : t) {
                            String date = TimeUtil.formatDate(TimeUtil.parseDate(matchBean.matchTime), "MM-dd");
                            // Only consecutive matches are compared, and only by month and day.
                            // Days X, X, Y give header, m1, m2, header, m3, and a day that
                            // reappears after another day gets a second header.
                            if (!dateStr.equals(date)) {
                                //显示分组头
                                dateStr = date;
                                //添加头
                                TournamentMatchListBean headerData = new TournamentMatchListBean(matchBean.matchTime, matchBean.stageName, 1);
                                // The header takes its time and stageName from the first match of
                                // that day and passes 1 as the third argument.
                                mData.add(headerData);
                            }
                            // Every original match is kept, in its original order, after any
                            // header it triggered.
                            mData.add(matchBean);
                        }
                        return mData;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    handleMatchList(response);
                }, throwable -> {
                    ErrorInfo info = new ErrorInfo(throwable);
                    handleMatchListError(info);
                });
        onScopeStart(disposable);
    }

    private void handleMatchList(List<TournamentMatchListBean> list) throws Exception {
        // The regrouped list, headers included, is what observers of matchList receive.
        matchList.setData(list);
    }

    private void handleMatchListError(ErrorInfo info) throws Exception {
        matchList.setError(info.getErrorCode(), info.getErrorMsg());
    }

}
