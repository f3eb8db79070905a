/*
 * Shows one video news item. It reads the news id, review status and start position from the
 * intent, loads the article through NewsVideoDetailVM, and binds the author bar, the web-rendered
 * body, the video player, the tags and the like and collect controls. Related articles and
 * comments sit in one NewsVideoDetailQuickAdapter list whose header holds the body views. Comment
 * pages arrive through the view model's refreshData and loadMoreData LiveData; the list keeps one
 * CommentRootBean row and a trailing RootBean footer, and comments the user posts locally are
 * merged in so that later pages do not repeat them. Leaving through back, the title-bar button,
 * the player's back button or a close event hands the playback position and URL back to the caller
 * as the result.
 */
package com.velvirex.android.ltty1.ui.detail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsGestureView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsTitleView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.data.UserInfo;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.JsonUtils;
import com.velvirex.android.baselib.web.WebActivity;
import com.velvirex.android.common.base.BaseRefreshActivity;
import com.velvirex.android.common.baseapp.AppContext;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.livedata.LiveDataObserver;
import com.velvirex.android.common.livedata.LiveDataResult;
import com.velvirex.android.common.manager.LoginManager;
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
import com.velvirex.android.common.widget.bubbleview.BubblePopupWindow;
import com.velvirex.android.common.widget.bubbleview.BubbleTextView;
import com.velvirex.android.common.widget.bubbleview.RelativePos;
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
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.PhoLiActivity;
import com.velvirex.android.ltty1.ui.home.widget.InfoDetailUserFollowView;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.FlowTagLayout;
import com.velvirex.android.ltty1.widget.MyLinearLayoutManager;
import com.velvirex.android.ltty1.widget.NewsDetailBottomLayout;
import com.velvirex.android.ltty1.widget.TagAdapter;
import com.velvirex.android.ltty1.widget.TipOffDialog;
import com.velvirex.android.manager.VibratorManager;
import com.velvirex.android.micro_video.cache.ProxyVideoCacheManager;
import com.velvirex.android.skin.SkinUpdateManager;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.entity.Response;

/**
 * Registered with ARouter under this path. The class is the click, long-click, child-click and
 * touch listener for its own comment list, and the element-click listener for the web body.
 */
@Route(path = "/INFORMATION/InformationDetailActivity")
public class MobLiveActivity extends BaseRefreshActivity implements OnElementClickListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, RecyclerView.OnItemTouchListener {
    /**
     * Created in initVM. Every load, like, follow, collect and report request goes through it, and
     * the observers set up in bindEvent turn its LiveData into UI changes.
     */
    private NewsVideoDetailVM detailViewModel;
    /**
     * Lives in the list header inflated by addHeaderView, so it stays null until bindEvent runs;
     * the lifecycle methods check it for null.
     */
    private HtmlWebView contentWebView;
    private TextView nicknameView;
    private TextView dateView;
    private TextView commentHintView;
    private View commentContainer;
    private TextView titleView;
    private InfoDetailUserFollowView userFollowView;
    /**
     * Built only in bindArticleDetail when the article is present, which is why onResume and
     * onStop check it for null.
     */
    NewsVideoController videoController;
    private DKVideoView videoView = null;
    private NewsDetailBottomLayout bottomLayout;
    private View likeButton;
    private ImageView likeIcon;
    private TextView likeCountView;
    private FlowTagLayout tagLayout;
    private TagAdapter tagAdapter;
    private RecyclerView recyclerView;
    private NewsVideoDetailQuickAdapter commentAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Taken from the "NEWS_ID" extra in initVM; when it is empty the screen finishes at once.
     */
    private String newsId = null;
    /**
     * Set in bindArticleDetail and read afterwards by the share, like, report-leave and
     * comment-header code.
     */
    private ArticleBean article;
    private SkeletonScreen skeletonScreen;
    /**
     * Holds the related articles added in bindArticleDetail. Its size is compared with the
     * adapter's size to tell whether comment rows already follow them.
     */
    private List<MultiItemEntity> loadedItems = new ArrayList<>();
    private ShareSdkParamBean shareParam = null;
    /**
     * Becomes true once the CommentRootBean row has been added, so each path that could add it
     * does so only once.
     */
    private boolean footerAdded;
    /**
     * Ids of comments posted from this screen. appendComments drops server rows with these ids,
     * and replaceComments clears the list.
     */
    private List<Integer> removedCommentIds = new ArrayList<>();
    /**
     * True whenever IS_REVIEW is anything but "2". In that case processClick ignores every click
     * and the bottom bar is disabled.
     */
    private boolean isReview = false;
    private String reviewStatus = "2";
    /**
     * Start position from "VIDEO_CUR_POS". It is used to seek when playback starts and as the
     * fallback position in the result.
     */
    private long videoPosition = 0;
    /**
     * True while the last adapter item is the RootBean footer, so code that appends rows first
     * removes that item and then adds it back at the end.
     */
    private boolean hasLoadingFooter = false;
    /**
     * Comments that follow the CommentRootBean row from the latest page or from load-more and
     * local posts. replaceComments removes them before it adds a fresh page, and onActivityResult
     * inserts a new post in front of them.
     */
    private List<CommitBean> addedComments = new ArrayList<>();
    /**
     * Set by openPublishComment and compared with the returned comment's replyId to tell a reply
     * from a top-level comment.
     */
    private int replyCommentId = 0;
    /**
     * The comment row last opened or long-pressed, together with selectedPosition. Events from
     * "KEY_INFOR_COMMENT_COUNT" update the adapter at that position.
     */
    private CommitBean selectedComment = null;
    private int selectedPosition = 0;
    private TipOffDialog reportDialog;
    /**
     * Time of the last accepted type-5 child click, used for its 500 ms debounce.
     */
    private long lastClickTime;
    private NewsCommentBlockProvider commentBlockProvider;
    private BubbleTextView bubbleTextView;
    private BubblePopupWindow bubblePopup;
    /**
     * touchX and touchY hold the last touch inside the list, recorded in onInterceptTouchEvent and
     * used as offsets for the reply bubble.
     */
    private int touchX;
    private int touchY;
    /**
     * This counts instances across the whole process. It goes up in onBeforeCreate and goes down
     * in the key_close_news_video handler, or in onDestroy when the handler did not count it down.
     */
    public static int openActivityCount = 0;
    /**
     * Makes sure the shared counter is decremented once per instance, whether the close handler or
     * onDestroy gets there first.
     */
    private boolean countReleased = false;

