/*
 * Holds the data behind a football match's detail views. Each load method starts one MatchHttpApi
 * request wrapped in onScopeStart, and its callback copies the result, or the error code and
 * message, into a LiveDataWrap that the UI observes. The progress, statistics, event-phrase and
 * incremental-phrase requests share callbacks stored in final fields, so every call to those
 * methods publishes into the same holder. The page-phrase, match-item and team-tracking requests
 * build a new anonymous callback on each call. Team-tracking results go into plain MutableLiveData
 * instead, and their failures are dropped.
 */
package com.velvirex.android.ltty.ui.detail.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.velvirex.android.baselib.api.MatchHttpApi;
import com.velvirex.android.baselib.api.data.FootballMatchEventProgress;
import com.velvirex.android.baselib.api.data.FootballMatchEventProgressBarBean;
import com.velvirex.android.baselib.api.data.MatchPhraseBean;
import com.velvirex.android.baselib.api.data.TeamDataTracking;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.im.entity.EventPhraseBean;
import com.velvirex.android.common.im.entity.FootballStatisticsSoccer;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty.data.MatchItemBean;

import java.util.List;

public class FootballMatchOutsVM extends BaseViewModel {
	/**
	 * One api instance per view model, shared by every load method here.
	 */
	private MatchHttpApi api   = new MatchHttpApi();
	/**
	 * Package-private so that ProgressBarCallback, in the same package, can publish into it
	 * through its vm field.
	 */
	LiveDataWrap<List<FootballMatchEventProgressBarBean>> matchProgressBars = new LiveDataWrap<>();
	public LiveDataWrap<FootballMatchEventProgress> progressData = new LiveDataWrap<>();
	public LiveDataWrap<MatchItemBean> matchItem = new LiveDataWrap<>();
	/**
	 * Observers reach this holder only through getStatistics().
	 */
	private LiveDataWrap<FootballStatisticsSoccer>
        statisticsData = new LiveDataWrap<>();
    private LiveDataWrap<List<EventPhraseBean>> eventPhrases = new LiveDataWrap<>();
	public LiveDataWrap<List<MatchPhraseBean>> phrasePageData
        = new LiveDataWrap<>();
    public LiveDataWrap<List<MatchPhraseBean>> phrases
        = new LiveDataWrap<>();
    /**
     * Only non-null successful results are set on these two holders. A failure leaves whatever
     * value they held before.
     */
    public MutableLiveData<TeamDataTracking> homeTracking = new MutableLiveData<>(); //主队技术统计
    public MutableLiveData<TeamDataTracking> guestTracking = new MutableLiveData<>(); //客队技术统计


    public LiveDataWrap<List<EventPhraseBean>> getEventPhrases() {
        return eventPhrases;
    }

	public LiveDataWrap<FootballStatisticsSoccer> getStatistics() {
		return statisticsData;
	}

    public FootballMatchOutsVM(@NonNull Application application) {
        super(application);
    }

    //获取客队或者主队的攻防数据
    public void loadHomeTracking(List<Integer> ids) {
        // The only differences from loadGuestTracking are the false flag passed here and the
        // holder that gets the result.
        onScopeStart(api.getTeamDataTracking(false, ids, new ScopeCallback<TeamDataTracking>(this) {
            // Failures are ignored, so observers get no error signal and keep the last tracking
            // value.
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(TeamDataTracking bean) {
                // A null bean is skipped, so observers never receive null from a successful call.
                if (bean != null) {
                    homeTracking.setValue(bean);
                }
            }
        }));
    }

    //获取客队或者主队的攻防数据
    public void loadGuestTracking(List<Integer> ids) {
        onScopeStart(api.getTeamDataTracking(true, ids, new ScopeCallback<TeamDataTracking>(this) {
            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onSuccess(TeamDataTracking bean) {
                if (bean != null) {
                    guestTracking.setValue(bean);
                }
            }
        }));
    }

