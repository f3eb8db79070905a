/*
 * Shows one article with its comment thread. A view model loads the article, and its HTML body
 * renders in a web view header above a list of related articles, one comment-count header row, the
 * comment rows and one footer row. The article result reaches bindArticle, which fills the header,
 * title bar and bottom bar and then asks the view model for the first comment page; refresh and
 * load-more results come back through live data and rewrite the adapter's shared list. Several
 * fields track the shape of that list (hasFooter, commentHeaderAdded, commentHeaderPosition,
 * loadedComments, pendingCommentIds), and every method that edits it relies on them staying in
 * step. initVM fills the intent fields that initView reads, and bindEvent uses the views found in
 * initView and builds the adapter that later steps need. Likes update the screen at once, while
 * follows and favourites change only after their request returns.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.skin.support.content.res.SkinCompatResources;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.baselib.widget.input.SimpleInputView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.callback.LifecycleCallback;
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
import com.velvirex.android.common.thirdparty.umeng.UmengUtil;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.utils.NetWorkUtils;
import com.velvirex.android.common.webview.HtmlParseData;
import com.velvirex.android.common.webview.HtmlWebView;
import com.velvirex.android.common.webview.OnElementClickListener;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.common.widget.FollowLayout;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.dialog.ConfirmCancleDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.ArticleBean;
import com.velvirex.android.ltty1.data.ArticleDetailBean;
import com.velvirex.android.ltty1.data.CommentRootBean;
import com.velvirex.android.ltty1.data.CommitBean;
import com.velvirex.android.ltty1.data.RootBean;
import com.velvirex.android.ltty1.ui.community.bean.DeleteTopicDetial;
import com.velvirex.android.ltty1.ui.community.view.NewsCommentBlockProvider;
import com.velvirex.android.ltty1.ui.event.InforCommentCountEvent;
import com.velvirex.android.ltty1.ui.home.bean.CollectBottomBean;
import com.velvirex.android.ltty1.ui.home.bean.IndexLableDetailBean;
import com.velvirex.android.ltty1.ui.home.bean.InfoDetailUserFollowBean;
import com.velvirex.android.ltty1.ui.home.bean.PublishCommentResBean;
import com.velvirex.android.ltty1.ui.home.listener.OnMultiClickListener;
import com.velvirex.android.ltty1.ui.home.utils.InfoStringUtil;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.PublishCommentHelper;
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
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.skin.SkinUpdateManager;
import com.velvirex.android.utils.CacheVideoHeightManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

/**
 * Reached through ARouter by this path, reading the NEWS_ID, IS_REVIEW and PRELOAD_ID extras; the
 * activity itself is the listener for element clicks from the HTML body and for adapter item,
 * child and long clicks.
 */