    /**
     * Used when the detail result carries no news, so the shimmer is removed without binding
     * anything.
     */
    public void hideSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    /**
     * Hands the base class the layout found in initView; it returns null if asked before initView.
     */
    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Logged-out users and the author get the plain share dialog. Other logged-in users with a
     * news id get the extended dialog whose extra items include reporting. A logged-in user
     * without an id only sees a toast.
     */
    private void shareArticle() {
        if (NavigateToDetailUtil.isLogin()) {
            if (isOwnArticle()) {
                ShareSdkUtils.showShareDialog(this, this.shareParam);
            } else if (!TextUtils.isEmpty(newsId)) {
                ShareSdkUtils.showMoreShareDialog(this, this.shareParam, false, false, new TopicDetailShareDialog.OnOtherItemClickLister() {
                    @Override
                    public void onOtherItemClick(int position) {
                        // Only the extra item at position 7 is handled. If the report reasons have
                        // not arrived yet, a toast is shown and they are requested again, so a
                        // later tap can open the dialog.
                        if (position == 7) {
                            List<ReportAuthorReason> reportAuthorReasons = reportDialog.getReasons();
                            if (reportAuthorReasons != null && reportAuthorReasons.size() > 0) {
                                reportDialog.show();
                            } else {
                                showToastMsgShort(AppUtils.getString(R.string.d8));
                                detailViewModel.loadReportReasons();
                            }
                        }
                    }
                }, false);
            } else {
                showToastMsgShort(AppUtils.getString(R.string.xv));
            }
        } else {
            ShareSdkUtils.showShareDialog(this, this.shareParam);
        }
    }

