/*
 * View model for a post's detail page: it loads the post's reply tree page by page and offers
 * follow, delete, like and report actions. refresh fetches page 1 and publishes the parent entry
 * through commentsData; loadMore publishes child posts through postsData, either from a group
 * already in hand or by requesting the current page, and advances pageNum and totalPages on
 * success. postId and order should be set before either request, since they go into the query as
 * they are. Report reasons arrive through the reasons wrapper, and a successful like is broadcast
 * on the KEY_TOPIC_LIKE event bus channel.
 */
package com.velvirex.android.ltty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.common.base.BaseViewModel;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.ScopeCallback;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.livedata.LiveDataWrap;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.http.PersonalHttpApi;
import com.velvirex.android.ltty1.ui.community.CommunityHttpApi;
import com.velvirex.android.ltty1.ui.community.bean.TopicComment;
import com.velvirex.android.ltty1.ui.community.bean.TopicCommentGroup;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.wrapper.entity.Response;

public class TopicDetailVM extends BaseViewModel {
    private String postId;

    private InforMationHttpApi informationApi = new InforMationHttpApi();
    private CommunityHttpApi communityApi = new CommunityHttpApi();
    private PersonalHttpApi personalApi = new PersonalHttpApi();

    /**
     * Filled by loadReasons with the post report reasons.
     */
    public LiveDataWrap<List<ReportAuthorReason>> reasons = new LiveDataWrap<>();

    private int pageNum = 1;
    private int pageSize = 15;
    private String order = "desc";
    /**
     * Integer.MIN_VALUE marks the page count as not yet known, which hasNextPage treats as more
     * pages available.
     */
    private int totalPages = Integer.MIN_VALUE;
    /**
     * Only read and written through its accessors; the paging code here never updates it.
     */
    private boolean hasMore;

    public MutableLiveData<LiveDataResult<TopicCommentGroup>> commentsData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<CommunityPost>>> postsData = new MutableLiveData<>();

    public TopicDetailVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds the paging query for postReplyV2Url, always sorted by created_date in the given
     * order. String.valueOf turns a null postId into the text "null".
     */
    private void requestComments(String postId, int pageNum, int pageSize, String order,
                                 ScopeCallback<TopicCommentGroup> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("postId", String.valueOf(postId));
        params.put("order", order);
        params.put("orderField", "created_date");
        informationApi.getRequest(InforMationHttpApi.postReplyV2Url, params, TopicCommentGroup.class, callback);
    }

    /**
     * Maps detectPostType onto list view types: text 0 to 1, images 1 to 2, video 2 to 3, anything
     * else to 1. View type 0 is used only for the parent entry tagged in refresh.
     */
    public static int getItemViewType(CommunityPost post) {
        int type = TopicDetailVM.detectPostType(post);
        int itemViewType;
        if (type == 0) {
            itemViewType = 1;
        } else if (type == 1) {
            itemViewType = 2;
        } else if (type == 2) {
            itemViewType = 3;
        } else {
            itemViewType = 1;
        }
        return itemViewType;
    }

    // 0: text, 1: images, 2: video
    public static int detectPostType(CommunityPost p) {
        // Images take priority, so a post with both images and a video URL counts as images; a
        // null post counts as text.
        if (p == null) {
            return 0;
        }
        List<String> postImageList = p.getPostImgLists();
        boolean hasImagePosts = postImageList != null && !postImageList.isEmpty();
        if (hasImagePosts) {
            return 1;
        }
        boolean hasVideoPost = !TextUtils.isEmpty(p.getVideoUrl());
        if (hasVideoPost) {
            return 2;
        }
        return 0;
    }

    /**
     * isAttention picks follow or unfollow; either way the callback is passed on unchanged.
     */
    public void attentionAction(int id, boolean isAttention, ApiCallback<AttentionResult> callback) {
        if (isAttention) {
            informationApi.attendAuthor(id, callback);
        } else {
            informationApi.cancelAttendAuthor(id, callback);
        }
    }

