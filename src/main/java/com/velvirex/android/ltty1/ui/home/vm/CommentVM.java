/*
 * Drives an item's comment section: publishing a comment, liking one, and paging through top-level
 * and second-level comments, with each result posted to a LiveData as a LiveDataResult. Top-level
 * paging keeps commentPage and hasMoreComments across calls, and loadMoreComments fetches only
 * while hasMoreComments is true. Second-level replies keep their own page counter and page size.
 * resetPaging puts both counters back to 1 so the next fetch starts at the first page.
 */
package com.velvirex.android.ltty1.ui.home.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.player.util.ToastUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.ltty1.http.InfoHttpApi;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.ui.home.bean.CommentBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.ui.home.bean.SonCommentBeanList;
import com.velvirex.android.ltty1.ui.obribex.CommentHelper;

import java.util.List;

public class CommentVM extends BaseViewModel {
    private InfoHttpApi infoApi = new InfoHttpApi();//发布评论和获取评论列表
    private InforMationHttpApi informationApi = new InforMationHttpApi();//点赞和二级评论
    protected boolean hasMoreComments;//是否有更多评论
    protected boolean hasMoreSonComments;//是否有更多二级评论
    private int commentPage = 1;//分页的page
    private int sonCommentPage = 1;//二级评论分页page
    private int pageSize = 15;//分页条数
    private int sonPageSize = 100;//分页条数
    private CommentHelper commentHelper;//评论辅助类

    public MutableLiveData<LiveDataResult<List<CommentBean.ListBean>>> commentsLiveData = new MutableLiveData<>();//评论
    public MutableLiveData<LiveDataResult<List<CommentBean.ListBean>>> sonCommentsLiveData = new MutableLiveData<>();//二级评论
    public MutableLiveData<LiveDataResult<Integer>> commentCountLiveData = new MutableLiveData<>();//评论总数
    public MutableLiveData<LiveDataResult<PublishCommentResBean>> publishResultLiveData = new MutableLiveData<>();//发布评论提交结果
    public MutableLiveData<LiveDataResult<Integer>> likeResultLiveData = new MutableLiveData<>();

    public CommentVM(@NonNull Application application) {
        super(application);
    }

    public void setCommentHelper(CommentHelper helper) {
        this.commentHelper = helper;
    }

    /**
     * A non-null response is posted as success and shows a success toast. A null one only shows a
     * failure toast and leaves publishResultLiveData untouched.
     */
    public void publishComment(String inFomationId, String commentId, String toUserId, String commentContent) {
        onScopeStart(infoApi.publishComment(inFomationId, commentId, toUserId, commentContent, new ApiCallback<PublishCommentResBean>() {
            @Override
            public void onSuccess(PublishCommentResBean data) {
                if (null != data) {
                    LiveDataResult<PublishCommentResBean> liveDataResult = new LiveDataResult<>();
                    liveDataResult.setSuccessData(data);
                    publishResultLiveData.setValue(liveDataResult);
                    ToastUtils.show("评论成功");
                } else ToastUtils.show("评论失败");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<PublishCommentResBean> liveDataResult = new LiveDataResult<>();
                // An empty or null server message is replaced by a generic network-error text, so
                // observers always receive a message.
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                publishResultLiveData.setValue(liveDataResult);
            }
        }));
    }

    public void loadMoreComments(String informationId, String newsCommentId, List targetCommentList, boolean isSonComment) {
        // hasMoreComments is set only inside fetchComments, so before the first fetch it is false.
        // In that case this posts error code Integer.MAX_VALUE with an all-loaded message and
        // sends no request.
        if (hasMoreComments) {
            fetchComments(informationId, newsCommentId, targetCommentList, isSonComment);
        } else {
            LiveDataResult<List<CommentBean.ListBean>> liveDataResult = new LiveDataResult<>();
            liveDataResult.setError(Integer.MAX_VALUE, "已加载全部");
            commentsLiveData.setValue(liveDataResult);
        }
    }