    /**
     * Called from the article observer's onError; it hides the skeleton and shows a toast but
     * leaves the page otherwise empty.
     */
    public void onArticleLoadFailed() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        ToastUtils.show(AppUtils.getString(R.string.y8));
    }

    /**
     * The next page arrives through loadMoreData and is handled by the observer in bindEvent.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        detailViewModel.loadMore();
    }

    /**
     * getClickType maps the clicked child view to a type code, and each branch below handles one
     * code. Rows that return null from getItem are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsVideoDetailQuickAdapter quickAdapter = (NewsVideoDetailQuickAdapter) adapter;
        int viewType = quickAdapter.getClickType(view);
        MultiItemEntity entity = (MultiItemEntity) quickAdapter.getItem(position);
        if (entity == null) {
            return;
        }
        // Type 5 reloads the first page. A tap less than 500 ms after the last accepted one, or
        // while progress is showing, only hides the progress; for example, taps at 1000 ms and
        // 1300 ms run the reload once. The progress shown here is hidden by the refreshData
        // observer.
        if (viewType == 5) {
            long l = System.currentTimeMillis();
            if (l - lastClickTime < 500 || commentAdapter.isProgressVisible()) {
                commentAdapter.hideProgress();
                return;
            }
            lastClickTime = l;
            detailViewModel.setHasMore(commentAdapter.isSelectionState());
            detailViewModel.refresh();
            quickAdapter.showProgress();
        } else if (viewType == 3) {
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                return;
            }
            CommitBean commitBean = (CommitBean) entity;
            if (!commitBean.isLike()) {
                detailViewModel.submitInfoAction(commitBean.getId());
                updateLikeState(1, commitBean.getId(), position, true);
            }
        } else if (viewType == 6) {
            FollowingFeedActivity.openFollowingList(this, CommondUtil.nullToEmpty(((CommitBean) entity).getUserId()), 0);
        } else if (viewType == 7) {
            if (entity instanceof CommitBean) {
                CommitBean commitBean = (CommitBean) entity;
                selectedComment = commitBean;
                selectedPosition = position;
                NavigateToDetailUtil.openCommentDetail(this, this.detailViewModel.getNewsId(), (Serializable) entity);
            }
        } else if (viewType == 8) {
            View v = commentAdapter.getViewByPosition(recyclerView, position + 1, R.id.rwc);
            if (v != null) {
                if (entity instanceof CommitBean && commentBlockProvider != null) {
                    String comment_id = String.valueOf(((CommitBean) entity).getId());
                    commentBlockProvider.showReportPopup(null, null, v, comment_id);
                }
            }
        }
    }

    /**
     * Opens login for a result with request code 3000. The follow and collect buttons use it;
     * onActivityResult here does not react to that code.
     */
    private void gotoLogin() {
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this, 3000);
    }

    /**
     * Needs the views and adapter from initView. addHeaderView inflates the header before any
     * observer is attached, so the body views exist before bindArticleDetail writes to them.
     */
    @Override
    protected void bindEvent() {
        findView(R.id.rq8).setOnClickListener(this);
        findView(R.id.rqx).setOnClickListener(this);
        if (getPlaceholderView() != null) {
            getPlaceholderView().setPageErrorRetryListener(v -> MobLiveActivity.this.onRetryClick(v));
        }
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnElementClickListener(this);
        commentAdapter.setOnItemChildClickListener(this);
        commentAdapter.setOnItemLongClickListener(this);
        recyclerView.addOnItemTouchListener(this);
        addHeaderView(recyclerView);
        reportDialog = new TipOffDialog(mContext);
        reportDialog.setOnReasonClickListener(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason data, int position) {
                reportDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(MobLiveActivity.this);
                    return;
                }
                detailViewModel.reportAuthor(data, newsId, 5);
            }
        });
        // Reasons are fetched early so the report item in the share dialog can open the dialog on
        // its first use.
        detailViewModel.loadReportReasons();
        likeButton.setOnClickListener(this);
        detailViewModel.articleDetail.observe(this, new LiveDataObserver<ArticleDetailBean>() {
            @Override
            public void onError(int code, String msg) {
                onArticleLoadFailed();
            }

            @Override
            public void onSuccess(ArticleDetailBean articleDetailBean) {
                if (articleDetailBean == null || articleDetailBean.getNews() == null) {
                    hideSkeleton();
                } else {
                    bindArticleDetail(articleDetailBean);
                }
            }
        });

        // On success the first page replaces the comment rows and load-more is enabled. On
        // failure, an error code of Integer.MIN_VALUE or an available network shows the
        // network-error footer, and no network shows the load-failed footer; load-more stays off
        // in both cases.
        detailViewModel.refreshData.observe(this, result -> {
            finishRefresh();
            boolean validData = false;
            commentAdapter.hideProgress();
            if (result.isSuccessed()) {
                validData = true;
                replaceComments(result);
            } else {
                if (result.getErrorCode() == Integer.MIN_VALUE) {
                    showNetworkErrorFooter();
                } else {
                    if (NetWorkUtils.isNetworkAvailable(AppContext.getContext())) {
                        showNetworkErrorFooter();
                    } else {
                        showCommentLoadFailed();
                    }
                }
            }
            setLoadMoreEnabled(validData);
            commentAdapter.setBottomMarginFlag(validData);
        });
        // An error code of Integer.MAX_VALUE only turns load-more off and leaves the footer as it
        // is. Any other error swaps in the failure footer, and a success appends the page.
        detailViewModel.loadMoreData.observe(this, result -> {
            finishRefresh();
            boolean validData = false;
            if (result.isSuccessed()) {
                validData = true;
                appendComments(result);
            } else {
                if (result.getErrorCode() == Integer.MAX_VALUE) {
                    setLoadMoreEnabled(false);
                } else {
                    showCommentLoadFailed();
                }
            }
            commentAdapter.setBottomMarginFlag(validData);
        });

        // Errors are ignored, so the dialog keeps whatever reasons it had before.
        detailViewModel.reportReasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> reportAuthorReasonList) {
                showReportReasons(reportAuthorReasonList);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * A null or empty list leaves the reasons already in the dialog unchanged.
     */
    public void showReportReasons(List<ReportAuthorReason> reportAuthorReasonList) {
        if (reportAuthorReasonList == null) {
            return;
        }
        if (reportAuthorReasonList.size() == 0) {
            return;
        }
        reportDialog.setReasons(reportAuthorReasonList);
    }

    /**
     * Only registers the activity with LifecycleAutoManager; the intent extras themselves are read
     * in initVM.
     */
    @Override
    protected void getIntentData() {
        LifecycleAutoManager.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mx;
    }

    /**
     * Only rows of item type 1 are treated as comments. They are selected and get the reply bubble
     * at the last touch point; other rows return false, so the long click is not consumed.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        boolean handled = true;
        NewsVideoDetailQuickAdapter quickAdapter = (NewsVideoDetailQuickAdapter) adapter;
        MultiItemEntity item = (MultiItemEntity) quickAdapter.getItem(position);
        if (item != null && item.getItemType() == 1) {
            CommitBean commentInfo = (CommitBean) item;
            quickAdapter.selectComment(commentInfo);
            selectedComment = commentInfo;
            selectedPosition = position;
            showBubblePopup(recyclerView, commentInfo.getId());
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * The skeleton color follows night mode. A "PRELOAD_ID" above 0 loads the preloaded article;
     * -1, 0 or a missing extra loads by the news id set in initVM. Retry calls this again, which
     * rebuilds the skeleton and the NewsCommentBlockProvider.
     */
    @Override
    protected void initData() {
        final int paramRes = SkinUpdateManager.getInstance().isNightMode() ? R.color.color_303340 : R.color.white;
        skeletonScreen = Skeleton.bind(findView(R.id.ri)).load(R.layout.oq)
                .duration(1000).shimmer(true)
                .color(paramRes).angle(0).show();
        int preloadId = getIntent().getIntExtra("PRELOAD_ID", -1);
        if (preloadId > 0) {
            detailViewModel.loadPreloadedArticle(preloadId);
        } else {
            detailViewModel.loadArticleDetail();
        }
        commentBlockProvider = new NewsCommentBlockProvider(this, this, 3);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.transparent).navigationBarColor(getNavigationBarColor()).statusBarDarkFont(false).init();
    }

    /**
     * The view model must be in place before the intent values are copied into it, because later
     * loads read the news id from it.
     */
    @Override
    protected void initVM() {
        super.initVM();

        detailViewModel = getViewModel(NewsVideoDetailVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getStringExtra("NEWS_ID");
            reviewStatus = intent.getStringExtra("IS_REVIEW");
            if (TextUtils.isEmpty(reviewStatus)) {
                reviewStatus = "2";
            }
            // For example, "2" or a missing extra means normal mode, while "0" or "1" switches the
            // screen to review mode.
            isReview = !"2".equals(reviewStatus);
            // The extra is read only when present, so the field keeps its default of 0 otherwise.
            if (intent.hasExtra("VIDEO_CUR_POS")) {
                videoPosition = intent.getLongExtra("VIDEO_CUR_POS", 0);
            }
            detailViewModel.setNewsId(newsId);
        }

        if (TextUtils.isEmpty(newsId)) {
            ToastUtils.showRes(R.string.kc);
            finishWithResult();
        }
    }

    /**
     * Pull-to-refresh and load-more start disabled; the comment observers turn them on only after
     * a page or a failure arrives.
     */
    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.r8);
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setEnableHeaderTranslationContent(true);
        initRefreshLayout();
        setRefreshEnabled(false);
        setLoadMoreEnabled(false);
        ((CommonTitleBar) findView(R.id.r2c)).showStatusBar(false);

        videoView = (DKVideoView) findView(R.id.er1);

        ((CommonTitleBar) findView(R.id.r2c)).setStatusBarMode(1);
        ((CommonTitleBar) findView(R.id.r2c)).setStatusBarColor(getResources().getColor(R.color.black_00)
        );

        LinearLayoutManager layoutManager = new MyLinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView = (RecyclerView) findView(R.id.xc);
        recyclerView.setLayoutManager(layoutManager);
        commentAdapter = new NewsVideoDetailQuickAdapter(new ArrayList<>(), this);
        commentAdapter.bindToRecyclerView(recyclerView);
        bottomLayout = (NewsDetailBottomLayout) findView(R.id.rrg);
        // Review mode disables the whole bottom bar before any article data is bound.
        bottomLayout.setType(1);
        bottomLayout.setMode(2);
        bottomLayout.setEnabled(!isReview);
        likeButton = (View) bottomLayout.findViewById(R.id.r5o);
        likeIcon = (ImageView) bottomLayout.findViewById(R.id.r5t);
        likeCountView = (TextView) bottomLayout.findViewById(R.id.r5k);
        AppBarLayout mAppBarLayout = findViewById(R.id.ut);
        // Offsets between fully expanded and fully collapsed leave the last elevation in place.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @RequiresApi(api = 21)
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    //完全展开 toolbar 阴影消失
                    appBarLayout.setTranslationZ(0);
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //完全折叠 toolbar 有阴影
                    appBarLayout.setTranslationZ(2);
                }
            }
        });
    }

    /**
     * Shows or hides the header's comment container, which follows whether related articles exist.
     */
    private void setCommentVisible(boolean visible) {
        commentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A result is set only when the player holds a URL. If playback has not completed and the
     * player reports 0, the incoming position is returned instead; for example, a player that
     * never started, with VIDEO_CUR_POS 12000, returns 12000. finish runs in every case.
     */
    protected void finishWithResult() {
        if (videoView != null) {
            String playUrl = videoView.getmUrl();
            if (!TextUtils.isEmpty(playUrl)) {
                long position = videoView.getCurrentPosition();
                // 5: playback completed
                if (videoView.getCurrentPlayState() != 5 &&
                        position == 0) {
                    position = videoPosition;
                }
                Intent intent = new Intent();
                intent.putExtra("CurrentPosition", position);
                intent.putExtra("KEY_PLAYER_URL_", playUrl);
                intent.putExtra("KEY_PLAYER_NEWS_ID", newsId);
                setResult(Integer.MAX_VALUE, intent);
            }
        }
        finish();
    }

    /**
     * Handles the publish screen opened by openPublishComment, which uses 1001 for both the
     * request code and the result code. The returned Parcelable is turned into a CommitBean by a
     * JSON round trip; if that fails, the bean stays null and nothing changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && 1001 == resultCode && requestCode == 1001) {
            PublishCommentResBean publishResBean = data.getParcelableExtra("return_data");
            if (publishResBean != null) {
                CommitBean commentBean = null;
                try {
                    String dataJson = JsonUtils.toJson(publishResBean);
                    commentBean = JsonUtils.fromJson(dataJson, CommitBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (commentBean != null) {
                    // A reply to the comment chosen through the bubble opens that comment's detail
                    // instead of adding a row to this list.
                    if (replyCommentId > 0 && String.valueOf(replyCommentId).equals(commentBean.getReplyId()) && selectedComment != null) {
                        NavigateToDetailUtil.openCommentDetail(this, detailViewModel.getNewsId(), selectedComment);
                    } else {
                        UserInfo userInfo = LoginManager.getUserInfo();
                        if (userInfo != null) {
                            commentBean.setHeadImgUrl(userInfo.getImg());
                        }
                        // The footer is taken off so the new row can go before it; it is added
                        // again below.
                        if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0 && hasLoadingFooter) {
                            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
                        }
                        // Recorded so that a later load-more page containing the same comment
                        // drops it.
                        removedCommentIds.add(commentBean.getId());
                        // With no CommentRootBean row yet, one is added with the article's count
                        // plus one, followed by the comment. Otherwise the comment goes in front
                        // of addedComments when comment rows exist; for example, 3 articles, the
                        // root row and 10 page comments give size 14, so it lands at 14 - 10 = 4,
                        // directly after the root row.
                        if (!footerAdded) {
                            commentAdapter.addData(new CommentRootBean(6, 0, article.getCommentCount() + 1));
                            commentAdapter.addData(commentBean);
                            footerAdded = true;
                        } else if (commentAdapter.getData() != null && commentAdapter.getData().size() > loadedItems.size()) {
                            commentAdapter.addData(commentAdapter.getData().size() - addedComments.size(), commentBean);
                        }
                        commentAdapter.addData(new RootBean(5, 1));
                        hasLoadingFooter = true;
                        bottomLayout.setWriteComment(true);
                        // Tracking the new comment here makes the next full refresh remove it
                        // before the server page is added.
                        addedComments.add(commentBean);
                    }
                }
            }
        }
    }

    /**
     * Both subscriptions are tied to this activity's lifecycle.
     */
    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        // Only events for the selected comment are applied. The reply count only goes up; for
        // example, sonNum 3 with an event of 5 updates the row to 5, while an event of 2 is
        // ignored. hasReply is applied only when it is true.
        LiveEventBus.get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(@Nullable InforCommentCountEvent inforDetailCountEvent) {
                if (selectedComment != null) {
                    if (selectedComment.getId() == inforDetailCountEvent.getCommentId()) {
                        if (selectedComment.getSonNum() < inforDetailCountEvent.getReplyCount()) {
                            commentAdapter.updateSonNum(selectedPosition, inforDetailCountEvent.getReplyCount());
                        }
                        if (inforDetailCountEvent.getHasReply() != null && inforDetailCountEvent.getHasReply()) {
                            commentAdapter.updateHasReply(selectedPosition, inforDetailCountEvent.getHasReply());
                        }
                    }
                }
            }
        });

        // Each open instance checks the shared counter when the event reaches it. An instance that
        // finishes lowers the counter at once, so once the count drops to 2 the instances reached
        // later keep their screens.
        LiveEventBus.get("key_close_news_video", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (openActivityCount > 2) {
                    finishWithResult();
                    openActivityCount--;
                    countReleased = true;
                }
            }
        });

    }

    /**
     * Back is routed through finishWithResult so the caller receives the playback position.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Counts this instance before creation continues; onDestroy or the close handler reverses it.
     */
    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        openActivityCount++;
        return false;
    }

    /**
     * The counter is lowered only if the close handler has not done it already. The leave event is
     * tracked only if an article was bound. Release failures are printed and do not stop the rest
     * of the teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!countReleased) {
            openActivityCount--;
            countReleased = true;
        }
        if (article != null) {
            UmengUtil.trackNewsLeave(mContext, article.getId(), -1, "video");
        }
        if (videoView != null) {
            try {
                videoView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (contentWebView != null) {
            try {
                contentWebView.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only records the touch point for showBubblePopup; returning false lets the list handle the
     * event as usual.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        touchX = (int) e.getX();
        touchY = (int) e.getY();
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Pauses playback and the body web view while the screen is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
        if (contentWebView != null) {
            contentWebView.onPause();
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    /**
     * Orientation handling, turned off in onStop, is turned back on here before playback resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (videoController != null) {
            videoController.setEnableOrientation(true);
        }
        if (videoView != null) {
            videoView.resume();
        }
        if (contentWebView != null) {
            contentWebView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoController != null) {
            videoController.setEnableOrientation(false);
        }
    }

    /**
     * Review mode ignores every click. Any exception in the handlers, such as a cast failure on
     * the like button's tag, is printed instead of crashing.
     */
    @Override
    protected void processClick(View view) {
        try {
            int id = view.getId();
            if (isReview) {
                return;
            }
            if (id == R.id.r5o) {
                VibratorManager.INSTANCE.vibrate();
                if (LoginManager.getUserInfo() == null) {
                    ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                    return;
                }
                // The liked image is shown as soon as a logged-in user taps, even when no request
                // follows.
                likeIcon.setImageResource(R.drawable.e9p);
                // A request is sent only when the tag is Boolean false. The tag is null until
                // bindArticleDetail sets it, and it is set to true before the request, so repeated
                // taps send nothing more.
                if (likeButton.getTag() != null && !(Boolean) likeButton.getTag()) {
                    likeButton.setTag(true);
                    detailViewModel.likeInfo();
                    updateLikeState(0, 0, 0, true);
                }
            } else if (id == R.id.rwg || id == R.id.rqx) {
                if (shareParam != null) {
                    shareArticle();
                }
            } else if (id == R.id.rq8) {
                finishWithResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Element type 2 opens the image browser at the tapped index, with share data when shareParam
     * exists; an empty image list does nothing. Type 1 opens the tag as a page in WebActivity, and
     * other types are ignored.
     */
    @Override
    public void onElementClick(@NotNull String tag, int elementType, int position, List<String> imgLargeList) {
        if (elementType == 2) {
            if (CommondUtil.isEmpty(imgLargeList)) {
                return;
            }
            if (shareParam != null) {
                String shareMarkUrl = shareParam.getShareMarkUrl();
                String code = shareParam.getCode();
                String text = shareParam.getText();
                shareParam.getShareIcon();
                String shareUrl = shareParam.getShareUrl();
                NavigateToDetailUtil.openImageBrowserWithShare(this, imgLargeList, position, shareMarkUrl, code, text, shareUrl, article.getId(), "1");
            } else {
                NavigateToDetailUtil.openImageBrowser(this, imgLargeList, position);
            }
        } else if (elementType == 1) {
            WebActivity.start(this, tag, "", true, true, 0);
        }
    }

    /**
     * The position is checked against the item count first. Comment rows open their detail and
     * become the selected row; article rows open that news, as video when its media type is 1.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItemCount() > position) {
            NewsVideoDetailQuickAdapter quickAdapter = (NewsVideoDetailQuickAdapter) adapter;
            MultiItemEntity entity = (MultiItemEntity) quickAdapter.getItem(position);
            if (entity instanceof CommitBean) {
                CommitBean commitBean = (CommitBean) entity;
                selectedComment = commitBean;
                selectedPosition = position;
                NavigateToDetailUtil.openCommentDetail(this, detailViewModel.getNewsId(), (Serializable) entity);
            } else if (entity instanceof ArticleBean) {
                NavigateToDetailUtil.openNewsDetail(this, ((ArticleBean) adapter.getItem(position)).getId(), ((ArticleBean) adapter.getItem(position)).getMediaType() == 1);
            }
        }
    }

    /**
     * Handles two update kinds. For the article it changes the bottom-bar like view and broadcasts
     * "KEY_NEWS_LIKE". For a comment, newsId carries the comment id. The row at position is used
     * when it is a CommitBean; when it is not, the whole list is scanned for that id.
     */
    public void updateLikeState(int updateType, int newsId, int position, boolean like) {
        if (updateType == detailViewModel.UPDATE_NEWS_TYPE) {
            likeIcon.setImageResource(like ? R.drawable.e9p : R.drawable.e9t);
            if (like) {
                NavigateToDetailUtil.playLikeAnimation(this, likeIcon);
                // The new count is taken from the bound article and raised by one.
                int likeCount = article.getLikeCount();
                // The article's stored count is not written back, so the text is the stored count
                // plus one; a stored 0 shows as 1 and 41 shows as 42.
                likeCountView.setText(++likeCount > 0 ? CommondUtil.formatCount(likeCount, this) : "");
                likeCountView.setSelected(like);
                likeButton.setTag(true);
                LiveEventBus.get("KEY_NEWS_LIKE", String.class).post(detailViewModel.getNewsId());
            } else {
                likeIcon.setTag(false);
            }
        } else if (updateType == detailViewModel.UPDATE_INFO_TYPE) {
            List<MultiItemEntity> items = commentAdapter.getData();
            if (CommondUtil.isEmpty(items)) {
                return;
            }
            // A position past the end changes nothing. If the row there is a comment with a
            // different id, nothing changes either and no scan runs.
            if (position < items.size()) {
                MultiItemEntity itemEntity = commentAdapter.getItem(position);
                if (itemEntity != null && itemEntity instanceof CommitBean) {
                    CommitBean commitBean = (CommitBean) itemEntity;
                    if (commitBean.getId() == newsId) {
                        // Adapter positions are shifted by the header count to find the holder. A
                        // visible row is rebound directly; an off-screen row is marked changed so
                        // it picks up the new state when it is next bound.
                        BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.
                                findViewHolderForLayoutPosition(commentAdapter.getHeaderLayoutCount() + position);
                        commitBean.setLike(like);
                        if (like) {
                            commitBean.setLikeCount(commitBean.getLikeCount() + 1);
                        }
                        if (baseViewHolder != null) {
                            commentAdapter.bindLikeState(commitBean, baseViewHolder);
                        } else {
                            commentAdapter.notifyItemChanged(commentAdapter.getHeaderLayoutCount() + position);
                        }
                    }
                } else {
                    CommitBean commitBean = null;
                    int index = 0;
                    // The loop does not stop at the first match, so every row with that comment id
                    // is updated.
                    for (MultiItemEntity itemEntity2 : items) {
                        boolean match = false;
                        if (itemEntity2 instanceof CommitBean) {
                            commitBean = (CommitBean) itemEntity2;
                            if (commitBean.getId() == newsId) {
                                match = true;
                            }
                        }
                        if (match) {
                            BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.
                                    findViewHolderForLayoutPosition(commentAdapter.getHeaderLayoutCount() + index);
                            commitBean.setLike(like);
                            if (like) {
                                commitBean.setLikeCount(commitBean.getLikeCount() + 1);
                            }
                            if (baseViewHolder != null) {
                                commentAdapter.bindLikeState(commitBean, baseViewHolder);
                            } else {
                                commentAdapter.notifyItemChanged(commentAdapter.getHeaderLayoutCount() + index);
                            }
                        }
                        index++;
                    }

                }
            }
        }
    }

    /**
     * Compares the article's author id with LoginManager.getUid2(); false while no article is
     * bound.
     */
    private boolean isOwnArticle() {
        return this.article != null && this.article.getUserId() == LoginManager.getUid2();
    }

    /**
     * Retrying repeats initData, which shows the skeleton again and reloads the detail.
     */
    private void onRetryClick(View view) {
        initData();
    }

    /**
     * Called by the article observer with a non-null news. It hides the loaders, binds the header
     * fields and the player, fills the tags, then adds the related articles and requests the first
     * comment page.
     */
    public void bindArticleDetail(ArticleDetailBean articleDetailBean) {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        hidePageLoading();
        article = articleDetailBean.getNews();
        HtmlParseData htmlParseData = articleDetailBean.getHtmlParseData();
        if (article != null) {
            bindAuthorInfo(article.getUserId(), article.getNickName(), article.getCreatedDate(), article.getHeadImgUrl(), article.isAttention());
            initCollectBar(article.isFavorites());
            article.setItemType(2);
            contentWebView.setDocHtml(htmlParseData);
            int commentState = article.getCommentStatus();
            // The web share URL is passed for two of the constructor's arguments.
            shareParam = new ShareSdkParamBean(article.getTitle(), article.getWebShareUrl(), article.getPreview(), article.getImgUrl(), article.getWebShareUrl(),
                    article.getId(), "1");
            bottomLayout.setData(commentState, newsId, "", article.isFavorites(), "1");
            bottomLayout.setShareSdkParamBean(shareParam);
            bottomLayout.setOnShareClickListener(new NewsDetailBottomLayout.OnShareClickListener() {
                @Override
                public void onShareClick(View view) {
                    MobLiveActivity.this.shareArticle();
                }
            });

            // The controller gets its complete, error, prepare, title, control and gesture
            // components before it is attached to the player.
            videoController = new NewsVideoController(this);
            CompleteView completeView = new CompleteView(this);
            NewsErrorView errorView = new NewsErrorView(this);
            NewsPrepareView prepareView = new NewsPrepareView(this);
            prepareView.setClickStart();
            NewsTitleView videoTitleView = new NewsTitleView(this);
            videoTitleView.setPortratHintBack(true);
            videoTitleView.setTitle("");
            videoTitleView.setOnBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });
            NewsVodControlView vodControlView = new NewsVodControlView(this);
            videoController.addControlComponent(completeView);
            videoController.addControlComponent(errorView);
            videoController.addControlComponent(prepareView);
            videoController.addControlComponent(videoTitleView);
            videoController.addControlComponent(vodControlView);
            videoController.addControlComponent(new NewsGestureView(this));
            videoController.setAdaptCutout(true);
            videoController.setCanChangePosition(true);

            videoView.setVideoController(videoController);
            // The suspension window is hidden while the player is in state 11 and shown again for
            // any other state, each time only if allowed.
            videoView.setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {
                    // 11: tiny screen mode
                    if (11 == playerState) {
                        SuspensionWindow.getInstance().hideIfPermitted(getContext());
                    } else {
                        SuspensionWindow.getInstance().showIfPermitted(getContext());
                    }
                }

                @Override
                public void onPlayStateChanged(int playState) {

                }
            });
            videoView.setVisibility(View.VISIBLE);

            // Playback starts from the position the caller passed in, which is 0 when none was
            // given.
            videoView.skipPositionWhenPlay(videoPosition);

            if (!TextUtils.isEmpty(article.getImgUrl())) {
                ImageView thumb = videoController.findViewById(R.id.o8);
                ImgLoadUtil.loadImage(this, article.getImgUrl(), thumb);
                ImageView bgView = videoView.getVideoBgView();
                if (bgView != null) {
                    ImgLoadUtil.loadBackground(this, article.getImgUrl(), bgView);
                }
            }

            // The URL is routed through the cache proxy. Playback starts on its own only on Wi-Fi;
            // on other networks the prepare view waits for a tap.
            if (!TextUtils.isEmpty(article.getPlayUrl())) {
                String url = ProxyVideoCacheManager.getProxy(mContext).getProxyUrl(article.getPlayUrl());
                videoView.setUrl(url);
                if (NetWorkUtils.isWifi()) {
                    videoView.start();
                }
                vodControlView.setMute(false);
            }

            nicknameView.setText(article.getNickName());
            dateView.setText(article.getCreatedDate());
            titleView.setText(article.getTitle());
            // A count of 0 or less shows as empty text.
            likeCountView.setText(article.getLikeCount() > 0 ?
                    CommondUtil.formatCount(article.getLikeCount(), this) : "");
            likeCountView.setSelected(article.isLike());
            likeIcon.setImageResource(article.isLike() ? R.drawable.e9p :
                    R.drawable.e9t);
            // An already-liked article makes the button non-clickable. The tag mirrors the like
            // state for the check in processClick.
            likeButton.setClickable(!article.isLike());
            likeButton.setTag(article.isLike());
            // Labels win over keywords. The comma-split keyword list is used only when no labels
            // exist, and the tag area is hidden when both are empty.
            List tagList = CommondUtil.toList(CommondUtil.split(article.getKeywords(), ","));
            List<IndexLableDetailBean> labelList = article.getLabels();
            if (labelList != null && labelList.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.setTags(labelList);
            } else if (tagList != null && tagList.size() != 0) {
                tagLayout.setVisibility(View.VISIBLE);
                tagAdapter.setTags(tagList);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }

        // The related articles follow the header, and the highlight position is set to their
        // count. The comment container is shown only when such articles exist.
        List<ArticleBean> commonArticles = new ArrayList<>();
        List<ArticleBean> commentArticles = articleDetailBean.getCurrentNews();
        if (!CommondUtil.isEmpty(commentArticles)) {
            setCommentVisible(true);
            findView(R.id.xc).setVisibility(View.VISIBLE);
            commonArticles.addAll(commentArticles);
            commentAdapter.setHighlightPosition(commentArticles.size());
        } else {
            setCommentVisible(false);
        }

        // Recorded so onActivityResult can tell whether any rows follow these articles.
        loadedItems.addAll(commonArticles);
        commentAdapter.addData(commonArticles);
        commentAdapter.notifyDataSetChanged();
        // The first comment page is requested only now, because replaceComments reads the bound
        // article's comment count.
        detailViewModel.refresh();
    }

    /**
     * 初始化收藏栏
     */

    private void initCollectBar(boolean isCollect) {
        // The same bean is captured by the listener and passed to setCollectState, so each tap
        // toggles from the last state the server confirmed.
        CollectBottomBean bean = new CollectBottomBean();
        bean.setCollect(isCollect);
        bottomLayout.setCollectInfo(bean);
        bottomLayout.setOnCollectClickListener(new NewsDetailBottomLayout.OnCollectClickListener() {
            @Override
            public void onCollectClick(View view) {
                if (!NavigateToDetailUtil.isLogin()) {
                    gotoLogin();
                    return;
                } else {
                    if (bean.isCollect()) {
                        setCollectState(newsId, false, view, bean);
                    } else {
                        setCollectState(newsId, true, view, bean);
                    }
                }
            }
        });
    }

    /**
     * 设置收藏的状态
     */
    private void setCollectState(String articleId, final boolean collect, View view, CollectBottomBean bean) {
        // The loading dialog stays up until either callback runs. A failed request leaves the
        // collect state as it was and shows a message that depends on the direction.
        showDialogLoading();
        detailViewModel.collectAction(articleId, collect, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                hideDialogLoading();
                // The state is changed only when response.getCode() is 200. Otherwise response.getMsg() is
                // shown, or a default message when it is empty.
                if (200 == response.getCode()) {
                    bean.setCollect(collect);
                    bottomLayout.updateCollectView(view, bean);
                    if (!collect) {
                        ToastUtils.show(getResources().getString(R.string.lh));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.l7));
                    }
                } else {
                    String msg = response.getMsg();
                    msg = TextUtils.isEmpty(msg) ? getResources().getString(R.string.lf) : msg;
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                if (!collect) {
                    ToastUtils.show(getResources().getString(R.string.ld));
                } else {
                    ToastUtils.show(getResources().getString(R.string.ly));
                }
            }
        });
    }

    /**
     * The review status is passed into the follow bar along with the author fields.
     */
    private void bindAuthorInfo(final int uid, final String name, final String time, String headImgUrl, final boolean isAttention) {
        //创建关注栏实例
        final InfoDetailUserFollowBean userInfo = new InfoDetailUserFollowBean();
        userInfo.setUserHeadImg(headImgUrl);
        userInfo.setTime(time);
        userInfo.setUserName(name);
        userInfo.setUserId(String.valueOf(uid));
        userInfo.setHasFollow(isAttention);
        userInfo.setStatus(reviewStatus);
        //设置当前关注栏的样式
        userFollowView.setUserInfo(userInfo);
        //设置关注点击监听
        userFollowView.setOnFollowClickListener(v -> onFollowClick(userInfo, name, uid, v));
    }

    /**
     * Unfollowing asks for confirmation, and touching outside the dialog does not dismiss it.
     * Following is sent at once, and logged-out users go to login.
     */
    private void onFollowClick(final InfoDetailUserFollowBean userInfo, final String name, final int uid, final View v) {
        if (NavigateToDetailUtil.isLogin()) {
            //进行关注操作
            if (userInfo.isHasFollow()) {
                //取消关注
                Dialog dialog = new ConfirmCancleDialog(this,
                        ShareTextUitl.quote(name), getResources().getString(R.string.uy), (confirmDialog, confirmed) -> {
                    confirmDialog.dismiss();
                    if (confirmed) {
                        setFollowState(uid, false, v, userInfo);
                    }
                });
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
            } else {
                setFollowState(uid, true, v, userInfo);
            }
        } else {
            gotoLogin();
        }
    }

    /**
     * 设置关注的状态
     */
    private void setFollowState(int attentionId, final boolean attention, View v, InfoDetailUserFollowBean info) {
        // The follow state changes only on success. Updating the shared info object makes the next
        // tap choose the opposite action.
        showDialogLoading();
        detailViewModel.attentionAction(attentionId, attention, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult attentionResult) {
                hideDialogLoading();
                info.setHasFollow(attention);
                userFollowView.updateFollowView(v, info);
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                if (!attention) {
                    ToastUtils.show(getResources().getString(R.string.lb));
                } else {
                    ToastUtils.show(getResources().getString(R.string.lj));
                }
            }
        });
    }

    /**
     * The header holds the web body, nickname, date, comment hint, comment container and tag area.
     * The title and follow bar are looked up in the activity layout, not in the header.
     */
    private void addHeaderView(RecyclerView recyclerView) {
        View headerView =
                LayoutInflater.from(this).inflate(R.layout.wo, recyclerView, false);
        contentWebView = (HtmlWebView) headerView.findViewById(R.id.rwk);
        contentWebView.setOnElementClick(this);
        commentAdapter.setHeaderView(headerView);
        nicknameView = headerView.findViewById(R.id.rww);
        dateView = headerView.findViewById(R.id.rwl);
        commentHintView = headerView.findViewById(R.id.r2r);
        commentHintView.setText(R.string.l0);
        commentContainer = headerView.findViewById(R.id.rw5);
        tagLayout = headerView.findViewById(R.id.rwp);
        tagLayout.setTagCheckedMode(0);
        tagLayout.setAdapter(tagAdapter = new TagAdapter<Object>(this));
        tagLayout.setVisibility(View.GONE);

        titleView = (TextView) findViewById(R.id.rq5);
        userFollowView = (InfoDetailUserFollowView) findViewById(R.id.rq9);
    }

    /**
     * The popup is built on first use and reused afterwards. Each call stores the comment id in
     * the text view's tag and shows the popup offset by the negative of the last touch point; it
     * closes on touch, on an outside touch or after 3000 ms.
     */
    private void showBubblePopup(View anchor, int commentId) {
        if (bubblePopup == null) {
            View bubbleLayout = LayoutInflater.from(this).inflate(R.layout.ng, null);
            bubbleTextView = bubbleLayout.findViewById(R.id.r96);
            bubblePopup = new BubblePopupWindow(bubbleLayout, bubbleTextView);
            bubbleTextView.setOnClickListener(v -> onBubbleReplyClick(v));
            bubblePopup.setDismissOnTouch(true);
            bubblePopup.setDismissOnTouchOutside(true);
            bubblePopup.setAutoDismissDelay(3000L);
        }
        bubbleTextView.setTag(commentId);
        bubblePopup.showAt(anchor, new RelativePos(0, 1),
                -touchX, -touchY);
    }

    /**
     * startActivityForResult returns right away, so the view is enabled again in the same call.
     */
    private void onBubbleReplyClick(View v) {
        v.setEnabled(false);
        int commentId = (int) v.getTag();
        openPublishComment(commentId);
        v.setEnabled(true);
    }

    /**
     * Request code 1001 matches the check in onActivityResult. The stored replyCommentId lets that
     * check tell a reply to this comment from a new top-level comment.
     */
    private void openPublishComment(int commentId) {
        Intent intent = new Intent(this, PhoLiActivity.class);
        intent.putExtra("news_id", detailViewModel.getNewsId());
        replyCommentId = commentId;
        intent.putExtra("reply_id", String.valueOf(commentId));
        intent.putExtra("RESOURCE_TYPE", "1");
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1001);
    }

    /**
     * Replaces the footer with an error footer (second argument 0) and adds a root row with count
     * 0 if none exists yet. Writing comments and load-more are turned off.
     */
    private void showNetworkErrorFooter() {
        if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0 && hasLoadingFooter) {
            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
        }
        if (!footerAdded) {
            commentAdapter.addData(new CommentRootBean(6, 0, 0, false));
            footerAdded = true;
        }
        commentAdapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasLoadingFooter = true;
        commentAdapter.hideProgress();
        setLoadMoreEnabled(false);
    }

    /**
     * Unlike the network-error path, no root row is added and pull-to-refresh is turned on so the
     * user can retry.
     */
    private void showCommentLoadFailed() {
        if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0 && hasLoadingFooter) {
            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
        }
        commentAdapter.addData(new RootBean(5, 0));
        bottomLayout.setWriteComment(false);
        hasLoadingFooter = true;
        commentAdapter.hideProgress();
        setRefreshEnabled(true);
        ToastUtils.show("拉取评论失败");
    }

    /**
     * Removes locally posted ids from the page, walking backward so each removal does not shift
     * the indexes still to be visited. For example, ids [7, 8, 9] with 8 removed become [7, 9].
     * The page list itself is changed.
     */
    private void appendComments(LiveDataResult<List<CommitBean>> result) {
        List<CommitBean> items = result.getData();
        for (int index = items.size() - 1; index >= 0; index--) {
            CommitBean commentBean = items.get(index);
            if (removedCommentIds.contains(commentBean.getId())) {
                items.remove(index);
            }
        }
        if (commentAdapter.getData() != null && commentAdapter.getData().size() > 0 && hasLoadingFooter) {
            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
        }
        // Appended rows are tracked, so the next full refresh removes them along with the earlier
        // page.
        addedComments.addAll(items);
        commentAdapter.addData(items);
        commentAdapter.addData(new RootBean(5, 1));
        bottomLayout.setWriteComment(true);
        hasLoadingFooter = true;
    }

    /**
     * Works on the adapter's own data list, then refreshes the whole list once at the end. It
     * removes the footer and the tracked comment rows, adds the root row once from the article's
     * count, appends the page, and ends with a footer whose second argument is 0 for an empty page
     * and 1 otherwise.
     */
    private void replaceComments(LiveDataResult<List<CommitBean>> result) {
        List<CommitBean> items = result.getData();
        List<MultiItemEntity> listItems = commentAdapter.getData();
        if (listItems.size() > 0 && hasLoadingFooter) {
            listItems.remove(listItems.size() - 1);
        }
        if (!addedComments.isEmpty()) {
            listItems.removeAll(addedComments);
        }
        if (!footerAdded) {
            listItems.add(new CommentRootBean(6, 0, article.getCommentCount()));
            footerAdded = true;
        }

        int start = listItems.size();
        listItems.addAll(items);
        listItems.add(new RootBean(5, items.isEmpty() ? 0 : 1));
        bottomLayout.setWriteComment(true);
        hasLoadingFooter = true;

        // Rows were removed and inserted above, so the whole list is refreshed.
        commentAdapter.notifyDataSetChanged();
        // The page list itself becomes the tracked set. For example, with [articles, root,
        // c1..c10, footer], the next refresh removes c1..c10 and adds the new page after the root
        // row.
        addedComments = items;
        removedCommentIds.clear();
    }

    /**
     * A source-retention marker with no members; nothing in this class applies it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopPage {
    }
}
