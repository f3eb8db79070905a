/*
 * Shows one article as a scrolling list: a header view with an HTML body, like button, tags and
 * author row, then recommended articles and a paged comment block, with a bottom bar for
 * collecting, sharing and writing comments. The view model publishes the article, the first
 * comment page, further pages and report reasons through LiveData that bindEvent observes.
 * showArticleDetail binds the article and asks for the first page, refreshComments rebuilds the
 * comment block, and appendComments adds later pages. The data list keeps one trailing load-more
 * marker, tracked by hasLoadMoreFooter, and one comment section header, tracked by
 * hasCommentFooter; each edit removes the marker first and adds it back after. A title-bar button
 * adds the article to, or removes it from, a floating-window manager capped at five entries, and
 * the static MobLiveActivity.openActivityCount counts open pages so a close event can finish extra
 * ones.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.dialog.CommonTipSingleDialog;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionData;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionManager;
import com.velvirex.android.common.manager.levitation.suspension.SuspensionWindow;
import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.sharesdk.TopicDetailShareDialog;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.common.webview.HtmlWebView;
import com.velvirex.android.common.webview.OnElementClickListener;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.dialog.ConfirmCancleDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.ArticleBean;
import com.velvirex.android.ltty1.data.ArticleDetailBean;
import com.velvirex.android.ltty1.data.CommentRootBean;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.RootBean;
import com.velvirex.android.ltty1.ui.community.view.NewsCommentBlockProvider;
import com.velvirex.android.ltty1.ui.event.InforCommentCountEvent;
import com.velvirex.android.ltty1.ui.home.bean.CollectBottomBean;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableDetailBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoDetailUserFollowBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.InfoStringUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.PhoLiActivity;
import com.velvirex.android.ltty1.ui.home.widget.DeleteImgDialog;
import com.velvirex.android.ltty1.ui.home.widget.InfoDetailUserFollowView;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.FlowTagLayout;
import com.velvirex.android.ltty1.widget.MyLinearLayoutManager;
import com.velvirex.android.ltty1.widget.NewsDetailBottomLayout;
import com.velvirex.android.ltty1.widget.TagAdapter;
import com.velvirex.android.ltty1.widget.TipOffDialog;
import com.velvirex.android.ltty1.widget.TopicCommentDialog;
import com.velvirex.android.skin.SkinUpdateManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * Reached through the router path in the annotation. The activity is its own listener for adapter
 * item clicks, child clicks, long clicks, HTML element clicks and raw touches on the list.
 */
@Route(path = "/INFORMATION/SmallWindowPlayActivity")
public class SmallWindowPlayActivity extends BaseRefreshActivity implements OnElementClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, RecyclerView.OnItemTouchListener {

    private ImageView titleBackIcon;

    private RecyclerView recyclerView;
    private ArticleBean article;
    /**
     * Set once this page has taken itself off MobLiveActivity.openActivityCount, either on the
     * close event or in onDestroy, so the counter is decremented at most once per instance.
     */
    private boolean countReleased = false;
    private NewsDetailBottomLayout bottomLayout;

    private ImageView avatarImage;
    private NewsTextDetailVMLollipop viewModel;
    private TextView titleText;
    private TextView authorText;
    private TextView dateText;
    private TextView likeCountText;
    private View dividerView;
    /**
     * Copy of the non-comment rows last built by showArticleDetail: the recommend header and the
     * recommended articles. onActivityResult compares its size with the adapter's to tell whether
     * comment rows exist.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    private ImageView likeIcon;
    private HtmlWebView webView;
    private FlowTagLayout tagLayout;
    private TagAdapter tagAdapter;
    private NewsTextDetailQuickAdapter adapter;
    /**
     * Empty until initVM reads the intent, and an empty id there finishes the page. Collecting,
     * news report submission and the share-dialog check all use it.
     */
    private String newsId="";
    private Selector selector;
    /**
     * Time of the last accepted sort change or sort-footer tap. Both paths share it, so taps less
     * than 500 ms apart are ignored.
     */
    private long lastClickTime;

    private TextView titleUserNameText;
    private InfoDetailUserFollowView followView;

    private LinearLayout rightLayoutOne;
    private LinearLayout rightLayoutTwo;

    /**
     * Built from the article in showArticleDetail and null before that; share buttons and image
     * preview check it first.
     */
    private ShareSdkParamBean shareParam = null;


    /**
     * True whenever the IS_REVIEW extra is anything other than "2". It blocks processClick and the
     * title-bar share button.
     */
    private boolean isReviewing = false;
    private String reviewStatus = "2";

    /**
     * Last touch position on the list, written on every intercepted touch.
     */
    private int touchX;
    private int touchY;

    /**
     * Comment the long-press menu was opened for; the comment report dialog reads its id when
     * submitting.
     */
    private MultiItemEntity selectedEntity;

    private TopicCommentDialog commentDialog;
    private TipOffDialog newsTipOffDialog;
    private TipOffDialog commentTipOffDialog;

    /**
     * Comment rows currently at the tail of the adapter data: the last refreshed page plus
     * appended pages and newly posted comments. A rebuild removes them with removeAll, and their
     * count locates the start of the block when a comment is inserted.
     */
    private List<CommitBean> latestComments = new ArrayList<>();
    /**
     * Ids of comments posted from this page since the last refresh. appendComments drops them from
     * later pages so a posted comment is not listed twice.
     */
    private List<Integer> pendingCommentIds = new ArrayList<>();

    /**
     * Adapter data position of the comment last opened or long-pressed, used to patch its reply
     * count when the comment-count event arrives.
     */
    private int selectedPosition;

    private PlaceholderView placeholderView;
    private TextView commentJumpView;// 点击滚动到评论区
    private ProgressBar loadingProgress;
    private CommonTitleBar titleBar;
    /**
     * Data index of the first comment row, set in refreshComments. The comment jump button scrolls
     * to it plus one for the header view.
     */
    int commentStartIndex = 0;
    private NewsCommentBlockProvider commentBlockProvider;
    private SkeletonScreen skeletonScreen;
    private SmartRefreshLayout refreshLayout;
    /**
     * True once the comment section header row has been added, so it is added only once however
     * many refreshes occur.
     */
    private boolean hasCommentFooter;
    /**
     * True when the last adapter row is the load-more marker, a RootBean of type 5. Code removes
     * that row before adding rows and adds it back afterwards.
     */
    private boolean hasLoadMoreFooter;
    /**
     * Set after the first article bind, so later binds such as pull-to-refresh neither reload the
     * HTML body nor replace the list data.
     */
    private boolean isListLoaded = false;
    /**
     * Comment last opened or long-pressed; onActivityResult and the comment-count event compare
     * against it.
     */
    private CommitBean selectedComment = null;
    private int replyId = 0;  // 记录本次回复的评论ID

    /**
     * Needs a bound article. A logged-out uid that differs from the author id gives false.
     */
    private boolean isArticleOwner() {
        return null != article && LoginManager.getUid2() == article.getUserId();
    }