    public void loadStatistics(int matchId) {
        // Reuses the statisticsCallback field, so each call's result lands in statisticsData.
        onScopeStart(api.getSoccerStatistics(matchId, statisticsCallback));
    }

    public void loadEventPhrases(int matchId) {
        onScopeStart(api.getEventPhrases(matchId, eventPhraseCallback));
    }

	public void loadProgress(int matchId) {
		onScopeStart(api.getFootballEventProgress(matchId, progressCallback));
	}

	public void loadPhrasePage(int matchId) {
		// Always asks for page 1 with 20 items. The result goes to phrasePageData, which is kept
		// apart from the incremental list in phrases.
		onScopeStart(api.getMatchPhraseByPage(matchId, 1, 20, new ScopeCallback<List<MatchPhraseBean>>(this) {

			@Override
			public void onFailed(int code, String msg) {
				phrasePageData.setError(code, msg);
			}

			@Override

			public void onSuccess(List<MatchPhraseBean> matchPhraseBeans) {
				phrasePageData.setData(matchPhraseBeans);
			}
		}));
	}

    /**
     * lastId is passed through unchanged, and results go to phrases through the shared
     * phraseCallback.
     */
    public void loadPhrases(int matchId, int lastId) {
        onScopeStart(api.getMatchPhraseIncrement(matchId, lastId, phraseCallback));
    }

	public void loadMatchItem(String matchId) {
		// Unlike the other loaders, this one takes the match id as a String.
		onScopeStart(api.getMatchItemForDetail(matchId, new ScopeCallback<MatchItemBean>(this) {
			@Override
			public void onSuccess(MatchItemBean bean) {
				matchItem.setData(bean);
			}

			@Override
			public void onFailed(int code, String msg) {
				matchItem.setError(code, msg);
			}
		}));
	}

    private final ScopeCallback<FootballMatchEventProgress> progressCallback = new ScopeCallback<FootballMatchEventProgress>(this) {
        @Override
        public void onSuccess(FootballMatchEventProgress progress) {
            progressData.setData(progress);
        }

        @Override
        public void onFailed(int code, String msg) {
			progressData.setError(code, msg);
        }
    };


    private final ScopeCallback<FootballStatisticsSoccer> statisticsCallback
        = new ScopeCallback<FootballStatisticsSoccer>(this) {

        @Override
        public void onSuccess(FootballStatisticsSoccer footballStatisticsSoccer) {
            statisticsData.setData(footballStatisticsSoccer);
        }

        @Override
        public void onFailed(int code, String msg) {
            statisticsData.setError(code, msg);
        }
    };

    private final ScopeCallback<List<EventPhraseBean>> eventPhraseCallback = new ScopeCallback<List<EventPhraseBean>>(this) {

		@Override
		public void onFailed(int code, String msg) {
			eventPhrases.setError(code, msg);
		}

		@Override
        public void onSuccess(List<EventPhraseBean> eventPhraseBeans) {
		    // The list is emptied in place only when it has exactly one entry with typeId 0. For
		    // example, [type 0] becomes [] and is published as an empty list, while [type 0, type
		    // 3] is published unchanged.
		    if (eventPhraseBeans != null &&
                    1 == eventPhraseBeans.size() &&
                    eventPhraseBeans.get(0).getTypeId() == 0) {
		        eventPhraseBeans.remove(0);
            }
            // A null list from the server is still published as data, not as an error.
            eventPhrases.setData(eventPhraseBeans);
        }
    };

    private final ScopeCallback<List<MatchPhraseBean>> phraseCallback
        = new ScopeCallback<List<MatchPhraseBean>>(this) {

		@Override
		public void onFailed(int code, String msg) {
			phrases.setError(code, msg);
		}

		@Override
        public void onSuccess(List<MatchPhraseBean> matchPhraseBeans) {
            phrases.setData(matchPhraseBeans);
        }
    };
}
