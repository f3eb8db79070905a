/*
 * Shows one community post with its paged comment thread, and handles liking, following, sharing,
 * reporting, deleting, blocking and pinning that post to the floating window. All loading goes
 * through TopicDetailVM. A refresh delivers the root post on commentsData, which rebuilds the list
 * as the root post plus a comment-section header row, and then pages of comments arrive on
 * postsData and are appended after them. That layout drives everything else: index 0 is the root
 * post, index 1 is the header, and comments start at index 2, so "size > 2" means at least one
 * comment. Shared fields carry context between a tap and its later result, such as clickedPostId,
 * longPressedPost, reportPostId and isSorting.
 */
package com.velvirex.android.ltty1.ui.community.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.player.util.ToastUtils;
import com.velvirex.android.base.user.bean.AttentionResult;
import com.velvirex.android.baselib.utils.AppUtils;
import com.velvirex.android.baselib.utils.StringParser;
import com.velvirex.android.baselib.widget.input.SimpleInputView;
import com.velvirex.android.baselib.widget.placeholder.PlaceholderView;
import com.velvirex.android.circle.ui.activity.UColActivity;
import com.velvirex.android.common.callback.ApiCallback;
import com.velvirex.android.common.data.bean.VoteItem;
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
import com.velvirex.android.common.sharesdk.system.SystemShareManager;
import com.velvirex.android.common.utils.CommondUtil;
import com.velvirex.android.common.utils.ImgLoadUtil;
import com.velvirex.android.common.widget.CommonTitleBar;
import com.velvirex.android.common.widget.DialogInterface;
import com.velvirex.android.common.widget.FollowLayout;
import com.velvirex.android.common.widget.FollowLayout1;
import com.velvirex.android.common.widget.Selector;
import com.velvirex.android.common.widget.dialog.ConfirmCancleDialog;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.data.CommentRootBean;
import com.velvirex.android.ltty1.data.CommunityPost;
import com.velvirex.android.ltty1.helper.PersonalInfoHelper;
import com.velvirex.android.ltty1.ui.community.adapter.TopicDetailAdapter;
import com.velvirex.android.ltty1.ui.community.bean.DeleteTopicDetial;
import com.velvirex.android.ltty1.ui.community.bean.TopicCommentGroup;
import com.velvirex.android.ltty1.ui.community.data.CommunityBlockBean;
import com.velvirex.android.ltty1.ui.community.presenter.TopicDetailVM;
import com.velvirex.android.ltty1.ui.community.presenter.VotePresenter;
import com.velvirex.android.ltty1.ui.detail.HelpCenterActivity;
import com.velvirex.android.ltty1.ui.event.InforCommentCountEvent;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;
import com.velvirex.android.ltty1.ui.home.view.PublishCommentHelper;
import com.velvirex.android.ltty1.ui.home.widget.DeleteImgDialog;
import com.velvirex.android.ltty1.ui.personal.bean.community.ReportAuthorReason;
import com.velvirex.android.ltty1.ui.personal.view.FollowingFeedActivity;
import com.velvirex.android.ltty1.utils.ShareTextUitl;
import com.velvirex.android.ltty1.widget.CompatibleScrollView;
import com.velvirex.android.ltty1.widget.OnVoteItemClickListener;
import com.velvirex.android.ltty1.widget.TipOffDialog;
import com.velvirex.android.ltty1.widget.TopicCommentDialog;
import com.velvirex.android.ltty1.widget.TopicDetailBottomLayout;
import com.velvirex.android.ltty1.widget.VoteLayout;
import com.velvirex.android.ltty1.widget.listener.OnElementClickListener2;
import com.velvirex.android.manager.VibratorManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Route(path = "/INFORMATION/FriendRequestActivity")
public class FriendRequestActivity extends RVBaseActivity {

    /**
     * Holds the post id, sort order and paging state, and makes every network call. initVM must
     * set it up before initData, requestData or bindEvent use it.
     */
    private TopicDetailVM viewModel;
    private TopicDetailAdapter adapter;
    private TopicDetailBottomLayout bottomLayout;
    private ShareSdkParamBean shareParam;
    /**
     * Author id of the root post, parsed in the commentsData observer. The share button refuses to
     * open its dialog while this is 1 or less, which includes the initial 0.
     */
    private int authorId;
    private TipOffDialog tipOffDialog;
    private TopicCommentDialog commentDialog;
    private CompatibleScrollView scrollView;
    private int touchX, touchY;

    private CommonTitleBar titleBar;
    private FollowLayout followLayout;
    private SimpleInputView inputView;
    private PublishCommentHelper publishHelper;
    /**
     * Used by blockAuthor. It is created in initView and works from the bean set just before its
     * block dialog is shown.
     */
    private CommunityBlockProvider communityBlockProvider;
    /**
     * Opens the report popup for a single comment row. It is built in initData with mode 2 for
     * anchor pages and 1 otherwise.
     */
    private NewsCommentBlockProvider commentBlockProvider;
    /**
     * Saved when the user replies to a comment that has no replies yet (publish type 1002). On the
     * result, the row at clickedPosition is updated only if it still holds clickedPostId, so a
     * list that shifted in the meantime is left alone.
     */
    private int clickedPostId, clickedPosition;
    /**
     * True while a re-sort or expand reload is in flight. Both sort entry points return early
     * while it is set, and the postsData observer clears it once it has trimmed the list back to
     * the root post and header.
     */
    private boolean isSorting;
    /**
     * Read from the "commentType" extra in initView. It is passed to both PublishCommentHelper and
     * the bottom bar, so it must be read before either is configured.
     */
    private int commentType = 0;
    /**
     * The comment the user last long-pressed. A reply whose replyId is not the root post came from
     * this comment's menu, so its detail page is opened after publishing.
     */
    private CommunityPost longPressedPost = null;
    private int longPressedPosition = 0;
    /**
     * Null means a report targets the root post, and a comment id means it targets that comment.
     * The share menu's report item clears it, and the comment menu's report item sets it.
     */
    private String reportPostId;


    /**
     * Backing list handed to the adapter through setNewData. It holds the root post at 0, the
     * CommentRootBean header at 1, and comments from 2 on. Appends and index-2 inserts elsewhere
     * depend on this layout.
     */
    List<MultiItemEntity> dataList = new ArrayList<>();

    /**
     * Parent post from the last successful comments load, or null before one arrives. onResume
     * only refreshes the floating-window icon once this is set.
     */
    private CommunityPost rootPost;

    /**
     * From the "isAnchor" extra. It selects anchor variants: the adapter mode, hidden collect
     * button, block and report type 2 instead of 1, following feed type 4 instead of 1, and the
     * flag passed to the detail page.
     */
    private boolean isAnchor;

    @Override
    public int getLayoutId() {
        return R.layout.gm;
    }

    /**
     * 获取引用的TitleBar
     */
    @Override
    public CommonTitleBar getCommonTitleBar() {
        return titleBar;
    }