    /**
     * Ids below 1 and a current uid of 0 never match. For example, userId 0 with nobody logged in
     * gives false rather than true.
     */
    private boolean isCurrentUser(long userId) {
        if (userId < 1) {
            return false;
        }
        long currentUserId = LoginManager.getUid2();
        if (currentUserId == 0) {
            return false;
        }
        return currentUserId == userId;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Records the touch position and returns false, so the list still handles every gesture
     * itself.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        touchX = (int) e.getX();
        touchY = (int) e.getY();
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    // likeType: 0 文章点赞, 1 评论点赞
    public void updateLikeState(int likeType, int id, int index, boolean like) {
        // Type 0 updates the header like icon and count. Type 1 finds the comment with the given
        // id, updates its like flag and count, and redraws its row in place when a view holder is
        // bound, or asks the adapter to rebind it otherwise. Any call with like false ends in a
        // toast after the switch.
        switch (likeType) {
            case 0:
                likeIcon.setImageResource(like ? R.drawable.e9p : R.drawable.e9k);
                if (like) {
                    NavigateToDetailUtil.showLikeAnim(SmallWindowPlayActivity.this, likeIcon);
                    int count = 0;
                    // The new count is taken from the bound article, and empty text counts as 0. So
                    // the first like on an article with no likes shows 1.
                    String text = likeCountText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        count = article.getLikeCount();
                    }
                    count++;
                    likeCountText.setText(count > 0 ? CommondUtil.formatCount(count, SmallWindowPlayActivity.this) : "");
                    likeCountText.setSelected(like);
                    // The tag mirrors the like state; processClick reads it to refuse a second
                    // like.
                    likeIcon.setTag(true);
                    // Announces the liked news id on the KEY_NEWS_LIKE channel for observers
                    // elsewhere in the app.
                    LiveEventBus.get("KEY_NEWS_LIKE", String.class).post(viewModel.getNewsId());
                } else {
                    likeIcon.setTag(false);
                }
                break;
            case 1: {
                List<MultiItemEntity> entities = adapter.getData();
                // The fast path trusts index only when the row there is a CommitBean with the same
                // id; otherwise every row is scanned. Adapter positions are offset by the header
                // count, so with one header view and index 4 the view holder is looked up at
                // layout position 5.
                if (!CommondUtil.isEmpty(entities) && index < entities.size()) {
                    MultiItemEntity entityCompared = adapter.getItem(index);
                    if (entityCompared != null && entityCompared instanceof CommitBean) {
                        CommitBean lastCommit = (CommitBean) entityCompared;
                        if (lastCommit.getId() == id) {
                            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + index);
                            lastCommit.setLike(like);
                            lastCommit.setLikeCount(lastCommit.getLikeCount() + (like ? 1 : 0));
                            if (null != vh) {
                                adapter.updateLikeView(lastCommit, (BaseViewHolder) vh);
                            } else {
                                adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + index);
                            }
                        }
                    } else {
                        // The scan keeps a running counter i as the data index, so a match at data
                        // index 7 is redrawn at layout position header count plus 7.
                        CommitBean lastCommit = null;
                        int i = 0;
                        for (MultiItemEntity entity : entities) {
                            boolean isChanged = false;
                            if (entity instanceof CommitBean) {
                                lastCommit = (CommitBean) entity;
                                if (lastCommit.getId() == id) {
                                    isChanged = true;
                                }
                            }
                            if (isChanged) {
                                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(adapter.getHeaderLayoutCount() + i);
                                lastCommit.setLike(like);
                                lastCommit.setLikeCount(lastCommit.getLikeCount() + (like ? 1 : 0));
                                if (null != vh) {
                                    adapter.updateLikeView(lastCommit, (BaseViewHolder) vh);
                                } else {
                                    adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + i);
                                }
                            }
                            i++;
                        }
                    }
                }
            }
            break;
        }
        if (!like) {
            ToastUtils.showToastRes(R.string.lu);
        }
    }

    /**
     * Called by the articleDetail observer only when the news object is present. It finishes
     * refresh, hides the loaders, sets the floating-window icon from SuspensionManager, binds
     * header views, tags, share data and the bottom bar, then calls viewModel.refresh() so the
     * first comment page arrives through refreshData.
     */
    public void showArticleDetail(ArticleDetailBean articleDetailBean) {
        finishRefresh();

        if (getRefreshLayout().getState() == RefreshState.None) {
            if (null != skeletonScreen) {
                skeletonScreen.hide();
            }
        }
        hideDialogLoading();
        hidePageLoading();

        ImageView titleRightImg = titleBar.getRightCustomView().findViewById(R.id.ro0);
        // Icon choice: one image when five floating entries already exist; otherwise one image for
        // an article already stored and another for an absent article.
        if (SuspensionManager.getInstance().getDataCount() >= 5) {
            titleRightImg.setImageResource(R.drawable.eaj);
        } else {
            if (SuspensionManager.getInstance().hasData(String.valueOf(articleDetailBean.getNews().getId()))) {
                titleRightImg.setImageResource(R.drawable.ead);
            } else {
                titleRightImg.setImageResource(R.drawable.eaf);
            }
        }
        titleRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing overlay permission stops the click here.
                if (!SuspensionWindow.checkPermission(SmallWindowPlayActivity.this)) {
                    return;
                }

                if (articleDetailBean == null) {
                    return;
                }

                // A stored entry is removed. An absent one is added unless five already exist; in
                // that case a tip dialog opens, and closing it shows the floating window so
                // entries can be cleared.
                if (SuspensionManager.getInstance().hasData(articleDetailBean.getNews().getId())) {
                    // 已在浮窗中  该操作为删除浮窗视图
                    SuspensionManager.getInstance().removeData(String.valueOf(articleDetailBean.getNews().getId()));
                    titleRightImg.setImageResource(R.drawable.eaf);
                } else {

                    // 浮窗最多存在5个 超出提示浮窗已满请清除后使用
                    if (SuspensionManager.getInstance().getDataCount() >= 5) {
                        CommonTipSingleDialog commonTipDialog = new CommonTipSingleDialog(getContext(), "浮窗已满，清理后继续新增");
                        commonTipDialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean isConfirm) {
                                SuspensionWindow.getInstance().show(getContext());
                            }
                        });
                        commonTipDialog.show();

                    } else {
                        // Stores the id, cover, title, the value 4 and the current time, then
                        // finishes this page once the entry is added.
                        SuspensionData liveData = new SuspensionData(String.valueOf(articleDetailBean.getNews().getId()), articleDetailBean.getNews().getCoverPicture(), articleDetailBean.getNews().getTitle(), 4, System.currentTimeMillis());
                        SuspensionManager.getInstance().addData(liveData);
                        titleRightImg.setImageResource(R.drawable.eaf);
                        SmallWindowPlayActivity.this.finish();
                    }
                }
            }
        });

        List<MultiItemEntity> entities = new ArrayList<>();
        article = articleDetailBean.getNews();
        HtmlParseData parseData = articleDetailBean.getHtmlParseData();
        // A null article leaves the header and list untouched but still runs the loading cleanup
        // below.
        if (article != null) {
            article.setHtmlParseData(parseData);
            article.setItemType(2);
            // The HTML body is loaded into the web view only on the first bind; refreshes keep the
            // existing content.
            if (!isListLoaded) {
                webView.setDocHtml(parseData);
            }

            titleText.setText(parseData.getTitle());
            authorText.setText(parseData.getAuthor());
            dateText.setText(parseData.getTime());
            likeCountText.setText(article.getLikeCount() > 0 ? CommondUtil.formatCount(article.getLikeCount(), this) : "");
            likeCountText.setSelected(article.isLike());
            likeIcon.setImageResource(article.isLike() ? R.drawable.e9p : R.drawable.e9k);
            likeIcon.setTag(article.isLike() ? true : false);
            shareParam = new ShareSdkParamBean(article.getTitle(), article.getWebShareUrl(), article.getPreview(), article.getImgUrl(), article.getWebShareUrl(), article.getId(), "1");

            bottomLayout.setData(
                    article.getCommentStatus(),
                    viewModel.getNewsId(),
                    "",
                    article.isFavorites(),
                    "0");
            bottomLayout.setShareSdkParamBean(shareParam);
            bottomLayout.setOnShareClickListener(new NewsDetailBottomLayout.OnShareClickListener() {
                @Override
                public void onShareClick(View view) {
                    share();
                }
            });

            //处理标签数据
            List keyWords = CommondUtil.toList(CommondUtil.split(article.getKeywords(), ","));
            List<IndexLableDetailBean> bizTypes = article.getLabels();
            if (bizTypes != null && bizTypes.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.setData(bizTypes);
            } else {
                if (keyWords != null && keyWords.size() != 0) {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagAdapter.setData(keyWords);
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            }

            List<ArticleBean> list = articleDetailBean.getCurrentNews();

            // Recommended articles are preceded by a RootBean(3, 1) header row, and the adapter is
            // told their count. An empty list adds neither.
            if (!CommondUtil.isEmpty(list)) {
                entities.add(new RootBean(3, 1));
                entities.addAll(list);
                adapter.setRecommendCount(list.size());
            }

            // items is rebuilt on every bind, but the adapter takes the list only on the first
            // bind, so later binds change items without changing what is shown.
            items.clear();
            items.addAll(entities);

            if (!isListLoaded) {
                adapter.replaceData(entities);
                isListLoaded = true;
            }

            // Starts the first comment page; its result reaches onRefreshResult.
            viewModel.refresh();

            bindUserFollow(article.getUserId(),
                    article.getNickName()
                    , article.getCreatedDate()
                    , article.getHeadImgUrl()
                    , article.isAttention());


            bindCollectBottom(article.isFavorites());


        }
        // 处理请求加载骨架屏和进度等显示
        try {
            // The loading cleanup repeats here inside a try, so a failure while hiding views is
            // printed rather than thrown. The first right-hand title layout is shown once the
            // article is bound.
            finishRefresh();
            if (getRefreshLayout().getState() == RefreshState.None) {
                if (null != skeletonScreen) {
                    skeletonScreen.hide();
                }
            }
            hideDialogLoading();
            hidePageLoading();

            rightLayoutOne.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the detail request succeeds without a news object. The trailing marker is replaced
     * with RootBean(5, 0), writing comments is disabled, loaders are hidden and the empty
     * placeholder is shown.
     */
    public void showArticleEmpty() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasLoadMoreFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasLoadMoreFooter = true;
        adapter.stopLoading();
        loadingProgress.setVisibility(View.GONE);
        if (null != skeletonScreen) {
            skeletonScreen.hide();
        }
        showPageEmpty(getString(R.string.ce));
        rightLayoutOne.setVisibility(View.GONE);
    }

    /**
     * Same row and loader handling as showArticleEmpty, but it shows the error placeholder, whose
     * retry goes to retryLoad, plus a toast.
     */
    public void showArticleError() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasLoadMoreFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasLoadMoreFooter = true;
        adapter.stopLoading();
        loadingProgress.setVisibility(View.GONE);
        if (null != skeletonScreen) {
            skeletonScreen.hide();
        }
        rightLayoutOne.setVisibility(View.GONE);
        showPageError(getString(R.string.y8));
        ToastUtils.showToast(getString(R.string.y8));
    }

    /**
     * Placeholder retry: binds a new shimmer skeleton over the content view and requests the
     * detail again. The result comes back through the articleDetail observer.
     */
    private void retryLoad(View v) {
        skeletonScreen = Skeleton.bind(findView(R.id.ri))
                .load(R.layout.oq)
                .duration(1000)
                .shimmer(true)
                .color(R.color.white)
                .angle(0)
                .show();
        viewModel.loadArticleDetail();
    }

    /**
     * Handles the first comment page. Success rebuilds the comment block. A failure with code
     * Integer.MIN_VALUE, or any failure while the network is connected, shows the load-failed
     * layout; a failure while offline shows the network toast. Any failure also turns refresh off
     * and tells the adapter there are no more pages.
     */
    private void onRefreshResult(LiveDataResult<List<CommitBean>> result) {

        finishRefresh();
        adapter.stopLoading();
        loadingProgress.setVisibility(View.GONE);
        boolean enableLoadMore = true;
        if (result.isSuccess()) {
            refreshComments(result);
        } else {
            if (result.getCode() == Integer.MIN_VALUE) {
                showLoadFailed();
            } else if (NetWorkUtils.isConnected(AppContext.getContext())) {
                showLoadFailed();
            } else {
                showNetworkError();
            }
            enableLoadMore = false;
        }
        setRefreshEnabled(enableLoadMore);
        adapter.setHasMore(enableLoadMore);
    }

    /**
     * Dialog callback for unfollowing: the dialog is dismissed either way, and only a confirm
     * sends the unfollow request.
     */
    private void onUnfollowConfirm(int userId, View view, Dialog dialog, boolean confirmed) {
        dialog.dismiss();
        if (confirmed) {
            requestFollow(userId, false, view, userFollowBean);
        }
    }

    /**
     * Requires login. A followed author first gets a confirm dialog that cannot be closed by
     * touching outside it; an unfollowed author is followed at once. Both paths use
     * userFollowBean, which bindUserFollow sets when the article is bound.
     */
    private void onFollowClick(String userName, int userId, View view) {
        if (!NavigateToDetailUtil.isLogin()) {
            gotoLogin();
            return;
        }
        if (userFollowBean.isHasFollow()) {

            final Dialog dlg = new ConfirmCancleDialog(this, ShareTextUitl.quote(userName), getResources().getString(R.string.uy), (dialog, confirmed) -> onUnfollowConfirm(userId, view, dialog, confirmed));
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
        } else {
            requestFollow(userId, true, view, userFollowBean);
        }
    }

    /**
     * Shows a blocking loader until the callback. On success the bean and bottom bar change only
     * when the response code is 200; otherwise the server message is toasted, or a fallback string
     * when it is empty. onFailed ignores the incoming message and toasts a fixed string chosen by
     * the requested direction.
     */
    private void requestCollect(String id, boolean collect, View view, CollectBottomBean collectBean) {
        showDialogLoading();
        viewModel.setFavorite(id, collect, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                hideDialogLoading();
                String msg = "";
                if (200 == response.getCode()) {
                    collectBean.setCollect(collect);
                    bottomLayout.updateCollect(
                            view,
                            collectBean
                    );
                    if (!collect) {
                        msg = getResources().getString(R.string.lh);
                    } else {
                        msg = getResources().getString(R.string.l7);
                    }
                } else {
                    msg = response.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = getResources().getString(R.string.lf);
                    }
                }
                ToastUtils.showToast(msg);
            }

            @Override
            public void onFailed(int i, String msg) {
                hideDialogLoading();
                if (!collect) {
                    msg = getResources().getString(R.string.ld);
                } else {
                    msg = getResources().getString(R.string.ly);
                }
                ToastUtils.showToast(msg);
            }
        });
    }

    /**
     * On success the follow bean takes the requested state and the follow view is redrawn, with no
     * toast. On failure a fixed string for the direction is toasted and the bean keeps its old
     * state.
     */
    private void requestFollow(int userId, boolean follow, View view, InfoDetailUserFollowBean followBean) {
        showDialogLoading();
        viewModel.attentionAction(userId, follow, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult result) {
                hideDialogLoading();
                followBean.setHasFollow(follow);
                followView.updateFollow(view, followBean);
            }

            @Override
            public void onFailed(int i, String msg) {
                hideDialogLoading();
                if (!follow) {
                    msg = getResources().getString(R.string.lb);
                } else {
                    msg = getResources().getString(R.string.lj);
                }
                ToastUtils.showToast(msg);
            }
        });
    }


    /**
     * The listener captures one bean per bind. The bean's collect flag chooses the request
     * direction and changes only after a successful 200 reply, so a second tap before the reply
     * sends the same direction again.
     */
    private void bindCollectBottom(final boolean isBottomCollect) {

        final CollectBottomBean bean = new CollectBottomBean();
        bean.setCollect(isBottomCollect);
        bottomLayout.setCollectInfo(bean);
        bottomLayout.setOnCollectClickListener(new NewsDetailBottomLayout.OnCollectClickListener() {
            @Override
            public void onCollectClick(View view) {
                if (!NavigateToDetailUtil.isLogin()) {
                    gotoLogin();
                    return;
                }

                if (bean.isCollect()) {
                    requestCollect(newsId, false, view, bean);
                } else {
                    requestCollect(newsId, true, view, bean);
                }
            }
        });

    }

    /**
     * Set by bindUserFollow and null until the first article is bound; updateTitleBar checks for
     * null.
     */
    private InfoDetailUserFollowBean userFollowBean;

    /**
     * Builds the follow bean from the article author and review status, binds it to the header
     * follow view, and wires the title-bar avatar and name to the author's home page. Each call
     * replaces the bean, and the click listeners read the field, so they always use the latest
     * author.
     */
    private void bindUserFollow(
            final int userId,
            final String nickName,
            final String createdDate,
            final String headImgUrl,
            boolean isFollowed
    ) {
        userFollowBean = new InfoDetailUserFollowBean();
        userFollowBean.setTime(createdDate);
        userFollowBean.setUserName(nickName);
        userFollowBean.setUserHeadImg(headImgUrl);
        userFollowBean.setHasFollow(isFollowed);
        userFollowBean.setUserId(String.valueOf(userId));
        userFollowBean.setStatus(reviewStatus);
        followView.setUserInfo(userFollowBean);
        followView.setOnFollowClickListener(view -> onFollowClick(nickName, userId, view));
        ImgLoadUtil.loadAvatar(mContext, userFollowBean.getUserHeadImg(), avatarImage);
        titleUserNameText.setText(InfoStringUtil.formatUserName(userFollowBean.getUserName()));
        avatarImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                NavigateToDetailUtil.toUserHome(mContext, userFollowBean.getUserId());
            }
        });
        titleUserNameText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                NavigateToDetailUtil.toUserHome(mContext, userFollowBean.getUserId());
            }
        });
    }

    /**
     * Must run after the adapter exists, because the header is set on it. It also fills the header
     * field references that showArticleDetail and updateLikeState write to. The like icon and the
     * R.id.rwg view use this activity as click listener, and processClick handles both ids.
     */
    private void addHeaderView(RecyclerView recyclerView) {
        View headerView = LayoutInflater.from(this).inflate(R.layout.pc, recyclerView, false);
        webView = headerView.findViewById(R.id.rwk);
        webView.setOnElementClick(this);
        adapter.setHeaderView(headerView);
        titleText = headerView.findViewById(R.id.rww);
        authorText = headerView.findViewById(R.id.rwl);
        dateText = headerView.findViewById(R.id.rq5);
        likeIcon = headerView.findViewById(R.id.rw3);
        dividerView = headerView.findViewById(R.id.rw5);
        likeCountText = headerView.findViewById(R.id.rw8);
        tagLayout = headerView.findViewById(R.id.rwp);
        tagLayout.setTagCheckedMode(0);
        tagAdapter = new TagAdapter<>(this);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setVisibility(View.GONE);
        likeIcon.setOnClickListener(this);
        headerView.findViewById(R.id.rwg).setOnClickListener(this);
        followView = headerView.findViewById(R.id.rwq);
    }


    /**
     * Opens for any row whose item type is not 0 and casts it to CommitBean; a cast or id-parse
     * failure is printed and no dialog opens. The list holds reply and copy entries at indexes 0
     * and 1, and a third entry only when the comment's author is not the current user. The dialog
     * listener in bindEvent branches on these indexes.
     */
    private void showCommentReportDialog(int i, MultiItemEntity multiItemEntity) {
        try {
            if (multiItemEntity != null && multiItemEntity.getItemType() != 0) {
                selectedEntity = multiItemEntity;
                selectedPosition = i;
                if (commentDialog.isShowing()) {
                    commentDialog.dismiss();
                }
                List<ReportAuthorReason> reportList = new ArrayList<>();
                ReportAuthorReason reportReply = new ReportAuthorReason();
                ReportAuthorReason reportCopy = new ReportAuthorReason();
                ReportAuthorReason reportDeleteOrReport = new ReportAuthorReason();

                reportReply.setEntity((CommitBean) multiItemEntity);
                reportReply.setContent(((CommitBean) multiItemEntity).getContent());

                reportCopy.setEntity((CommitBean) multiItemEntity);
                reportCopy.setContent(((CommitBean) multiItemEntity).getContent());

                reportDeleteOrReport.setEntity((CommitBean) multiItemEntity);
                reportDeleteOrReport.setContent(((CommitBean) multiItemEntity).getContent());

                reportReply.setReason(getString(R.string.dl));
                reportCopy.setReason(getString(R.string.ua));

                reportList.add(reportReply);
                reportList.add(reportCopy);
                if (isCurrentUser(Long.parseLong(((CommitBean) multiItemEntity).getUserId()))) {
                    reportDeleteOrReport.setReason(getString(R.string.ci));
                } else {

                    reportDeleteOrReport.setReason(getString(R.string.dd));
                    reportList.add(reportDeleteOrReport);
                }
                commentDialog.setData(reportList);
                commentDialog.show();
            }
        } catch (Exception v) {
            v.printStackTrace();
        }
    }

    /**
     * Failure layout for the first page. It ends with the earlier comments removed, the comment
     * section header present once and a RootBean(5, 0) marker after the remaining rows, then
     * redraws the whole list and turns refresh off.
     */
    private void showLoadFailed() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasLoadMoreFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasLoadMoreFooter = true;
        setRefreshEnabled(false);
        List<MultiItemEntity> entities = adapter.getData();
        if (entities.size() > 0 && hasLoadMoreFooter) {
            entities.remove(entities.size() - 1);
        }

        if (!latestComments.isEmpty()) {
            entities.removeAll(latestComments);
        }
        if (!hasCommentFooter) {
            entities.add(new CommentRootBean(6, 0, 0, false));
            hasCommentFooter = true;
        }
        entities.add(new RootBean(5, 0));
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the trailing marker for RootBean(5, 0), disables writing comments, keeps load-more on
     * so the user can retry, and shows a toast.
     */
    private void showNetworkError() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasLoadMoreFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasLoadMoreFooter = true;
        setLoadMoreEnabled(true);
        ToastUtils.showToast(getString(R.string.yx));
    }


    /**
     * Walks the page backwards so removing an entry does not skip the next one; for example, ids
     * [9, 8, 7] with 8 pending leave [9, 7]. The remaining comments go where the marker was
     * removed, and a RootBean(5, 1) marker closes the list again.
     */
    private void appendComments(LiveDataResult<List<CommitBean>> result) {
        List<CommitBean> comments = result.getData();
        for (int i = comments.size() - 1; i >= 0; i--)
            if (pendingCommentIds.contains(comments.get(i).getId()))
                comments.remove(i);
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasLoadMoreFooter)
            adapter.getData().remove(adapter.getData().size() - 1);

        latestComments.addAll(comments);
        adapter.addData(comments);
        adapter.addData(new RootBean(5, 1));
        bottomLayout.setWriteComment(true);
        hasLoadMoreFooter = true;
    }


    /**
     * Rebuilds the comment block in place on the adapter's own list and redraws once at the end.
     * The section header is added only the first time, with the article's comment count, so this
     * needs a bound article.
     */
    private void refreshComments(LiveDataResult<List<CommitBean>> result) {
        List<CommitBean> comments = result.getData();
        List<MultiItemEntity> entities = adapter.getData();
        if (entities.size() > 0 && hasLoadMoreFooter) {
            entities.remove(entities.size() - 1);
        }
        if (!latestComments.isEmpty())
            entities.removeAll(latestComments);
        if (!hasCommentFooter) {
            entities.add(new CommentRootBean(6, 0, article.getCommentCount()));
            hasCommentFooter = true;
        }
        // Example: a recommend header, three articles and the section header make five rows, so
        // commentStartIndex is 5 and the first comment sits at data index 5.
        commentStartIndex = entities.size();
        entities.addAll(comments);
        // The marker's second value is 0 for an empty page and 1 otherwise.
        entities.add(new RootBean(5, comments.isEmpty() ? 0 : 1));
        bottomLayout.setWriteComment(true);
        hasLoadMoreFooter = true;
        adapter.notifyDataSetChanged();

        // The fresh page becomes the tail to remove next time. Pending ids are cleared, so later
        // pages are no longer filtered against comments posted before this refresh.
        latestComments = comments;
        pendingCommentIds.clear();
    }


    /**
     * Confirmation dialog for the user's own comment; a null comment opens nothing.
     */
    private void confirmDeleteComment(final CommitBean commentRes) {
        if (commentRes == null)
            return;
        final DeleteImgDialog dialog = new DeleteImgDialog(this, getString(R.string.yz));
        dialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    dialog.dismiss();
                } catch (Exception v) {
                    v.printStackTrace();
                }
            }

            @Override
            public void sure() {
                try {
                    dialog.dismiss();
                } catch (Exception v) {
                    v.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Logged-out users and the article owner share directly. Other logged-in users get the share
     * dialog with its extra item, but only when newsId is set; otherwise a toast is shown. Item
     * type 7 opens the news report dialog when reasons are loaded, or shows a toast and requests
     * them again.
     */
    private void share() {
        if (NavigateToDetailUtil.isLogin()) {
            if (isArticleOwner()) {
                ShareSdkUtils.share(SmallWindowPlayActivity.this, shareParam);
            } else {
                if (!TextUtils.isEmpty(newsId)) {
                    ShareSdkUtils.showShareDialog(SmallWindowPlayActivity.this, shareParam, false, false,
                            new TopicDetailShareDialog.OnOtherItemClickLister() {
                                @Override
                                public void onOtherItemClick(int type) {
                                    // 7: 举报文章
                                    if (type != 6 && type == 7) {
                                        List<ReportAuthorReason> reportList = newsTipOffDialog.getReasons();
                                        if (reportList != null && reportList.size() > 0) {
                                            newsTipOffDialog.show();
                                        } else {
                                            showToastMsgShort(getString(R.string.xv));
                                            viewModel.loadAuthorReportReasons();
                                        }
                                    }
                                }
                            }, false);
                } else {
                    showToastMsgShort(getString(R.string.xv));
                }
            }
        } else {
            ShareSdkUtils.share(SmallWindowPlayActivity.this, shareParam);
        }
    }

    /**
     * Opens the login page with request code 3000.
     */
    private void gotoLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity")
                .navigation(this, 3000);
    }


    /**
     * The child-click type comes from the adapter's getClickType. Type 3 likes a comment once,
     * optimistically, after a login check; 8 opens the report popup; 5 re-sorts; 6 opens the
     * author's following list; 7 opens comment detail.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsTextDetailQuickAdapter detailQuickAdapter = (NewsTextDetailQuickAdapter) adapter;
        int childType = detailQuickAdapter.getClickType(view);
        MultiItemEntity entity = detailQuickAdapter.getItem(position);
        if (entity == null) {
            return;
        }
        switch (childType) {
            case 3: {
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity")
                            .navigation(this);
                    return;
                }
                CommitBean commit = (CommitBean) entity;
                if (!commit.isLike()) {
                    viewModel.loadNewsExtraById(commit.getId());
                    updateLikeState(1, commit.getId(), position, true);
                }
            }
            break;
            case 8: {
                // The adapter position plus one accounts for the single header view when looking
                // up the row's view. commentBlockProvider is null until initData creates it.
                View commitView = this.adapter.getViewByPosition(recyclerView, position + 1, R.id.rwc);
                if (commitView != null && entity instanceof CommitBean && commentBlockProvider != null) {
                    String replyId = String.valueOf(((CommitBean) entity).getId());
                    commentBlockProvider.showReportPopup(null, null, commitView, replyId);
                }
            }
            break;
            case 5: {
                // A tap within 500 ms of the last accepted one, or while a load is running, only
                // clears the loading indicators. For example, taps at 1000 ms and 1300 ms send one
                // request.
                if ((System.currentTimeMillis() - lastClickTime) < 500 || this.adapter.isLoading()) {
                    this.adapter.stopLoading();
                    loadingProgress.setVisibility(View.GONE);
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Syncs the selector without firing its listener, then reloads the first page with
                // the current sort.
                selector.setSelectItemNoAction(this.adapter.isHotSort() ? 1 : 0);
                viewModel.setHasMore(this.adapter.isHotSort());
                viewModel.refresh();
                this.adapter.startLoading();
            }
            break;
            case 6:
                FollowingFeedActivity.openFollowingList(this, String.valueOf(CommondUtil.toInt((((CommitBean) entity).getUserId()))), 0);
                break;
            case 7:
                //打开评论详情
                if (entity instanceof CommitBean) {
                    // Remembers the comment and its position so the comment-count event can update
                    // this row on return.
                    selectedComment = (CommitBean) entity;
                    selectedPosition = position;
                    NavigateToDetailUtil.toCommentDetail(this, viewModel.getNewsId(), (Serializable) entity);
                }
                break;
        }
    }

    /**
     * Checks the position against the item count, then opens comment detail for a comment, or news
     * detail for an article, passing whether its mediaType equals 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemCount() > position) {
            NewsTextDetailQuickAdapter feedQuickAdapter = (NewsTextDetailQuickAdapter) adapter;
            MultiItemEntity entity = feedQuickAdapter.getItem(position);
            if (entity instanceof CommitBean) {
                selectedComment = (CommitBean) entity;
                selectedPosition = position;
                NavigateToDetailUtil.toCommentDetail(this, viewModel.getNewsId(), (Serializable) entity);
            } else if (entity instanceof ArticleBean) {
                NavigateToDetailUtil.toNewsDetail(this, ((ArticleBean) adapter.getItem(position)).getId(), ((ArticleBean) adapter.getItem(position)).getMediaType() == 1);
            }
        }
    }

    /**
     * Type 2 is an image tap: an empty list is ignored, and when share data exists the preview
     * also gets the title, description, thumbnail, share url and article id. Type 1 opens the url
     * in WebActivity. Other types are ignored.
     */
    @Override
    public void onElementClick(String url, int type, int index, List<String> imageUrls) {
        if (type == 2) {
            if (CommondUtil.isEmpty(imageUrls)) {
                return;
            }
            if (shareParam != null) {
                String title = shareParam.getTitle();
                String description = shareParam.getDescription();
                String thumbUrl = shareParam.getThumbUrl();
                shareParam.getPath();
                NavigateToDetailUtil.toImagePreviewWithShare(this, imageUrls, index, title, description, thumbUrl, shareParam.getShareUrl(), article.getId(), "1");
            } else {

                NavigateToDetailUtil.toImagePreview(this, imageUrls, index);
            }
        } else if (type == 1) {
            WebActivity.start(this, url, "",true,true,0);
        }
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout(){
        return refreshLayout;
    }

    /**
     * Load-more pages arrive through the loadMoreData observer in bindEvent.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    /**
     * Pull-to-refresh reloads the article. showArticleDetail then requests comments again, while
     * the header body and list keep their first-bind content.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        viewModel.loadArticleDetail();
    }



    /**
     * Converts dp with densityDpi / 160; at 480 dpi, 12 dp becomes 12 × 3 = 36 px.
     */
    float dpToPx(float f, Context context) {
        return f * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Picks the title-bar style from the first attached child of the list, testing which known
     * child ids it contains. Any exception, such as an empty list giving a null child, is
     * swallowed and the bar stays as it was.
     */
    private void updateTitleBar() {
        try {
            int scrollY = recyclerView.computeVerticalScrollOffset();
            View viewFirst = recyclerView.getChildAt(0);
            if (viewFirst.findViewById(R.id.rq5) != null || viewFirst.findViewById(R.id.r4m) != null) {
                if (null != userFollowBean) {
                    titleUserNameText.setText(InfoStringUtil.formatUserName(userFollowBean.getUserName()));
                } else {
                    titleUserNameText.setText("");
                }

                // Example: scrollY 300, a date row 40 px high, 12 dp as 36 px at 480 dpi, and
                // R.id.rwt 224 px high give (300 - 76) / 224 = 1.0, fully opaque. At scrollY 50
                // the ratio is negative, so R.id.r6e is hidden and the avatar and name stop taking
                // clicks.
                float ratio = scrollY > 0 ? scrollY * 1.0f : 0;
                //(滚动距离 - 日期栏高度 - 12dp) / 头部高度 = 透明度变化值
                ratio = (ratio - (viewFirst.findViewById(R.id.rq5).getMeasuredHeight() + dpToPx(12, mContext))) / viewFirst.findViewById(R.id.rwt).getMeasuredHeight();
                avatarImage.setAlpha(ratio);
                titleUserNameText.setAlpha(ratio);
                if (ratio > 0) {
                    findViewById(R.id.r6e).setVisibility(View.VISIBLE);
                    avatarImage.setEnabled(true);
                    titleUserNameText.setEnabled(true);
                } else {
                    findViewById(R.id.r6e).setVisibility(View.GONE);
                    avatarImage.setEnabled(false);
                    titleUserNameText.setEnabled(false);
                }

                avatarImage.setVisibility(View.VISIBLE);
                titleBackIcon.setVisibility(View.GONE);

                rightLayoutOne.setVisibility(View.VISIBLE);
                rightLayoutTwo.setVisibility(View.GONE);
            } else if (viewFirst.findViewById(R.id.rmc) != null || viewFirst.findViewById(R.id.rqk) != null) {
                titleUserNameText.setAlpha(1f);
                avatarImage.setVisibility(View.GONE);
                titleBackIcon.setVisibility(View.VISIBLE);

                rightLayoutOne.setVisibility(View.GONE);
                rightLayoutTwo.setVisibility(View.GONE);
                titleBackIcon.setImageResource(R.mipmap.rz);
                titleUserNameText.setText(getString(R.string.l9));

            } else if (viewFirst.findViewById(R.id.rq0) != null) {
                titleUserNameText.setAlpha(1f);
                avatarImage.setVisibility(View.GONE);
                titleBackIcon.setVisibility(View.VISIBLE);

                rightLayoutOne.setVisibility(View.GONE);
                rightLayoutTwo.setVisibility(View.VISIBLE);
                titleBackIcon.setImageResource(R.drawable.egh);
                titleUserNameText.setText(getString(R.string.c7));
            } else {
                // No known row is first: everything is shown fully opaque and clickable.
                findViewById(R.id.r6e).setVisibility(View.VISIBLE);
                avatarImage.setAlpha(1f);
                titleUserNameText.setAlpha(1f);
                avatarImage.setEnabled(true);
                titleUserNameText.setEnabled(true);
            }
        } catch (Exception e) {

        }
    }



    /**
     * Null or empty lists are ignored, so the dialog keeps any reasons it already has.
     */
    public void setCommentReasons(List<ReportAuthorReason> reportItems) {
        if (reportItems == null)
            return;
        if (reportItems.size() == 0)
            return;
        commentTipOffDialog.setReasons(reportItems);
    }

    /**
     * Same rule for the news report dialog.
     */
    public void setNewsReasons(List<ReportAuthorReason> reportItems) {
        if (reportItems == null)
            return;
        if (reportItems.size() == 0)
            return;
        newsTipOffDialog.setReasons(reportItems);
    }



    /**
     * Opens the reply editor for one comment with request code 1001. replyId is kept so
     * onActivityResult can tell a reply to this comment from a new top-level comment.
     */
    private void startReplyActivity(int replyId) {
        Intent intent = new Intent(this,PhoLiActivity.class);
        intent.putExtra("news_id",viewModel.getNewsId());
        this.replyId = replyId;
        intent.putExtra("reply_id", String.valueOf(replyId));
        intent.putExtra("RESOURCE_TYPE", "0");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1001);
    }


    /**
     * Wiring runs in this order: title-bar actions, scroll listeners, adapter and header, the
     * three dialogs with their reason fetches, the sort selector, then the observers. The header
     * must exist before any article arrives, because showArticleDetail writes to its views.
     */
    @Override
    protected void bindEvent() {
        commentJumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scroll failures, such as a layout manager of another type, are ignored.
                try {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(commentStartIndex + 1, 0);
                } catch (Exception v) {
                }
            }
        });
        titleBar.getLeftCustomView().findViewById(R.id.rt4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();

            }
        });
        titleBar.getRightCustomView().findViewById(R.id.roa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is blocked in review mode and before shareParam exists.
                if (isReviewing) {
                    return;
                }
                if (null != shareParam) {
                    share();
                }
            }
        });
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(this::retryLoad);
        }


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle and dragging use software layers for the list and the web view, and
                // settling switches both to hardware layers. Each branch changes a layer only when
                // it differs.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (recyclerView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                            recyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }

                        if (null != webView && webView.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (recyclerView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                            recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                            recyclerView.invalidate();
                        }

                        if (null != webView && webView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new NewsTextDetailQuickAdapter(new ArrayList<>(), this);
        LinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.addOnItemTouchListener(this);
        addHeaderView(recyclerView);
        commentDialog = new TopicCommentDialog(mContext);
        commentDialog.setOnItemSelectedListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason reportAuthorReason, int i) {
                // Menu indexes match showCommentReportDialog: 0 opens the reply editor, 1 copies
                // the text, 2 deletes an own comment or reports someone else's. Exceptions, such
                // as a non-numeric user id, are printed.
                try {
                    commentDialog.dismiss();
                    if (i == 0) {
                        startReplyActivity(((CommitBean) reportAuthorReason.getEntity()).getId());
                    } else if (i == 1) {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", reportAuthorReason.getContent());
                        clipboard.setPrimaryClip(clip);
                        showToastMsgShort(getString(R.string.ch));

                    } else if (i == 2) {
                        if (isCurrentUser(Long.parseLong(((CommitBean) reportAuthorReason.getEntity()).getUserId()))) {
                            confirmDeleteComment((CommitBean) reportAuthorReason.getEntity());
                        } else {
                            // When no reasons are loaded yet, a toast is shown and they are
                            // fetched again.
                            List<ReportAuthorReason> reportList = commentTipOffDialog.getReasons();
                            if (reportList != null && reportList.size() > 0) {
                                commentTipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.xv));
                                viewModel.loadOtherReportReasons();
                            }
                        }

                    }
                } catch (Exception v) {
                    v.printStackTrace();
                }
            }
        });
        newsTipOffDialog = new TipOffDialog(mContext);
        newsTipOffDialog.setOnItemSelectedListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason reportAuthorReason, int i) {
                // Both report dialogs require login and submit through submitAuthorReport; news
                // reports send newsId with type 5.
                newsTipOffDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(SmallWindowPlayActivity.this);
                    return;
                }
                viewModel.submitAuthorReport(reportAuthorReason, newsId, 5);
            }
        });
        ///拉取文章举报理由
        viewModel.loadAuthorReportReasons();
        commentTipOffDialog = new TipOffDialog(mContext);
        commentTipOffDialog.setOnItemSelectedListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason reportAuthorReason, int i) {
                commentTipOffDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(SmallWindowPlayActivity.this);
                    return;
                }
                // Comment reports send the id of the long-pressed comment with type 3, so
                // selectedEntity must be a CommitBean set by showCommentReportDialog.
                viewModel.submitAuthorReport(reportAuthorReason, String.valueOf(((CommitBean) selectedEntity).getId()), 3);
            }
        });
        //拉取评论举报理由
        viewModel.loadOtherReportReasons();
        // The initial selector index follows viewModel.isHasMore() without firing the listener.
        selector.setSelectItemNoAction(viewModel.isHasMore() ? 1 : 0);
        selector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                long currentTime = System.currentTimeMillis();
                // Same 500 ms and loading guard as the sort footer. An accepted change sets hot
                // sort for index 1, redraws, and reloads the first page.
                if (currentTime - lastClickTime < 500 || adapter.isLoading()) {
                    adapter.stopLoading();
                    loadingProgress.setVisibility(View.GONE);
                    return;
                }
                lastClickTime = currentTime;
                adapter.setHotSort(index == 1);
                loadingProgress.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                viewModel.setHasMore(adapter.isHotSort());
                viewModel.refresh();
            }
        });

        viewModel.articleDetail.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onError(int i, String s) {
                showArticleError();
            }

            @Override
            public void onSuccess(ArticleDetailBean articleDetailBean) {
                // A successful reply without a news object counts as empty.
                if (articleDetailBean != null && articleDetailBean.getNews() != null) {
                    showArticleDetail(articleDetailBean);
                } else {
                    showArticleEmpty();
                }
            }
        });

        viewModel.refreshData.observe(this, new Observer<LiveDataResult<List<CommitBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommitBean>> result) {
                onRefreshResult(result);
            }
        });
        viewModel.loadMoreData.observe(this, new Observer<LiveDataResult<List<CommitBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommitBean>> result) {
                // Load-more result: success appends the page. Code Integer.MAX_VALUE only turns
                // refresh off, and any other failure shows the network state. Every failure also
                // stops further pages.
                finishRefresh();
                adapter.stopLoading();
                loadingProgress.setVisibility(View.GONE);
                boolean enableLoadMore = true;
                if (result.isSuccess()) {
                    appendComments(result);
                } else {
                    if (result.getCode() == Integer.MAX_VALUE) {
                        setRefreshEnabled(false);
                    } else {
                        showNetworkError();
                    }
                    enableLoadMore = false;
                }
                adapter.setHasMore(enableLoadMore);
            }
        });
        // Reason fetch errors are ignored; the dialogs then ask for reasons again when opened.
        viewModel.authorReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<ReportAuthorReason> reportAuthorReasons) {
                setNewsReasons(reportAuthorReasons);
            }
        });
        viewModel.otherReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<ReportAuthorReason> reportAuthorReasons) {
                setCommentReasons(reportAuthorReasons);
            }
        });
    }


    @Override
    protected void getIntentData() {
        LifecycleAutoManager.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gz;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    /**
     * Only item type 1 is treated as a comment: it is marked selected in the adapter and opens the
     * long-press menu, and returning true consumes the long press. Other rows return false.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        NewsTextDetailQuickAdapter detailQuickAdapter = (NewsTextDetailQuickAdapter) adapter;
        MultiItemEntity entity = detailQuickAdapter.getItem(position);
        boolean isComment = false;
        if (entity != null) {
            if (entity.getItemType() == 1) {
                CommitBean commit = (CommitBean) entity;
                detailQuickAdapter.setSelectedComment(commit);
                selectedComment = commit;
                selectedPosition = position;
                isComment = true;
                showCommentReportDialog(position, entity);
            }
        }
        return isComment;
    }

    @Override
    protected void initData() {


        // Shows a shimmer skeleton coloured for night or day mode, then loads the article: a
        // positive PRELOAD_ID extra goes to preloadArticle, otherwise loadArticleDetail uses the
        // id set in initVM.
        int color = SkinUpdateManager.getInstance().isNightMode() ? R.color.color_303340 : R.color.white;
        skeletonScreen = Skeleton.bind(findView(R.id.ri))
                .load(R.layout.oq)
                .duration(1000)
                .shimmer(true)
                .color(color)
                .angle(0)
                .show();



        int articleId = getIntent().getIntExtra("PRELOAD_ID", -1);
        if (articleId > 0) {
            viewModel.preloadArticle(articleId);
        } else {
            viewModel.loadArticleDetail();
        }
        commentBlockProvider = new NewsCommentBlockProvider(this, this, 3);

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Reads NEWS_ID and IS_REVIEW. A missing review status becomes "2", and any other value puts
     * the page in review mode. A missing news id shows a toast and finishes the page.
     */
    @Override
    protected void initVM() {
        super.initVM();
        viewModel = getViewModel(NewsTextDetailVMLollipop.class);
        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getStringExtra("NEWS_ID");
            reviewStatus = intent.getStringExtra("IS_REVIEW");
            if (TextUtils.isEmpty(reviewStatus))
                reviewStatus = "2";
            isReviewing = !"2".equals(reviewStatus);
            viewModel.setNewsId(newsId);
        }
        if (TextUtils.isEmpty(newsId)) {
            showToastMsgShort(getResources().getString(R.string.kc));
            finish();
        }
    }


    /**
     * Looks up views, enables load-more but not refresh, and disables the bottom bar in review
     * mode. Once an article is bound, the title bar is updated on every scroll.
     */
    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findView(R.id.xc);
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        refreshLayout.setEnableHeaderTranslationContent(true);
        bottomLayout = (NewsDetailBottomLayout) findView(R.id.r26);
        titleBar=(CommonTitleBar) findView(R.id.r2c);
        avatarImage=titleBar.getLeftCustomView().findViewById(R.id.rtm);
        titleBackIcon=titleBar.getLeftCustomView().findViewById(R.id.rrt);
        titleUserNameText=titleBar.getLeftCustomView().findViewById(R.id.rt3);
        ((ImageView)titleBar.getRightCustomView().findViewById(R.id.roa)).setImageResource(R.mipmap.rc);
        rightLayoutOne=titleBar.getRightCustomView().findViewById(R.id.ro9);
        rightLayoutTwo=titleBar.getRightCustomView().findViewById(R.id.rou);
        selector=titleBar.getRightCustomView().findViewById(R.id.rrp);
        selector.init();
        loadingProgress=titleBar.getRightCustomView().findViewById(R.id.rrk);

        initRefreshLayout();
        setLoadMoreEnabled(true);
        setRefreshEnabled(false);
        placeholderView = (PlaceholderView) findView(R.id.ee);
        placeholderView.setEmptyImage(R.drawable.ebj);

        if (isReviewing) {
            bottomLayout.setEnabled(false);
        } else {
            bottomLayout.setEnabled(true);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (article != null) {
                    updateTitleBar();
                }
            }
        });
    }

    /**
     * Handled only when data is present and both the request code and the result code are 1001.
     * The returned bean becomes a CommitBean through a JSON round trip; a conversion failure
     * leaves it null and nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && 1001 == resultCode && requestCode == 1001) {
            PublishCommentResBean publishCommentResBean = data.getParcelableExtra("return_data");
            if (publishCommentResBean != null) {
                CommitBean commitBean = null;
                try {
                    commitBean = JsonUtils.fromJson(JsonUtils.toJson(publishCommentResBean), CommitBean.class);
                } catch (Exception v) {
                    v.printStackTrace();
                }
                if (commitBean != null) {
                    // A reply whose reply id matches the one sent from startReplyActivity, while a
                    // comment is selected, opens that comment's detail instead of adding a row.
                    if (replyId > 0 && String.valueOf(replyId).equals(commitBean.getReplyId()) && selectedComment != null) {
                        NavigateToDetailUtil.toCommentDetail(this, viewModel.getNewsId(), selectedComment);
                    } else {
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (userInfo != null) {
                            commitBean.setHeadImgUrl(userInfo.getImg());
                        }

                        if (adapter.getData() != null && adapter.getData().size() > 0 && hasLoadMoreFooter) {
                            adapter.getData().remove(adapter.getData().size() - 1);
                        }

                        // The id is recorded so later load-more pages drop the same comment.
                        pendingCommentIds.add(commitBean.getId());

                        // Without a section header yet, a RootBean(6, 0) header and the comment
                        // are appended directly.
                        if (!hasCommentFooter) {
                            adapter.addData(new RootBean(6, 0));
                            adapter.addData(commitBean);
                            hasCommentFooter = true;
                        } else {
                            // With a comment block present, the new comment goes just before the
                            // tail block. For example, 12 rows after the marker is removed and 5
                            // latest comments put it at index 7, the first comment position. It is
                            // inserted only when the adapter has more rows than items.
                            if (adapter.getData() != null && adapter.getData().size() > items.size()) {
                                adapter.addData(adapter.getData().size() - latestComments.size(), commitBean);
                            }
                        }
                        adapter.addData(new RootBean(5, 1));
                        hasLoadMoreFooter = true;
                        bottomLayout.setWriteComment(true);
                        latestComments.add(commitBean);
                    }
                }
            }
        }
    }

    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // When a comment detail reports a count for the selected comment, the row's reply count is
        // raised only if the new count is larger, and a true replied flag is copied to the row at
        // selectedPosition.
        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT",
                InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(InforCommentCountEvent event) {

                if (selectedComment != null && selectedComment.getId() == event.getCommentId()) {
                    if (selectedComment.getSonNum() < event.getCount()) {
                        adapter.updateReplyCount(selectedPosition, event.getCount());
                    }

                    if (event.getReplied() != null && event.getReplied()) {
                        adapter.setReplied(selectedPosition, event.getReplied());
                    }
                }

            }
        });

        // Closes this page only while more than two counted pages are open, and marks the
        // decrement as done so onDestroy does not repeat it.
        LiveEventBus.get("key_close_news_text", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                if (MobLiveActivity.openActivityCount > 2) {
                    finish();
                    MobLiveActivity.openActivityCount--;
                    countReleased = true;
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Counts this page as open before creation continues. The matching decrement happens once,
     * either on the close event or in onDestroy.
     */
    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        MobLiveActivity.openActivityCount++;
        return false;
    }

    /**
     * Releases the web view after the base teardown; a release failure is printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!countReleased) {
            MobLiveActivity.openActivityCount--;
            countReleased = true;
        }
        if (webView != null) {
            try {
                webView.release();
            } catch (Exception v) {
                v.printStackTrace();
            }
        }

    }

    /**
     * The web view is paused and resumed together with the activity.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    /**
     * Review mode ignores every click here. The like branch shows the liked icon at once; the
     * request and count update run only while the icon tag is false, so a second tap sends
     * nothing.
     */
    @Override
    protected void processClick(View view) {
        final int viewId = view.getId();
        if (isReviewing) {
            return;
        }
        if (viewId == R.id.rqx) {
            if (null != shareParam) {
                share();
            }
        } else if (viewId == R.id.rq8) {
            finish();
        } else if (viewId == R.id.rw3) {
            likeIcon.setImageResource(R.drawable.e9p);
            if (!(Boolean) likeIcon.getTag()) {
                likeIcon.setTag(true);
                viewModel.loadNewsExtra();
                updateLikeState(0, 0, 0, true);
            }
        } else if (viewId == R.id.rwg) {
            if (null != shareParam) {
                share();
            }
        }
    }

}