    public void sendRequest(String id, ApiCallback<String> callback) {
        // Translates the raw JSON reply: a code field of "200", number or string since optString
        // converts it, yields the R.string.db message. Empty data, any other code, unparsable JSON
        // or a network failure yield onFailed(0) with R.string.dj. A null callback is skipped.
        informationApi.deletePost(id, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailed(0, AppUtils.getString(R.string.dj));
                        return;
                    }
                    JSONObject jo = new JSONObject(data);
                    if ("200".equals(jo.optString("code"))) {
                        callback.onSuccess(AppUtils.getString(R.string.db));
                    } else {
                        callback.onFailed(0, AppUtils.getString(R.string.dj));
                    }
                } catch (Exception e) {
                    callback.onFailed(0, AppUtils.getString(R.string.dj));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(0, AppUtils.getString(R.string.dj));
                }
            }
        });
    }


    public String getOrder() {
        return order;
    }

    public void loadReasons() {
        // Failures are ignored, so reasons keeps whatever it held before.
        personalApi.getReportPostReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> authorReasons) {
                reasons.setData(authorReasons);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public void refresh() {
        // Paging is reset before the request; pageNum stays 1 afterwards, and only loadMore
        // advances it.
        pageNum = 1;
        totalPages = Integer.MIN_VALUE;
        requestComments(postId, 1, pageSize, order, new ScopeCallback<TopicCommentGroup>(this) {
            @Override
            public void onSuccess(TopicCommentGroup group) {
                LiveDataResult<TopicCommentGroup> dataResult = new LiveDataResult<>();
                // A missing group or parent is published as an error with code Integer.MIN_VALUE
                // rather than as empty success.
                if (group == null || group.getParent() == null) {
                    dataResult.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.k6));
                } else {
                    // View type 0 lets the list render the parent entry apart from the child
                    // posts.
                    group.getParent().setItemViewType(0);
                    dataResult.setSuccessData(group);
                }
                commentsData.postValue(dataResult);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<TopicCommentGroup> dataResult = new LiveDataResult<>();
                // A null message falls back to R.string.xv; the same rule applies in loadMore.
                dataResult.setError(errorCode, errorMsg == null ? AppUtils.getString(R.string.xv) : errorMsg);
                commentsData.postValue(dataResult);
            }
        });
    }

    public void loadMore(TopicCommentGroup parent) {
        // Returns without publishing anything once the last page has been reached.
        if (!hasNextPage()) {
            // 不可以加载更多
            return;
        }
        ScopeCallback<TopicCommentGroup> callback = new ScopeCallback<TopicCommentGroup>(this) {
            @Override
            public void onSuccess(TopicCommentGroup group) {
                LiveDataResult<List<CommunityPost>> dataResult = new LiveDataResult<>();
                // A missing group or child page is published as an error and leaves pageNum and
                // totalPages as they were.
                if (group == null || group.getSon() == null) {
                    dataResult.setError(Integer.MIN_VALUE, AppUtils.getString(R.string.k6));
                } else {
                    TopicComment son = group.getSon();
                    // Each successful page stores the server's total and advances pageNum, which
                    // hasNextPage then checks.
                    totalPages = son.getTotalPage();
                    pageNum++;
                    List<CommunityPost> posts = son.getList();
                    if (posts != null && !posts.isEmpty()) {
                        for (CommunityPost child : posts) {
                            // Null entries are skipped when tagging but stay in the published
                            // list.
                            if (child == null) {
                                continue;
                            }
                            // 设置Type
                            child.setItemViewType(TopicDetailVM.getItemViewType(child));
                        }
                    }
                    dataResult.setSuccessData(son.getList());
                }
                postsData.postValue(dataResult);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<CommunityPost>> dataResult = new LiveDataResult<>();
                dataResult.setError(errorCode, errorMsg == null ? AppUtils.getString(R.string.xv) : errorMsg);
                postsData.postValue(dataResult);
            }
        };
        // 已传入数据时直接处理，不需要进行网络请求
        if (parent != null) {
            // The given group goes through the same success path as a fetched page, so it also
            // updates totalPages and pageNum.
            callback.onSuccess(parent);
        } else {
            requestComments(postId, pageNum, pageSize, order, callback);
        }
    }

    public String getPostId() {
        return postId;
    }

    public boolean hasNextPage() {
        // True while the count is unknown, or while pageNum is at most totalPages; e.g. with
        // totalPages 3, successes move pageNum 1 to 2, 3, then 4, and 3+1>4 is false, so three
        // pages load.
        return totalPages == Integer.MIN_VALUE || totalPages + 1 > pageNum;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void like(int id) {
        final ApiCallback<String> callback = new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Listeners get the liked post's id as text, e.g. id 42 posts "42"; failures are
                // ignored.
                LiveEventBus
                        .get("KEY_TOPIC_LIKE", String.class)
                        .post("" + id);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        };
        // The call returned by likePost is handed to onScopeStart.
        this.onScopeStart(personalApi.likePost(id, callback));
    }

    public void report(ReportAuthorReason reason, int reportContent, final int type) {
        // reportContent is an int sent as its decimal text; only a 200 code shows the toast, and
        // failures show R.string.xv.
        personalApi.reportPost(reason.getReason(), String.valueOf(reportContent), reason.getId(), type, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                if (response.getCode() == 200) {
                    ToastUtils.show("已举报");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(AppUtils.getString(R.string.xv));
            }
        });
    }

    public void reset() {
        // Same paging reset as refresh, without sending a request.
        pageNum = 1;
        totalPages = Integer.MIN_VALUE;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