    public void praiseComment(int postion, int commentId) {
        // On success with a non-empty body the helper gets the liked list position, so
        // setCommentHelper must be called before a like can succeed. A failure only shows a toast.
        onScopeStart(informationApi.likeComment(commentId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data)) {
                    commentHelper.onCommentPraised(postion);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.show("点赞失败");
            }
        }));
    }

    public void fetchComments(String informationId, String newsCommentId, List targetCommentList, boolean isSonComment) {
        onScopeStart(infoApi.loadComments(informationId, newsCommentId, commentPage, pageSize, new ApiCallback<CommentBean>() {

            @Override
            public void onSuccess(CommentBean data) {
                LiveDataResult<List<CommentBean.ListBean>> liveDataResult = new LiveDataResult<>();
                // The comment total and the paging state are updated only when the page holds at
                // least one comment.
                if (null != data && null != data.getList() && !data.getList().isEmpty()) {
                    LiveDataResult<Integer> liveDataResult1 = new LiveDataResult<>();
                    liveDataResult1.setSuccessData(data.getTotalCount());
                    commentCountLiveData.setValue(liveDataResult1);

                    // With commentPage 1 and totalPage 3 this is true, and commentPage then
                    // becomes 2. On page 3 the test 3 < 3 gives false.
                    hasMoreComments = commentPage < data.getTotalPage();//是否有更多评论,用于用户滑动评论列表判断是否需要加载更多

                    liveDataResult.setSuccessed(true);
                    //将新获得的评论信息进行返回
                    liveDataResult.setSuccessData(data.getList());

                    //第一页用特殊的错误码标记
                    if (commentPage == 1) liveDataResult.setErrorCode(Integer.MIN_VALUE + 1);

                    // The page advances only after a non-empty page, so an empty or failed
                    // response asks for the same page again next time.
                    commentPage++;
                } else {
                    // An empty page after the first means the end was reached: hasMoreComments is
                    // cleared and the list, possibly empty or null, is sent as data. An empty
                    // first page is reported instead as error Integer.MIN_VALUE.
                    if (commentPage > 1) {
                        hasMoreComments = false;
                        liveDataResult.setSuccessData(null != data ? data.getList() : null);
                    } else {
                        liveDataResult.setError(Integer.MIN_VALUE, "暂无数据");
                    }
                }
                commentsLiveData.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<CommentBean.ListBean>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                commentsLiveData.setValue(liveDataResult);
            }
        }));
    }


    /**
     * Loads one page of replies for commentId using the separate sonCommentPage counter. The reply
     * total goes to the same commentCountLiveData that top-level comments use.
     */
    public void fetchSonComments(String commentId, boolean isSonComment) {
        String createId = "";
        onScopeStart(informationApi.loadSonCommentBeans(commentId, sonCommentPage, sonPageSize, isSonComment, createId, new ApiCallback<SonCommentBeanList>() {
            @Override
            public void onSuccess(SonCommentBeanList data) {
                LiveDataResult<List<CommentBean.ListBean>> liveDataResult = new LiveDataResult<>();
                // Each level of the nested response is null-checked before use. A missing level or
                // an empty list is reported as error Integer.MIN_VALUE, even on a later page.
                if ((null != data) && (null != data.getSonComments()) && (null != data.getSonComments().getList()) && (!data.getSonComments().getList().isEmpty())) {
                    LiveDataResult<Integer> liveDataResult1 = new LiveDataResult<>();
                    liveDataResult1.setSuccessData(data.getSonComments().getTotalCount());
                    commentCountLiveData.setValue(liveDataResult1);
                    // Same rule as the top level: for example, page 1 of 2 gives true, and the
                    // counter then moves to 2.
                    hasMoreSonComments = sonCommentPage < data.getSonComments().getTotalPage();
                    sonCommentPage++;
                    liveDataResult.setSuccessData(data.getSonComments().getList());
                } else
                    liveDataResult.setError(Integer.MIN_VALUE, "暂无数据");
                sonCommentsLiveData.setValue(liveDataResult);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<CommentBean.ListBean>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errCode, TextUtils.isEmpty(errMsg) ? "网络异常" : errMsg);
                sonCommentsLiveData.setValue(liveDataResult);
            }
        }));
    }

    public void resetPaging() {
        // hasMoreComments keeps its value until the next fetchComments sets it again.
        commentPage = sonCommentPage = 1;
        hasMoreSonComments = false;
    }
}
