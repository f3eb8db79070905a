/*
 * Builds the whole news detail bottom bar in code, with no layout XML. Left to right it holds the
 * input, a column with the comment count and its line, the collect text, the like row and the
 * share text. Each click goes to its listener when one is set. Without a listener, the input falls
 * back to starting an activity for a result, and share falls back to ShareSdkUtils with the stored
 * bean. setData supplies the ids that those paths forward, and applyMode recolours the bar on
 * construction and on every setMode call.
 */
package com.velvirex.android.ltty1.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirex.android.common.sharesdk.ShareSdkParamBean;
import com.velvirex.android.common.sharesdk.ShareSdkUtils;
import com.velvirex.android.ltty1.R;
import com.velvirex.android.ltty1.ui.home.bean.CollectBottomBean;

/**
 * 资讯详情页底栏：写评论输入框、评论数（点击跳到评论区）、收藏、点赞、分享。
 * 点赞区（R.id.r5o / r5t / r5k）和评论数（R.id.r56）由页面自己绑定；r5v 是评论区入口下的提示线，有评论时显示。
 * 点输入框时，设置了 OnInputListener 就交给它，否则打开评论发布页（请求码 1001）。
 */
public class NewsDetailBottomLayout extends LinearLayout {

    /**
     * Callers compare against this value in onActivityResult to recognise a return from the screen
     * started by onInputClick.
     */
    public static final int REQUEST_PUBLISH_COMMENT = 1001;

    public interface OnShareClickListener {
        void onShareClick(View view);
    }

    public interface OnCollectClickListener {
        void onCollectClick(View view);
    }

    /**
     * 点了写评论：资讯 id、回复的评论 id、资源类型
     */
    public interface OnInputListener {
        /**
         * Called from onInputClick with newsId, commentId and code in that order, using the values
         * last stored by setData; all three are null before setData runs.
         */
        void onInput(String id, String name, String code);
    }

    public interface OnShowCommentsClickListener {
        void onShowComments();
    }

    private TextView inputView;
    private TextView commentCountView;
    private View commentLine;
    private TextView collectView;
    private ImageView likeIcon;
    private TextView likeCountView;
    private TextView shareView;

    /**
     * type is used only as the "type" intent extra, and is 0 unless setType is called; mode
     * selects the colour scheme in applyMode.
     */
    private int type;
    private int mode;
    /**
     * These three are written by setData and read only in onInputClick.
     */
    private String newsId;
    private String commentId;
    private String code;
    private ShareSdkParamBean shareSdkParamBean;

    private OnShareClickListener onShareClickListener;
    private OnCollectClickListener onCollectClickListener;
    private OnInputListener onInputListener;
    private OnShowCommentsClickListener onShowCommentsClickListener;

    public NewsDetailBottomLayout(Context context) {
        this(context, null);
    }

