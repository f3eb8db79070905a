/*
 * Runs the match part of a live search. load() calls loadMatches, which calls searchLive with type
 * "4" and the keyword from setKeyword, fills in each match's display date, and posts the list or
 * the error on LoadMoreVM's refreshData. The class also holds the same hot-first anchor comparator
 * and topAnchorId helper as the combined search VM.
 */
package com.velvirex.android.main.search.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.velvirex.android.baselib.data.live.data.anchor.entity.AnchorInfo2;
import com.velvirex.android.baselib.data.live.data.anchor.entity.MatchInfo;
import com.velvirex.android.baselib.data.live.data.entity.LiveSearch;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.common.api.httpapi.LiveHttpApi;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.utils.TimeUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveSearchResultMatchVM extends LoadMoreVM<MatchInfo> {

    private LiveHttpApi api = new LiveHttpApi();

    public LiveSearchResultMatchVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Orders anchors by hot value, highest first. For example, "300" against "500" gives a diff of
     * -200 and returns 1, so the 500 anchor comes first.
     */
    private static int compareByHot(AnchorInfo2 current, AnchorInfo2 other) {
        long currentHot = StringParser.parseLong(current.getAnchorHot());
        long otherHot = StringParser.parseLong(other.getAnchorHot());
        long diff = currentHot - otherHot;
        if (diff > 0) {
            return -1;
        } else if (diff < 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private Comparator anchorComparator = new Comparator<AnchorInfo2>() {
        @Override
        public int compare(AnchorInfo2 anchorInfo, AnchorInfo2 anchorInfo1) {
            return compareByHot(anchorInfo, anchorInfo1);
        }
    };

    /**
     * Sorts the given list in place and returns the id of its first element, so the list must not
     * be empty.
     */
    public String topAnchorId(List<AnchorInfo2> anchorInfo2List) {
        Collections.sort(anchorInfo2List, anchorComparator);
        return anchorInfo2List.get(0).getAnchorId();
    }

    private String keyword;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadMatches() {
        // setKeyword must be called before this; no news handler is passed for this type.
        onScopeStart(api.searchLive(keyword, "4", null, new ScopeCallback<LiveSearch>(this) {
            @Override
            public void onSuccess(LiveSearch data) {
                if (data != null) {
                    List<MatchInfo> matchList = data.getMatchList();
                    int size = matchList.size();
                    if (size > 0) {
                        // Each match's matchTime is parsed as a long and formatted into matchDate
                        // as "yyyy-MM-dd" before the list is posted.
                        for (int i = 0; i < size; i++) {
                            MatchInfo matchInfo = matchList.get(i);
                            matchInfo.setMatchDate(TimeUtil.formatTime(StringParser.parseLong(matchInfo.getMatchTime()), "yyyy-MM-dd"));
                        }
                    }
                    LiveDataResult<List<MatchInfo>> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(matchList);
                    refreshData.setValue(liveDataResult);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure posts the code and message as an error result on the same refreshData
                // that successes use.
                LiveDataResult<List<MatchInfo>> liveDataResult= new LiveDataResult<>();
                liveDataResult.setError(code,msg);
                refreshData.setValue(liveDataResult);
            }
        }));
    }

    @Override
    protected void load() {
        loadMatches();
    }
}