    /**
     * 载入更多数据
     */
    @Override
    protected void loadMoreData() {
        // Asks the view model for another page only when one exists. The results come back through
        // the postsData observer, which appends them and ends the load-more state.
        super.loadMoreData();
        if (viewModel.hasNextPage())
            viewModel.loadMore(null);
    }


    /**
     * 重试
     */
    @Override
    protected void onRetry() {
        // Load more is switched off on every failure and empty path, so it is switched back on
        // before retrying.
        setLoadMoreEnabled(true);
        requestData();
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        // Built with no data because the list is filled later from dataList. The vote presenter
        // needs this adapter, so it is created here as well, and vote results from
        // onActivityResult (request code 10086) go to it.
        adapter = new TopicDetailAdapter(null, isAnchor);
        votePresenter = new VotePresenter<>(this, adapter);
        return adapter;
    }


    @Override
    protected void requestData() {
        // refresh reloads the root post and the first comments through commentsData. loadReasons
        // fills the report dialog through the reasons observer.
        viewModel.refresh();
        viewModel.loadReasons();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .navigationBarColor(getNavigationBarColor())
                .statusBarDarkFont(false)
                .init();
    }

    private VotePresenter<CommunityPost> votePresenter;

    private TextView likeCountText;
    private ImageView likeIcon;

    /**
     * likeCount mirrors the root post's like count so the KEY_TOPIC_LIKE event can increment the
     * bottom bar text. sonCount is the root post's child count and feeds the header row whenever
     * the list is rebuilt.
     */
    private int likeCount = 0;
    private int sonCount = 0;

    /**
     * Starts as an empty post rather than null, so the bottom like button and the share button can
     * check isReviewed before any data arrives. Both return early in that state. bindShareParam
     * replaces it with the loaded root post.
     */
    private CommunityPost currentPost = new CommunityPost();

    private TextView nicknameView;
    private ImageView backIcon;
    private ImageView shareIcon;
    private ProgressBar titleProgressBar;
    private ImageView suspensionIcon;
    private ImageView titleIcon;
    private LinearLayout rightTopLayout;
    private LinearLayout headerRightLayout;
    private Selector sortSelector;
    private PlaceholderView placeholderView;
    private View contentAnchorView;

    private ImageView avatarView;

    /**
     * 绑定帖子内容到ui
     *
     * @param post
     */
    private void bindHeader(CommunityPost post) {
        // The title-bar follow button is always hidden here, although its selected state is still
        // synced for toggleAttention. Like text is empty when the count is 0, and otherwise uses
        // CommondUtil.formatNumber. It also records likeCount and sonCount, which the commentsData
        // observer reads right after this call.
        followLayout.setVisibility(View.GONE);
        ImgLoadUtil.loadCircleImage(FriendRequestActivity.this, post.getHeadImgUrl(), avatarView);
        nicknameView.setText(post.getNickname());
        followLayout.setSelected(post.isAttention());

        likeCount = post.getLikeCount();
        likeCountText.setText(post.getLikeCount() > 0 ? CommondUtil.formatNumber(post.getLikeCount(), mContext) : "");
        likeCountText.setSelected(post.isLike());
        likeIcon.setImageResource(post.isLike() ? R.drawable.e9p : R.drawable.e9t);
        likeIcon.setSelected(post.isLike());
        sonCount = post.getSonNum();
        // The circle badge in the title center is shown only when the post names a circle, and it
        // is hidden again for posts without one. Its icon, name, arrow and click target are
        // refreshed each time.
        if (this.titleBar.getCenterCustomView() != null) {
            boolean visible = !TextUtils.isEmpty(post.getCircleName());
            this.titleBar.getCenterCustomView().setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {

                ImageView avatar = titleBar.getCenterCustomView().findViewById(R.id.rtl);
                TextView nickname = titleBar.getCenterCustomView().findViewById(R.id.g);
                ImageView arrowIcon = titleBar.getCenterCustomView().findViewById(R.id.rtg);
                ImgLoadUtil.loadImage(getContext(), post.getCircleIcon(), avatar);
                nickname.setText(post.getCircleName());
                arrowIcon.setImageResource(R.drawable.eq7);

                // The click goes on the row container rather than on the icon or name, so any tap
                // on the badge opens the circle.
                titleBar.getCenterCustomView().findViewById(R.id.rtw).setOnClickListener(v -> openCircle(post, v));
            }
        }
    }

    /**
     * @param post
     */
    private void bindShareParam(CommunityPost post) {
        // The share image falls back to the first post image when there is no main image. If that
        // list is empty or absent, there is no share image.
        try {
            String shareImgUrl = post.getImgUrl();
            if (shareImgUrl == null && post.getPostImgLists() != null && !post.getPostImgLists().isEmpty()){
                shareImgUrl = post.getPostImgLists().get(0);
            }
            // currentPost feeds the bottom like button, the share button and blockAuthor.
            currentPost = post;
            // Builds the share parameters from the post. The title is the truncated content, the
            // body is the full content, and the web share URL fills both URL slots. The bottom bar
            // receives the same bean so that its own share entry matches the title bar's.
            shareParam = new ShareSdkParamBean(ShareTextUitl.truncateTitle(post.getContent()), post.getWebShareUrl(), post.getContent(), shareImgUrl, post.getWebShareUrl(), post.getId(), "2");
            // Passes the post id as a string in both id slots, along with the comment status,
            // favorite state and review state that the bottom bar uses for its buttons.
            bottomLayout.setTopicData(post.getCommentStatus(), post.getId() + "", post.getId() + "", post.isFavorites(), post.isReviewed());
            bottomLayout.setShareSdkParamBean(shareParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * set suspension button action
     *
     * @param post
     */
    private void bindSuspensionButton(CommunityPost post) {
        // Looks the icon up again from the title bar. The listener captures this post, so
        // reloading the post attaches a new listener for the new data.
        ImageView suspensionIcon = (ImageView) titleBar.getRightCustomView().findViewById(R.id.ro0);
        updateSuspensionIcon(suspensionIcon, post);
        suspensionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay permission check comes first. Without it nothing is added or
                // removed, and SuspensionWindow.checkPermission decides how the user is prompted.
                if (!SuspensionWindow.checkPermission(FriendRequestActivity.this)) {
                    return;
                }

                if (post == null) {
                    return;
                }

                // A post that is already pinned is unpinned, and the icon returns to the
                // "available" image that updateSuspensionIcon also uses.
                if (SuspensionManager.getInstance().hasData(post.getId())) {
                    SuspensionManager.getInstance().removeData(String.valueOf(post.getId()));
                    suspensionIcon.setImageResource(R.drawable.eaf);
                } else {
                    // At most five entries are allowed. A sixth attempt shows a tip dialog
                    // instead, and closing that dialog opens the floating window so the user can
                    // clear space.
                    if (SuspensionManager.getInstance().getDataCount() >= 5) {  //浮窗已满
                        CommonTipSingleDialog dialog = new CommonTipSingleDialog(getContext(), "浮窗已满，清理后继续新增");
                        dialog.setOnCloseListener(new CommonTipSingleDialog.OnCloseListener() {
                            @Override
                            public void onClose(Dialog dialog, boolean confirm) {
                                SuspensionWindow.getInstance().show(getContext());
                            }
                        });
                        dialog.show();
                        return;
                    }

                    // Stores the id, avatar, content and the current time for the new entry. The
                    // page then finishes, so the post continues in the floating window rather than
                    // on this screen.
                    SuspensionData data = new SuspensionData(String.valueOf(post.getId()), post.getHeadImgUrl(), post.getContent(), 5, System.currentTimeMillis());
                    SuspensionManager.getInstance().addData(data);
                    suspensionIcon.setImageResource(R.drawable.ead);
                    finish();
                }
            }
        });

    }