    public NewsDetailBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsDetailBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is 10dp and vertical padding is half of that; at density 2.0 this is
        // 20px and 10px.
        int padding = dp(10);
        setPadding(padding, padding / 2, padding, padding / 2);
        buildViews();
    }

    private void buildViews() {
        Context context = getContext();
        inputView = newText("写评论...");
        inputView.setGravity(Gravity.CENTER_VERTICAL);
        // A width of 0 with weight 1 makes the input take all the width left after the other
        // children are measured.
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        inputView.setOnClickListener(v -> onInputClick());

        LinearLayout commentLayout = new LinearLayout(context);
        commentLayout.setOrientation(VERTICAL);
        commentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        commentCountView = newText("评论");
        // The page looks these views up by id to bind the comment count and to toggle the line.
        commentCountView.setId(R.id.r56);
        commentLayout.addView(commentCountView);
        commentLine = new View(context);
        commentLine.setId(R.id.r5v);
        commentLine.setBackgroundColor(Color.RED);
        // Hidden until setWriteComment(true) is called.
        commentLine.setVisibility(GONE);
        commentLayout.addView(commentLine, new LayoutParams(dp(16), dp(2)));
        // The listener is on the whole column, so both the count and the line respond to a tap.
        commentLayout.setOnClickListener(v -> {
            if (onShowCommentsClickListener != null) {
                onShowCommentsClickListener.onShowComments();
            }
        });
        addView(commentLayout);

        collectView = newText("收藏");
        collectView.setOnClickListener(v -> {
            if (onCollectClickListener != null) {
                onCollectClickListener.onCollectClick(v);
            }
        });
        addView(collectView);

        LinearLayout likeLayout = new LinearLayout(context);
        likeLayout.setId(R.id.r5o);
        likeLayout.setOrientation(HORIZONTAL);
        likeLayout.setGravity(Gravity.CENTER_VERTICAL);
        likeIcon = new ImageView(context);
        likeIcon.setId(R.id.r5t);
        likeLayout.addView(likeIcon, new LayoutParams(dp(20), dp(20)));
        likeCountView = newText("");
        likeCountView.setId(R.id.r5k);
        likeLayout.addView(likeCountView);
        addView(likeLayout);

        shareView = newText("分享");
        shareView.setOnClickListener(v -> {
            if (onShareClickListener != null) {
                onShareClickListener.onShareClick(v);
            } else if (shareSdkParamBean != null && getContext() instanceof Activity) {
                ShareSdkUtils.share((Activity) getContext(), shareSdkParamBean);
            }
        });
        addView(shareView);
        // applyMode runs last because it sets the colour of every text view, and those fields are
        // still null until they are created above.
        applyMode();
    }

    private TextView newText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(8);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private int dp(float value) {
        // The pixel value is truncated, not rounded; 10dp at density 2.625 gives 26.25 and then
        // 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void onInputClick() {
        if (onInputListener != null) {
            onInputListener.onInput(newsId, commentId, code);
            return;
        }
        Context context = getContext();
        // With a context that is not an Activity there is nothing to call startActivityForResult
        // on, so the tap is ignored.
        if (context instanceof Activity) {
            // The target screen is named by a string, so renaming that class is not caught at
            // compile time and this string must be changed with it.
            Intent intent = new Intent().setClassName(context, "com.velvirex.android.ltty1.ui.home.view.PhoLiActivity");
            intent.putExtra("news_id", newsId);
            intent.putExtra("reply_id", commentId);
            intent.putExtra("RESOURCE_TYPE", code);
            intent.putExtra("type", type);
            ((Activity) context).startActivityForResult(intent, REQUEST_PUBLISH_COMMENT);
        }
    }

    /**
     * 发布评论页的类型
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 2 为视频详情的深色底栏，其它为浅色
     */
    public void setMode(int mode) {
        this.mode = mode;
        applyMode();
    }

    private void applyMode() {
        // Only the value 2 gives the dark scheme; every other value, including the default 0,
        // gives the light one.
        boolean dark = mode == 2;
        setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
        int textColor = dark ? Color.WHITE : Color.DKGRAY;
        // The input always uses a dimmer colour than the other labels so that it reads as a
        // placeholder.
        inputView.setTextColor(dark ? Color.GRAY : Color.LTGRAY);
        commentCountView.setTextColor(textColor);
        collectView.setTextColor(textColor);
        likeCountView.setTextColor(textColor);
        shareView.setTextColor(textColor);
    }

    /**
     * 审核中的资讯底栏不可点
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling only the parent would still let the children receive clicks, so every
        // descendant is disabled too.
        setChildrenEnabled(this, enabled);
    }

    /**
     * The method recurses into nested LinearLayouts, which here are the comment column and the
     * like row, so their inner views change as well; disabled views do not deliver clicks.
     */
    private static void setChildrenEnabled(LinearLayout parent, boolean enabled) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof LinearLayout) {
                setChildrenEnabled((LinearLayout) child, enabled);
            }
        }
    }

    /**
     * 是否已有评论：有评论时评论入口下显示提示线
     */
    public void setWriteComment(boolean writeComment) {
        commentLine.setVisibility(writeComment ? VISIBLE : GONE);
    }

    /**
     * 资讯的评论状态、id、回复的评论 id、是否已收藏、资源类型。评论是否关闭由服务端在发布时判断。
     */
    public void setData(int commentState, String newsId, String commentId, boolean isFavorites, String code) {
        this.newsId = newsId;
        this.commentId = commentId;
        this.code = code;
        // The selected state drives any state-list drawable or colour on the view, and the label
        // switches to match.
        collectView.setSelected(isFavorites);
        collectView.setText(isFavorites ? "已收藏" : "收藏");
    }

    public void setCommentData(int commentState, String newsId, String commentId, boolean isFavorites, String code) {
        // Same as setData, under another name.
        setData(commentState, newsId, commentId, isFavorites, code);
    }

    public void setShareSdkParamBean(ShareSdkParamBean shareSdkParamBean) {
        this.shareSdkParamBean = shareSdkParamBean;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        this.onCollectClickListener = listener;
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    public void setOnShowCommentsClickListener(OnShowCommentsClickListener listener) {
        this.onShowCommentsClickListener = listener;
    }

    public void setCollectInfo(CollectBottomBean bean) {
        updateCollectView(collectView, bean);
    }

    /**
     * 按收藏状态刷新收藏按钮
     */
    public void updateCollectView(View view, CollectBottomBean bean) {
        // A null bean is treated as not collected.
        boolean collect = bean != null && bean.isCollect();
        // A null view means this bar's own collect button is updated.
        View target = view == null ? collectView : view;
        target.setSelected(collect);
        // Only TextViews get the label change; any other view gets only the selected state.
        if (target instanceof TextView) {
            ((TextView) target).setText(collect ? "已收藏" : "收藏");
        }
    }

    public void updateCollect(View view, CollectBottomBean bean) {
        updateCollectView(view, bean);
    }
}
