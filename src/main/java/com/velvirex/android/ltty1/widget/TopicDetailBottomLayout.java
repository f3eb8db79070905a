/*
 * Builds the topic detail bottom bar in its constructor: the reply input, the comment count,
 * collect, share and a like row. State comes from setTopicData. The reviewed flag is checked on
 * each input and collect click and also disables those two views. A collect click toggles the
 * saved state through InforMationHttpApi with a LifecycleCallback tied to the hosting context. The
 * label changes only in that callback, and a successful change is reported to OnCollectListener.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.common.callback.LifecycleCallback;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.http.InforMationHttpApi;
import com.velvirex.android.ltty1.ui.home.utils.NavigateToDetailUtil;

/**
 * 帖子详情页底栏：回复输入框、收藏、点赞（R.id.r5o / r5t / r5k，由页面绑定）。
 * 点输入框把回复的帖子/评论 id 交给 OnInputListener；收藏在这里直接请求，成功后通知 OnCollectListener。
 * 审核中的帖子不能回复、收藏。
 */
public class TopicDetailBottomLayout extends LinearLayout {

    public interface OnInputListener {
        void onInput(String replyId, String commentId);
    }

    public interface OnCollectListener {
        void onCollect(boolean collected);
    }

    private final TextView inputView;
    private final TextView commentCountView;
    private final TextView collectView;

    /**
     * Each bar creates its own API instance, and only the collect click uses it.
     */
    private final InforMationHttpApi informationApi = new InforMationHttpApi();

    private String replyId;
    private String commentId;
    private boolean favorites;
    /**
     * Starts as true, so the input works before setTopicData is called.
     */
    private boolean reviewed = true;
    private OnInputListener onInputListener;
    private OnCollectListener onCollectListener;
    private ShareSdkParamBean shareSdkParamBean;

    public TopicDetailBottomLayout(Context context) {
        this(context, null);
    }

    public TopicDetailBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicDetailBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        inputView = newText("写回复...");
        inputView.setTextColor(Color.GRAY);
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputView.setOnClickListener(v -> {
            // A tap does nothing unless a listener is set and the topic is reviewed.
            if (onInputListener != null && reviewed) {
                onInputListener.onInput(replyId, commentId);
            }
        });
        commentCountView = newText("");
        addView(commentCountView);
        collectView = newText("收藏");
        collectView.setOnClickListener(this::onCollectClick);
        addView(collectView);
        TextView shareView = newText("分享");
        shareView.setOnClickListener(v -> {
            // Share works only once a bean is set and the context is an Activity; otherwise the
            // tap does nothing.
            if (shareSdkParamBean != null && getContext() instanceof Activity) {
                ShareSdkUtils.share((Activity) getContext(), shareSdkParamBean);
            }
        });
        addView(shareView);

        // The like row is added last, so it sits at the right end; the page finds it by the ids
        // below and binds it.
        LinearLayout likeLayout = new LinearLayout(context);
        likeLayout.setId(R.id.r5o);
        likeLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView likeIcon = new ImageView(context);
        likeIcon.setId(R.id.r5t);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        likeLayout.addView(likeIcon, new LayoutParams(size, size));
        TextView likeCount = newText("");
        likeCount.setId(R.id.r5k);
        likeLayout.addView(likeCount);
        addView(likeLayout);
    }

    private TextView newText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * 帖子的评论状态、回复的帖子 id、所在评论 id、是否已收藏、是否已审核通过
     */
    public void setTopicData(int commentStatus, String replyId, String commentId, boolean favorites, boolean reviewed) {
        this.replyId = replyId;
        this.commentId = commentId;
        // The flag is kept for the click checks, and the two views are also disabled below, so
        // both gates block an unreviewed topic.
        this.reviewed = reviewed;
        setFavorites(favorites);
        inputView.setEnabled(reviewed);
        collectView.setEnabled(reviewed);
    }

    private void setFavorites(boolean favorites) {
        this.favorites = favorites;
        collectView.setSelected(favorites);
        collectView.setText(favorites ? "已收藏" : "收藏");
    }

    private void onCollectClick(View view) {
        // An unreviewed topic, or a missing id before setTopicData, ends the click with no
        // request.
        if (!reviewed || TextUtils.isEmpty(replyId)) {
            return;
        }
        if (!NavigateToDetailUtil.isLogin()) {
            NavigateToDetailUtil.toLogin(getContext());
            return;
        }
        // LifecycleCallback needs a LifecycleOwner; with any other context the click does nothing.
        if (!(getContext() instanceof LifecycleOwner)) {
            return;
        }
        // The target is the opposite of the current state; for example, when favorites is false
        // the target is true, favoritePost is called, and success sets the label to the saved
        // text.
        final boolean target = !favorites;
        LifecycleCallback<String> callback = new LifecycleCallback<String>((LifecycleOwner) getContext()) {
            @Override
            public void onSuccess(String data) {
                setFavorites(target);
                if (onCollectListener != null) {
                    onCollectListener.onCollect(target);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // !target is the state from before the click, so on failure the button shows that
                // state again.
                setFavorites(!target);
            }
        };
        if (target) {
            informationApi.favoritePost(replyId, callback);
        } else {
            informationApi.removePostFavorite(replyId, callback);
        }
    }

    /**
     * 评论类型（帖子回复或评论回复），记在输入框的 tag 上
     */
    public void setCommentType(int commentType) {
        // The value is stored boxed as an Integer, so anything reading the tag must cast it back.
        inputView.setTag(commentType);
    }

    public void setCollectionVisibility(boolean visible) {
        collectView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextHint(String hint) {
        // The value becomes the input's text, replacing the placeholder text set in the
        // constructor.
        inputView.setText(hint);
    }

    /**
     * 回复数；0 时只显示“回复”
     */
    public void setWriteComment(int count) {
        // Any count of 0 or below shows the word instead of a number; for example, 12 shows "12"
        // and 0 shows "回复".
        commentCountView.setText(count > 0 ? String.valueOf(count) : "回复");
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public void setOnCollectListener(OnCollectListener listener) {
        this.onCollectListener = listener;
    }

    /**
     * 分享按钮分享的内容；未设置时点分享没有反应
     */
    public void setShareSdkParamBean(ShareSdkParamBean shareSdkParamBean) {
        this.shareSdkParamBean = shareSdkParamBean;
    }
}
