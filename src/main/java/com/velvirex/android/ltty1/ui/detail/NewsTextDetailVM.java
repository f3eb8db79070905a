/*
 * Backs an article detail screen: it loads one article by the id given to setNewsId, either from a
 * preloader or from the network, publishes it through articleDetail, and then schedules a delayed
 * viewing report whose delay grows with the preview length. The inherited load-more machinery
 * pages the comments by calling load with the current id, the hasMore flag and the inherited
 * params. The other public methods pass follow, favourite, like and report actions on to HTTP API
 * objects, and two LiveDataWrap fields expose report reasons. setNewsId must run before any
 * id-based call, because newsId starts as null and is read at call time.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.api.StatisticsHttpApi;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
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

import org.json.JSONObject;

import rxhttp.wrapper.entity.Response;

public class NewsTextDetailVM extends LoadMoreVM<CommitBean> {

    private InforMationHttpApi informationApi = new InforMationHttpApi();
    private StatisticsHttpApi statisticsApi = new StatisticsHttpApi();
    private PersonalHttpApi personalApi = new PersonalHttpApi();

    public LiveDataWrap<ArticleDetailBean> articleDetail = new LiveDataWrap<>();
    public LiveDataWrap<List<ReportAuthorReason>> authorReportReasons = new LiveDataWrap<>();
    public LiveDataWrap<List<ReportAuthorReason>> otherReportReasons = new LiveDataWrap<>();
    final int stateIdle = 0;
    final int stateBusy = 1;

    private String newsId = null;
    private boolean hasMore = true;

    public NewsTextDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Both load paths end here. It publishes data even when it is null, but schedules the report
     * only when the article has a news part. A preview of 250 characters gives 250 * 3 / 100 = 7
     * seconds with integer division, and any preview shorter than 34 characters gives 0.
     */
    private void onArticleLoaded(ArticleDetailBean data) {
        this.articleDetail.setData(data);
        if (data != null && data.getNews() != null) {
            // delay in seconds derived from the preview length
            this.scheduleStatistics(data.getNews().getPreview().length() * 3 / 100);
        }
    }

    /**
     * The timer's emitted value is ignored. newsId is read when the timer fires, not when it was
     * scheduled, so a setNewsId call in between changes which article is reported. The timestamp
     * is taken fresh on each call and sent together with its digest.
     */
    private void reportStatistics(Long second) throws Exception {
        String currentTimeStamp = String.valueOf(System.currentTimeMillis());
        // sign the timestamp with the shared salt
        String pre = currentTimeStamp + "YOUR_SIGN_SALT";
        String dest = MD5Utils.md5(pre);
        onScopeStart(statisticsApi.reportIntegralLook(newsId, dest, currentTimeStamp, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        }));
    }
    /**
     * Flowable.timer emits a single 0L after the given number of seconds, on RxJava's computation
     * scheduler by default, and the subscription is handed to onScopeStart.
     */
    private void scheduleStatistics(int time) {
        onScopeStart(Flowable.timer(time, TimeUnit.SECONDS).subscribe(second ->
                this.reportStatistics(second)
        ));
    }

    /**
     * True calls attendAuthor and false calls cancelAttendAuthor. The caller's callback is passed
     * straight through, so the result reaches only the caller and no field here changes.
     */
    public void attentionAction(int id, boolean state, ApiCallback<AttentionResult> callback){
        if (state){
            informationApi.attendAuthor(id, callback);
        } else {
            informationApi.cancelAttendAuthor(id, callback);
        }

    }

    /**
     * Sends likeNews for the current newsId. Both callbacks are empty, so the outcome is not
     * published anywhere.
     */
    public void loadNewsExtra(){
        onScopeStart(informationApi.likeNews(newsId, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        }));
    }

    /**
     * Follows the same pattern as loadNewsExtra, but is keyed by the given id and goes through
     * likeCommentInScope.
     */
    public void loadNewsExtraById(int id){
        onScopeStart(informationApi.likeCommentInScope(id, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        }));

    }

    /**
     * Uses its newsId parameter, not the field, so it can act on any article. True adds the
     * favourite and false removes it, and the callback goes straight to the API.
     */
    public void setFavorite(String newsId, boolean isFavorite, ApiCallback<Response> callback){
        if(isFavorite){
            informationApi.favoriteNews(newsId, callback);
        } else {
            informationApi.removeNewsFavorite(newsId, callback);
        }
    }

    /**
     * Calls deletePost with newsid and reduces its reply to success or failure for the caller, and
     * a null callback turns every path into a no-op. Success needs a JSON object whose "code"
     * field, read as a string, equals "200", so both the number 200 and the text "200" match. An
     * empty body, any other code, unparsable JSON or a transport failure all end in onFailed(0,
     * R.string.dj text), and the server's own error code is dropped.
     */
    public void submitReport(String newsid, LifecycleCallback<String> lifecycleCallback){
        informationApi.deletePost(newsid, new ApiCallback<String>() {
            @Override
            public void onSuccess(String value) {
                try {
                    if (null == lifecycleCallback) {
                        return;
                    }
                    if (TextUtils.isEmpty(value)) {
                        lifecycleCallback.onFailed(0, AppUtils.getString(R.string.dj));
                        return;
                    }
                    JSONObject object = new JSONObject(value);
                    String status = object.optString("code");
                    if ("200".equals(status)) {
                        lifecycleCallback.onSuccess(AppUtils.getString(R.string.db));
                    } else {
                        lifecycleCallback.onFailed(0, AppUtils.getString(R.string.dj));
                    }
                } catch (Exception e) {
                    lifecycleCallback.onFailed(0, AppUtils.getString(R.string.dj));
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if(null!=lifecycleCallback) {
                    lifecycleCallback.onFailed(0, AppUtils.getString(R.string.dj));
                }
            }
        });
    }

    /**
     * The inherited loader calls this method and supplies the paging params, and the inherited
     * scope callback receives each page of CommitBean.
     */
    @Override
    protected void load() {
        informationApi.loadComments(newsId,
                this.isHasMore(), getParams(),
                getScopeCallback());
    }

    /**
     * Fetches through getReportCommentReasons into otherReportReasons. A failure leaves the
     * previous value in place.
     */
    public void loadOtherReportReasons() {
        personalApi.getReportCommentReasons(new ScopeCallback<List<ReportAuthorReason>>(this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                NewsTextDetailVM.this.otherReportReasons.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * Fetches through getReportInformationReasons into authorReportReasons. A failure leaves the
     * field unchanged.
     */
    public void loadAuthorReportReasons() {
        personalApi.getReportInformationReasons(new ScopeCallback<List<ReportAuthorReason>>(this) {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                NewsTextDetailVM.this.authorReportReasons.setData(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Preloader.destroy(id) runs first, so the entry is released on every path. A null or failed
     * result falls back to loadArticleDetail, which posts the refresh event itself. A success
     * publishes through onArticleLoaded and then posts newsId, so the event is posted once either
     * way.
     */
    public void preloadArticle(int id) {
        Preloader.listenData(id, new DataListener<PreloaderResult<ArticleDetailBean>>() {
            @Override
            public void onDataArrived(PreloaderResult<ArticleDetailBean> data) {
                Preloader.destroy(id);
                if (data == null || !data.isSucceed()) {
                    NewsTextDetailVM.this.loadArticleDetail();
                    return;
                }
                NewsTextDetailVM.this.onArticleLoaded(data.getData());
                LiveEventBus
                        .get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                        .post(newsId);
            }
        });
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The refresh event is posted right after the request starts, not when it finishes, so
     * listeners receive newsId even if the fetch later fails. Failures go to setError rather than
     * setData, so the statistics timer starts only on success.
     */
    public void loadArticleDetail() {
        onScopeStart(informationApi.fetchArticleDetailCallback(this.newsId, new ScopeCallback<ArticleDetailBean>(this) {
            @Override
            public void onSuccess(ArticleDetailBean data) {
                NewsTextDetailVM.this.onArticleLoaded(data);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                NewsTextDetailVM.this.articleDetail.setError(errorCode, errorMsg);
            }
        }));
        LiveEventBus
                .get("KEY_MAIN_NOTIFY_INFO_GREY_REFRESH", String.class)
                .post(this.newsId);
    }

    /**
     * reason must be non-null, because its text and id are read before the request. The
     * R.string.df toast shows only for response code 200, so any other code shows nothing, while a
     * transport failure shows R.string.xv.
     */
    public void submitAuthorReport(ReportAuthorReason reason, String content, int type) {
        personalApi.reportPost(reason.getReason(), content, reason.getId(), type,
                new ApiCallback<Response>() {
                    @Override
                    public void onSuccess(Response data) {
                        if (data.getCode() == 200) {
                            ToastUtils.show(AppUtils.getString(R.string.df));
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        ToastUtils.show(AppUtils.getString(R.string.xv));
                    }
                });
    }

    /**
     * load reads this flag on every page request, so set it before the next page is asked for.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