    /**
     * update suspension button icon res
     *
     * @param suspensionIcon
     * @param post
     */
    private void updateSuspensionIcon(ImageView suspensionIcon, CommunityPost post) {
        // Chooses one of three images: pinned (this post is already stored), full (five or more
        // entries and this post is not among them), or available. For example, with five entries,
        // none of them this post, the "full" image is shown.
        if (post != null && SuspensionManager.getInstance().hasData(String.valueOf(post.getId()))) { //键数据存在，表示已在浮窗显示
            suspensionIcon.setImageResource(R.drawable.ead);
        } else if (SuspensionManager.getInstance().getDataCount() >= 5) {  //浮窗已满
            suspensionIcon.setImageResource(R.drawable.eaj);
        } else {
            suspensionIcon.setImageResource(R.drawable.eaf);
        }
    }

    private void blockAuthor() {
        // Works from currentPost, so it only names the real author after bindShareParam has run.
        // The user id is sent as a string, and the post id comes from the view model.
        CommunityBlockBean blockBean = new CommunityBlockBean();
        blockBean.setUserId(currentPost.getUserId() + "");
        blockBean.setNickName(currentPost.getNickname());
        blockBean.setPostId(viewModel.getPostId());
        communityBlockProvider.setBlockBean(blockBean);
        communityBlockProvider.showBlockDialog(this);
    }

