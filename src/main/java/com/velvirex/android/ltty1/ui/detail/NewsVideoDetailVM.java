/*
 * Holds the state of a news detail screen. It loads the article, from a preloader result or from
 * the network, into articleDetail, and pages comments through LoadMoreVM's load. It also sends
 * like, favorite, follow and report requests. setNewsId must be called first, because load,
 * likeInfo, loadArticleDetail and the statistics report all read newsId when they run. When an
 * article arrives, a one-shot timer whose length depends on the preview length sends a signed
 * statistics report, and results go out through the LiveDataWrap fields and LiveEventBus keys.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StatisticsHttpApi;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.presenter.LoadMoreVM;
import com.velvirex.android.common.utils.MD5Utils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.ArticleDetailBean;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty5.Preloader;
import com.velvirex.android.ltty5.entity.PreloaderResult;
import com.velvirex.android.ltty5.listener.DataListener;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.entity.Response;

public class NewsVideoDetailVM extends LoadMoreVM<CommitBean> {
    /**
     * updateLikeState 的类型：0 资讯本身，1 评论
     */
    public static final int UPDATE_NEWS_TYPE = 0;
    public static final int UPDATE_INFO_TYPE = 1;

    private InforMationHttpApi infoApi = new InforMationHttpApi();
    private StatisticsHttpApi statisticsApi = new StatisticsHttpApi();
    private PersonalHttpApi personalApi = new PersonalHttpApi();
    /**
     * Null until setNewsId; each request reads the current value when it is made.
     */
    private String newsId = null;
    /**
     * Passed to loadComments on every page load.
     */
    private boolean hasMore = true;

    public LiveDataWrap<ArticleDetailBean> articleDetail = new LiveDataWrap<>();
    public LiveDataWrap<List<ReportAuthorReason>> reportReasons = new LiveDataWrap<>();
    final int stateDefault = 0;
    final int stateAlt = 1;

    public NewsVideoDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Publishes the article even when it is null. The statistics delay in seconds is the preview
     * length times 3, divided by 100 in integer math: a 250-character preview gives 7 seconds, and
     * under 34 characters gives 0.
     */
    private void onArticleLoaded(ArticleDetailBean data) {
        articleDetail.setData(data);
        if (data != null && data.getNews() != null) {
            scheduleStatistics(data.getNews().getPreview().length() * 3 / 100);
        }
    }

    /**
     * Likes a comment; both success and failure are ignored.
     */
    public void submitInfoAction(int commentId) {
        onScopeStart(infoApi.likeCommentInScope(commentId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }

    /**
     * True adds the favorite and false removes it; the caller's callback gets the result either
     * way.
     */
    public void collectAction(String videoId, boolean isCollect, ApiCallback<Response> callback) {
        if (isCollect) {
            infoApi.favoriteNews(videoId, callback);
        } else {
            infoApi.removeNewsFavorite(videoId, callback);
        }
    }

    /**
     * True follows the author and false unfollows; the outcome goes to the caller's callback.
     */
    public void attentionAction(int useId, boolean isAttent, ApiCallback<AttentionResult> callback) {
        if (isAttent) {
            infoApi.attendAuthor(useId, callback);
        } else {
            infoApi.cancelAttendAuthor(useId, callback);
        }
    }

    /**
     * On success, posts the current newsId on KEY_INFO_LIKE so other screens can update; failures
     * are silent.
     */
    public void likeInfo() {
        onScopeStart(infoApi.likeNews(newsId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                LiveEventBus.get("KEY_INFO_LIKE", String.class).post(newsId);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }

    /**
     * The sign is the MD5 of the timestamp joined with a fixed suffix, and the same timestamp is
     * sent with it. It declares Exception so it can be called inside the Rx subscribe lambda.
     */
    private void reportStatistics(Long it) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = MD5Utils.md5(timestamp + "YOUR_SIGN_SALT");
        onScopeStart(statisticsApi.reportIntegralLook(newsId, sign, timestamp, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }));
    }

    /**
     * Flowable.timer emits once after the given number of seconds and then sends the report; the
     * subscription goes through onScopeStart like the network requests.
     */
    private void scheduleStatistics(int time) {
        onScopeStart(Flowable.timer(time, TimeUnit.SECONDS)
                .subscribe(it -> {
                    reportStatistics(it);
                }));
    }

    @Override
    protected void load() {
        // Requests the next comment page for the current newsId, using hasMore and LoadMoreVM's
        // paging params and callback.
        infoApi.loadComments(newsId, isHasMore(), getParams(), getScopeCallback());
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * The int argument is only the preloader key; the refresh event posts the newsId field
     * instead. The preload entry is destroyed on arrival, and a null or failed result falls back
     * to a network load.
     */
    public void loadPreloadedArticle(int newsId) {
        Preloader.listenData(newsId, new DataListener<PreloaderResult<ArticleDetailBean>>() {
            @Override
            public void onDataArrived(PreloaderResult<ArticleDetailBean> result) {
                Preloader.destroy(newsId);
                if (result == null || !result.isSucceed()) {
                    loadArticleDetail();
                } else {
                    onArticleLoaded(result.getData());
                    LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                            .post(NewsVideoDetailVM.this.newsId);
                }
            }
        });
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Posts the refresh event right after starting the request, without waiting for its result. A
     * failure reaches observers through articleDetail's error.
     */
    public void loadArticleDetail() {
        onScopeStart(infoApi.fetchArticleDetailCallback(newsId, new ScopeCallback<ArticleDetailBean>(NewsVideoDetailVM.this) {
            @Override
            public void onSuccess(ArticleDetailBean data) {
                onArticleLoaded(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                articleDetail.setError(code, msg);
            }
        }));

        LiveEventBus.get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                .post(newsId);
    }

    /**
     * Publishes the reasons, or the error code and message, through reportReasons.
     */
    public void loadReportReasons() {
        personalApi.getReportInformationReasons(new ScopeCallback<List<ReportAuthorReason>>(NewsVideoDetailVM.this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> reportAuthorReasons) {
                reportReasons.setData(reportAuthorReasons);
            }

            @Override
            public void onFailed(int i, String s) {
                reportReasons.setError(i, s);

            }
        });

    }

    /**
     * Shows the success toast only when the response code is 200; other codes show nothing. A
     * failed request shows the xv toast.
     */
    public void reportAuthor(ReportAuthorReason reason, String content, int newId) {
        personalApi.reportPost(reason.getReason(), content, reason.getId(), newId, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response.getCode() == 200) {
                    ToastUtils.show(AppUtils.getString(R.string.df));
                }

            }

            @Override
            public void onFailed(int i, String s) {
                ToastUtils.show(AppUtils.getString(R.string.xv));
            }
        });
    }
}