@Route(path = "/INFORMATION/SystemNotificationActivity")
public class SystemNotificationActivity extends BaseRefreshActivity implements OnElementClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Section label that shows a fixed string followed by the formatted comment count; bindArticle
     * writes it only when the count is above zero.
     */
    private TextView commentCountTitleView;

    /**
     * Created in initData with this activity as both context and callback; the blocked-comment
     * child click (type 8) checks it for null before showing its popup.
     */
    private NewsCommentBlockProvider commentBlockProvider;
    /**
     * Stays null until bindArticle builds it from the article; every share entry point and the
     * share-aware image preview check it first, so sharing does nothing before the article
     * arrives.
     */
    private ShareSdkParamBean shareParam = null;
    /**
     * Read from the NEWS_ID extra in initVM, where an empty value closes the page; share and the
     * article report use this value.
     */
    private String newsId = "";

    private RecyclerView recyclerView;
    /**
     * Created in bindEvent. Its data list holds, in order, the related-article section row and
     * articles, one comment header row (CommentRootBean type 6), the comment rows and one footer
     * row (RootBean type 5); the HTML body is a separate header view that sits before data index
     * 0.
     */
    private NewsTextDetailQuickAdapter adapter;
    private FollowLayout followLayout;
    private ImageView avatarView, titleIconView, backButton;
    private LinearLayout titleRightLayout;
    private LinearLayout titleRightSecondLayout;
    private TextView userNameView;
    private InfoDetailUserFollowView followView;
    private TextView titleView, commentCountView;
    private NewsDetailBottomLayout bottomLayout;
    private TagAdapter tagAdapter;
    private HtmlWebView webView;
    private FlowTagLayout tagLayout;
    /**
     * Timestamp shared by the footer reload click and the sort tabs; a tap within 500 ms of the
     * last accepted one, on either control, is dropped.
     */
    private long lastClickTime;
    private View likeLayout;
    private ImageView likeIconView;
    private TextView likeCountView;
    private ProgressBar loadingProgress;
    private ImageView suspensionIcon;
    private ImageView rightSuspensionIcon;


    /**
     * Guards the comment header row so at most one is added; whichever of showComments,
     * showNetworkError or onPublishResult adds the header sets it, and nothing resets it
     * afterwards.
     */
    private boolean commentHeaderAdded;
    /**
     * Data index of the first comment row. The show-comments button scrolls to this plus one
     * because the HTML header view comes before data index 0; with the first comment at index 5
     * the scroll target is layout position 6.
     */
    int commentHeaderPosition = 0;
    /**
     * Set after the first bindArticle, so later binds from pull-to-refresh update texts but leave
     * the web view HTML and the related rows as first loaded.
     */
    private boolean listLoaded = false;

    private ArticleDetailBean articleDetail;
    private ArticleBean article;
    private InfoDetailUserFollowBean followInfo;
    private CommonTitleBar titleBar;
    /**
     * Copy of the related-article rows from the most recent bindArticle; onPublishResult only
     * inserts into an existing comment block when the adapter holds more items than this.
     */
    private List<MultiItemEntity> cachedItems = new ArrayList<>();
    private NewsTextDetailVM viewModel;
    private SkeletonScreen skeletonScreen;
    private PlaceholderView placeholderView;
    /**
     * True while the last data item is the footer row. Each method that adds a footer first
     * removes the last item when this is set, which keeps at most one footer at the end.
     */
    private boolean hasFooter = false;
    private ViewGroup contentLayout;
    private SmartRefreshLayout refreshLayout;
    private Selector tabSelector;
    /**
     * Review state from IS_REVIEW, defaulting to "2"; any other value makes the page read-only,
     * and the value is also stored on the follow info.
     */
    private String reviewState = "2";
    /**
     * When true, processClick ignores every click, the title share button does nothing and
     * initView disables the bottom bar.
     */
    private boolean isReadOnly = false;
    private SimpleInputView inputView;
    private PublishCommentHelper publishHelper;
    private TopicCommentDialog commentDialog;
    private TipOffDialog newsTipOffDialog;
    private TipOffDialog commentTipOffDialog;
    /**
     * Item the comment action dialog was last opened for; the comment report listener casts it to
     * CommitBean for the id to report.
     */
    private MultiItemEntity selectedItem;
    private int selectedPosition;
    /**
     * Ids of comments published on this page since the last first-page load. appendComments drops
     * these ids from load-more pages because the new comment is already shown at the top;
     * showComments clears the list.
     */
    private List<Integer> pendingCommentIds = new ArrayList<>();
    /**
     * Comment objects currently in the adapter, used with removeAll to strip old comments before a
     * reload and to find where the comment block starts when inserting a new one. showComments
     * replaces it with the page list itself.
     */
    private List<CommitBean> loadedComments = new ArrayList<>();
    /**
     * Comment last opened or long-pressed. Count events from its detail page update its row, and a
     * reply published to it opens its detail page instead of inserting a row.
     */
    private CommitBean selectedComment = null;
    /**
     * Comment id set by startReply when replying from the action dialog; onPublishResult compares
     * it with the result's reply id. Nothing clears it after a publish.
     */
    private int replyTargetId = 0;
    /**
     * Number of instances created and not yet counted down, across the whole process; the close
     * event only finishes pages while it is above 2.
     */
    public static int openActivityCount;
    /**
     * Set once the close event has lowered openActivityCount for this instance, so onDestroy does
     * not lower it a second time.
     */
    private boolean countLowered = false;

    @Override
    public int getLayoutId() {
        return R.layout.gz;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }


    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Asks the view model for the next comment page; the result comes back through loadMoreData to
     * onLoadMoreResult.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        viewModel.loadMore();
    }

    /**
     * Reloads the article rather than the comments; bindArticle then calls viewModel.refresh, so
     * one pull reloads both.
     */
    @Override
    protected void onRefresh() {
        super.onRefresh();
        viewModel.loadArticleDetail();
    }


    @Override
    protected void initVM() {
        super.initVM();
        CacheVideoHeightManager.setVideoHeight(0);
        viewModel = getViewModel(NewsTextDetailVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getStringExtra("NEWS_ID");
            // A missing or empty IS_REVIEW becomes "2", the only value that leaves the page
            // writable; for example "1" makes isReadOnly true.
            reviewState = intent.getStringExtra("IS_REVIEW");
            if (TextUtils.isEmpty(reviewState)) reviewState = "2";
            isReadOnly = !"2".equals(reviewState);
            viewModel.setNewsId(newsId);
        }

        // A missing intent or an empty NEWS_ID shows a message and finishes the page, since every
        // load needs the id.
        if (TextUtils.isEmpty(newsId)) {
            showToastMsgShort(getResources().getString(R.string.kc));
            finish();
        }
    }

    /**
     * Drives the title bar from the first attached list child. When that child holds neither rq5
     * nor r4m, the r2z bar is shown if it holds rq0; otherwise the bar is hidden and avatar and
     * name return to full opacity and become clickable. When it holds either view, avatar and name
     * fade in as the scroll passes the title and r2z is hidden. Any exception, such as no child, a
     * view missing from the child or no article yet, ends the update without further changes.
     */
    private void updateTitleAlpha() {
        try {
            int scroll = recyclerView.computeVerticalScrollOffset();
            View view = recyclerView.getChildAt(0);

            if (view.findViewById(R.id.rq5) == null && view.findViewById(R.id.r4m) == null) {

                if (view.findViewById(R.id.rq0) != null) {
                    setHeaderVisible(true);
                } else {
                    avatarView.setAlpha(1f);
                    userNameView.setAlpha(1f);
                    avatarView.setEnabled(true);
                    userNameView.setEnabled(true);
                    setHeaderVisible(false);
                }
            } else {
                if (followInfo != null) {
                    userNameView.setText(InfoStringUtil.formatName(followInfo.getUserName()));
                } else {
                    userNameView.setText("");
                }
                // 获取文章或用户关注信息
                boolean isFollow = article.isAttention();
                // followInfo wins over the article flag because requestAttention updates
                // followInfo after a follow or unfollow, while the article keeps its loaded value.
                if (followInfo != null) {
                    isFollow = followInfo.isHasFollow();
                }

                followLayout.setSelected(isFollow);

                // Negative scroll offsets count as 0, so the top of the list keeps the title bar
                // faded out.
                float titleAlpha = scroll > 0 ? 1.f * scroll : 0;
                int titleHeight = view.findViewById(R.id.rq5).getMeasuredHeight();


                // alpha = (scroll - titleHeight - 12 dp) / height of the header's follow view
                // (rwt). With a 120 px title, 12 dp = 36 px and a 144 px follow view: scroll 156
                // gives 0, scroll 228 gives 0.5 and scroll 300 gives 1.0; smaller scrolls give
                // negative values.
                float offset = titleAlpha - (titleHeight + dpToPx(12, mContext));
                float alpha = offset / (view.findViewById(R.id.rwt).getMeasuredHeight());

                avatarView.setAlpha(alpha);
                userNameView.setAlpha(alpha);
                // A followed author's follow button is transparent and disabled, and it is removed
                // altogether on one's own article or when already followed.
                followLayout.setAlpha(isFollow ? 0 : alpha);
                followLayout.setEnabled(!isFollow);
                followLayout.setVisibility(isCurrentUserAuthor() || isFollow ? View.GONE : View.VISIBLE);

                // Avatar and name take clicks only once they have started to appear; at alpha 0 or
                // below they are disabled.
                if (alpha > 0) {
                    avatarView.setEnabled(true);
                    userNameView.setEnabled(true);
                } else {
                    avatarView.setEnabled(false);
                    userNameView.setEnabled(false);
                }
                avatarView.setVisibility(View.VISIBLE);
                titleIconView.setVisibility(View.GONE);
                titleRightSecondLayout.setVisibility(View.GONE);


                setHeaderVisible(false);
            }
        } catch (Exception e) {
        }
    }

    private void startReply(int commentId) {
        // Request code 1001 is the one onPublishResult handles; the reply id ties this publish to
        // commentId.
        publishHelper.setRequestCode(1001);
        publishHelper.setNewsId(viewModel.getNewsId());
        replyTargetId = commentId;
        publishHelper.setReplyId(String.valueOf(commentId));
        publishHelper.setCode("0");
        // The input is shown 50 ms later, after the action dialog's dismiss that the selection
        // listener runs just before calling this.
        inputView.postDelayed(this::showInputView, 50);
    }

    /**
     * Picks one of three icons: the article is already in the shared floating list, the list
     * already holds 5 or more entries, or there is room to add it. A null data skips the first
     * check.
     */
    private void updateSuspensionIcon(ImageView icon, ArticleDetailBean data) {
        if (data != null && SuspensionManager.getInstance().hasData(String.valueOf(data.getNews().getId()))) {
            icon.setImageResource(R.drawable.ead);
        } else if (SuspensionManager.getInstance().getDataCount() >= 5) {
            icon.setImageResource(R.drawable.eaj);
        } else {
            icon.setImageResource(R.drawable.eaf);
        }
    }

    /**
     * Compares the article author with the logged-in uid; false before an article is bound.
     */
    private boolean isCurrentUserAuthor() {
        if (article != null) {
            return article.getUserId() == LoginManager.getUid2();
        }
        return false;
    }

    /**
     * Ids below 1 and a uid of 0 never match, so two unset ids are not taken as the same user.
     */
    private boolean isCurrentUser(long userId) {
        if (userId < 1) return false;

        long uid = LoginManager.getUid2();
        if (uid == 0) return false;
        // 用户id相同代表是用户自己
        return uid == userId;

    }

    /**
     * Handles a publish result. The input is hidden and reset first, whatever the outcome. Only
     * request code 1001 with a result object goes on: a reply to selectedComment opens that
     * comment's detail page, and any other comment is inserted at the top of the comment block.
     * Errors are logged and leave the list as it was at the point of failure.
     */
    private void onPublishResult(int pageType, int resultCode, Object arg) {
        inputView.setVisibility(View.GONE);
        inputView.reset();

        if (arg != null && pageType == 1001) {
            try {
                PublishCommentResBean resBean = arg instanceof PublishCommentResBean ? ((PublishCommentResBean) arg) : null;
                CommitBean commitBean = null;
                if (resBean != null) {
                    try {
                        // The result becomes a CommitBean by writing it to JSON and reading it
                        // back, so fields with matching JSON names carry over; a failure leaves
                        // commitBean null and nothing is inserted.
                        commitBean = JsonUtils.fromJson(JsonUtils.toJson(resBean), CommitBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (commitBean != null) {
                        int repId = replyTargetId;
                        // Taken only when a reply target is set, the result's reply id equals it
                        // as text and a comment is selected; for example target 42 and reply id
                        // "42".
                        if (repId > 0 && String.valueOf(repId).equals(commitBean.getReplyId()) && selectedComment != null) {
                            NavigateToDetailUtil.openCommentDetail(SystemNotificationActivity.this, viewModel.getNewsId(), selectedComment);
                        } else {
                            UserInfo userInfo = LoginManager.getUserInfo();
                            if (userInfo != null) {
                                commitBean.setHeadImgUrl(userInfo.getImg());
                            }
                            // The footer is removed before inserting so the comment lands above
                            // it; a new footer is appended below afterwards.
                            if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {
                                adapter.getData().remove(adapter.getData().size() - 1);
                            }
                            // Recorded so a later load-more page does not add this comment a
                            // second time.
                            pendingCommentIds.add(commitBean.getId());
                            if (!commentHeaderAdded) {
                                //第一个评论需要添加评论条数数据
                                adapter.addData(new CommentRootBean(6, 0, article.getCommentCount() + 1));
                                if (adapter.getData() != null) {
                                    commentHeaderPosition = adapter.getData().size();
                                }
                                adapter.addData(commitBean);
                                commentHeaderAdded = true;
                            } else {
                                // With a header already present, the comment goes just before the
                                // loaded comments, first in the block. Example: 4 related rows
                                // plus the header and 3 loaded comments give 8 items, so it is
                                // inserted at 8 - 3 = 5. Nothing is inserted unless the list holds
                                // more items than the related rows alone.
                                if (adapter.getData() != null && adapter.getData().size() > cachedItems.size()) {
                                    adapter.addData(adapter.getData().size() - loadedComments.size(), commitBean);
                                }
                            }
                            adapter.addData(new RootBean(5, 1));
                            hasFooter = true;
                            bottomLayout.setWriteComment(true);
                            // Added to loadedComments so the next reload's removeAll strips it
                            // together with the fetched comments.
                            loadedComments.add(commitBean);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("SystemNotificationActivity", "bindEvent: ", e);
            }

        }
    }

    /**
     * Prepares a publish with the ids and code supplied by the bottom bar and shows the input at
     * once; request code 1001 routes the result to onPublishResult.
     */
    private void showInput(String id, String name, String code) {
        publishHelper.setNewsId(id);
        publishHelper.setReplyId(name);
        publishHelper.setCode(code);
        publishHelper.setRequestCode(1001);
        inputView.setVisibility(View.VISIBLE);
        inputView.showKeyboard();
    }

    /**
     * The dialog is dismissed first; the article author is unfollowed only when the dialog reports
     * confirmation.
     */
    private void onUnfollowConfirmed(View targetView, Dialog dialog, boolean isUnfollow) {
        dialog.dismiss();
        if (isUnfollow) {
            requestAttention(article.getUserId(), false, targetView, followInfo);
        }
    }

    /**
     * Title bar follow button. Logged-out users go to login; a followed author is only unfollowed
     * after a confirmation dialog, while following happens at once. Errors building the dialog are
     * printed and nothing else happens.
     */
    private void onFollowClick(View v) {
        if (!NavigateToDetailUtil.isLogin()) {
            navigateToLogin();

            return;
        }
        if (followInfo.isHasFollow()) {
            try {
                Dialog mFollowAlertDialog = new ConfirmCancleDialog(this, ShareTextUitl.quote(article.getNickName()),
                        getResources().getString(R.string.uy), (dialog, isUnfollow) -> {
                    onUnfollowConfirmed(v, dialog, isUnfollow);
                });
                mFollowAlertDialog.show();
                mFollowAlertDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            requestAttention(article.getUserId(), true, v, followInfo);
        }
    }

    /**
     * Shows the loading skeleton again over the content area before reloading, since the error
     * state hides it.
     */
    private void onRetry(View v) {
        skeletonScreen = Skeleton.bind(findView(R.id.ri)).load(R.layout.oq).duration(1000).shimmer(true).color(R.color.white).angle(0).show();
        viewModel.loadArticleDetail();
    }


    /**
     * Handles a first-page comment result. Loading indicators stop first. Success rebuilds the
     * comment block; a code of Integer.MIN_VALUE, or any failure while connected, shows the
     * network error state; a failure while offline shows the failure footer and a toast. Load-more
     * is then enabled only after a success.
     */
    private void onRefreshResult(LiveDataResult<List<CommitBean>> result) {
        finishRefresh();
        adapter.finishLoading();
        loadingProgress.setVisibility(View.GONE);
        boolean success = false;

        if (result.isSuccess()) {
            showComments(result);
            success = true;
        } else if (result.getCode() == Integer.MIN_VALUE) {
            showNetworkError();
        } else if (NetWorkUtils.isConnected(AppContext.getContext())) {
            showNetworkError();
        } else {
            showCommentLoadFailed();
        }


        setLoadMoreEnabled(success);
        adapter.setLoadSuccess(success);
    }

    /**
     * Handles a load-more result. Success appends the page. A failure with code Integer.MAX_VALUE
     * only turns paging off, without a failure footer; any other failure shows the failure footer
     * and toast and leaves paging as it was.
     */
    private void onLoadMoreResult(LiveDataResult<List<CommitBean>> result) {
        finishRefresh();
        adapter.finishLoading();
        loadingProgress.setVisibility(View.GONE);
        boolean success = false;
        if (result.isSuccess()) {
            appendComments(result);
            success = true;
        } else {
            if (result.getCode() == Integer.MAX_VALUE) {
                setLoadMoreEnabled(false);
            } else {
                showCommentLoadFailed();
            }
        }


        adapter.setLoadSuccess(success);
    }

    private void showInputView() {
        inputView.setVisibility(View.VISIBLE);
        inputView.showKeyboard();
    }

    private void hideInputView() {
        inputView.setVisibility(View.GONE);
    }

    /**
     * Follow button inside the article header, bound in bindUserInfo with that author's name and
     * id; it keeps the same login, confirm-then-unfollow and follow-at-once rules as
     * onFollowClick.
     */
    private void onFollowAction(String userName, int userId, View v) {
        if (!NavigateToDetailUtil.isLogin()) {
            navigateToLogin();

            return;
        }
        if (followInfo.isHasFollow()) {
            try {
                Dialog mFollowAlertDialog = new ConfirmCancleDialog(this, ShareTextUitl.quote(userName),
                        getResources().getString(R.string.uy), (dialog, isUnfollow) -> {
                    onFollowConfirmed(userId, v, dialog, isUnfollow);
                });
                mFollowAlertDialog.show();
                mFollowAlertDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            requestAttention(userId, true, v, followInfo);
        }
    }

    /**
     * The dialog is dismissed first; userId is unfollowed only when the dialog reports
     * confirmation.
     */
    private void onFollowConfirmed(int userId, View targetView, Dialog dialog, boolean isUnfollow) {
        dialog.dismiss();
        if (isUnfollow) {
            requestAttention(userId, false, targetView, followInfo);
        }
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    @Override
    protected void getIntentData() {
        LifecycleAutoManager.register(this);
    }


    @Override
    protected void initData() {
        // The skeleton covers the content area until bindArticle or the empty or error page hides
        // it; its colour follows night mode.
        skeletonScreen = Skeleton.bind(findView(R.id.ri))
                .load(R.layout.oq)
                .duration(1000)
                .shimmer(true)
                .color(SkinUpdateManager.getInstance().isNightMode() ? R.color.color_303340 : R.color.white)
                .angle(0)
                .show();
        // A PRELOAD_ID above 0 goes to preloadArticle; a missing extra (default -1) or 0 uses the
        // normal detail load.
        int preloadId = getIntent().getIntExtra("PRELOAD_ID", -1);
        if (preloadId > 0) {
            viewModel.preloadArticle(preloadId);
        } else {
            viewModel.loadArticleDetail();
        }

        // Created after the load starts; it is first needed when a blocked comment is expanded.
        commentBlockProvider = new NewsCommentBlockProvider(SystemNotificationActivity.this, SystemNotificationActivity.this, 3);
    }


    /**
     * Long-pressing a comment row (item type 1) opens the action dialog and returns true to
     * consume the press; other rows return false. The position is a data index, because the
     * adapter subtracts its header views. Logged-out users are sent to login instead.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity data = ((NewsTextDetailQuickAdapter) adapter).getItem(position);
        if (LoginManager.isLogin()) {
            if (data != null && data.getItemType() == 1) {
                selectedComment = (CommitBean) data;
                selectedPosition = position;
                showReportDialog(position, data);
                return true;
            }
        } else {
            NavigateToDetailUtil.toLogin(this);
        }
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against stale positions. A comment row opens its detail page and is remembered so
        // the count event from that page can update the row; a related article opens its own
        // detail page, as video when its media type is 1.
        if (adapter.getItemCount() > position) {
            if (((NewsTextDetailQuickAdapter) adapter).getItem(position) instanceof CommitBean) {
                // 打开评论详情页
                selectedComment = (CommitBean) ((NewsTextDetailQuickAdapter) adapter).getItem(position);
                selectedPosition = position;
                NavigateToDetailUtil.openCommentDetail(this, viewModel.getNewsId(), (Serializable) adapter.getItem(position));
            } else if (((NewsTextDetailQuickAdapter) adapter).getItem(position) instanceof ArticleBean) {
                NavigateToDetailUtil.openNewsDetail(this, ((ArticleBean) adapter.getItem(position)).getId(), ((ArticleBean) adapter.getItem(position)).getMediaType() == 1);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter maps the tapped child view to a click type; every case needs the item at the
        // data position, so a null item does nothing.
        int type = ((NewsTextDetailQuickAdapter) adapter).getClickType(view);
        MultiItemEntity data = ((NewsTextDetailQuickAdapter) adapter).getItem(position);
        if (data != null) {
            switch (type) {
                case 5:
                    // 点在加载评论区域
                    if (System.currentTimeMillis() - lastClickTime < 500 || this.adapter.isLoading()) {
                        this.adapter.finishLoading();
                        loadingProgress.setVisibility(View.GONE);
                        break;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // The tab and the view model are synced to the adapter's sort flag before the
                    // first page reloads, so the reload uses the sort that is shown.
                    tabSelector.setSelectItemNoAction(this.adapter.isSortSelected() ? 1 : 0);
                    viewModel.setHasMore(this.adapter.isSortSelected());
                    viewModel.refresh();
                    this.adapter.onFooterClick();
                    break;
                case 3:
                    // 点在评论点赞区域
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                        return;
                    }
                    CommitBean commitBean = (CommitBean) data;
                    if (!commitBean.isLike()) {
                        viewModel.loadNewsExtraById(commitBean.getId());
                        updateLikeState(1, commitBean.getId(), position, true);
                    }
                    break;
                case 7:
                    // 点在展开
                    if (data instanceof CommitBean) {
                        selectedComment = (CommitBean) data;
                        selectedPosition = position;
                        NavigateToDetailUtil.openCommentDetail(SystemNotificationActivity.this, viewModel.getNewsId(), (Serializable) data);
                    }
                    break;
                case 6:
                    // Opens the following list for the comment's author; a null user id is passed
                    // as an empty string.
                    FollowingFeedActivity.openFollowingList(SystemNotificationActivity.this, CommondUtil.nullToEmpty(((CommitBean) data).getUserId()), 0);
                    break;
                case 8:
                    // 展开被屏蔽评论
                    View view1 = this.adapter.getViewByPosition(recyclerView, position + 1, R.id.rwc);
                    if (view1 != null && data instanceof CommitBean && commentBlockProvider != null) {
                        String commentId = String.valueOf(((CommitBean) data).getId());
                        commentBlockProvider.showReportPopup(null, null, view1, commentId);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Wires all listeners, builds the adapter and attaches the live-data observers; it needs the
     * views from initView and the view model from initVM.
     */
    @Override
    protected void bindEvent() {
        // Publish results go to onPublishResult; the input's send button publishes through the
        // helper with whatever it was last set up for.
        publishHelper.setOnPublishResultListener((pageType, resultCode, arg) -> onPublishResult(pageType, resultCode, arg));
        inputView.setOnSendListener(s -> publishHelper.publish(s));
        bottomLayout.setOnInputListener((id, name, code) -> showInput(id, name, code));
        // Jumps to the first comment row, at layout position commentHeaderPosition + 1 because of
        // the header view, and hides the bottom divider; failures are printed.
        bottomLayout.setOnShowCommentsClickListener(() -> {
            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager != null) {
                    linearLayoutManager.scrollToPositionWithOffset(commentHeaderPosition + 1, 0);
                }
                View bottomLine = bottomLayout.findViewById(R.id.r5v);
                if (bottomLine != null) {
                    bottomLine.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        titleBar.getRightCustomView().findViewById(R.id.rot).setOnClickListener(v -> onFollowClick(v));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The title bar button with id roa shares the article; it does nothing in read-only mode
        // or before shareParam exists.
        titleBar.getRightCustomView().findViewById(R.id.roa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReadOnly) {
                    return;
                }
                if (shareParam != null) {
                    share();
                }
            }
        });

        // 页面加载重试
        if (getPlaceholderView() != null) {

            // Retry from the error placeholder reloads the article through onRetry.
            getPlaceholderView().setPageErrorRetryListener(v -> onRetry(v));
        }
        // 监听列表滚动状态
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });

        // 列表绑定数据
        adapter = new NewsTextDetailQuickAdapter(new ArrayList<>(), this);
        // The adapter is bound to the list before initHeaderView, which adds the HTML header to
        // this adapter and also needs likeLayout from initView.
        LinearLayoutManager mLayoutManager = new MyLinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnElementClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemLongClickListener(this);
        initHeaderView(recyclerView);
        commentDialog = new TopicCommentDialog(mContext);
        // Action dialog entries by position: 0 replies to the comment, 1 copies its text, 2
        // deletes it when the current user wrote it and otherwise opens the report dialog. The
        // positions follow the entry order built in showReportDialog. Any exception, such as a
        // non-numeric user id, is printed and the tap is lost.
        commentDialog.setOnItemSelectListener((data, position) -> {
            try {
                commentDialog.dismiss();
                if (position == 0) {
                    startReply(((CommitBean) data.getEntity()).getId());
                } else if (position == 1) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", data.getContent()));
                    // 展示提示文案
                    showToastMsgShort(AppUtils.getString(R.string.ch));
                } else if (position == 2) {
                    if (isCurrentUser(Long.parseLong(((CommitBean) data.getEntity()).getUserId()))) {
                        confirmDeleteComment((CommitBean) data.getEntity());
                    } else {
                        // When the report reasons have not loaded yet, a toast is shown and they
                        // are requested again; the dialog opens on a later tap once they arrive.
                        List<ReportAuthorReason> dataList = commentTipOffDialog.getData();
                        if (dataList != null && dataList.size() > 0) {
                            commentTipOffDialog.show();
                        } else {
                            showToastMsgShort(getString(R.string.xv));
                            viewModel.loadOtherReportReasons();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        newsTipOffDialog = new TipOffDialog(mContext, R.style.common_dialog);
        // Reporting the article sends newsId with type 5; logged-out users go to login instead.
        // Reasons are requested right away so the dialog has data when opened from the share
        // sheet.
        newsTipOffDialog.setOnItemSelectListener((data, position) -> {
            newsTipOffDialog.dismiss();
            if (LoginManager.getUserInfo() == null) {
                NavigateToDetailUtil.toLogin(this);
            } else {
                viewModel.submitAuthorReport(data, newsId, 5);
            }
        });
        viewModel.loadAuthorReportReasons();

        commentTipOffDialog = new TipOffDialog(mContext, R.style.common_dialog);
        // Reporting a comment sends the id of selectedItem, which showReportDialog sets, with type
        // 3.
        commentTipOffDialog.setOnItemSelectListener((data, position) -> {
            commentTipOffDialog.dismiss();
            if (LoginManager.getUserInfo() == null) {
                NavigateToDetailUtil.toLogin(this);
            } else {
                viewModel.submitAuthorReport(data, String.valueOf(((CommitBean)selectedItem).getId()), 3);
            }
        });
        viewModel.loadOtherReportReasons();

        // The sort tabs start from the view model's flag. A tap uses the same 500 ms and
        // in-progress debounce as the footer, then stores the sort on the adapter, shows the title
        // bar spinner, redraws the rows and reloads the first comment page.
        tabSelector.setSelectItemNoAction(viewModel.isHasMore() ? 1 : 0);
        tabSelector.setOnItemClickListener(position -> {
            if (System.currentTimeMillis() - lastClickTime < 500 || adapter.isLoading()) {
                adapter.finishLoading();
                loadingProgress.setVisibility(View.GONE);
                return;
            }
            lastClickTime = System.currentTimeMillis();
            adapter.setSortSelected(position == 1);
            loadingProgress.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            viewModel.setHasMore(adapter.isSortSelected());
            viewModel.refresh();
        });

        // 文章内容数据
        viewModel.articleDetail.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onError(int resCode, String message) {
                // 展示加载失败
                contentLayout.setVisibility(View.GONE);

                showPageLoadError();
            }

            @Override
            public void onSuccess(ArticleDetailBean data) {
                articleDetail = data;
                if (data == null || data.getNews() == null) {
                    // 显示空页面，且置空评论
                    contentLayout.setVisibility(View.GONE);
                    showPageEmptyState();
                    return;
                }

                contentLayout.setVisibility(View.VISIBLE);
                bindArticle(data);
            }
        });
        // 评论列表刷新数据
        viewModel.refreshData.observe(this, result -> onRefreshResult(result));
        // 评论列表加载更多数据
        viewModel.loadMoreData.observe(this, result -> onLoadMoreResult(result));

        // Errors from the reason requests are ignored, so each report dialog keeps whatever
        // reasons it already had.
        viewModel.authorReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onError(int errorId, String errorMsg) {

            }

            @Override
            public void onSuccess(List<ReportAuthorReason> result) {
                onNewsReasons(result);
            }
        });

        viewModel.otherReportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onError(int errorId, String errorMsg) {

            }

            @Override
            public void onSuccess(List<ReportAuthorReason> result) {
                onCommentReasons(result);
            }
        });
    }

    /**
     * The density factor is densityDpi divided by 160. At 480 dpi it gives 3 (12 dp → 36 px); at
     * 420 dpi it gives 2.625 (12 dp → 31.5 px).
     */
    float dpToPx(float d, Context context) {

        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();

        return d * (mDisplayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Rebuilt on each bindArticle from the article's favourite flag. The listener keeps this bean
     * and requestCollect changes it only after a successful result, so each tap asks for the
     * opposite of the last confirmed state.
     */
    private void initCollect(boolean isCollect) {
        CollectBottomBean bean = new CollectBottomBean();
        bean.setCollect(isCollect);
        bottomLayout.setCollectInfo(bean);
        bottomLayout.setOnCollectClickListener(new NewsDetailBottomLayout.OnCollectClickListener() {
            @Override
            public void onCollectClick(View v) {
                if (!NavigateToDetailUtil.isLogin()) {
                    navigateToLogin();

                } else {
                    if (bean.isCollect()) {
                        requestCollect(newsId, false, v, bean);
                    } else {
                        requestCollect(newsId, true, v, bean);
                    }
                }
            }
        });
    }

    /**
     * Only a result of 200 from data.getCode() changes the collected state. Otherwise data.getMsg() is shown,
     * or a default message when it is empty. A failed request leaves the state unchanged.
     */
    private void requestCollect(String newsId, boolean isCollect, View v, CollectBottomBean bean) {
        showDialogLoading();
        viewModel.setFavorite(newsId, isCollect, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response data) {
                hideDialogLoading();
                if (200 == data.getCode()) {
                    bean.setCollect(isCollect);
                    bottomLayout.updateCollectView(v, bean);
                    if (!isCollect) {
                        ToastUtils.show(getResources().getString(R.string.lh));
                    } else {
                        // The analytics event is sent only when adding to favourites.
                        UmengUtil.onEvent(mContext, "资讯id: " + newsId, "", -1, "AJ_information_collection", "资讯-收藏");
                        ToastUtils.show(getResources().getString(R.string.l7));
                    }
                } else {
                    String msg = data.getMsg();
                    if (TextUtils.isEmpty(msg)) {
                        msg = getResources().getString(R.string.lf);
                    }

                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                hideDialogLoading();
                if (!isCollect) {
                    ToastUtils.show(getResources().getString(R.string.ld));
                } else {
                    ToastUtils.show(getResources().getString(R.string.ly));
                }
            }
        });
    }

    /**
     * Follows or unfollows userId. Any onSuccess call stores the requested state in the shared
     * follow info, which updateTitleAlpha also reads, and redraws the header follow view; a
     * failure keeps the state and shows a message for the action that was tried.
     */
    private void requestAttention(int userId, boolean isAttention, View v, InfoDetailUserFollowBean bean) {
        showDialogLoading();
        viewModel.attentionAction(userId, isAttention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                hideDialogLoading();
                bean.setHasFollow(isAttention);
                followView.updateFollowView(v, bean);
            }

            @Override
            public void onFailed(int errorId, String errorMsg) {
                hideDialogLoading();
                if (!isAttention) {
                    ToastUtils.show(getResources().getString(R.string.lb));
                } else {
                    ToastUtils.show(getResources().getString(R.string.lj));
                }
            }
        });
    }


    /**
     * A null or empty reason list is ignored, keeping any list the dialog already has.
     */
    public void onCommentReasons(List<ReportAuthorReason> reasons) {
        if (reasons == null) return;
        if (reasons.size() == 0) return;
        commentTipOffDialog.setData(reasons);

    }

    /**
     * Same rule as onCommentReasons, for the article report dialog.
     */
    public void onNewsReasons(List<ReportAuthorReason> reasons) {
        if (reasons == null) return;
        if (reasons.size() == 0) return;
        newsTipOffDialog.setData(reasons);

    }




    /**
     * Replaces followInfo with a new object for the article author on each bind; the header follow
     * view, the title bar and the follow requests all use this object, and avatar or name taps
     * open the author's home page.
     */
    private void bindUserInfo(int userId, String userName, String dateTime, String head, boolean hasFollow) {
        followInfo = new InfoDetailUserFollowBean();
        followInfo.setTime(dateTime);
        followInfo.setUserName(userName);
        followInfo.setUserHeadImg(head);
        followInfo.setHasFollow(hasFollow);
        followInfo.setUserId(String.valueOf(userId));
        followInfo.setStatus(reviewState);
        followView.setUserInfo(followInfo);
        // The listener captures userName and userId from this bind, so a later bind installs a new
        // listener with fresh values.
        followView.setOnFollowClickListener(v -> onFollowAction(userName, userId, v));
        ImgLoadUtil.loadImageWithDefault(mContext, followInfo.getUserHeadImg(), avatarView);
        userNameView.setText(InfoStringUtil.formatName(followInfo.getUserName()));
        avatarView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                NavigateToDetailUtil.openUserHome(mContext, followInfo.getUserId());
            }
        });

        userNameView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                NavigateToDetailUtil.openUserHome(mContext, followInfo.getUserId());
            }
        });

    }

    private void initHeaderView(RecyclerView recyclerView) {
        // The header is inflated with the list as parent but not attached, so it gets list layout
        // params before the adapter adds it.
        View headerView = LayoutInflater.from(SystemNotificationActivity.this).inflate(R.layout.pz, recyclerView, false);
        webView = headerView.findViewById(R.id.rwk);
        webView.setOnElementClick(SystemNotificationActivity.this);
        adapter.setHeaderView(headerView);

        titleView = headerView.findViewById(R.id.rq5);
        tagLayout = headerView.findViewById(R.id.rwp);
        tagLayout.setTagCheckedMode(0);
        tagAdapter = new TagAdapter<>(this);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setVisibility(View.GONE);
        // The activity itself is the like button's listener; processClick has the branch for its
        // r5o id.
        likeLayout.setOnClickListener(this);

        followView = headerView.findViewById(R.id.rwt);
    }

    /**
     * Builds the comment action dialog. Null items and item type 0 are ignored. Entries 0 and 1
     * always appear; the third is added only when the comment's author is not the current user,
     * and it lines up with position 2 in the selection listener. Every entry carries the comment
     * and its text. A non-numeric user id throws and is printed, and no dialog opens.
     */
    private void showReportDialog(int position, MultiItemEntity data) {
        try {
            if (data == null) return;
            if (data.getItemType() == 0) return;

            selectedItem = data;
            selectedPosition = position;

            // A dialog still showing is dismissed before its data is replaced.
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            List<ReportAuthorReason> list = new ArrayList<>();
            ReportAuthorReason reason1 = new ReportAuthorReason();
            ReportAuthorReason reason2 = new ReportAuthorReason();
            ReportAuthorReason reason3 = new ReportAuthorReason();
            reason1.setEntity((CommitBean) data);
            reason1.setContent(((CommitBean) data).getContent());
            reason2.setEntity((CommitBean) data);
            reason2.setContent(((CommitBean) data).getContent());
            reason3.setEntity((CommitBean) data);
            reason3.setContent(((CommitBean) data).getContent());
            reason1.setReason(getString(R.string.dl));
            reason2.setReason(getString(R.string.ua));
            list.add(reason1);
            list.add(reason2);

            if (isCurrentUser(Long.parseLong(((CommitBean) data).getUserId()))) {
                reason3.setReason(getString(R.string.ci));
            } else {
                reason3.setReason(getString(R.string.dd));
                list.add(reason3);
            }
            commentDialog.setData(list);
            commentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Connection-error state of the comment block. Traced step by step: the old footer is swapped
     * for a failure footer, the next step removes that footer again, then loaded comments are
     * stripped and a header with count 0 is added if none exists. The list ends with the related
     * rows and the header, with no footer or comments; the bottom bar's write-comment flag goes
     * off and commentHeaderPosition is left unchanged.
     */
    private void showNetworkError() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasFooter = true;
        setLoadMoreEnabled(false);
        List<MultiItemEntity> currentData = adapter.getData();
        if (currentData.size() > 0 && hasFooter) {
            currentData.remove(currentData.size() - 1);
            hasFooter = false;
        }
        if (!loadedComments.isEmpty()) {
            currentData.removeAll(loadedComments);
        }

        if (!commentHeaderAdded) {
            currentData.add(new CommentRootBean(6, 0, 0, false));
            commentHeaderAdded = true;
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Failure state of the comment block: the footer becomes a failure footer (state 0), the
     * bottom bar's write-comment flag goes off, pull-to-refresh stays on and a toast is shown.
     * Comments already shown stay.
     */
    private void showCommentLoadFailed() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasFooter = true;
        setRefreshEnabled(true);
        ToastUtils.show("拉取评论失败");
    }

    /**
     * Appends a load-more page. Comments published on this page are dropped from it first, walking
     * from the end so removals do not shift unvisited indices; with ids [3, 8, 5] and 8 pending,
     * index 1 is removed and [3, 5] remain. The result's own list is changed in place.
     */
    private void appendComments(LiveDataResult<List<CommitBean>> result) {
        List<CommitBean> newer = result.getData();
        for (int i = newer.size() - 1; i >= 0; i--) {
            if (pendingCommentIds.contains(newer.get(i).getId())) newer.remove(i);
        }

        // The footer is moved so it stays last, and the page joins loadedComments so a later
        // reload strips it.
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        loadedComments.addAll(newer);
        adapter.addData(newer);
        adapter.addData(new RootBean(5, 1));
        bottomLayout.setWriteComment(true);
        hasFooter = true;
    }

    /**
     * Rebuilds the comment block from a first page. The footer and all loaded comments are removed
     * and the header is added once; then the page and a footer follow, with footer state 0 for an
     * empty page and 1 otherwise. The header keeps the count from when it was first added.
     */
    private void showComments(LiveDataResult<List<CommitBean>> result) {
        List<CommitBean> newer = result.getData();
        List<MultiItemEntity> currentData = adapter.getData();
        if (currentData.size() > 0 && hasFooter) {
            currentData.remove(currentData.size() - 1);
        }

        if (!loadedComments.isEmpty()) {
            currentData.removeAll(loadedComments);
        }

        if (!commentHeaderAdded) {
            currentData.add(new CommentRootBean(6, 0, article.getCommentCount()));
            commentHeaderAdded = true;
        }
        // commentHeaderPosition becomes the data index of the first comment. E.g. a section row
        // plus 3 related articles is 4 items, the header lands at 4 and the first comment at 5.
        commentHeaderPosition = currentData.size();
        currentData.addAll(newer);
        currentData.add(new RootBean(5, newer.isEmpty() ? 0 : 1));
        bottomLayout.setWriteComment(true);
        hasFooter = true;
        adapter.notifyDataSetChanged();
        // loadedComments now refers to the page list itself, and the pending ids are cleared
        // because the block holds only this page.
        loadedComments = newer;
        pendingCommentIds.clear();
    }

    // 二次确认弹框
    private void confirmDeleteComment(CommitBean comment) {
        // Asks for confirmation, then deletes through submitReport with the comment id. A null
        // comment is ignored.
        if(comment==null) return;
        DeleteImgDialog dialog = new DeleteImgDialog(this, getString(R.string.yz));
        dialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sure() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The callback is tied to this activity's lifecycle; a failure shows the server
                // message.
                viewModel.submitReport(comment.getId() + "",new LifecycleCallback<String>(SystemNotificationActivity.this) {
                    @Override
                    public void onFailed(int errorId, String errorMsg) {
                        showToastMsgShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The row is found with indexOf, and notifyItemRemoved adds the header
                            // count to turn the data index into a layout position. A comment no
                            // longer in the list gives -1, the removal throws and the error is
                            // printed. A delete event with type 2 and the id is posted for other
                            // screens.
                            List<MultiItemEntity> currentData = adapter.getData();
                            int currPostion = currentData.indexOf(comment);
                            currentData.remove(currPostion);
                            adapter.notifyItemRemoved(currPostion + adapter.getHeaderLayoutCount());
                            showToastMsgShort(data);
                            LiveEventBus.get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class).post(new DeleteTopicDetial(2, comment.getId() + ""));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                });
            }
        });
        dialog.show();
    }

    /**
     * Logged-out users and the author get the plain share sheet. Others get the sheet with extra
     * entries, where entry 7 opens the article report dialog or, when the reasons are not loaded
     * yet, shows a toast and requests them. An empty newsId only shows a toast.
     */
    private void share() {
        if (!NavigateToDetailUtil.isLogin()) {
            ShareSdkUtils.share(SystemNotificationActivity.this, shareParam);
            return;
        }
        if (isCurrentUserAuthor()) {
            ShareSdkUtils.share(SystemNotificationActivity.this, shareParam);
        } else {
            if (TextUtils.isEmpty(newsId)) {
                showToastMsgShort(getString(R.string.xv));

            } else {
                ShareSdkUtils.shareWithMore(SystemNotificationActivity.this, shareParam, false, false, new TopicDetailShareDialog.OnOtherItemClickLister() {
                    @Override
                    public void onOtherItemClick(int share_id) {
                        if (share_id != 6 && share_id == 7) {
                            List<ReportAuthorReason> dataList = newsTipOffDialog.getData();
                            if (dataList != null && dataList.size() > 0) {
                                newsTipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.xv));
                                viewModel.loadAuthorReportReasons();
                            }
                        }
                    }
                }, false);
            }
        }

    }

    private void navigateToLogin() {
        // Login is opened with request code 3000.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(SystemNotificationActivity.this, 3000);
    }


    /**
     * Callback from the HTML body. Type 2 is an image tap: with share data the preview gets the
     * article's share fields and id, without it a plain preview opens, and an empty image list
     * does nothing. Type 1 opens showHtml in WebActivity. Other types are ignored.
     */
    @Override
    public void onElementClick(String showHtml, int showType, int position, List<String> imageUrls) {
        if (showType == 2) {
            if (!CommondUtil.isEmpty(imageUrls)) {
                if (shareParam != null) {
                    String newsId = shareParam.getNewsId();
                    String keyWord = shareParam.getKeyWord();
                    String shareUrl = shareParam.getShareUrl();
                    shareParam.getImgUrl();
                    String shareCode = shareParam.getShareCode();
                    NavigateToDetailUtil.openImagePreviewWithShare(this, imageUrls, position, newsId, keyWord, shareUrl, shareCode, article.getId(), "1");
                } else {
                    NavigateToDetailUtil.openImagePreview(this, imageUrls, position);
                }

            }
        } else if (showType == 1) {
            WebActivity.start(this, showHtml, "", true, true, 0);
        }

    }

    // 最后可见项为评论相关布局时隐藏底部分割线
    private void updateBottomVisibility() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            // Any exception here, such as no view at that position, leaves the divider as it was.
            View lastItem = layoutManager.findViewByPosition(lastItemPosition);
            View bottomLine = bottomLayout.findViewById(R.id.r5v);

            boolean isContentHeader = false;
            // The divider is hidden when the last visible child holds any of rq0, rqk or rq6 and
            // shown otherwise; this runs on each scroll once an article is bound.
            if (lastItem.findViewById(R.id.rq0) != null || lastItem.findViewById(R.id.rqk) != null || lastItem.findViewById(R.id.rq6) != null) {
                isContentHeader = true;
            }

            if (isContentHeader) {
                // 隐藏下划线
                bottomLine.setVisibility(View.GONE);

            } else {
                bottomLine.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    private void setHeaderVisible(boolean visible) {
        findViewById(R.id.r2z).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Click router for plain views. Read-only mode drops every click before any branch. rwg and
     * rqx share the article once shareParam exists, r5o likes the article and rq8 finishes the
     * page; exceptions are printed.
     */
    @Override
    protected void processClick(View v) {
        try {
            int id = v.getId();
            if (isReadOnly) { // 读模式下，所有点击入口都移除或者失效
                return;
            }
            if (id == R.id.rwg || id == R.id.rqx) {
                if (shareParam != null) {
                    share();
                }
            } else if (id == R.id.r5o) {
                // 点赞
                VibratorManager.INSTANCE.vibrate();
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                    return;
                }
                // The liked icon is shown on every tap. The request goes out only when the tag set
                // in bindArticle is false; a null tag (no article bound yet) or a true tag sends
                // nothing. The tag is set to true first, so rapid taps send one request.
                updateLikeIcon(true);

                if (likeLayout.getTag() != null && !(Boolean) likeLayout.getTag()) {
                    likeLayout.setTag(true);
                    viewModel.loadNewsExtra();
                    updateLikeState(0, 0, 0, true);
                }

            } else if (id == R.id.rq8) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLikeIcon(boolean isLike) {
        likeIconView.setImageResource(isLike ? R.drawable.e9p : R.drawable.e9t);
    }

    /**
     * Type 0 updates the article's like in the bottom bar. Type 1 updates the comment with this id
     * at the data position. The article count is taken from the bound article and raised by 1.
     */
    public void updateLikeState(int type, int id, int position, boolean isLike) {
        if (type == 0) {
            updateLikeIcon(isLike);
            if (isLike) {
                NavigateToDetailUtil.playLikeAnimation(this, likeIconView);
                // The count shown is the loaded article count plus one, or 1 when the text is
                // empty; a loaded count of 12 shows 13, and a second call still shows 13 because
                // it starts from the article again.
                String likeCount = likeCountView.getText().toString();
                int num = !TextUtils.isEmpty(likeCount) ? article.getLikeCount() : 0;
                num += 1;
                likeCountView.setText(num > 0 ? (CommondUtil.formatCountPlain(num, this)) : "");
                likeCountView.setSelected(true);
                likeLayout.setTag(true);
                // Other screens learn of the like through the KEY_NEWS_LIKE event with the news
                // id.
                LiveEventBus.get("KEY_NEWS_LIKE", String.class).post(viewModel.getNewsId());
            } else {
                likeLayout.setTag(false);
                likeCountView.setSelected(false);
            }
        } else if (type == 1) {
            List<MultiItemEntity> mCommetList = adapter.getData();
            // Fast path through the item at the given position. It is updated only when it is a
            // comment with the matching id; a comment with another id leaves everything unchanged.
            // Only a non-comment item at that position starts a scan of the whole list.
            if ((!CommondUtil.isEmpty(mCommetList)) && (position < mCommetList.size())) {
                MultiItemEntity item = adapter.getItem(position);

                if (item != null && item instanceof CommitBean) {

                    CommitBean commented = (CommitBean) item;
                    if (commented.getId() == id) {
                        RecyclerView.ViewHolder view = recyclerView.findViewHolderForLayoutPosition(position + adapter.getHeaderLayoutCount());
                        commented.setLike(isLike);
                        // Liking adds 1 to the count, while unliking leaves the count as is. A
                        // visible row is rebound directly; an off-screen one is refreshed through
                        // notifyItemChanged at data position plus header count.
                        commented.setLikeCount(commented.getLikeCount() + (isLike ? 1 : 0));
                        if (view != null) {
                            adapter.bindLikeState(commented, (BaseViewHolder) view);
                        } else {
                            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
                        }
                    }
                } else {
                    CommitBean commented = null;
                    int index = 0;
                    // Scans with index as the data index; every comment with the id is updated,
                    // and the header count converts index into the layout position.
                    for (MultiItemEntity _commented : mCommetList) {
                        if (_commented instanceof CommitBean && ((CommitBean) _commented).getId() == id) {
                            commented = (CommitBean) _commented;
                            RecyclerView.ViewHolder view = recyclerView.findViewHolderForLayoutPosition(index + adapter.getHeaderLayoutCount());
                            commented.setLike(isLike);
                            commented.setLikeCount(commented.getLikeCount() + (isLike ? 1 : 0));
                            if (view != null) {
                                adapter.bindLikeState(commented, (BaseViewHolder) view);
                            } else {
                                adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
                            }
                        }
                        index++;
                    }
                }
            }
        }
        // An unlike ends with a toast.
        if (!isLike) {
            ToastUtils.show(R.string.lu);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // openActivityCount is lowered here unless the close event already did it; the read is
        // reported when an article was bound, and the web view is released last.
        if (!countLowered)
            openActivityCount--;
        if (article != null)
            UmengUtil.trackRead(mContext, article.getId(), -1, "information");
        if (webView != null) {
            try {
                webView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Empty-article state: the footer becomes a failure footer, loading stops, the skeleton hides,
     * the empty placeholder shows its message, and the follow button and title right area are
     * hidden.
     */
    public void showPageEmptyState() {
        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasFooter = true;

        adapter.finishLoading();
        loadingProgress.setVisibility(View.GONE);

        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        showPageEmpty(AppUtils.getString(R.string.ce));

        followLayout.setVisibility(View.GONE);
        titleRightLayout.setVisibility(View.GONE);
    }

    /**
     * Same teardown as showPageEmptyState, but with the error placeholder and a toast carrying the
     * same message.
     */
    public void showPageLoadError() {

        if (adapter.getData() != null && adapter.getData().size() > 0 && hasFooter) {
            adapter.getData().remove(adapter.getData().size() - 1);
        }
        adapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasFooter = true;

        adapter.finishLoading();
        loadingProgress.setVisibility(View.GONE);

        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        followLayout.setVisibility(View.GONE);
        titleRightLayout.setVisibility(View.GONE);

        showPageError(getString(R.string.y8));
        ToastUtils.show(getString(R.string.y8));


    }

    /**
     * Binds an article result. The floating-window button toggles this article in the shared
     * floating list; the rest fills the header, like, share, comment, tag, related, favourite and
     * author views, starts the first comment page and hides the loading views.
     */
    public void bindArticle(ArticleDetailBean data) {
        updateSuspensionIcon(suspensionIcon, data);
        suspensionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without floating-window permission the tap does nothing. An article already in
                // the list is removed. With 5 or more entries a dialog opens instead and shows the
                // floating window when it closes. Otherwise the article is added with type 4 and
                // the current time, and this page finishes.
                if(!SuspensionWindow.checkPermission(SystemNotificationActivity.this)){
                    return ;
                };
                if(data == null){
                    return;
                }
                if (SuspensionManager.getInstance().hasData(data.getNews().getId())) {
                    SuspensionManager.getInstance().removeData(String.valueOf(data.getNews().getId()));
                    suspensionIcon.setImageResource(R.drawable.eaf);
                } else {
                    if(SuspensionManager.getInstance().getDataCount()>=5){
                        CommonTipSingleDialog commonTipSingleDialog = new CommonTipSingleDialog(getContext(),"浮窗已满，清理后继续新增");
                        commonTipSingleDialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean confirm) {
                                SuspensionWindow.getInstance().showWindow();
                            }
                        });
                        commonTipSingleDialog.show();
                        return ;
                    }
                    SuspensionData floatTaskInfo = new SuspensionData(String.valueOf(data.getNews().getId()),
                            data.getNews().getCoverPicture(),
                            data.getNews().getTitle(),
                            4,
                            System.currentTimeMillis());

                    SuspensionManager.getInstance().addData(floatTaskInfo);
                    suspensionIcon.setImageResource(R.drawable.eaf);

                    finish();
                }
            }
        });
        List<MultiItemEntity> rows = new ArrayList<>();

        article = data.getNews();
        HtmlParseData parseData = data.getHtmlParseData();
        if (article != null) {
            article.setHtmlParseData(parseData);
            article.setItemType(2);
            // Only the first bind loads the HTML into the web view; later binds keep the page as
            // loaded.
            if (!listLoaded) {
                webView.setDocHtml(parseData);
                webView.getSettings().setTextZoom(100);//固定文字大小
            }
            titleView.setText(parseData.getTitle());
            // Zero likes show no number.
            likeCountView.setText(article.getLikeCount() > 0 ? (CommondUtil.formatCountPlain(article.getLikeCount(), SystemNotificationActivity.this)) : "");

            // The comment counts are written only when above zero, so a later bind with zero keeps
            // the earlier text.
            if (article.getCommentCount() > 0) {
                String count = CommondUtil.formatCount(article.getCommentCount(), SystemNotificationActivity.this);
                commentCountView.setText(count);

                String strComment = getString(R.string.c7);
                commentCountTitleView.setText(strComment + count);
            }
            likeCountView.setSelected(article.isLike());

            updateLikeIcon(article.isLike());
            likeLayout.setClickable(!article.isLike());
            // The tag holds the liked flag as a Boolean for processClick; an already-liked
            // article's button is made non-clickable.
            likeLayout.setTag(Boolean.valueOf(article.isLike()));

            // shareParam is built here and enables every share entry point; the same object goes
            // to the bottom bar.
            shareParam = new ShareSdkParamBean(article.getTitle(), article.getWebShareUrl(), article.getPreview(), article.getImgUrl(), article.getWebShareUrl(),
                    article.getId(), "1");

            // 评论状态
            bottomLayout.setCommentData(article.getCommentStatus(), viewModel.getNewsId(), "",
                    article.isFavorites(), "0");
            bottomLayout.setShareSdkParamBean(shareParam);
            bottomLayout.setOnShareClickListener(new NewsDetailBottomLayout.OnShareClickListener() {
                @Override
                public void onShareClick(View v) {
                    if (article != null) {
                        UmengUtil.onEvent(getContext(), "资讯id: " + article.getId(), "", -1, "AJ_information_share", "资讯-分享");
                    }
                    share();
                }
            });
            // 标签
            List vTags = CommondUtil.toList(CommondUtil.splitString(article.getKeywords(), ","));
            List<IndexLableDetailBean> tags = article.getLabels();
            if (tags == null || tags.size() == 0) {
                if (vTags == null || vTags.size() == 0) {
                    tagLayout.setVisibility(View.GONE);
                } else {
                    tagLayout.setVisibility(View.VISIBLE);
                    tagAdapter.setData(vTags);
                }
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.setData(tags);
            }

            // Related articles go after a section row (RootBean type 3), and the adapter is told
            // how many there are.
            List<ArticleBean> morelist = data.getCurrentNews();
            if (!CommondUtil.isEmpty(morelist)) {
                rows.add(new RootBean(3, 1));
                rows.addAll(morelist);
                adapter.setRelatedCount(morelist.size());
            }

            // cachedItems tracks the latest rows on every bind, but the adapter list is replaced
            // only on the first bind, so the comment block is rebuilt by showComments rather than
            // by this.
            cachedItems.clear();
            cachedItems.addAll(rows);
            if (!listLoaded) {
                adapter.replaceData(rows);
                listLoaded = true;
            }

            // Every bind, including those from pull-to-refresh, reloads the first comment page
            // through refreshData.
            viewModel.refresh();
            initCollect(article.isFavorites());
            followLayout.setSelected(article.isAttention());

            bindUserInfo(article.getUserId(), article.getNickName(), article.getCreatedDate(),
                    article.getHeadImgUrl(), article.isAttention());
        }
        try {
            finishRefresh();
            // The skeleton is hidden only when the refresh layout is idle after finishRefresh; the
            // title right area is shown once binding is done, and errors here are printed.
            if (getRefreshLayout().getState() == RefreshState.None) {
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                }
            }
            hideDialogLoading();
            hidePageLoading();
            titleRightLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initImmersionBar() {
        // Transparent status bar with light status bar text.
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * Looks up the views used everywhere else and sets the initial refresh state; isReadOnly from
     * initVM must already be set for the bottom bar.
     */
    @Override
    protected void initView() {
        inputView = findViewById(R.id.rr3);
        // Hidden through a post, after the first layout pass, rather than at once.
        inputView.post(() -> hideInputView());
        contentLayout = findView(R.id.s9);
        recyclerView = findView(R.id.xc);
        refreshLayout = findView(R.id.r8);
        bottomLayout = findView(R.id.r26);
        bottomLayout.setType(1);
        publishHelper = new PublishCommentHelper(this, 1);
        titleBar = findView(R.id.r2c);
        avatarView = titleBar.getLeftCustomView().findViewById(R.id.rtm);
        titleIconView = titleBar.getLeftCustomView().findViewById(R.id.rrt);
        userNameView = titleBar.getLeftCustomView().findViewById(R.id.rt3);
        SkinCompatResources.setTextAppearance(userNameView, R.style.skin_text_505B71_ccffffff, R.color.skin_505B71_ccffffff);
        backButton = titleBar.getLeftCustomView().findViewById(R.id.rt4);
        // The roa view is also the title share button wired in bindEvent.
        rightSuspensionIcon = titleBar.getRightCustomView().findViewById(R.id.roa);
        rightSuspensionIcon.setImageResource(R.mipmap.rc);
        suspensionIcon = titleBar.getRightCustomView().findViewById(R.id.ro0);
        followLayout = titleBar.getRightCustomView().findViewById(R.id.rot);
        titleRightLayout = titleBar.getRightCustomView().findViewById(R.id.ro9);
        titleRightSecondLayout = titleBar.getRightCustomView().findViewById(R.id.rou);
        tabSelector = findViewById(R.id.r21);
        commentCountTitleView = findViewById(R.id.r2r);
        tabSelector.initItems();


        loadingProgress = titleBar.getRightCustomView().findViewById(R.id.rrk);
        likeLayout = bottomLayout.findViewById(R.id.r5o);
        likeIconView = bottomLayout.findViewById(R.id.r5t);
        likeCountView = bottomLayout.findViewById(R.id.r5k);
        commentCountView = bottomLayout.findViewById(R.id.r56);
        initRefreshLayout();
        // Pull-to-refresh starts on and load-more off; onRefreshResult turns load-more on after
        // the first successful comment page.
        setRefreshEnabled(true);
        setLoadMoreEnabled(false);
        placeholderView = findView(R.id.ee);
        placeholderView.setEmptyImage(R.drawable.ebj); //空页面图片
        bottomLayout.setEnabled(!isReadOnly);
        // 监听列表滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both updates run on every scroll event once an article is bound.
                if (article != null) {
                    updateTitleAlpha();
                    updateBottomVisibility();
                }
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The web view follows the activity's resume and pause.
        if (webView != null) {
            webView.onResume();
        }
        // The floating list is a shared singleton that can change while this page is in the
        // background, so the icon is recomputed on resume.
        if (articleDetail != null) {
            updateSuspensionIcon((ImageView) titleBar.getRightCustomView().findViewById(R.id.ro0), articleDetail);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null)
            webView.onPause();
    }

    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // 评论详情页/发布成功刷新评论
        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(InforCommentCountEvent event) {
                // When an event concerns selectedComment, its reply count is raised only if the
                // event count is higher, and a true updated flag marks the row. With 2 replies
                // shown, an event with 3 sets 3 and an event with 1 changes nothing. The bottom
                // count takes the event value every time, and is blank at 0.
                if (selectedComment != null && selectedComment.getId() == event.getCommentId()) {
                    if (selectedComment.getSonNum() < event.getCommentCount()) {
                        adapter.updateSonNum(selectedPosition, event.getCommentCount());
                    }
                    if (event.getUpdated() != null && event.getUpdated()) {
                        adapter.setItemUpdated(selectedPosition, event.getUpdated());
                    }
                }

                commentCountView.setText(event.getCommentCount() > 0 ? CommondUtil.formatCount(event.getCommentCount(), getContext()) : "");
            }
        });

        LiveEventBus.get("key_close_news_text", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Each instance that receives the close event checks the shared count at that
                // moment. With 3 counted, the first receiver finishes and lowers it to 2, so later
                // receivers stay open; the flag stops onDestroy from lowering it again.
                if(openActivityCount > 2){
                    finish();
                    openActivityCount--;
                    countLowered = true;
                }
            }
        });

    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Counted before creation. Each instance lowers the count once, on the close event or in onDestroy.
        openActivityCount++;
        return false;
    }
}