    private void confirmDeleteComment(CommunityPost topic) {
        // Null topics are ignored. The confirm dialog is dismissed before the request is sent, so
        // a failure only shows the server message.
        if (topic == null) {
            return;
        }
        DeleteImgDialog imgDialog = new DeleteImgDialog(this, getString(R.string.yc));
        imgDialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    imgDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sure() {

                try {
                    imgDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewModel.sendRequest(topic.getId() + "", new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        try {
                            List list = adapter.getData();
                            // Finds the row by list equality at the moment of success and removes
                            // it with a single-item notify, so the surrounding rows are not
                            // rebound.
                            int pos = list.indexOf(topic);
                            list.remove(pos);
                            adapter.notifyItemRemoved(pos);
                            showToastMsgShort(msg);

                            // Recomputes the empty state using the size > 2 rule. Deleting the
                            // only comment leaves [root, header] with size 2, so the placeholder
                            // is shown and load more is turned off.
                            if (adapter.getData() != null && adapter.getData().size() > 2) {
                                updateEmptyState(true);
                            } else {
                                updateEmptyState(false);
                            }


                            // Tells other screens that a comment was deleted, using type 2 and the
                            // comment id. confirmDeleteTopic posts type 1 with the root post id on
                            // the same key.
                            LiveEventBus
                                    .get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class)
                                    .post(new DeleteTopicDetial(2, topic.getId() + ""));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showToastMsgShort(msg);
                    }
                });

            }
        });
        imgDialog.show();
    }

    private void confirmDeleteTopic() {
        DeleteImgDialog imgDialog = new DeleteImgDialog(this, getString(R.string.yc));
        imgDialog.setSureOrCancelListener(new DeleteImgDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                try {
                    imgDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sure() {

                try {
                    imgDialog.dismiss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Uses the same delete request as for comments, but with the root post id. On
                // success it broadcasts the deletion, returns RESULT_OK so the caller can refresh,
                // and closes the page.
                viewModel.sendRequest(viewModel.getPostId(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        //删除成功，发布通知
                        showToastMsgShort(msg);
                        LiveEventBus
                                .get("KEY_EVENT_DELETE_TOPIC___", DeleteTopicDetial.class)
                                .post(new DeleteTopicDetial(1, viewModel.getPostId()));

                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        showToastMsgShort(msg);

                    }
                });

            }
        });
        imgDialog.show();
    }


    /**
     * 启动本页面
     *
     * @param context
     * @param topicId 话题ID
     */
    public static void startTopic(Context context, String topicId) {
        // Opens the page without the scroll-to-comments behaviour by passing isToFirst false.
        startTopicToFirst(context, topicId, false);
    }

    /**
     * Passes a comment type, which initView hands to the publish helper and the bottom bar.
     * isToFirst is not set, so initVM reads it as false.
     */
    public static void startTopicWithCommentType(Context context, String topicId, int commentType) {
        Intent intent = new Intent(context, FriendRequestActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
    }

    /**
     * isToFirst becomes the view model's hasMore flag. When that flag is set, each successful
     * comment page scrolls the list so the header row (position 1) sits at the top.
     */
    public static void startTopicToFirst(Context context, String topicId, boolean isToFirst) {
        Intent intent = new Intent(context, FriendRequestActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", isToFirst);
        context.startActivity(intent);
    }

    /**
     * Same as a normal open with isToFirst false, plus isAnchor true, which switches the screen to
     * its anchor variants.
     */
    public static void startTopicAsAnchor(Context context, String topicId) {
        Intent intent = new Intent(context, FriendRequestActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("isToFirst", false);
        intent.putExtra("isAnchor", true);
        context.startActivity(intent);
    }

    /**
     * 更新赞、评论等数量
     *
     * @param tag
     */
    private int incrementCountText(Object tag) {
        // The tag is expected to be the TextView showing the count. Without one, the method
        // returns 1 and leaves the UI untouched.
        if (tag == null || !(tag instanceof TextView)) {
            return 1;
        }
        String hasObj = ((TextView) tag).getText().toString();
        try {
            // Empty text counts as 0. For example, "12" becomes 13, which is shown through
            // formatNumber, selected and returned. Text that is not a plain integer makes
            // Integer.valueOf throw, so 1 is returned and the text stays unchanged.
            int count = Integer.valueOf(TextUtils.isEmpty(hasObj) ? "0" : hasObj) + 1;
            ((TextView) tag).setText(CommondUtil.formatNumber(count, mContext));
            ((TextView) tag).setSelected(true);
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }


    @Override
    protected void initVM() {
        super.initVM();
        // Intent extras are copied into fields and the view model here. A missing isToFirst or
        // isAnchor extra reads as false.
        isAnchor = getIntent().getBooleanExtra("isAnchor", false);
        viewModel = getViewModel(TopicDetailVM.class);
        viewModel.setPostId(getIntent().getStringExtra("topicId"));
        viewModel.setHasMore(getIntent().getBooleanExtra("isToFirst", false));
    }

	//加载数据
    @Override
    protected void initData() {
        // The page loading state is cleared by whichever observer finishes last. That is
        // commentsData when there are no further pages, and postsData otherwise.
        showPageLoading();
        viewModel.refresh();
        viewModel.loadReasons();

        commentBlockProvider = new NewsCommentBlockProvider(this, this, isAnchor ? 2 : 1);
    }

    @Override
    protected void initView() {
        super.initView();

       inputView = (SimpleInputView) findViewById(R.id.rr3);
       // Hides the input only after the view has been laid out, so the reply box starts hidden
       // until a reply action shows it.
       inputView.post(this::hideInput);

        // Read before PublishCommentHelper is built, because the helper takes the type in its
        // constructor.
        commentType = getIntent().getIntExtra("commentType", 0);
        bottomLayout = (TopicDetailBottomLayout) findView(R.id.rrg);
        publishHelper = new PublishCommentHelper(this, commentType);
        bottomLayout.setCommentType(commentType);
        scrollView = (CompatibleScrollView) findView(R.id.r6i);

        if (isAnchor)
            bottomLayout.setCollectionVisibility(false);
        initRefreshLayout();
        setRefreshEnabled(true);
        setLoadMoreEnabled(true);
        // A LinearLayoutManager is needed because the postsData observer casts the layout manager
        // to one for scrollToPositionWithOffset.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar = (CommonTitleBar) findViewById(R.id.rm);

        // The avatar, nickname and back button live in the title bar's left custom view. Share,
        // floating window, follow, sort selector and progress bar live in its right custom view.
        avatarView = titleBar.getLeftCustomView().findViewById(R.id.rtm);
        nicknameView = titleBar.getLeftCustomView().findViewById(R.id.rt3);
        backIcon = titleBar.getLeftCustomView().findViewById(R.id.rt4);
        shareIcon = titleBar.getRightCustomView().findViewById(R.id.roa);
        shareIcon.setImageResource(R.mipmap.rc);

        suspensionIcon = titleBar.getRightCustomView().findViewById(R.id.ro0);
        titleIcon = titleBar.getLeftCustomView().findViewById(R.id.rrt);
        followLayout = titleBar.getRightCustomView().findViewById(R.id.rt8);

        ((ImageView)titleBar.getRightCustomView().findViewById(R.id.roa)).setImageResource(R.mipmap.rc);
        rightTopLayout = titleBar.getRightCustomView().findViewById(R.id.ro9);
        headerRightLayout = titleBar.getRightCustomView().findViewById(R.id.rou);

        sortSelector = titleBar.getRightCustomView().findViewById(R.id.rrp);
        // init runs before bindEvent, which sets the initial selection and click listener.
        sortSelector.init();

        titleProgressBar = titleBar.getRightCustomView().findViewById(R.id.rrk);
        contentAnchorView = findViewById(R.id.r6e);
        // pageView covers whole-page loading, error and empty states. placeholderView only covers
        // the "no comments yet" state below the post.
        pageView.setEmptyImage(R.drawable.ebj);

        placeholderView = (PlaceholderView) findViewById(R.id.r6y);
        placeholderView.setEmptyImage(R.drawable.eqr);
        placeholderView.setBackgroundResource(R.color.skin_f8f8f8_transparent);

        View likeLayout = bottomLayout.findViewById(R.id.r5o);
        likeIcon = bottomLayout.findViewById(R.id.r5t);
        // likeIcon is passed to toggleLike as the clicked view, and incrementCountText reads the
        // count text from its tag.
        likeCountText = bottomLayout.findViewById(R.id.r5k);
        likeLayout.setOnClickListener(v -> onBottomLikeClick(v));

        // Finished publishes land in onPublishResult. The input's send button hands the text to
        // the helper, which uses the reply ids and type set earlier.
        publishHelper.setOnPublishResultListener((type, code, data) -> onPublishResult(type, code, data));
        inputView.setOnSendListener(msg -> sendComment(msg));

        setTitleText(AppUtils.getString(R.string.cu));

        scrollView.setOnScrollistener(new CompatibleScrollView.OnScrollistener() {
            @Override
            public void onScroll(int scrollY, int maxScrollY) {
            }
        });


        communityBlockProvider = new CommunityBlockProvider(this, this);
    }

    private void showInputWithIds(String lastRid, String cId) {
        // Sets publish type 1001 so onPublishResult treats the result as a reply and inserts it
        // into this list.
        publishHelper.setReplyId(lastRid);
        publishHelper.setCommentId(cId);
        publishHelper
                .setPublishType(1001);
        inputView.setVisibility(View.VISIBLE);
        inputView.showKeyboard();
    }

    private void showInput() {
        inputView.setVisibility(View.VISIBLE);
        inputView.showKeyboard();
    }

    private void hideInput() {
        inputView.setVisibility(View.GONE);
    }

    /**
     * 点赞
     *
     * @param view
     */
    private void onBottomLikeClick(View view) {
        // Vibrates on every tap, even before the login check. Likes on a post that has not been
        // reviewed are ignored.
        VibratorManager.INSTANCE
                .vibrate();
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }

        if (currentPost.isReviewed()) {
            toggleLike(currentPost, likeIcon);
        }
    }

    private void onPublishResult(int type, int errCode, Object resultData) {
        // The input is hidden and cleared before the type is checked, whatever the result.
        inputView.setVisibility(View.GONE);
        inputView.clearInput();
        if (type == 1001) {
            try {
                if (resultData instanceof CommunityPost) {
                    CommunityPost topic = (CommunityPost) resultData;
                    // A reply aimed at the root post is inserted into this list: at index 2, right
                    // after the header, when the order is "desc", and at the end otherwise. Any
                    // other target came from the long-press menu, so that comment's detail page is
                    // opened.
                    if (viewModel.getPostId().equals(topic.getReplyId() + "")) {
                        if (Objects.equals(viewModel.getOrder(), "desc")) {
                            adapter.addData(2, topic);
                        } else {
                            adapter.addData(topic);
                        }

                        if (adapter.getData() != null && adapter.getData().size() > 2) {
                            updateEmptyState(true);
                        } else {
                            updateEmptyState(false);
                        }

                    } else {
                        openTopicDetail(longPressedPost, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1002) {
            try {
                if (resultData instanceof CommunityPost) {
                    CommunityPost topic = (CommunityPost) resultData;
                    CommunityPost mdata = (CommunityPost) adapter.getItem(clickedPosition);

                    if (mdata != null) {
                        // sonNum is set to 1 because type 1002 is only used for comments with no
                        // replies (see the rqj click), so one successful reply makes exactly one.
                        if (StringParser.toInt(mdata.getId()) == clickedPostId) {
                            TextView commentTextView = (TextView) adapter.getViewByPosition(recyclerView, this.clickedPosition, R.id.rqj).findViewById(R.id.rqb);
                            mdata.setSonNum(1);

                            commentTextView.setText(getString(R.string.dw) + CommondUtil.formatCount(1, this) + getString(R.string.dl));
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 发布评论
     *
     * @param content
     */
    private void sendComment(String content) {
        publishHelper.publish(content);
    }

    /**
     * 打开话题圈
     *
     * @param post
     * @param view
     */
    private void openCircle(CommunityPost post, View view) {
        UColActivity.start(this, post.getCircleId());
    }


    /**
     * 关注Action
     *
     * @param view
     */
    private void onFollowClick(CommunityPost post, View view) {
        // A selected view means the user already follows this author. Unfollowing asks for
        // confirmation first, while following happens straight away.
        if (view.isSelected()) {
            ConfirmCancleDialog confirmDialog = new ConfirmCancleDialog(this, ShareTextUitl.quote(post.getNickname()), getString(R.string.cy), new ConfirmCancleDialog.OnCloseListener() {

                @Override
                public void onClose(Dialog dialog, boolean flag) {
                    if (!flag)
                        return;

                    toggleAttention(view, post);
                }
            });
            confirmDialog.show();
        } else {
            toggleAttention(view, post);
        }
    }

    /**
     * 取消或修改关注状体
     *
     * @param view
     */
    private void toggleAttention(View view, CommunityPost post) {

        // The target state is the opposite of the view's current selection. The view itself is not
        // toggled before the callback, so onSuccess derives the same new state from it.
        viewModel.attentionAction(StringParser.toInt(post.getUserId()), !view.isSelected(), new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                boolean attention = !view.isSelected();
                followLayout.setSelected(attention);

                // Also syncs the follow view inside the root post row. That row may not be bound,
                // in which case the lookup returns null and is skipped.
                View parentFollow = adapter.getViewByPosition(0, R.id.zy);
                if (parentFollow != null) {
                    ((FollowLayout1) parentFollow).setSelected(attention);
                }

                post.setAttention(attention);
                ToastUtils.show(getString(attention ? R.string.k3 : R.string.k8));
                if (attention) {
                    // The title-bar follow button is hidden once the user follows and shown after
                    // unfollowing.
                    followLayout.setVisibility(View.GONE);
                } else
                    followLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showToastMsgShort(getString(R.string.xv));
            }
        });
    }

    /**
     * 打开评论
     *
     * @param post
     * @param requestCode
     */
    private void openCommentPublish(CommunityPost post, int requestCode) {
        // Requires login. The post id is used as both reply id and comment id, and the input
        // appears after a 50 ms postDelayed rather than immediately.
        if (!LoginManager.isLogin()) {
            NavigateToDetailUtil.toLogin(this);
            return;
        }

        publishHelper.setPublishType(requestCode);
        publishHelper.setReplyId(post.getId());
        publishHelper.setCommentId(post.getId());
        inputView.postDelayed(this::showInput, 50);
    }

    private void openFollowingFeed(String userId) {
        // The feed type is 4 on anchor pages and 1 otherwise.
        FollowingFeedActivity.openFollowingList(this, userId, isAnchor ? 4 : 1);
    }

    /**
     * 点赞帖子
     *
     * @param post
     * @param view
     */
    private void toggleLike(CommunityPost post, View view) {
        // Likes only ever go one way. An already selected view does nothing, so there is no unlike
        // from here.
        boolean selected = view.isSelected();
        if (!selected) {
            if (LoginManager.getUserInfo() == null) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(this);
                return;
            }
            // The view, count text and post model are updated before the like request is sent, so
            // the UI changes immediately. The animation plays last.
            view.setSelected(!selected);
            int count = incrementCountText(view.getTag());
            post.setLike(view.isSelected());
            post.setLikeCount(count);
            viewModel.like(StringParser.toInt(post.getId()));
            view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_dianzan));
        }
    }

    /**
     * 打开视频播放页面
     *
     * @param view
     */
    private void openMedia(CommunityPost data, View view) {

        NavigateToDetailUtil.toVideoPlayer(this, data.getVideoUrl(),data.getImgUrl());
    }

    /**
     * 排序栏点击事件
     */
    private void onSortClick() {
        // Flips the order between desc and asc, and any value other than "desc" becomes "desc". It
        // then resets paging and, if a first page exists, shows the header row's spinner and loads
        // it. The postsData observer trims the list and clears isSorting.
        if (isSorting) {
            return;
        }
        if ("desc".equals(viewModel.getOrder())) {
            viewModel.setOrder("asc");
        } else {
            viewModel.setOrder("desc");
        }
        isSorting = true;
        sortSelector.setSelectItemNoAction(adapter.isExpanded() ? 1 : 0);
        viewModel.reset();

        if (viewModel.hasNextPage()) {

            try {
                ProgressBar progressBar = (ProgressBar) adapter.getViewByPosition(1, R.id.dr);
                progressBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadMoreData();
        }
    }

    private void openTopicDetail(CommunityPost topic, View view) {

        // Passes the whole post as the "TOPIC" extra, together with the anchor flag, to the detail
        // page.
        Intent intent = new Intent(this, HelpCenterActivity.class);
        intent.putExtra("TOPIC", topic);
        intent.putExtra("isFormAnchor", isAnchor);
        startActivity(intent);
    }

    private void openAuthorFollowing(CommunityPost post, View view) {
        openFollowingFeed(post.getUserId() + "");
    }

    public void showReportReasons(List<ReportAuthorReason> data) {
        // Null or empty lists are ignored, so previously loaded reasons stay in the dialog.
        if (data == null) {
            return;
        }
        if (data.size() == 0) {
            return;
        }
        tipOffDialog.setReasons(data);
    }


    @Override
    protected void onDestroy() {
        // Video players in the adapter are released before the activity itself is torn down.
        if (adapter != null)
            adapter.releaseVideo();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.resumeVideo();

        // rootPost is only set after a successful load. The icon is re-evaluated because the
        // floating window entries can be changed elsewhere while this page is paused.
        if (rootPost != null) {
            ImageView suspensionIcon = (ImageView) titleBar.getRightCustomView().findViewById(R.id.ro0);
            updateSuspensionIcon(suspensionIcon, rootPost);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results returned through an Intent under "return_data" are handled like onPublishResult.
        // 1001 inserts a reply to the root post or opens the long-pressed comment's detail, and
        // 1002 updates the clicked comment's reply count.
        if (requestCode == 1001) {
            //回复评论
            if (data != null) {
                try {
                    CommunityPost topic = (CommunityPost) data.getSerializableExtra("return_data");
                    if (viewModel.getPostId().equals(topic.getReplyId() + "")) {
                        if (viewModel.getOrder() == "desc") {
                            adapter.addData(2, topic);
                        } else {
                            adapter.addData(topic);
                        }

                        if (adapter.getData() != null && adapter.getData().size() > 2) {
                            updateEmptyState(true);
                        } else {
                            updateEmptyState(false);
                        }

                    } else {
                        openTopicDetail(longPressedPost, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1002) {
            try {
                CommunityPost topic = (CommunityPost) data.getSerializableExtra("return_data");
                if (topic != null) {
                    CommunityPost mdata = (CommunityPost) adapter.getItem(clickedPosition);

                    if (mdata != null) {
                        if (StringParser.toInt(mdata.getId()) == clickedPostId) {
                            TextView commentTextView = (TextView) adapter.getViewByPosition(recyclerView, this.clickedPosition, R.id.rqj).findViewById(R.id.rqb);
                            mdata.setSonNum(1);

                            commentTextView.setText(getString(R.string.dw) + CommondUtil.formatCount(1, this) + getString(R.string.dl));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 10086) {
            // Request code 10086 belongs to the vote presenter and is passed to it unchanged.
            votePresenter.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 更新空内容布局视图
     *
     * @param isSuccess true为有内容  false为无内容
     */
    private void updateEmptyState(boolean isSuccess) {
        // Both branches set the bottom hint and call setWriteComment(0). The header row's r21 view
        // is shown or hidden in a post to the list, so it runs after the adapter has bound that
        // row.
        if (isSuccess) {

            placeholderView.setVisibility(View.GONE);
            bottomLayout.setTextHint(getString(R.string.cf));
            bottomLayout.setWriteComment(0);
            // 列表更新后再显示评论栏，post 延迟执行以防空指针
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.getViewByPosition(1, R.id.r21).setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.setEmptyText(getString(R.string.cd));

            // Only the empty branch disables load more. The retry paths switch it back on.
            setLoadMoreEnabled(false);
            bottomLayout.setTextHint(getString(R.string.cb));
            bottomLayout.setWriteComment(0);
            // 列表更新后再隐藏评论栏，post 延迟执行以防空指针
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        adapter.getViewByPosition(recyclerView, 1, R.id.r21).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void bindEvent() {
        super.bindEvent();
        // Initial selection is 1 for "desc" and 0 otherwise. Tapping the selector changes the
        // adapter's expanded mode rather than the order.
        sortSelector.setSelectItemNoAction("desc".equals(viewModel.getOrder())?1:0);
        sortSelector.setOnItemClickListener(new Selector.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                if (isSorting) {
                    return;
                }
                // Item 1 turns expanded mode on and item 0 turns it off. The rows are rebound at
                // once, then paging is reset and reloaded under the title-bar spinner, with
                // isSorting blocking further taps until postsData arrives.
                adapter.setExpanded(position == 1);
                isSorting = true;
                adapter.notifyDataSetChanged();

                viewModel.reset();
                if (viewModel.hasNextPage()) {
                    titleProgressBar.setVisibility(View.VISIBLE);
                    loadMoreData();
                }
            }
        });

        tipOffDialog = new TipOffDialog(mContext);
        tipOffDialog.setOnItemSelectListener(new DialogInterface<ReportAuthorReason>() {

            @Override
            public void onItemClick(ReportAuthorReason object, int position) {
                tipOffDialog.dismiss();
                if (LoginManager.getUserInfo() == null) {
                    NavigateToDetailUtil.toLogin(FriendRequestActivity.this);
                    return;
                }
                // Reports the comment in reportPostId when one is set, and otherwise the root
                // post. The id is parsed with Integer.valueOf, and the last argument is 2 on
                // anchor pages and 1 otherwise.
                viewModel.report(object, Integer.valueOf(reportPostId != null ? reportPostId : viewModel.getPostId()), isAnchor ? 2 : 1);
            }
        });

        commentDialog = new TopicCommentDialog(mContext);
        // Handles the three-item menu built in the long-click handler. Each item carries the
        // long-pressed comment as its topic, and the position chosen selects reply (0), copy (1)
        // or delete/report (2).
        commentDialog.setOnItemSelectListener(new DialogInterface<ReportAuthorReason>() {

            @Override
            public void onItemClick(ReportAuthorReason object, int position) {
                try {
                    commentDialog.dismiss();

                    if (position == 0) {  //回复评论
                        CommunityPost parent = object.getTopic();
                        // Uses publish type 1001. Because the reply id is this comment's id rather
                        // than the root post's, the result opens the comment's detail page.
                        openCommentPublish(parent, 1001);
                    } else if (position == 1) {   //复制评论

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", object.getTopic().getContent());
                        clipboard.setPrimaryClip(clip);
                        showToastMsgShort(getString(R.string.ch));
                    } else if (position == 2) {  //删除评论/举报
                        // Uses the same ownership test as the menu label: the user's own comment
                        // is deleted, and anyone else's is reported.
                        if (isSelfUser(StringParser.toLong(object.getTopic().getUserId()))) {
                            confirmDeleteComment(object.getTopic());
                        } else {
                            // Points the report at this comment. If reasons have not loaded yet,
                            // the user sees an error toast and a reload starts, so the next
                            // attempt can show the dialog.
                            reportPostId = object.getTopic().getId() + "";
                            List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                            if (reasons != null && reasons.size() > 0) {
                                tipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.xv));
                                viewModel.loadReasons();
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        titleBar.getLeftCustomView().findViewById(R.id.rt4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回传一个ok
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        titleBar.getRightCustomView().findViewById(R.id.roa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order: an unreviewed post does nothing, a logged-out user
                // without system sharing is sent to login, and missing share data or an unknown
                // author shows an error toast.
                if (!currentPost.isReviewed()) {  //是否已经审核
                    return;
                }

                if (!LoginManager.isLogin() && !SystemShareManager.getInstance().isAvailable()) {
                    NavigateToDetailUtil.toLogin(FriendRequestActivity.this);
                    return;
                }

                if (shareParam == null  || authorId <= 1) {
                    showToastMsgShort(getString(R.string.xv));
                    return;
                }

                // The dialog is told whether the viewer wrote the post and whether they are a news
                // admin. Item 7 reports the root post, 8 deletes it, 10 blocks its author, and 6
                // and all others do nothing here.
                ShareSdkUtils.showTopicShare(FriendRequestActivity.this, shareParam, isSelfUser(authorId), isNewsAdmin(), new TopicDetailShareDialog.OnOtherItemClickLister() {
                    @Override
                    public void onOtherItemClick(int pos) {
                        if (pos == 6) {
                            return;
                        }
                        if (pos == 7) {
                            reportPostId = null;
                            List<ReportAuthorReason> reasons = tipOffDialog.getReasons();
                            if (reasons != null && reasons.size() > 0) {
                                tipOffDialog.show();
                            } else {
                                showToastMsgShort(getString(R.string.xv));
                                viewModel.loadReasons();
                            }
                        } else if (pos == 8) {
                            confirmDeleteTopic();
                        } else if (pos == 10) {
                            blockAuthor();
                        }
                    }
                }, isAnchor);
            }
        });

        bottomLayout.setOnCollectListener(new TopicDetailBottomLayout.OnCollectListener() {
            @Override
            public void onCollect(boolean collected) {
                // Keeps the root post row's favorite state in step with the bottom bar's collect
                // button.
                adapter.setFirstFavorite(collected);
            }
        });

        bottomLayout.setOnInputListener((rId, cId) -> showInputWithIds(rId, cId));

        pageView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onRetry, this only refreshes the comments and does not reload report
                // reasons.
                setLoadMoreEnabled(true);
                viewModel.refresh();
            }
        });

        viewModel.commentsData.observe(this, new Observer<LiveDataResult<TopicCommentGroup>>() {
            @Override
            public void onChanged(LiveDataResult<TopicCommentGroup> topicCommentsDataLiveDataResult) {
                // The base class is told about the result first. On success the list is rebuilt
                // from scratch, so a refresh discards any comment pages loaded earlier.
                onLoadResult(topicCommentsDataLiveDataResult.isSuccessed());
                if (topicCommentsDataLiveDataResult.isSuccessed()) {
                    TopicCommentGroup group = topicCommentsDataLiveDataResult.getData();
                    CommunityPost parent = group.getParent();
                    rootPost = parent;
                    if (parent != null) {
                        try {
                            // bindHeader runs before the header row is built because it sets
                            // sonCount. If it throws, the header uses the previous sonCount.
                            bindHeader(parent);
                        } catch (Exception e) {
                        }
                    }

                    dataList.clear();
                    dataList.add(parent);

                    // The header row always sits at index 1, built from the root post's child
                    // count.
                    dataList.add(new CommentRootBean(4, 0, sonCount));

                    adapter.setNewData(dataList);
                    authorId = StringParser.toInt(parent.getUserId());
                    adapter.notifyDataSetChanged();

                    bindSuspensionButton(parent);
                    bindShareParam(parent);
                    if (viewModel.hasNextPage()) {
                        // Further comment pages are requested with the loaded group passed along.
                        // Loading is hidden here only when no further page exists, and otherwise
                        // postsData hides it.
                        viewModel.loadMore(group);
                    } else
                        hidePageLoading();

                } else {
                    hidePageLoading();
                    // Integer.MIN_VALUE shows a generic error page, 99500 shows the empty page,
                    // and any other code shows the server message. Load more is switched off in
                    // all three cases.
                    if (topicCommentsDataLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                        showPageError(getString(R.string.xv));
                        setLoadMoreEnabled(false);
                    } else if (topicCommentsDataLiveDataResult.getErrorCode() == 99500) {
                        showPageEmpty(getString(R.string.ce));
                        setLoadMoreEnabled(false);

                    } else {
                        showPageError(topicCommentsDataLiveDataResult.getErrorMsg());
                        setLoadMoreEnabled(false);
                    }
                }
            }
        });

        viewModel.postsData.observe(this, new Observer<LiveDataResult<List<CommunityPost>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommunityPost>> dataResult) {
                hidePageLoading();
                refreshLayout.finishLoadMore();

                // After a re-sort or expand, everything except the root post is dropped and a
                // fresh header is added, so the new first page replaces the old comments instead
                // of being appended to them.
                if (isSorting) {
                    isSorting = false;
                    if (adapter.getData() != null) {
                        MultiItemEntity root = (MultiItemEntity) adapter.getData().get(0);
                        adapter.getData().clear();
                        adapter.getData().add(root);
                        adapter.getData().add(new CommentRootBean(4, 0, sonCount));
                        adapter.notifyDataSetChanged();
                    }

                    try {
                        titleProgressBar.setVisibility(View.GONE);
                        ((ProgressBar) adapter.getViewByPosition(1, R.id.dr)).setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (dataResult.isSuccessed()) {
                    final List<CommunityPost> posts = dataResult.getData();

                    if (!posts.isEmpty()) {
                        // New comments go at the old end of dataList. For example, with [root,
                        // header] (size 2) and a page of 10, rows 2 to 11 are notified as
                        // inserted.
                        int oldCount = dataList.size();
                        dataList.addAll(dataResult.getData());
                        adapter.notifyItemRangeInserted(oldCount, posts.size());
                    }
                    if (!viewModel.hasNextPage()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    // hasMore comes from the isToFirst extra. It scrolls the header row to the top
                    // after every successful page. If there is no layout manager the method
                    // returns here and the empty state below is not updated.
                    if (viewModel.isHasMore()) {

                        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layout == null) {
                            return;
                        }
                        layout.scrollToPositionWithOffset(1, 0);
                    }
                } else {
                    showToastMsgShort(dataResult.getErrorMsg());
                }

                // Runs after both success and failure, using the size > 2 rule to choose between
                // the comment list and the "no comments" placeholder.
                if (adapter.getData() != null && adapter.getData().size() > 2) {
                    updateEmptyState(true);
                } else {
                    updateEmptyState(false);
                }
            }
        });

        LiveEventBus
                .get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class).observe(this, new Observer<InforCommentCountEvent>() {
            @Override
            public void onChanged(InforCommentCountEvent event) {


            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The root post at position 0 does not open a detail page. The header row fails
                // the cast, which is caught, so only comment rows open.
                if (position == 0) {
                    return;
                }
                try {
                    CommunityPost mdata = (CommunityPost) adapter.getData().get(position);
                    openTopicDetail(mdata, view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out user is sent to login, and the long press is reported as handled.
                if (!LoginManager.isLogin()) {
                    NavigateToDetailUtil.toLogin(FriendRequestActivity.this);
                    return true;
                }

                MultiItemEntity topic;
                try {
                    topic = (MultiItemEntity) adapter.getData().get(position);
                    // Null items and items of type 0 are not handled. A header row fails the cast
                    // to CommunityPost and returns false through the catch.
                    if (topic == null || topic.getItemType() == 0) {
                        return false;
                    }
                    longPressedPost = (CommunityPost) topic;
                    longPressedPosition = position;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }

                try {
                    if (commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }

                    List<ReportAuthorReason> reasons = new ArrayList<>();
                    ReportAuthorReason item1 = new ReportAuthorReason();
                    ReportAuthorReason item2 = new ReportAuthorReason();
                    ReportAuthorReason item3 = new ReportAuthorReason();


                    item1.setTopic((CommunityPost)topic);
                    item2.setTopic((CommunityPost)topic);
                    item3.setTopic((CommunityPost)topic);

                    item1.setReason(getString(R.string.dl));
                    item2.setReason(getString(R.string.ua));

                    // The third label depends on ownership: one string for the viewer's own
                    // comment and another for anyone else's. The comment dialog repeats the same
                    // check to choose between delete and report.
                    if (isSelfUser(StringParser.toLong(((CommunityPost)topic).getUserId()))) {
                        item3.setReason(getString(R.string.ci));
                    } else {
                        item3.setReason(getString(R.string.dd));
                    }
                    reasons.add(item1);
                    reasons.add(item2);
                    reasons.add(item3);

                    commentDialog.setItems(reasons);
                    commentDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity dataItem = (MultiItemEntity) adapter.getData().get(position);

                // Taps on rows that are not posts use an empty placeholder post, so the handlers
                // below never receive null.
                CommunityPost topic = new CommunityPost(); //默认显示的帖子
                if (dataItem instanceof CommunityPost) {
                    topic = (CommunityPost) dataItem;
                }

                if (view.getId() == R.id.rm8 || view.getId() == R.id.eoe) {
                    openFollowingFeed(topic.getUserId());
                } else if (view.getId() == R.id.zy) {
                    if (!LoginManager.isLogin()) {
                        NavigateToDetailUtil.toLogin(FriendRequestActivity.this);
                        return;
                    }
                    onFollowClick(topic, view);
                } else if (view.getId() == R.id.rqy) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(getContext());
                        return;
                    }
                    if (topic.isReviewed()) {
                        toggleLike(topic, view);
                    }
                } else if (view.getId() == R.id.rqu) {
                    openAuthorFollowing(topic, view);
                } else if (view.getId() == R.id.mt) {  //打开话题圈
                    UColActivity.start(FriendRequestActivity.this, topic.getCircleId());
                } else if (view.getId() == R.id.rw9) {
                    onSortClick();
                } else if (view.getId() == R.id.rqj) {
                    // A comment that already has replies opens its detail page. One with none
                    // opens the reply box as type 1002 and records its id and position for the
                    // result.
                    if (topic.getSonNum() > 0) {
                        openTopicDetail(topic, view);
                    } else {
                        clickedPostId = StringParser.toInt(topic.getId());
                        clickedPosition = position;
                        openCommentPublish(topic, 1002);
                    }
                } else if (view.getId() == R.id.rq4) {  //media
                    openMedia(topic, view);
                }else if (view.getId() == R.id.rwc) {
                    // The popup is anchored to the tapped view, found again through the adapter,
                    // and is only shown when both the view and the block provider exist.
                    View dialogView = adapter.getViewByPosition(recyclerView, position, R.id.rwc);
                    if (dialogView != null && commentBlockProvider != null) {
                        String topicId = String.valueOf(topic.getId());
                        commentBlockProvider.showReportPopup(null, null, dialogView, topicId);
                    }
                }
            }
        });

        adapter.setOnVoteItemClickListener(new OnVoteItemClickListener<CommunityPost>() {
            @Override
            public void onVoteItemClick(VoteLayout voteLayout, CommunityPost post, VoteItem voteItem) {
                votePresenter.vote(voteLayout, post, voteItem);
            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Stores the last touch coordinates on every intercepted event and returns false,
                // so the list still handles the touch normally.
                touchX = (int) e.getX();
                touchY = (int) e.getY();
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        adapter.setOnElementClickListener(new OnElementClickListener2<CommunityPost>() {
            @Override
            public void onElementClick(CommunityPost data, String value, int type, int position, List<String> allRawImgUrl) {

                try {
                    // Opens the image browser at the tapped image with the same share fields that
                    // bindShareParam builds: truncated title, web URL, content, post id and "2".
                    NavigateToDetailUtil.toImageBrowser(FriendRequestActivity.this, allRawImgUrl, position, ShareTextUitl.truncateTitle(data.getContent()), data.getWebShareUrl(), data.getContent(), data.getWebShareUrl(), data.getId(), "2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus
                .get("KEY_TOPIC_LIKE_PUBLIC_COMMENT", CommunityPost.class)
                .observe(this, new Observer<CommunityPost>() {
                    @Override
                    public void onChanged(CommunityPost topic) {
                    }
                });
        LiveEventBus
                .get("KEY_INFOR_COMMENT_COUNT", InforCommentCountEvent.class)
                .observe(this, new Observer<InforCommentCountEvent>() {
                    @Override
                    public void onChanged(InforCommentCountEvent event) {
                        if (event == null) {
                            return;
                        }
                        try {
                            List allData = adapter.getData();

                            // Updates only the first post whose id matches the event and then
                            // returns. A count of 3 shows the dw string, formatCount(3) and the dl
                            // string, while a count of 0 shows just the dl string.
                            for (int i = 0; i < allData.size(); i++) {
                                if (!(allData.get(i) instanceof CommunityPost)) continue;
                                CommunityPost topic = (CommunityPost) allData.get(i);
                                if (StringParser.toInt(topic.getId()) == event.getPostId()) {
                                    TextView commentTextView = (TextView) adapter.getViewByPosition(recyclerView, i, R.id.rqj).findViewById(R.id.rqb);
                                    if (event.getCount() > 0)
                                        commentTextView.setText(getString(R.string.dw) + CommondUtil.formatCount(event.getCount(), FriendRequestActivity.this) + getString(R.string.dl));
                                    else {
                                        commentTextView.setText(getString(R.string.dl));
                                    }
                                    topic.setSonNum(event.getCount());
                                    // Applies a like carried by the event only if the post is not
                                    // already liked, so the same event cannot add a second like.
                                    // It also refreshes the bottom bar's like views.
                                    if (event.getLiked() != null && event.getLiked() && !topic.isLike()) {
                                        topic.setLike(event.getLiked());
                                        topic.setLikeCount(topic.getLikeCount() + 1);
                                        likeIcon.setSelected(topic.isLike());
                                        likeCountText.setText(CommondUtil.formatNumber(topic.getLikeCount(), mContext));
                                        likeCountText.setSelected(topic.isLike());
                                    }
                                    return;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                try {
                    // Releases the video player of any row scrolled off screen, so detached rows
                    // do not keep playing.
                    DKVideoView imgView = view.findViewById(R.id.er1);
                    if (imgView != null)
                        imgView.release();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        LiveEventBus
                .get("KEY_COMMUNITY_ADMIN_POST_DELETE", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String topicId) {

                        //删除帖子，返回刷新上一页
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });

        LiveEventBus
                .get("KEY_TOPIC_LIKE", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String topicId) {


                        // Only a like for the root post updates the bottom bar, by incrementing
                        // likeCount. The adapter's first item is highlighted for every event.
                        if (currentPost.getId().equals(topicId)) {
                            likeIcon.setImageResource(R.drawable.e9p);
                            likeCountText.setSelected(true);
                            likeCount++;
                            likeCountText.setText(CommondUtil.formatNumber(likeCount, mContext));
                        }
                        adapter.highlightFirstItem();
                    }
                });

        viewModel.reasons.observe(this, new LiveDataObserver<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                // Loaded reasons go to the report dialog, and load errors are ignored. The report
                // actions reload reasons on demand when the list is still empty.
                showReportReasons(data);
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }

    private boolean isNewsAdmin() {
        // Only a value of exactly 1 counts as admin, and it is read fresh from the stored user
        // info on each call.
        return 1 == PersonalInfoHelper.getInstance().getUserInfo().getIsNewsAdmin();
    }

    /**
     * 判断用户是否是自己
     *
     * @param pUId
     * @return
     */
    private boolean isSelfUser(long pUId) {
        // Ids below 1 are never treated as the viewer. A stored uid of 0 also returns false, so it
        // cannot match any author. Otherwise the result is a direct comparison.
        if (pUId < 1) {
            return false;
        }
        long uid = LoginManager.getUid2();
        if (uid == 0) {
            return false;
        } else {
            if (uid == pUId) {
                return true;
            } else {
                return false;
            }
        }
    }
}
