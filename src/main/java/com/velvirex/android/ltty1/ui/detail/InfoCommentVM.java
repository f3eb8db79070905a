/*
 * Pages through the child comments under one comment using the information API. It also likes
 * comments, and it loads report reasons and submits reports through the personal API. Callers set
 * the comment id, an optional reply id, the sort order and the refresh flag before loading.
 * loadFirstPage requests page one, sending the reply id text when one is set, and loadNextPage
 * requests the stored current page. Both update the paging counters on a worker thread and then
 * publish the whole response to commentsLiveData, tagged with the refresh flag. A successful like
 * is broadcast over the event bus as the comment id text.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.CommitBeanList;
import com.velvirex.android.ltty1.data.SonCommentList;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.rxjava.RxJavaUtils;
import com.velvirex.android.rxjava.task.RxAsyncTask;

import java.util.List;

import rxhttp.wrapper.entity.Response;

public class InfoCommentVM extends BaseViewModel {
    private InforMationHttpApi infoApi = new InforMationHttpApi();
    private PersonalHttpApi personalApi = new PersonalHttpApi();
    public LiveDataWrap<SonCommentList> commentsLiveData = new LiveDataWrap<>();
    public LiveDataWrap<List<ReportAuthorReason>> reportReasonsLiveData = new LiveDataWrap<>();
    /**
     * Holds the next page number to request. loadFirstPage sets it to the returned page plus one,
     * and each loadNextPage success adds one.
     */
    private int currentPage = 1;
    private final int pageSize = 15;
    /**
     * Only the setter and getter touch this value; no request in this class sends it.
     */
    private String replyKey = null;
    private int totalCount;
    private int offset = 0;
    private int totalPages = 1;
    final int defaultType = 0;
    /**
     * The page number that loadFirstPage always requests.
     */
    final int initialState = 1;
    private boolean ascending = true;
    /**
     * Sent as the tag with every comments result published to commentsLiveData.
     */
    private boolean refresh=true;
    private int commentId=0;
    /**
     * A value of 0 or less means no reply id is sent. loadFirstPage sets it to -1 after each
     * success.
     */
    private int replyId=0;
    private int reserved=0;
    public void setReplyKey(String replyKey){
        this.replyKey=replyKey;
    }
    public void setReplyId(int replyId){
        this.replyId=replyId;
    }
    public void setTotalCount(int count){
        this.totalCount=count;
    }
    public void likeComment(final int commentId){
        ScopeCallback<String> callback=new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                // The liked id is posted as text on the KEY_COMMIT_LIKE channel; for example, 42
                // is posted as "42".
                LiveEventBus.get("KEY_COMMIT_LIKE",String.class).post(commentId+"");
            }

            @Override
            public void onFailed(int code, String errorMsg) {

            }
        };
        onScopeStart(infoApi.likeCommentInScope(commentId,callback));
    }
    public int getCommentId(){
        return commentId;
    }
    public String getReplyKey(){
        return replyKey;
    }

    public void loadReportReasons() {
        ApiCallback<List<ReportAuthorReason>> callback = new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                reportReasonsLiveData.setData(data);
            }

            // A failure is ignored, so reportReasonsLiveData keeps its previous value.
            @Override
            public void onFailed(int code, String errorMsg) {

            }
        };
        onScopeStart(personalApi.getReportPostReasons(callback));
    }
    public String getReplyIdText(){
        // Returns the id as text only when it is positive; for example, 7 gives "7", while 0 or -1
        // give an empty string.
        return replyId>0?String.valueOf(replyId):"";
    }
    public int getTotalCount(){
        return totalCount;
    }

    public boolean hasNextPage(){
        // Stays true until currentPage passes totalPages. For example, after page 3 of 3 loads,
        // currentPage is 4 and this returns false.
        return currentPage<=totalPages;
    }
    public InfoCommentVM(@NonNull Application application) {
        super(application);
    }
    public void loadFirstPage(){
        ScopeCallback<SonCommentList> callback=new ScopeCallback<SonCommentList>(this) {
            @Override
            public void onSuccess(SonCommentList data) {
                RxJavaUtils.executeTask(new RxAsyncTask<SonCommentList, Boolean>(data) {
                    @Override
                    public Boolean doInThread(SonCommentList newdata) {
                        // The paging fields are written here on a worker thread and read by later
                        // calls on the main thread.
                        boolean reset=newdata!=null;
                        if (newdata != null) {
                            CommitBeanList commentList=newdata.getSonComments();
                            reset=newdata.getParent()!=null;
                            // A response without a child list leaves the totals and paging
                            // unchanged, but it is still published.
                            if (newdata.getSonComments() != null) {
                                setTotalCount(commentList.getTotalCount());
                                totalPages=commentList.getTotalPage();
                                currentPage = commentList.getPageNum();
                                // When a reply id was sent, offset is derived from the page number
                                // and the returned list; otherwise offset is reset to 0. In both
                                // cases the next request is the returned page plus one, so a
                                // returned page 1 leads to page 2.
                                if (!TextUtils.isEmpty(getReplyIdText())) {
                                    currentPage = currentPage + 1;
                                    List<CommitBean> dataList = commentList.getList();
                                    if(!CommondUtil.isCollectionEmpty(dataList)){
                                        int dataSize = dataList.size();
                                        int easPager = dataSize / pageSize + dataSize % pageSize > 0 ? 1 : 0;
                                        offset = easPager;
                                        offset = currentPage - offset;
                                    }else{
                                        offset = 0;
                                    }
                                } else {
                                    offset = 0;
                                    currentPage = currentPage + 1;
                                }
                            }
                        }
                        return reset;
                    }

                    @Override
                    public void doInUIThread(Boolean resset) {
                        try {
                            // Reset to -1 so that later first-page loads send no reply id unless
                            // the caller sets one again.
                            setReplyId(-1);
                            // Publishes the response object received from the request, tagged with
                            // refresh. Any exception thrown while publishing is printed and
                            // swallowed, so the task still completes.
                            commentsLiveData.setDataWithTag(data,refresh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // Errors go to the same live data as results, carrying the server code and
                // message.
                commentsLiveData.setError(code,errorMsg);
            }
        };
        // Always requests page initialState with the stored comment id, the sort order and the
        // reply id text.
        onScopeStart(infoApi.loadSonComments(getCommentId(),initialState,pageSize,isAscending(),getReplyIdText(),callback));
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isAscending() {
        return ascending;
    }
    public void loadNextPage(){
        ScopeCallback<SonCommentList> callback=new ScopeCallback<SonCommentList>(this) {
            @Override
            public void onSuccess(SonCommentList data) {
                RxJavaUtils.executeTask(new RxAsyncTask<SonCommentList, Boolean>(data) {
                    @Override
                    public Boolean doInThread(SonCommentList newdata) {
                        boolean reset=newdata!=null;
                        if (newdata != null) {
                            CommitBeanList commentList=newdata.getSonComments();
                            reset=newdata.getParent()!=null;
                            if (newdata.getSonComments() != null) {
                                setTotalCount(commentList.getTotalCount());
                                totalPages=commentList.getTotalPage();
                                // Unlike the first page, the next page number comes from the local
                                // counter, not from the page number the server returns.
                                currentPage = currentPage + 1;
                            }
                        }
                        return reset;
                    }

                    @Override
                    public void doInUIThread(Boolean resset) {
                        try {
                            commentsLiveData.setDataWithTag(data,refresh);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                commentsLiveData.setError(code,errorMsg);
            }
        };
        // Requests currentPage with no reply id text, and does not check hasNextPage itself.
        onScopeStart(infoApi.loadSonComments(getCommentId(),currentPage,pageSize,isAscending(),"",callback));
    }

    public void reportAuthor(ReportAuthorReason reason, String content) {
        ScopeCallback<Response> callback = new ScopeCallback<Response>(this) {
            @Override
            public void onSuccess(Response data) {
                // The success toast appears only when the body code is 200; any other code shows
                // nothing.
                int code = data.getCode();
                if (code == 200) {

                    ToastUtils.show(AppUtils.getString(R.string.df));
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                // A failed call shows a separate toast.
                ToastUtils.show(AppUtils.getString(R.string.xv));
            }
        };
        // Sends the reason's text and id, the user's content and a fixed value of 3. The reason
        // must not be null.
        onScopeStart(personalApi.reportPost(
                reason.getReason(),
                content,
                reason.getId(),
                3, callback));
    }

    public void setCommentId(int commentId){
        this.commentId=commentId;
    }
    public void setRefresh(boolean refresh) {
        this.refresh=refresh;
    }

    public void setAscending(boolean asc){
        this.ascending=asc;
    }
}
